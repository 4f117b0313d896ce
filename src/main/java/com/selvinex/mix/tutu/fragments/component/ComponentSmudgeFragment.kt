package com.selvinex.mix.tutu.fragments.component

import org.lasque.tusdkpulse.impl.components.edit.TuEditSmudgeFragment

/**
 * The multiple editor's smudge tool (set in TuActions); adds nothing to its parent.
 */
class ComponentSmudgeFragment : TuEditSmudgeFragment()
