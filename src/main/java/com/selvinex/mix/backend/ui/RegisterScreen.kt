/*
 * Reuses UserForm for sign-up, with a plain password label and register as the submit action.
 */
package com.selvinex.mix.backend.ui

import androidx.compose.runtime.Composable
import com.selvinex.mix.R
import com.selvinex.mix.backend.UserViewModel

@Composable
fun RegisterScreen(userViewModel: UserViewModel) {
    UserForm(R.string.register_title, "密码", "立即注册", userViewModel, userViewModel::register)
}
