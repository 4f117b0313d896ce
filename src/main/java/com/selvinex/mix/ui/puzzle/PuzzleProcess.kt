/*
 * Builds a photo-collage editing screen in Compose around a SquarePuzzleView from the flying
 * puzzle library, hosted through AndroidView. The pictures passed in are handed to the view model
 * once. The puzzle view is built only after the view model exposes loaded bitmaps, and at creation
 * it registers itself with the view model. The seek bar and controller row then act on that same
 * view, either through view-model calls or through puzzleViewRef. Saving runs through
 * viewModel.save, and its progress is shown by a dialog driven by the view model's processSave
 * state.
 */
package com.selvinex.mix.ui.puzzle

import android.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BorderAll
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Flip
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material.icons.filled.RoundedCorner
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.selvinex.mix.LocalFilePicker
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.theme.themeColor
import com.selvinex.mix.ui.puzzle.layout.straight.StraightLayoutHelper
import com.selvinex.mix.ui.puzzle.view.DegreeSeekBar
import com.google.accompanist.insets.navigationBarsPadding
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.SquarePuzzleView

@Composable
fun PuzzleProcess(
    puzzleType: Int,
    puzzleThemeId: Int,
    pictures: List<String>,
    viewModel: PuzzleProcessViewModel
) {
    val actions = LocalMainActions.current

    // Keyed on Unit, so initPuzzle runs only when PuzzleProcess first enters composition.
    // Recompositions do not reload the pictures.
    LaunchedEffect(Unit) {
        viewModel.initPuzzle(pictures)
    }

    Scaffold(topBar = {
        TopAppBar(
            title = {},
            modifier = Modifier.fillMaxWidth(),
            navigationIcon = {
                IconButton(onClick = actions.upPress) {
                    Icon(
                        imageVector = Icons.Filled.ChevronLeft, contentDescription = "Back"
                    )
                }
            },
            actions = {
                IconButton(onClick = {
                    viewModel.save()
                }) {
                    Icon(
                        imageVector = Icons.Filled.Save, contentDescription = "Save"
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.background,
            elevation = 0.dp
        )
    }) {
        Column(Modifier.fillMaxSize()) {
            Box(
                Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The layout is chosen from the puzzle type, the number of pictures and the theme
                // id, so the picture count affects which grid is used.
                val puzzleLayout = StraightLayoutHelper.getPuzzleLayout(
                    puzzleType, pictures.size,
                    puzzleThemeId
                )
                PuzzleImage(Modifier.fillMaxWidth(), puzzleLayout, viewModel)
            }
            // The weighted Box above takes whatever height is left after the seek bar and
            // controller row are measured.
            PuzzleSeekBar(Modifier.fillMaxWidth(), viewModel)
            PuzzleController(Modifier.fillMaxWidth(), viewModel)
        }
    }

    // Placed outside the Scaffold so the dialog can appear over the whole screen whenever the save
    // state is not Normal.
    ProcessDialog(viewModel)
}

@Composable
fun PuzzleImage(
    modifier: Modifier = Modifier,
    puzzleLayout: PuzzleLayout,
    viewModel: PuzzleProcessViewModel
) {
    val puzzleBitmaps = viewModel.puzzleBitmaps

    // Nothing is drawn until puzzleBitmaps has entries. This also guarantees the modulo below
    // never divides by zero.
    if (puzzleBitmaps.isNotEmpty()) {
        // The factory runs only when this AndroidView is created and there is no update block. The
        // layout, styling and pieces below are therefore applied once per view instance.
        AndroidView(factory = {
            SquarePuzzleView(it).apply {
                // Registering the view first lets the view-model operations (save, rotate, flip,
                // replace) and the seek bar reach this same instance.
                viewModel.bindPuzzleView(this)
                this.setPuzzleLayout(puzzleLayout)
                this.setTouchEnable(true)
                this.setNeedDrawLine(false)
                this.setNeedDrawOuterLine(false)
                this.setLineSize(4)
                this.setLineColor(Color.BLACK)
                this.setSelectedLineColor(Color.BLACK)
                this.setHandleBarColor(Color.BLACK)
                this.setAnimateDuration(300)
                this.setPiecePadding(10f)

                val areaCount = puzzleLayout.areaCount
                if (areaCount > puzzleBitmaps.size) {
                    // Fewer pictures than areas: reuse them in turn to fill every area
                    for (i in 0 until areaCount) {
                        // For example, with areaCount 4 and 2 bitmaps, indices 0..3 map to bitmaps
                        // 0, 1, 0, 1.
                        addPiece(puzzleBitmaps[(i % puzzleBitmaps.size)])
                    }
                } else {
                    // When there are at least as many bitmaps as areas, the whole list is handed
                    // to the view in one call.
                    this.addPieces(puzzleBitmaps)
                }
            }
        }, modifier = modifier.aspectRatio(1f))
    }
}

@Composable
fun PuzzleSeekBar(
    modifier: Modifier,
    viewModel: PuzzleProcessViewModel
) {
    Box(
        modifier
            .height(50.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The bar slides in and out with degreesBarVisible. Its height is reserved by the 50dp Box
        // either way, so the content below does not jump.
        AnimatedVisibility(visible = viewModel.degreesBarVisible) {
            // The update block runs after creation and on recomposition. Each run reloads the
            // value and range from the live puzzle view and replaces the listener, so switching
            // modes takes effect without recreating the bar.
            AndroidView(factory = { DegreeSeekBar(it) }, modifier = Modifier.fillMaxSize(), update = {
                // The bar edits either the line size or the piece corner radius
                if (viewModel.getDegreesBarState()) {
                    // True selects line-size mode with a range of 0 to 30. If no puzzle view is
                    // bound yet, the bar starts at 0.
                    val currentLineSize = viewModel.puzzleViewRef?.get()?.lineSize ?: 0
                    it.setCurrentDegrees(currentLineSize)
                    it.setDegreeRange(0, 30)
                } else {
                    val currentPieceRadian =
                        viewModel.puzzleViewRef?.get()?.pieceRadian?.toInt() ?: 0
                    it.setCurrentDegrees(currentPieceRadian)
                    it.setDegreeRange(0, 100)
                }
                it.setScrollingListener(object : DegreeSeekBar.ScrollingListener {
                    override fun onScrollStart() {}
                    override fun onScroll(currentDegrees: Int) {
                        // The mode is re-read on every scroll tick, so values go to whichever
                        // property is selected at that moment. Line size takes the integer
                        // directly, while the corner radius is converted to a float.
                        if (viewModel.getDegreesBarState()) {
                            viewModel.puzzleViewRef?.get()?.setLineSize(currentDegrees)
                        } else {
                            viewModel.puzzleViewRef?.get()?.setPieceRadian(currentDegrees.toFloat())
                        }
                    }

                    override fun onScrollEnd() {}

                })
            })
        }
    }
}

@Composable
fun PuzzleController(modifier: Modifier = Modifier, viewModel: PuzzleProcessViewModel) {
    // The picker comes from a composition local provided higher in the tree.
    val filePicker = LocalFilePicker.current
    Row(
        modifier.navigationBarsPadding(bottom = true, start = true, end = true),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ControllerItem(imageVector = Icons.Filled.ContentCopy, text = "替换", onClick = {
            filePicker.pickFile(arrayOf("image/*")) {
                viewModel.replace(it)
            }
        })
        // Each tap rotates by a further 90 degrees.
        ControllerItem(imageVector = Icons.Filled.RotateRight, text = "旋转", onClick = {
            viewModel.rotate(90f)
        })
        ControllerItem(imageVector = Icons.Filled.Flip, text = "镜像", onClick = {
            viewModel.flipHorizontally()
        })
        // This reuses the Flip icon turned 90 degrees, so the vertical flip looks distinct from
        // the horizontal one beside it.
        ControllerItem(
            imageVector = Icons.Filled.Flip,
            text = "翻转",
            degrees = 90f,
            onClick = { viewModel.flipVertically() })
        ControllerItem(imageVector = Icons.Filled.BorderAll, text = "边框", onClick = {
            viewModel.changeBorder()
        })
        ControllerItem(imageVector = Icons.Filled.RoundedCorner, text = "圆角", onClick = {
            viewModel.changeCorner()
        })

    }
}

/**
 * Draws one icon-over-label button. The degrees parameter rotates only the icon, not the label or
 * the click area.
 */
@Composable
fun ControllerItem(
    modifier: Modifier = Modifier,
    degrees: Float = 0f,
    imageVector: ImageVector,
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = "Icon",
            modifier = Modifier
                .rotate(degrees)
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
        )
        Text(text = text, modifier = Modifier.padding(bottom = 16.dp), fontSize = 14.sp)
    }
}

/**
 * Shows the dialog whenever processSave is anything other than Normal. Both dismissing and the
 * confirm button set the state back to Normal, which hides the dialog. The confirm button is
 * present even while Processing, so it can be closed before saving finishes.
 */
@Composable
fun ProcessDialog(viewModel: PuzzleProcessViewModel) {
    if (viewModel.processSave != PuzzleProcessState.Normal)
        AlertDialog(
            onDismissRequest = {
                viewModel.processSave = PuzzleProcessState.Normal
            },
            confirmButton = {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = { viewModel.processSave = PuzzleProcessState.Normal }) {
                        Text(text = "确认")
                    }
                }
            },
            title = {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // During Processing only a spinner is shown. Any other non-Normal state shows
                    // the text from getMessage().
                    if (viewModel.processSave == PuzzleProcessState.Processing) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = themeColor
                        )
                    } else {
                        Text(
                            viewModel.processSave.getMessage(),
                            color = themeColor
                        )
                    }
                }
            }
        )
}
