/*
 * Shows UserForm for signing in with login as its submit action, plus links to the register and
 * forget screens.
 */
package com.selvinex.mix.backend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.R
import com.selvinex.mix.backend.UserViewModel

@Composable
fun LoginScreen(userViewModel: UserViewModel) {
    val actions = LocalMainActions.current
    // The trailing lambda fills UserForm's links slot, which is drawn after the submit button.
    UserForm(R.string.login_title, "密码", "立即登录", userViewModel, userViewModel::login) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = actions.register) { Text("注册账号") }
            TextButton(onClick = actions.forget) { Text("忘记密码？") }
        }
    }
}
