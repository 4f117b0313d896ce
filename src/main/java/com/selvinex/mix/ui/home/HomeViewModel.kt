/*
 * Exposes two cold flows for the home screen. One is an endless banner index with a three-second
 * pause between values, switched onto the IO dispatcher. The other is a single emission of the
 * repository's picture list. Because both are cold, each collector runs its own loop or read.
 */
package com.selvinex.mix.ui.home

import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.repository.PictureRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mu.KLogger
import mu.KotlinLogging

class HomeViewModel @Inject constructor(private val pictureRepository: PictureRepository):BaseViewModel() {
    override val logger: KLogger
        get() = KotlinLogging.logger {}

    // Cycles the banner index 1, 2, 0, ... every three seconds.
    val bannerIndexFlow: Flow<Int> = flow<Int>{
        var i=0;
        while(true){
            // Resetting once i passes 1 keeps every emitted value within 0..2, and because the
            // reset and increment run before emit, the first value a collector gets is 1, not 0.
            if(i>1){
                i=0;
            } else {
                i++;
            }
            emit(i);
            delay(3000L);
        }
    }.flowOn(Dispatchers.IO);

    /**
     * Cold flow: every collector reads pictureRepository.pictures and receives one list.
     */
    val picturesFlow: Flow<List<String>> = flow<List<String>>{
        emit(pictureRepository.pictures);
    }
}
