package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment

/**
 * The multiple editor's brush tool (set in TuActions); adds nothing to its parent.
 */
class ComponentPaintFragment : TuEditPaintFragment()
