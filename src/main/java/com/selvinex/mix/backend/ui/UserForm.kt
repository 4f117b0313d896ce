/*
 * Builds the shared account form used by the login, register and forget screens. Typed text lives
 * in local state and reaches the submit callback only when the button is tapped. The outcome comes
 * back through the view model's message and success. A failed call shows an error line, while a
 * success shows a toast and pops the screen through LocalMainActions.
 */
package com.selvinex.mix.backend.ui

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.backend.UserViewModel
import com.selvinex.mix.ui.mine.AppBarWithBack

/**
 * Account and password fields with one button; shows the call's message and goes back once it
 * succeeds.
 */
@Composable
internal fun UserForm(
    @StringRes titleId: Int,
    passwordLabel: String,
    buttonText: String,
    userViewModel: UserViewModel,
    submit: (account: String, password: String) -> Unit,
    links: @Composable ColumnScope.() -> Unit = {}
) {
    val actions = LocalMainActions.current
    val context = LocalContext.current
    var account by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // Keyed on success, the effect runs on first composition and again each time the flag changes,
    // and acts only when it is true.
    LaunchedEffect(userViewModel.success) {
        if (userViewModel.success) {
            // The Context comes from LocalContext, read during composition, because a
            // CompositionLocal cannot be read inside the effect.
            Toast.makeText(context, userViewModel.message, Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }

    Scaffold(topBar = { AppBarWithBack(titleId = titleId) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = account,
                onValueChange = { account = it },
                label = { Text("账号") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Only the on-screen text is masked; the state keeps the plain password that submit
            // receives.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(passwordLabel) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            // Covers a failed request and also the local blank-field check, which sets only
            // message.
            if (userViewModel.message.isNotEmpty() && !userViewModel.success) {
                Text(text = userViewModel.message, color = MaterialTheme.colors.error)
            }
            // The fields are passed as typed; send in UserViewModel does the blank check and trims
            // the account.
            Button(onClick = { submit(account, password) }, modifier = Modifier.fillMaxWidth()) {
                Text(buttonText)
            }
            // Extra content from the caller, drawn last in the column; it is empty by default.
            links()
        }
    }
}
