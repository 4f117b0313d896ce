package com.selvinex.mix.tools

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks the system for a document of the given types and hands the picked one on. Made by the activity
 * before it starts, as activity results require.
 */
class FilePicker(activity: ComponentActivity) {
    private var callback: ((Uri) -> Unit)? = null
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { callback?.invoke(it) }
    }

    fun pickFile(mimeTypes: Array<String>, callback: (Uri) -> Unit) {
        this.callback = callback
        launcher.launch(mimeTypes)
    }
}
