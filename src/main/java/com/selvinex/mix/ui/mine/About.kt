/*
 * Renders an About screen with a top bar from AppBarWithBack titled by the about string. Under it,
 * a centered column shows the 60 dp launcher icon above a white line joining the app name to the
 * installed version name. The version is read from the package manager each time the composable
 * runs.
 */
package com.selvinex.mix.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selvinex.mix.R

@Composable
fun AboutUs() {
    val context = LocalContext.current
    // Flags 0 requests no extra package details, since only versionName is read below.
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    Scaffold(topBar = { AppBarWithBack(titleId = R.string.about) }) {
        Box(modifier = Modifier
            .fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.drawable.ic_launcher), contentDescription = stringResource(id = R.string.image), modifier = Modifier.size(60.dp, 60.dp))
                // With versionName 1.2 this reads the app name, a space, then V1.2. A null
                // versionName would appear as Vnull through the string template.
                Text(text = "${stringResource(id = R.string.app_name)} V${packageInfo.versionName}", modifier = Modifier, color = Color.White)
            }

        }
    }
}
