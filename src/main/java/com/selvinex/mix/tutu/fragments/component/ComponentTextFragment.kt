package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditTextFragment

/**
 * The multiple editor's text tool (set in TuActions); adds nothing to its parent.
 */
class ComponentTextFragment : TuEditTextFragment()
