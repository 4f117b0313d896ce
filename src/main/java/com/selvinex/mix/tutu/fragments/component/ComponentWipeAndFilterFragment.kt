package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterFragment

/**
 * The multiple editor's wipe-and-filter tool (set in TuActions); adds nothing to its parent.
 */
class ComponentWipeAndFilterFragment : TuEditWipeAndFilterFragment()
