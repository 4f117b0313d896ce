/*
 * Shows a consent dialog that cannot be dismissed until the stored policy flag is true. The flag
 * comes from PolicyViewModel as a Flow. It is wrapped in remember so the same Flow is collected
 * across recompositions. Agreeing writes the flag and the collected value then removes the dialog;
 * refusing finishes the activity.
 */
package com.selvinex.mix.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvinex.mix.LocalActivityListener
import com.selvinex.mix.LocalMainActions

/**
 * Asks for consent to the privacy policy and user agreement until it is given.
 */
@Composable
fun Policy(viewModel: PolicyViewModel = hiltViewModel()) {
    // The application context is handed to the view model for its DataStore reads and writes.
    val context = LocalContext.current.applicationContext
    val actions = LocalMainActions.current
    val activityListener = LocalActivityListener.current
    // Starts as agreed so the dialog does not flash before the stored value is read.
    val agreed by remember { viewModel.policySwitch(context) }.collectAsState(initial = true)
    // Once agreed, nothing is drawn and later recompositions keep returning here.
    if (agreed) return
    // Back presses and outside taps cannot close the dialog and onDismissRequest does nothing, so
    // only the two buttons end it.
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text("隐私政策与用户协议") },
        text = {
            Column {
                Text("欢迎使用 Mix。请在使用前阅读并同意《隐私政策》和《用户协议》：图片只在本机处理，账号和反馈仅用于提供服务。")
                Row {
                    // Both links use the same privacy action and differ only by the key string.
                    TextButton(onClick = { actions.privacy("privacy") }) { Text("《隐私政策》") }
                    TextButton(onClick = { actions.privacy("agreement") }) { Text("《用户协议》") }
                }
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.agree(context) }) { Text("同意") } },
        dismissButton = { TextButton(onClick = { activityListener.finish() }) { Text("不同意") } },
    )
}
