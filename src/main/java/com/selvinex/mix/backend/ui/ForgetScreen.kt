/*
 * Reuses UserForm for password reset, labelling the second field as the new password and
 * submitting through forget.
 */
package com.selvinex.mix.backend.ui

import androidx.compose.runtime.Composable
import com.selvinex.mix.R
import com.selvinex.mix.backend.UserViewModel

@Composable
fun ForgetScreen(userViewModel: UserViewModel) {
    UserForm(R.string.forget_title, "新密码", "重置密码", userViewModel, userViewModel::forget)
}
