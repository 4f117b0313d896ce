/*
 * Shows a scrollable list of community pictures as cropped, clickable images. CommunityScreen
 * collects the view model's picture flow into state and feeds it to a LazyColumn, where each row
 * is a CommunityItem. A click on a row passes that picture string to the shared main actions'
 * communityPreview. The list state is remembered across recompositions and scrolled to the given
 * index once pictures arrive.
 */
package com.selvinex.mix.ui.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.selvinex.mix.LocalMainActions

@Composable
fun CommunityScreen(
    visibleItemIndex: Int,
    viewModel: CommunityViewModel,
) {
    val actions = LocalMainActions.current
    val columnState = rememberLazyListState()
    // Starts as an empty list, so the first frame draws no rows and the scroll effect below does
    // nothing.
    val pictures by viewModel.picturesFlow.collectAsState(initial = emptyList())

    // Restore the scroll position once pictures are loaded
    LaunchedEffect(pictures) {
        // The effect is keyed on the list, so every new emission runs it again and jumps back to
        // visibleItemIndex; the empty check skips scrolling while nothing is loaded.
        if (pictures.isNotEmpty()) {
            columnState.scrollToItem(visibleItemIndex)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(title = { Text(text = "Community") })
        }
    ) {
        LazyColumn(modifier = Modifier.fillMaxWidth(), state = columnState) {
            items(pictures) {
                CommunityItem(
                    modifier = Modifier.fillMaxWidth(),
                    picture = it,
                    onClick = { actions.communityPreview(it) }
                )
            }
        }
    }
}

@Composable
fun CommunityItem(modifier: Modifier, picture: String, onClick: () -> Unit) {
    // Coil loads the picture string with a 300 ms crossfade. With full width and a 1.3 aspect
    // ratio, a 390 dp wide row is 300 dp tall, and Crop trims whatever overflows that box.
    Image(
        painter = rememberImagePainter(
            data = picture,
            builder = {
                crossfade(300)
            }
        ),
        contentDescription = "Picture",
        modifier = modifier
            .aspectRatio(1.3f)
            .padding(vertical = 2.dp)
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop
    )
}
