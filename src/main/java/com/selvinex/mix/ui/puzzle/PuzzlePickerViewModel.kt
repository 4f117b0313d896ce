/*
 * Keeps the device's pictures and the user's selection of up to nine of them, with a small bitmap
 * for each picked picture. On creation it loads the picture list from the repository on the IO
 * dispatcher. pick toggles an index; a newly picked picture is decoded off the main thread and
 * stored both in mapBitmap, keyed by path, and in puzzleBitmaps. Unpicking uses that path key to
 * find and remove the same bitmap. puzzleBitmaps follows the order in which decodes finish, which
 * can differ from the pick order.
 */
package com.selvinex.mix.ui.puzzle

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.tools.decodeSmallBitmap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogger
import mu.KotlinLogging

@HiltViewModel
class PuzzlePickerViewModel @Inject constructor(private val pictureRepository: PuzzlePictureRepository) :
    BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    val puzzlePictures = mutableStateListOf<PuzzlePicture>()

    val puzzlePicturePicked = mutableStateListOf<Int>()
    val puzzleBitmaps = mutableStateListOf<Bitmap>()
    /**
     * Maps each path to its decoded bitmap so that unpicking can find the exact bitmap to take out
     * of puzzleBitmaps.
     */
    val mapBitmap = linkedMapOf<String, Bitmap>()

    init {
        viewModelScope.launch(Dispatchers.IO + handler) {
            puzzlePictures.addAll(pictureRepository.obtainAllPictures())
        }
    }

    /**
     * Returns false only when nine are already picked and the index is new. For example, with nine
     * picked, a tenth index changes nothing and returns false, while one of the nine is removed
     * and returns true.
     */
    fun pick(index: Int): Boolean {
        return if (puzzlePicturePicked.contains(index)) {
            puzzlePicturePicked.remove(index)
            // If the decode has not finished yet, this is null and nothing leaves puzzleBitmaps;
            // the pending decode then sees the index is unpicked and drops its bitmap.
            val bitmap = mapBitmap.remove(puzzlePictures[index].path)
            bitmap?.let {
                puzzleBitmaps.remove(it)
            }
            true
        } else if (puzzlePicturePicked.size < 9) {
            puzzlePicturePicked.add(index)
            viewModelScope.launch(handler) {
                val path = puzzlePictures[index].path
                val bitmap = withContext(Dispatchers.IO) { decodeSmallBitmap(path) }
                // Kept only if still picked and not kept already by an earlier pick of it.
                if (puzzlePicturePicked.contains(index) && path !in mapBitmap) {
                    mapBitmap[path] = bitmap
                    puzzleBitmaps.add(bitmap)
                }
            }
            true
        } else {
            false
        }
    }
}
