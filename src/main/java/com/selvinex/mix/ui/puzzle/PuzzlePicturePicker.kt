/*
 * Builds a Compose screen where the user picks pictures and a puzzle layout for them, with all
 * state read from and written to a PuzzlePickerViewModel. PuzzlePicturePicker stacks two sections
 * in a Column: a horizontal row of layout previews (LayoutPicker) and a four-column grid of
 * pictures (PicturePicker). Tapping a grid cell asks the view model to pick that index, and picked
 * cells show their pick order. Each layout preview draws the view model's bitmaps into a
 * SquarePuzzleView. Tapping a preview hands a mode, a theme and the view model's bitmap keys to
 * the main actions.
 */
package com.selvinex.mix.ui.puzzle

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberImagePainter
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.ui.puzzle.layout.slant.NumberSlantLayout
import com.selvinex.mix.ui.puzzle.layout.straight.NumberStraightLayout
import com.selvinex.mix.ui.puzzle.layout.straight.StraightLayoutHelper
import com.xiaopo.flying.puzzle.SquarePuzzleView
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

@Composable
fun PuzzlePicturePicker(viewModel: PuzzlePickerViewModel) {

    val puzzlePictures = viewModel.puzzlePictures

    // The top bar has a title and an icon only; the body is the layout row above the picture grid.
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = "Puzzle Picker") },
            navigationIcon = { Icon(imageVector = Icons.Default.Done, contentDescription = "") }
        )
    }) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LayoutPicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 150.dp), viewModel = viewModel
            )

            Text(
                text = "Mix Puzzle",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                fontStyle = FontStyle.Italic,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )

            PicturePicker(
                modifier = Modifier.fillMaxWidth(),
                pictures = puzzlePictures,
                viewModel = viewModel
            )
        }
    }

}


@Composable
fun LayoutPicker(
    modifier: Modifier,
    viewModel: PuzzlePickerViewModel,
) {
    // Read from the composition so the click handler below can leave this screen with the chosen
    // layout.
    val mainActions = LocalMainActions.current
    val bitmaps = viewModel.puzzleBitmaps
    LazyRow(modifier = modifier) {
        // Layouts are fetched for the current number of bitmaps, so the row changes when the
        // bitmap count changes.
        val allThemeLayout = StraightLayoutHelper.getAllThemeLayout(bitmaps.size)

        items(allThemeLayout) { thisLayout ->
            AndroidView(factory = {
                SquarePuzzleView(it)
            }, modifier = Modifier
                .size(150.dp)
                .padding(horizontal = 4.dp)
                .clickable {
                    // Only the two numbered layout types carry a theme; any other layout falls
                    // back to theme 0.
                    val thisTheme =
                        if (thisLayout is NumberSlantLayout) thisLayout.theme else if (thisLayout is NumberStraightLayout) {
                            logger.info { "NumberStraightLayout" }
                            logger.info { thisLayout.theme }
                            thisLayout.theme
                        }
                        else 0
                    // Mode 0 marks a slant layout and mode 1 everything else, so a layout that is
                    // not a SlantPuzzleLayout is sent as mode 1.
                    val thisMode = if (thisLayout is SlantPuzzleLayout) 0 else 1
                    logger.info { thisLayout }
                    logger.info { "$thisMode--$thisTheme----" }
                    // The bitmap keys are copied into a list in the map's iteration order and
                    // passed with the mode and theme.
                    mainActions.puzzleProcess(
                        thisMode,
                        thisTheme,
                        viewModel.mapBitmap.keys.toList()
                    )
                }, update = {
                it.setNeedDrawLine(true)
                it.setNeedDrawOuterLine(true)
                it.setTouchEnable(false)
                it.setPuzzleLayout(thisLayout)
                if (thisLayout.areaCount > bitmaps.size && bitmaps.isNotEmpty()) {
                    // When the layout has more areas than there are bitmaps, the bitmaps are
                    // reused in turn; for example, 5 areas with 2 bitmaps add bitmaps 0, 1, 0, 1,
                    // 0. The isNotEmpty check keeps the modulo from dividing by zero.
                    for (i in 0 until thisLayout.areaCount) {
                        it.addPiece(bitmaps[i % bitmaps.size])
                    }
                } else {
                    // Reached when the layout has no more areas than bitmaps, or when there are no
                    // bitmaps at all.
                    it.addPieces(bitmaps)
                }
            })
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PicturePicker(
    modifier: Modifier,
    pictures: List<PuzzlePicture>,
    viewModel: PuzzlePickerViewModel
) {
    val context = LocalContext.current
    val picked = viewModel.puzzlePicturePicked
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = modifier,
        contentPadding = PaddingValues(1.dp),
    ) {
        // Items are built by position, so the grid index is what gets passed to pick and stored in
        // the picked list.
        items(pictures.size) { index ->

            val thisPuzzleImage = pictures[index]

            Box(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .padding(1.dp)
                .clickable {
                    // pick returns false when it refuses the selection, and only then is the toast
                    // shown. Its message says at most nine pictures can be chosen.
                    if (!viewModel.pick(index)) {
                        Toast
                            .makeText(
                                context,
                                "最多只能选9张哟~",
                                Toast.LENGTH_SHORT
                            )
                            .show()
                    }
                }) {
                // The stored path is turned into a file URI for Coil and faded in over 300 ms.
                Image(
                    painter = rememberImagePainter(
                        data = "file://${thisPuzzleImage.path}",
                        builder = { crossfade(300) }
                    ),
                    contentDescription = "Picture",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )

                // Picked cells get a translucent black overlay with their order in the picked
                // list.
                if (picked.contains(index)) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0x88000000))
                    ) {
                        // The number shown is the pick position starting at one. For example, with
                        // picked = [7, 2], cell 2 shows "2".
                        Text(
                            text = "${picked.indexOf(index) + 1}",
                            modifier = Modifier.align(Alignment.Center),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

            }
        }
    }
}
