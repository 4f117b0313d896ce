/*
 * Reads a bundled text asset chosen by key and shows it in a scrollable text under a back app bar
 * whose title follows the key.
 */
package com.selvinex.mix.ui.mine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selvinex.mix.R

/**
 * Shows the text shipped as assets/privacy/<key>.txt: "privacy" or "agreement".
 */
@Composable
fun PrivacyScreen(key: String) {
    val context = LocalContext.current
    // remember(key) reads the asset once per key rather than on each recomposition; the read runs
    // on the composing thread, and a key with no file makes open throw.
    val text = remember(key) { context.assets.open("privacy/$key.txt").bufferedReader().use { it.readText() } }
    // Any key other than "agreement" gets the privacy policy title, while the text still comes
    // from that key's own file.
    val title = if (key == "agreement") R.string.user_agreement else R.string.privacy_policy
    Scaffold(topBar = { AppBarWithBack(titleId = title) }) {
        Text(text = text, modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()))
    }
}
