/*
 * Lets the user type feedback, sends it through UserViewModel.feedback and shows the outcome. The
 * text stays in local state. The view model's message and success drive both the error line and
 * the effect that shows a toast and pops the screen on success. By default the view model comes
 * from hiltViewModel for the current ViewModelStoreOwner.
 */
package com.selvinex.mix.ui.mine

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.R
import com.selvinex.mix.backend.UserViewModel

/**
 * A text field whose text is sent to the backend as feedback.
 */
@Composable
fun FeedBackScreen(userViewModel: UserViewModel = hiltViewModel()) {
    val actions = LocalMainActions.current
    val context = LocalContext.current
    var content by remember { mutableStateOf("") }

    // Keyed on success, the effect reruns only when the flag changes and acts only when it is
    // true.
    LaunchedEffect(userViewModel.success) {
        if (userViewModel.success) {
            Toast.makeText(context, userViewModel.message, Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }

    Scaffold(topBar = { AppBarWithBack(titleId = R.string.feed_back_title) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The fixed height leaves room for several lines; without singleLine the field wraps
            // and accepts newlines.
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                label = { Text("请输入您的意见或建议") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            )
            // Covers both the blank-content message, which is set locally without touching
            // success, and a failed request.
            if (!userViewModel.success && userViewModel.message.isNotEmpty()) {
                Text(text = userViewModel.message, color = MaterialTheme.colors.error)
            }
            // Content is sent as typed; feedback itself rejects blank text before any request.
            Button(onClick = { userViewModel.feedback(content) }, modifier = Modifier.fillMaxWidth()) {
                Text("发送")
            }
        }
    }
}
