package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditSkinFragment

/**
 * The multiple editor's skin tool (set in TuActions); adds nothing to its parent.
 */
class ComponentSkinFragment : TuEditSkinFragment()
