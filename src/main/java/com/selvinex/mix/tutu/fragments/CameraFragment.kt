/*
 * Subclasses the SDK camera fragment; its onCreate override only defers to the parent.
 */
package com.selvinex.mix.tutu.fragments

import android.os.Bundle
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment

class CameraFragment : TuCameraFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
