package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditCuterFragment

/**
 * The multiple editor's crop tool (set in TuActions); adds nothing to its parent.
 */
class ComponentCuterFragment : TuEditCuterFragment()
