/*
 * Runs style transfer through the repository and exposes the styled bitmap, a busy flag and a save
 * flag as LiveData. savePicture uses the last bitmap posted by obtainStyle, so it does nothing
 * until a styling run has produced one.
 */
package com.selvinex.mix.ui.style

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.repository.TensorflowRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

@HiltViewModel
class StyleTransferViewModel @Inject constructor(private val tensorflowRepository: TensorflowRepository) :
    BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    private val _bitmapLiveData = MutableLiveData<Bitmap>()
    /**
     * Read-only views; only this class posts to the mutable holders.
     */
    val bitmapLiveData: LiveData<Bitmap> get() = _bitmapLiveData

    private val _progressState = MutableLiveData<Boolean>()
    val progressState: LiveData<Boolean> get() = _progressState

    private val _saveState = MutableLiveData<Boolean>()
    val saveState: LiveData<Boolean> get() = _saveState

    fun obtainStylePictures(): List<StylePicture> = tensorflowRepository.obtainStyles()

    /**
     * Styles the picture at [originPath] with the style picture at [asset] off the main thread.
     */
    fun obtainStyle(originPath: String, asset: String) {
        // Posted before the launch so a progress indicator can appear at once.
        _progressState.postValue(true)
        viewModelScope.launch(Dispatchers.IO + handler) {
            try {
                _bitmapLiveData.postValue(tensorflowRepository.obtainStylePicture(originPath, asset))
            } finally {
                // finally clears the busy flag even when styling throws, in which case no bitmap
                // is posted.
                _progressState.postValue(false)
            }
        }
    }

    fun savePicture() {
        // Nothing is saved before a styled picture exists.
        val bitmap = _bitmapLiveData.value ?: return
        viewModelScope.launch(Dispatchers.IO + handler) {
            tensorflowRepository.savePicture(bitmap)
            // Reached only if savePicture returns; on an exception saveState keeps whatever it
            // held before.
            _saveState.postValue(true)
        }
    }
}
