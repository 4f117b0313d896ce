/*
 * Draws a full-screen preview of one community picture, passed as the string that Coil loads,
 * under a top bar with a back button and a download button. The download button passes that same
 * string to PreviewViewModel.save. The screen watches the model's saveState and shows a toast when
 * saving reports success, while upPress from LocalMainActions backs the navigation icon.
 */
package com.selvinex.mix.ui.community

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.ui.community.CommunityPreviewComposables.CommunityPreviewTopBarTitle
import com.selvinex.mix.ui.community.CommunityPreviewComposables.BackIcon

@Composable
fun CommunityPreview(picture: String, viewModel: PreviewViewModel) {
    val actions = LocalMainActions.current
    val context = LocalContext.current

    // The effect is keyed on the current value, so it restarts only when saveState changes; it
    // shows a toast on a change to true, but not on a change to false or on a save that leaves the
    // value true.
    LaunchedEffect(viewModel.saveState.value) {
        if (viewModel.saveState.value) {
            Toast.makeText(context, "图片已保存至相册.", Toast.LENGTH_SHORT).show()
        }
    }

    // The top bar takes the theme background with zero elevation, so it blends into the screen
    // behind it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    CommunityPreviewTopBarTitle()
                },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(actions.upPress) {
                        BackIcon()
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.save(picture) }) {
                        // A tap passes the picture string unchanged to save, and the toast above
                        // appears only once that call makes saveState true.
                        Icon(
                            imageVector = Icons.Default.Download,
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp,
            )
        },
        content = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Coil loads the picture through rememberImagePainter, and FillWidth scales it to
                // the screen width while keeping its aspect ratio. The align modifier centres the
                // image, overriding the Box's TopStart default.
                Image(
                    painter = rememberImagePainter(picture),
                    contentDescription = "Picture",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    )
}
