/*
 * Draws the VIP offer screen and runs the pay request from a button. The request runs in a
 * coroutine scope tied to this composition. Its returned text is kept in local state, not in
 * BackendViewModel, so the message is gone once the screen leaves composition. The status line and
 * the button read isVip from the view model, which changes only after pay stores the flag and the
 * DataStore collector copies it back.
 */
package com.selvinex.mix.backend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvinex.mix.R
import com.selvinex.mix.backend.BackendViewModel
import com.selvinex.mix.ui.mine.AppBarWithBack
import kotlinx.coroutines.launch

/**
 * The VIP offer; buying sends the pay request and shows its outcome.
 */
@Composable
fun PayScreen(backendViewModel: BackendViewModel) {
    val scope = rememberCoroutineScope()
    var message by remember { mutableStateOf("") }
    // paying blocks a second tap while a request is running; it is cleared only after pay returns.
    var paying by remember { mutableStateOf(false) }

    Scaffold(topBar = { AppBarWithBack(titleId = R.string.pay_title) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("VIP会员", color = Color.White, fontSize = 24.sp)
            Text("开通会员后可不限次数使用全部功能。", color = Color.White)
            Text(if (backendViewModel.isVip) "当前状态：会员" else "当前状态：非会员", color = Color.White)
            // Enabled only when no request is running and the user is not a VIP, so after a
            // successful pay the button turns off once the stored flag comes back.
            Button(
                onClick = {
                    paying = true
                    scope.launch {
                        message = backendViewModel.pay()
                        paying = false
                    }
                },
                enabled = !paying && !backendViewModel.isVip,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("立即开通")
            }
            // Nothing shows here until the first pay call returns its text.
            if (message.isNotEmpty()) {
                Text(message, color = Color.White)
            }
        }
    }
}
