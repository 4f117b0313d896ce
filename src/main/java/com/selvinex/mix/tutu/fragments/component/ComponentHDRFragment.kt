package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditHDRFragment

/**
 * The multiple editor's HDR tool (set in TuActions); adds nothing to its parent.
 */
class ComponentHDRFragment : TuEditHDRFragment()
