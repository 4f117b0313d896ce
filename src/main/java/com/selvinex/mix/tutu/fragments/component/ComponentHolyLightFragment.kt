package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditHolyLightFragment

/**
 * The multiple editor's holy light tool (set in TuActions); adds nothing to its parent.
 */
class ComponentHolyLightFragment : TuEditHolyLightFragment()
