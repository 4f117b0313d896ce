/*
 * Gates content behind a list of runtime permissions. It checks them when it enters composition,
 * asks for them once on its own, and rechecks after every system reply, offering a button to ask
 * again while any is still missing.
 */
package com.selvinex.mix.ui.permission

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

/**
 * Shows [content] once every permission is granted; until then a reason and a button that asks for them.
 */
@Composable
fun PermissionRequest(permissions: List<String>, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // A lambda rather than a value, so each call rereads the current grant state; with an empty
    // list it is true and the content shows at once.
    val allGranted = {
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
    // Seeded from the current state; remember keeps it across recompositions, so only the launcher
    // callback changes it.
    var granted by remember { mutableStateOf(allGranted()) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The reply map is ignored; rechecking every permission also counts ones granted earlier.
        granted = allGranted()
    }
    // Keyed on Unit, so the automatic request runs once per entry into composition and not again
    // after a denial; the button covers retries.
    LaunchedEffect(Unit) {
        if (!granted) launcher.launch(permissions.toTypedArray())
    }
    if (granted) {
        content()
    } else {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("需要存储权限才能读取和保存图片")
            Button(onClick = { launcher.launch(permissions.toTypedArray()) }, modifier = Modifier.padding(top = 8.dp)) {
                Text("授予权限")
            }
        }
    }
}
