/*
 * Shows a cartoon-style version of a picture stored at a file path, with a back button and a save
 * action in the top bar. On entry the view model is asked to process the picture. Its bitmap,
 * progress and save-state LiveData drive what is drawn. The original file is shown until a bitmap
 * arrives, and the save icon appears only then. Once saving reports true, a toast is shown and the
 * screen navigates up.
 */
package com.selvinex.mix.ui.cartoon

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberImagePainter
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.theme.themeColor
import com.google.accompanist.insets.statusBarsPadding
import java.io.File

@Composable
fun Cartoon(picture: String, viewModel: CartoonViewModel) {
    val context = LocalContext.current
    val actions = LocalMainActions.current
    // There is no initial value, so this stays null until the view model posts a bitmap.
    val bitmap by viewModel.bitmapLiveData.observeAsState()
    val progress by viewModel.progress.observeAsState(initial = false)
    val save by viewModel.saveState.observeAsState(initial = false)

    // Keyed on the path, so recomposition does not restart processing; it reruns only when a
    // different picture path is passed.
    LaunchedEffect(picture) {
        viewModel.obtainCartoon(picture)
    }

    // Reruns each time save changes, but only a true value acts, so the initial false shows
    // nothing and does not navigate.
    LaunchedEffect(save) {
        if (save) {
            Toast.makeText(context, "图片已保存...", Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopAppBar(backgroundColor = themeColor) {
                IconButton(onClick = actions.upPress) { NavBackIcon() }
                Text(text = "卡通", fontSize = 18.sp, modifier = Modifier.padding(start = 16.dp))
                // The save icon only exists once a bitmap is present, so savePicture is never
                // triggered before a result is available.
                bitmap?.let {
                    // Weight 1 fills the rest of the bar's row, so aligning the icon CenterEnd
                    // pushes it to the right edge.
                    Box(modifier = Modifier
                        .weight(1.0f)
                        .padding(end = 16.dp), contentAlignment = Alignment.TopStart) {
                        Icon(imageVector = Icons.Filled.Save , contentDescription = "save"
                            , modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clickable {
                                    viewModel.savePicture()
                                })
                    }
                }
            }
        }
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Falls back to the original file until the bitmap arrives, then the same Image
            // switches to the processed result.
            Image(
                painter = rememberImagePainter(bitmap ?: File(picture)),
                contentDescription = "picture",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Drawn after the image in a centered Box, so the spinner overlays the picture while
            // progress is true.
            if (progress) CircularProgressIndicator(color = Color.White)
        }
    }
}
