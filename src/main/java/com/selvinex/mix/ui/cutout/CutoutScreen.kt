/*
 * Shows a picture for cutting out, over a checkerboard, and lets the user pinch to zoom, rotate
 * and pan it while erasing parts with a finger. Buttons along the bottom call obtainAiImage,
 * saveForegroundCache and a refresh, and a top-bar button saves the result. CutoutScreen observes
 * the view model's LiveData and StateFlow and hosts CutoutImage and CutoutControl. CutoutImage
 * loads the bitmap when it first enters composition, reports its laid-out size and draws erase
 * strokes into the view model's drawPath. A non-blank foregroundCache navigates on to the
 * background step, and a true saveState shows a toast and goes back.
 */
package com.selvinex.mix.ui.cutout

import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selvinex.mix.LocalMainActions
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import mu.KotlinLogging

/**
 * Only used to log segState, which runs on every recomposition of CutoutScreen.
 */
private val logger = KotlinLogging.logger {}

@Composable
fun CutoutScreen(image: String, viewModel: CutoutViewModel) {
    val actions = LocalMainActions.current
    val context = LocalContext.current
    // Observed without an initial value, so it stays null until the view model posts a bitmap, and
    // the save button stays hidden until then.
    val bitmapState = viewModel.imageBitmap.observeAsState()
    val segState by viewModel.foregroundCache.collectAsState()
    val processState = viewModel.processState.observeAsState(false)
    val saveState = viewModel.saveState.observeAsState(false)
    logger.info { segState }
    // Keyed on segState, so the effect runs again only when the value changes. A blank string
    // means there is no cached foreground yet, so navigation happens once for each new non-blank
    // value.
    LaunchedEffect(segState) {
        if (segState.isNotBlank())
            actions.cutoutBackground(segState)
    }

    // The initial false does nothing. Once the view model sets it true, the toast shows and the
    // screen pops back.
    LaunchedEffect(saveState.value) {
        if (saveState.value) {
            Toast.makeText(context, "已保存至相册...", Toast.LENGTH_SHORT).show()
            actions.upPress()
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(start = true, end = true, bottom = true),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(onClick = actions.upPress, modifier = Modifier.align(Alignment.CenterVertically)) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = "抠图",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically),
                    fontSize = 20.sp
                )
                // weight(1f) takes the width left after the back button and title, and CenterEnd
                // pushes the save button to the right edge.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    val imageBitmap = bitmapState.value
                    if (imageBitmap != null) {
                        IconButton(onClick = { viewModel.save(context) }) {
                            Icon(Icons.Filled.Save, contentDescription = null)
                        }
                    }
                }
            }
        }) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1F) gives the image all the height left after the control row below it.
            CutoutImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                image,
                viewModel
            )
            // Refresh reloads the same image string through obtainBitmap, the same call
            // CutoutImage makes when it first enters composition.
            CutoutControl(
                image,
                viewModel,
                onRefresh = { viewModel.obtainBitmap(image) },
                onSaveForeground = { viewModel.saveForegroundCache(context) }
            )
        }
    }
    // While processState is true, a dialog with a spinner covers the screen. Its empty
    // onDismissRequest means neither back nor an outside tap closes it, so it stays until the view
    // model clears the flag.
    if (processState.value) {
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun LatticeBackground(modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Checkerboard that marks the transparent parts of the cutout
            val cellSize = 10.dp.toPx()
            // The +1 covers the partial cell at the edge. For example, a width of 1000px with
            // cellSize 27.5px (10dp at density 2.75) gives 36 + 1 = 37 columns, and the last one
            // is clipped by the canvas.
            val columns = (size.width / cellSize).toInt() + 1
            val rows = (size.height / cellSize).toInt() + 1
            for (row in 0 until rows) {
                for (column in 0 until columns) {
                    // Only cells where row + column is even are painted, so the unpainted cells
                    // show whatever lies behind the canvas. That alternation makes the
                    // checkerboard.
                    if ((row + column) % 2 == 0) {
                        drawRect(
                            color = Color.LightGray,
                            topLeft = Offset(column * cellSize, row * cellSize),
                            size = Size(cellSize, cellSize)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CutoutControl(image: String, viewModel: CutoutViewModel, onRefresh: () -> Unit, onSaveForeground: () -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        // The first two columns share the row's width equally through weight 1f, while the refresh
        // button takes only its own size.
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { viewModel.obtainAiImage(image) }
                .padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.AutoAwesome, contentDescription = null)
            Text(text = "人像抠图", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp)
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .clickable { onSaveForeground() }
                .padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(Icons.Filled.PictureInPicture, contentDescription = null)
            Text(text = "添加背景", modifier = Modifier.padding(top = 8.dp), fontSize = 14.sp)
        }
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(onClick = onRefresh) {
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CutoutImage(
    modifier: Modifier,
    image: String,
    viewModel: CutoutViewModel
) {
    val imageBitmap = viewModel.imageBitmap.observeAsState()
    // Keyed on Unit, so it runs once each time CutoutImage enters composition. Later reloads come
    // from the refresh button.
    LaunchedEffect(Unit) {
        viewModel.obtainBitmap(image)
    }

    // The transform state is remembered locally and is not passed to the view model, so it resets
    // to identity whenever CutoutImage leaves composition.
    val scale = remember { mutableStateOf(1f) }
    val rotationState = remember { mutableStateOf(0f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Zoom multiplies and the others add. For example, pinch steps of 1.1 and then 1.2 give a
    // scale of 1.32, while rotation and offset simply sum their deltas.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        scale.value *= zoomChange
        rotationState.value += rotationChange
        offset.value += offsetChange
    }

    // The state wraps the view model's drawPath object, which is changed in place by moveTo and
    // lineTo. The state's value therefore never changes, and redraws come from x and y being read
    // inside drawWithContent.
    val path = remember { mutableStateOf(viewModel.drawPath) }
    // Hold the last ACTION_MOVE position in the Image's own pixel coordinates, and are consumed by
    // the next draw pass.
    val x = remember { mutableStateOf(0f) }
    val y = remember { mutableStateOf(0f) }

    // clip = true keeps the zoomed or panned image from drawing outside this box.
    Box(modifier.graphicsLayer(clip = true)) {
        LatticeBackground(modifier = Modifier.fillMaxSize())
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    translationX = offset.value.x,
                    translationY = offset.value.y,
                    rotationZ = rotationState.value
                )
                .transformable(state = state),
            contentAlignment = Alignment.Center
        ) {
            imageBitmap.value?.also {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer(alpha = 0.99F)
                        .pointerInteropFilter { motionEvent ->
                            when (motionEvent.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    // Starts a new subpath at the touch point. The path is never
                                    // reset here, so earlier strokes stay erased.
                                    path.value.moveTo(motionEvent.x, motionEvent.y)
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    // A move only records the position, and the segment itself is
                                    // added in the draw pass.
                                    x.value = motionEvent.x
                                    y.value = motionEvent.y
                                }
                                else -> {
                                }
                            }
                            // Returning true for every action tells the interop filter that the
                            // Image consumed the event.
                            true
                        }
                        .drawWithContent {
                            drawContent()
                            val p = path.value
                            // Each draw pass extends the shared path to the last touch point, so
                            // the erased trail persists across frames and recompositions. An empty
                            // path has no touch to extend yet.
                            if (!p.isEmpty) p.lineTo(x.value, y.value)
                            // The width is 50 in raw pixels, not dp, with round caps and joins.
                            // Because of BlendMode.Clear, the white color has no visible effect,
                            // since the stroke clears pixels to transparent.
                            drawPath(
                                p,
                                Color.White,
                                style = Stroke(width = 50f, cap = StrokeCap.Round, join = StrokeJoin.Round),
                                blendMode = BlendMode.Clear
                            )
                        }
                        .onSizeChanged {
                            // Reports the Image's laid-out pixel size, the same space that the
                            // touch points in drawPath are recorded in.
                            viewModel.imageIntSize = it
                        },
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
