package com.selvinex.mix.ui.puzzle

import javax.inject.Inject
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.tools.createDCIMPng
import com.selvinex.mix.tools.decodeSmallBitmap
import com.selvinex.mix.tools.scanFile
import com.xiaopo.flying.puzzle.SquarePuzzleView
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogger
import mu.KotlinLogging

class PuzzleProcessViewModel @Inject constructor() : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    val puzzleBitmaps = mutableStateListOf<Bitmap>()

    var puzzleViewRef: WeakReference<SquarePuzzleView>? = null
        private set

    var degreesBarVisible by mutableStateOf(false)
        private set

    // true while the degree bar edits the line size, false for the corner radius
    private var lineSizeBar by mutableStateOf(true)

    var processSave by mutableStateOf<PuzzleProcessState>(PuzzleProcessState.Normal)

    /**
     * Decodes the pictures off the main thread and puts them into [puzzleBitmaps] at once, so the
     * view is built with all of them.
     */
    fun initPuzzle(paths: List<String>) {
        viewModelScope.launch(handler) {
            val bitmaps = withContext(Dispatchers.IO) { paths.map { decodeSmallBitmap(it) } }
            puzzleBitmaps.clear()
            puzzleBitmaps.addAll(bitmaps)
        }
    }

    fun bindPuzzleView(view: SquarePuzzleView) {
        puzzleViewRef = WeakReference(view)
    }

    fun getDegreesBarState(): Boolean = lineSizeBar

    fun changeBorder() = showDegreesBar(lineSize = true)

    fun changeCorner() = showDegreesBar(lineSize = false)

    // The control of the bar on show hides it; the other control switches the bar over.
    private fun showDegreesBar(lineSize: Boolean) {
        degreesBarVisible = !(degreesBarVisible && lineSizeBar == lineSize)
        lineSizeBar = lineSize
    }

    fun rotate(degrees: Float) {
        puzzleViewRef?.get()?.rotate(degrees)
    }

    fun flipHorizontally() {
        puzzleViewRef?.get()?.flipHorizontally()
    }

    fun flipVertically() {
        puzzleViewRef?.get()?.flipVertically()
    }

    /** Puts the picture at [uri] in place of the selected piece. */
    fun replace(uri: Uri) {
        val resolver = puzzleViewRef?.get()?.context?.contentResolver ?: return
        viewModelScope.launch(handler) {
            val bitmap = withContext(Dispatchers.IO) {
                resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            if (bitmap == null) logger.info { "Cannot decode $uri" }
            else puzzleViewRef?.get()?.replace(bitmap)
        }
    }

    /** Writes the puzzle as a PNG into DCIM; [processSave] ends as Saved or Failed. */
    fun save() {
        val view = puzzleViewRef?.get() ?: return
        val context = view.context.applicationContext
        processSave = PuzzleProcessState.Processing
        viewModelScope.launch(handler) {
            processSave = runCatching {
                val bitmap = view.createBitmap()
                withContext(Dispatchers.IO) {
                    val file = createDCIMPng()
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    scanFile(context, file.absolutePath)
                    file.absolutePath
                }
            }.fold(
                onSuccess = { PuzzleProcessState.Saved(it) },
                onFailure = {
                    logger.info { it.stackTraceToString() }
                    PuzzleProcessState.Failed(it.message ?: it.toString())
                }
            )
        }
    }
}
