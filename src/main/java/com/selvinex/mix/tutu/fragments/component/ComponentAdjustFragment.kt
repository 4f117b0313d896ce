package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditAdjustFragment

/**
 * The multiple editor's adjust tool (set in TuActions); adds nothing to its parent.
 */
class ComponentAdjustFragment : TuEditAdjustFragment()
