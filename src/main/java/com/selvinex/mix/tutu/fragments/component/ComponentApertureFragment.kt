package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditApertureFragment

/**
 * The multiple editor's aperture tool (set in TuActions); adds nothing to its parent.
 */
class ComponentApertureFragment : TuEditApertureFragment()
