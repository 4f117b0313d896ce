/*
 * Runs the cartoon conversion and saving through TensorflowRepository on the IO dispatcher and
 * reports the results through LiveData. obtainCartoon raises progress, posts the result bitmap,
 * and lowers progress even if the conversion throws. savePicture saves the last bitmap held and
 * marks saveState once the repository returns. Every value is set with postValue because the work
 * runs off the main thread.
 */
package com.selvinex.mix.ui.cartoon

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.repository.TensorflowRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

class CartoonViewModel @Inject constructor(private val tensorflowRepository: TensorflowRepository) :
    BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    private val _bitmapLiveData = MutableLiveData<Bitmap>()
    val bitmapLiveData: LiveData<Bitmap> get() = _bitmapLiveData

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> get() = _progress

    private val _saveState = MutableLiveData<Boolean>()
    val saveState: LiveData<Boolean> get() = _saveState

    /**
     * Turns the picture at [picture] into a cartoon off the main thread.
     */
    fun obtainCartoon(picture: String) {
        _progress.postValue(true)
        viewModelScope.launch(Dispatchers.IO + handler) {
            // finally clears progress whether the call returns or throws; an exception still goes
            // on to the coroutine's handler.
            try {
                _bitmapLiveData.postValue(tensorflowRepository.obtainCartoon(picture))
            } finally {
                _progress.postValue(false)
            }
        }
    }

    fun savePicture() {
        // Nothing is saved before the cartoon exists.
        val bitmap = _bitmapLiveData.value ?: return
        viewModelScope.launch(Dispatchers.IO + handler) {
            tensorflowRepository.savePicture(bitmap)
            // Posted only after savePicture returns, so a save that throws never sets saveState.
            _saveState.postValue(true)
        }
    }
}
