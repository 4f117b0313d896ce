/*
 * Shows a foreground image laid over a background image, lets the user pinch, drag and rotate the
 * foreground, and hands the final transform to the view model to be saved. BackgroundScreen
 * remembers four states: the measured background size, scale, rotation and offset. It passes them
 * as MutableState into SuperimposeImage, where gestures and layout write them. The save button
 * reads their current values and calls viewModel.superimpose. The view model's processState flow
 * shows a blocking progress dialog, and once its saveState flow becomes true the screen shows a
 * toast and navigates back.
 */
package com.selvinex.mix.ui.cutout

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.selvinex.mix.LocalMainActions
import com.google.accompanist.insets.statusBarsPadding
import java.io.File
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

@Composable
fun BackgroundScreen(
    foregroundImage: String,
    backgroundImage: String,
    viewModel: BackgroundViewModel,
) {
    val context = LocalContext.current
    val actions = LocalMainActions.current
    // Both flows start as false before their first emission, so the first composition shows no
    // dialog and fires no save effect.
    val processState by viewModel.processState.collectAsState(initial = false)
    val saveState by viewModel.saveState.collectAsState(initial = false)
    // size is the background's on-screen pixel size. Scale 1, rotation 0 and a zero offset leave
    // the foreground exactly where layout centers it.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val scale = remember { mutableStateOf(1f) }
    val rotation = remember { mutableStateOf(0f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Keyed on saveState, so the effect restarts only when the value changes. A change to true
    // shows the toast once and leaves the screen, while false does nothing.
    LaunchedEffect(saveState) {
        if (saveState) {
            Toast.makeText(context, "已保存至相册", Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    onClick = { actions.upPress() },
                    content = {
                        Icon(
                            Icons.Outlined.ArrowBack,
                            "arrowBack",
                        )
                    },
                )
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    text = "添加背景",
                    fontSize = 20.sp,
                )
                // weight(1f) makes this box take the rest of the row's width, so CenterEnd pins
                // the save button to the right edge.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    // Passes the values as they are at click time. size is still IntSize.Zero if
                    // the background has not been laid out yet.
                    IconButton(
                        onClick = {
                            viewModel.superimpose(
                                context,
                                size.value,
                                foregroundImage,
                                backgroundImage,
                                scale.value,
                                rotation.value,
                                offset.value,
                            )
                        },
                        content = {
                            Icon(
                                Icons.Outlined.Save,
                                "save",
                            )
                        },
                    )
                }
            }
        },
        content = {
            SuperimposeImage(
                foreground = foregroundImage,
                background = backgroundImage,
                size = size,
                scale = scale,
                rotation = rotation,
                offset = offset,
            )
        },
    )
    // onDismissRequest is empty, so back presses and outside taps cannot close the dialog. It goes
    // away only when processState turns false.
    if (processState) {
        Dialog(
            onDismissRequest = {},
            content = { CircularProgressIndicator(modifier = Modifier.size(56.dp)) },
        )
    }
}

@Composable
fun SuperimposeImage(
    modifier: Modifier = Modifier,
    foreground: String,
    background: String,
    size: MutableState<IntSize>,
    scale: MutableState<Float>,
    rotation: MutableState<Float>,
    offset: MutableState<Offset>,
) {
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current
    // The callback gets the change since the last event, so zoom is multiplied in while rotation
    // and pan are added. For example, zoomChange 1.5 then 2 gives scale 3. No limit is placed on
    // any of the three values.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        scale.value *= zoomChange
        rotation.value += rotationChange
        offset.value += offsetChange
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The file path is wrapped in a File so the shared Coil loader reads it from local
        // storage. FillWidth scales the image to the full width and keeps its aspect ratio.
        val backgroundPainter = rememberImagePainter(
            imageLoader = imageLoader,
            request = ImageRequest.Builder(context).data(File(background)).build(),
        )
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    // Stores the background's measured pixel size, so superimpose gets the same
                    // frame that the pixel offset and the on-screen placement refer to.
                    size.value = it
                },
            painter = backgroundPainter,
            contentScale = ContentScale.FillWidth,
            contentDescription = "background",
        )

        val foregroundPainter = rememberImagePainter(
            imageLoader = imageLoader,
            request = ImageRequest.Builder(context).data(File(foreground)).build(),
        )
        // graphicsLayer scales both axes by scale, rotates by rotation in degrees and shifts by
        // offset in pixels. It changes only how the image is drawn, so the image's layout stays
        // full width and centered over the background.
        Image(
            modifier = Modifier
                .graphicsLayer(scale.value, scale.value, rotationZ = rotation.value, translationX = offset.value.x, translationY = offset.value.y)
                .transformable(state = state)
                .fillMaxWidth(),
            painter = foregroundPainter,
            contentScale = ContentScale.FillWidth,
            contentDescription = "foreground",
        )
    }
}
