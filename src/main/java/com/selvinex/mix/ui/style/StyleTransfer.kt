/*
 * Shows a chosen picture file and lets the user apply a style to it through a view model.
 * StyleTransfer observes three LiveData values from StyleTransferViewModel: a styled bitmap, a
 * progress flag and a save flag. It draws the bitmap once one exists, and otherwise the original
 * file at origin. StylePicker lays out style previews in a horizontal strip and sends each tap
 * back as obtainStyle(origin, asset). When saveState turns true, the screen shows a toast and
 * navigates up.
 */
package com.selvinex.mix.ui.style

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import java.io.File

@Composable
fun StyleTransfer(origin: String, viewModel: StyleTransferViewModel) {

    val context = LocalContext.current
    val actions = LocalMainActions.current

    // bitmap stays null until the view model emits one; until then the save icon is hidden and the
    // image falls back to the origin file.
    val bitmap by viewModel.bitmapLiveData.observeAsState()
    // The false initial value keeps the spinner hidden before the first emission.
    val progress by viewModel.progressState.observeAsState(false)

    val saveState by viewModel.saveState.observeAsState(false)
    // The effect is keyed on saveState, so it reruns only when the flag changes. A change to true
    // fires the toast and upPress once, and a change to false does nothing.
    LaunchedEffect(saveState) {
        if (saveState) {
            Toast.makeText(context, "图片已保存", Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopAppBar(backgroundColor = themeColor) {
                IconButton(onClick = actions.upPress) {
                    Icon(Icons.Filled.ArrowBack, null)
                }
                Text("风格转移", fontSize = 18.sp, modifier = Modifier.padding(start = 16.dp))
                // The save icon appears only after a styled bitmap exists, so savePicture is
                // offered only for a result, not for the untouched original.
                if (bitmap != null) {
                    // weight(1f) takes the remaining bar width, which lets the CenterEnd-aligned
                    // icon sit at the right edge after the title.
                    Box(Modifier.weight(1f).padding(end = 16.dp), contentAlignment = Alignment.TopStart) {
                        Icon(imageVector = Icons.Filled.Save,
                            contentDescription = "save",
                            modifier = Modifier.align(Alignment.CenterEnd).clickable(
                                onClick = viewModel::savePicture))
                    }
                }
            }
        },
        content = {
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(Modifier.weight(1F).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The styled bitmap replaces the original file as soon as it arrives, and
                    // crossfade(300) fades between them over 300 ms.
                    Image(painter = rememberImagePainter(bitmap ?: File(origin), builder = { crossfade(300) }),
                        contentDescription = "picture",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth)
                    // The spinner is drawn over the centre of the image, inside the same Box,
                    // while progress is true.
                    if (progress) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
                // origin is passed down so that every style tap is applied to the same source
                // file, not to a previously styled bitmap.
                StylePicker(origin = origin, obtainPicture = viewModel::obtainStylePictures, obtainStyle = viewModel::obtainStyle)
            }
        }
    )
}

@Composable
fun StylePicker(
    modifier: Modifier = Modifier,
    origin: String,
    obtainPicture: () -> List<StylePicture>,
    obtainStyle: (originPath: String, asset: String) -> Unit,
) {
    // obtainPicture is called directly in the composable body, so it runs again on each
    // recomposition of StylePicker.
    val list = obtainPicture()
    Row(modifier
        .navigationBarsPadding(start = true, end = true, bottom = true)
        .height(120.dp)
        .padding(top = 4.dp)
        .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each preview fills the row height, keeps at least 40 dp of width and, when clicked,
        // sends its asset together with origin to obtainStyle.
        list.forEach { item ->
            Image(painter = rememberImagePainter(item.preview),
                contentDescription = "style",
                modifier = Modifier.padding(4.dp).fillMaxHeight().defaultMinSize(minWidth = 40.dp).clickable(onClick = { obtainStyle(origin, item.asset) }),
                contentScale = ContentScale.FillHeight)
        }
    }
}
