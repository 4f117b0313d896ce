/*
 * Exposes the repository's picture list to the community screen as a flow.
 */
package com.selvinex.mix.ui.community

import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.repository.PictureRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mu.KLogger
import mu.KotlinLogging

class CommunityViewModel @Inject constructor(private val pictureRepository: PictureRepository)
    : BaseViewModel() {

    /**
     * The getter calls KotlinLogging.logger on every access instead of keeping one instance in a
     * field.
     */
    override val logger: KLogger
        get() = KotlinLogging.logger {}

    /**
     * Cold flow: every collector reads pictureRepository.pictures and receives exactly one list.
     */
    val picturesFlow: Flow<List<String>> = flow {
        // The repository property is read when a collector starts, not when the view model is
        // created, so each collection sees the list as it is at that moment.
        emit(pictureRepository.pictures)
    }

}
