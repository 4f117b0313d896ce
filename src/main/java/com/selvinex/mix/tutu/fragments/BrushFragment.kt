/*
 * Extends the SDK paint-edit fragment: on view creation it turns off temp saving and turns on
 * album saving, and it closes the host activity after saving or going back.
 */
package com.selvinex.mix.tutu.fragments

import android.os.Bundle
import android.view.View
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment

class BrushFragment : TuEditPaintFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSaveToTemp(false)
        setSaveToAlbum(true)
    }

    override fun asyncProcessingIfNeedSave(result: TuSdkResult?) {
        super.asyncProcessingIfNeedSave(result)
        // Runs only after the parent's save handling returns.
        this.activity?.finish()
    }

    override fun handleBackButton() {
        super.handleBackButton()
        this.activity?.finish()
    }
}
