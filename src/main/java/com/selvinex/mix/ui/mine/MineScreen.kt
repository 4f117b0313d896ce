/*
 * Builds the account page: the signed-in account or a login entry, the VIP status, and a list of
 * links to other screens. account and isVip come from UserViewModel state mirrored from DataStore,
 * so the page updates once login or pay stores new values. Each entry is a full-width clickable
 * text row followed by a divider.
 */
package com.selvinex.mix.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.R
import com.selvinex.mix.backend.UserViewModel

@Composable
fun MineScreen(userViewModel: UserViewModel) {
    val actions = LocalMainActions.current
    Scaffold(topBar = { AppBarWithBack(titleId = R.string.mine_title) }) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // An empty account means nobody has signed in, which is also what the collector sets
            // when the key is missing.
            if (userViewModel.account.isEmpty()) {
                MineEntry("登录 / 注册", fontSize = 20, onClick = actions.login)
            } else {
                Text(
                    text = "账号：${userViewModel.account}",
                    color = Color.White,
                    fontSize = 20.sp,
                    modifier = Modifier.padding(16.dp)
                )
            }
            Text(
                text = if (userViewModel.isVip) "会员" else "非会员",
                color = Color.White,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Divider()
            MineEntry(stringResource(id = R.string.pay_title), onClick = actions.pay)
            MineEntry(stringResource(id = R.string.feed_back_title), onClick = actions.feedBack)
            MineEntry(stringResource(id = R.string.about), onClick = actions.aboutUs)
            // The policy and agreement entries share the privacy action and differ only by the key
            // string, as in the Policy dialog.
            MineEntry(stringResource(id = R.string.privacy_policy)) { actions.privacy("privacy") }
            MineEntry(stringResource(id = R.string.user_agreement)) { actions.privacy("agreement") }
        }
    }
}

/**
 * fontSize is in sp; the login entry passes 20 to stand out from the default of 16.
 */
@Composable
private fun MineEntry(text: String, fontSize: Int = 16, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Text(
        text = text,
        color = Color.White,
        fontSize = fontSize.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp)
    )
    Divider()
}
