package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditVignetteFragment

/**
 * The multiple editor's vignette tool (set in TuActions); adds nothing to its parent.
 */
class ComponentVignetteFragment : TuEditVignetteFragment()
