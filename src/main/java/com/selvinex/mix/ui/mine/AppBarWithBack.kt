/*
 * Draws the white-on-themeColor top bar used by the pay, account-form, feedback and mine screens,
 * with a back arrow that calls upPress from LocalMainActions.
 */
package com.selvinex.mix.ui.mine

import androidx.annotation.StringRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.theme.themeColor

/**
 * Top bar with the string [titleId] and a back arrow that goes up.
 */
@Composable
fun AppBarWithBack(@StringRes titleId: Int) {
    val actions = LocalMainActions.current
    TopAppBar(
        title = { Text(text = stringResource(id = titleId), color = Color.White) },
        navigationIcon = {
            IconButton(onClick = actions.upPress) {
                // Tinted white explicitly, since an Icon otherwise takes its colour from the
                // current content colour.
                Icon(Icons.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
        },
        backgroundColor = themeColor
    )
}
