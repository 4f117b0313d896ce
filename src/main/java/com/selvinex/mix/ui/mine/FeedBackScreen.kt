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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.R
import com.velrinex.backend.FeedbackRequest
import com.velrinex.backend.backendService
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mu.KotlinLogging
import retrofit2.HttpException

private val logger = KotlinLogging.logger {}

/**
 * A text field whose text is sent to the backend as feedback.
 */
@Composable
fun FeedBackScreen() {
    val actions = LocalMainActions.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var content by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }

    Scaffold(topBar = { AppBarWithBack(titleId = R.string.feed_back_title) }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                label = { Text("请输入您的意见或建议") },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            )
            if (error.isNotEmpty()) {
                Text(text = error, color = MaterialTheme.colors.error)
            }
            Button(
                onClick = {
                    if (content.isBlank()) {
                        error = "反馈内容不能为空"
                        return@Button
                    }
                    scope.launch {
                        val token = context.dataStore.data.first()[PreferencesKeys.TOKEN] ?: ""
                        val result = try {
                            backendService.feedback(FeedbackRequest(token, content))
                        } catch (e: IOException) {
                            logger.info { e.stackTraceToString() }
                            null
                        } catch (e: HttpException) {
                            logger.info { e.stackTraceToString() }
                            null
                        }
                        if (result?.success == true) {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                            actions.upPress()
                        } else {
                            error = result?.message ?: "发送失败，请检查网络"
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("发送")
            }
        }
    }
}
