/*
 * Extends the SDK multi-edit fragment to tint the host window's navigation bar on create, skipped
 * when no activity or window exists.
 */
package com.selvinex.mix.tutu.fragments

import android.os.Bundle
import com.selvinex.mix.R
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleFragment

class MultipleFragment : TuEditMultipleFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.activity?.window?.let {
            it.setNavigationBarColor(getResColor(R.color.tu_sdk_color))
        }
    }
}
