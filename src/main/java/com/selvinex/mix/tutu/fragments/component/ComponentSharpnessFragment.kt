package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditSharpnessFragment

/**
 * The multiple editor's sharpness tool (set in TuActions); adds nothing to its parent.
 */
class ComponentSharpnessFragment : TuEditSharpnessFragment()
