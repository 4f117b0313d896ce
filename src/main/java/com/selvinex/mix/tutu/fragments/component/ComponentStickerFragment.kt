package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerFragment

/**
 * The multiple editor's sticker tool (set in TuActions); adds nothing to its parent.
 */
class ComponentStickerFragment : TuEditStickerFragment()
