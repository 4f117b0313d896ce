/*
 * Saves one picture through the repository and exposes, as Compose state, whether a save has
 * completed.
 */
package com.selvinex.mix.ui.community

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.repository.PictureRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

class PreviewViewModel @Inject constructor(private val pictureRepository: PictureRepository): BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {  }

    /**
     * Starts false and is only ever set to true, so after the first completed save it stays true
     * for this view model's lifetime.
     */
    val saveState: MutableState<Boolean> = mutableStateOf(false)

    fun save(picture: String) {
        // Runs in viewModelScope with handler from BaseViewModel; if savePicture throws, the next
        // line is skipped and saveState keeps its previous value.
        viewModelScope.launch(handler) {
            pictureRepository.savePicture(picture)
            saveState.value = true
        }
    }

}
