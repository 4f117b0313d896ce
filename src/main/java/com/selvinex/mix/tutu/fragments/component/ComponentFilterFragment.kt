package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterFragment

/**
 * The multiple editor's filter tool (set in TuActions); adds nothing to its parent.
 */
class ComponentFilterFragment : TuEditFilterFragment()
