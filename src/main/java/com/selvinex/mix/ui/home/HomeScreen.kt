/*
 * Builds the app's home page in Jetpack Compose as one vertically scrolling column: a three-page
 * image banner, eight function tiles, a divider caption and a three-column grid of community
 * pictures. The banner and the picture grid read flows from HomeViewModel through collectAsState.
 * Each emitted banner index animates the pager to that page. Every tap goes through a lambda from
 * LocalMainActions, so this file only lays things out and hands off navigation. The function tiles
 * are passed as the content of PermissionRequest for the storage read and write permissions.
 */
package com.selvinex.mix.ui.home

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoFixHigh
import androidx.compose.material.icons.outlined.Brush
import androidx.compose.material.icons.outlined.CatchingPokemon
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PhotoFilter
import androidx.compose.material.icons.outlined.Style
import androidx.compose.material.icons.outlined.Texture
import androidx.compose.material.icons.outlined.ViewCompact
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.selvinex.mix.R
import com.selvinex.mix.LocalMainActions
import com.selvinex.mix.theme.themeColor
import com.selvinex.mix.ui.dialog.Policy
import com.selvinex.mix.ui.permission.PermissionRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.abs

/**
 * Policy is called after the Scaffold, as a sibling of it at the top level of this composable, not
 * inside the scrolling column.
 */
@Composable
fun HomeScreen(viewModel: HomeViewModel) {
    Scaffold {
        // The grid below is built from plain Rows, not a lazy list, so every picture in the list
        // is composed at once and scrolls together with the banner and tiles.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            //Banner
            Banner(Modifier.fillMaxWidth().aspectRatio(1.5f), viewModel)

            //Permission
            PermissionRequest(
                listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // The tile grid is handed to PermissionRequest as its trailing content lambda
                // along with the two storage permissions, so what PermissionRequest does with that
                // content decides when the tiles appear.
                Functions(Modifier)
            }

            //分割线
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Two 48 by 0.5 dp gray strips on either side of the caption form a centred
                // divider line.
                Spacer(
                    modifier = Modifier
                        .size(48.dp, 0.5.dp)
                        .background(Color.Gray)
                )
                Text(
                    text = "Mix 社区图片精选",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = Color.Gray,
                    fontSize = 10.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.Thin
                )
                Spacer(
                    modifier = Modifier
                        .size(48.dp, 0.5.dp)
                        .background(Color.Gray)
                )
            }

            //PictureCommunity
            PictureCommunity(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp), viewModel
            )
        }
    }

    //隐私协议
    Policy()
}

//轮播图
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Banner(modifier: Modifier = Modifier, viewModel: HomeViewModel) {
    //Action
    val actions = LocalMainActions.current

    //ViewModel
    val bannerIndexState = viewModel.bannerIndexFlow
        .collectAsState(initial = 0)

    //轮播图资源
    val imageRes = listOf(
        R.drawable.home_banner_0,
        R.drawable.home_banner_1,
        R.drawable.home_banner_2
    )
    //文字描述
    val description = listOf(
        "Photo Beautification",
        "Take A Photograph",
        "Photo Filter"
    )

    //PagerState，初始页
    val pagerState = rememberPagerState(initialPage = 0)

    // Keyed on the collected index, so each new value cancels any running animation and starts a
    // new one. Emitting the same index again does not restart it, and swiping by hand does not
    // write back to the view model. The initial value 0 matches initialPage 0, so the first launch
    // does not move the pager.
    LaunchedEffect(bannerIndexState.value) {
        //当发生改变时，滚动到指定的页面
        pagerState.animateScrollToPage(bannerIndexState.value)
    }

    Box(modifier = modifier) {
        // The page count comes from imageRes, and both imageRes and description are indexed by
        // page. All three lists must keep the same length and order.
        HorizontalPager(
            count = imageRes.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        //当前页的偏移量
                        val pageOffset = abs(calculateCurrentOffsetForPage(page))

                        //当前页占满，两边缩小，进行插值计算每一页缩放大小
                        val scale = lerp(
                            start = 0.9f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )

                        //更新缩放大小
                        scaleX = scale
                        // Both axes get the same factor, so a page shrinks evenly. Alpha uses the
                        // same clamped fraction. At offset 0 the page is at scale 1 and alpha 1.
                        // At offset 0.5 the fraction is 0.5, giving scale 0.95 and alpha 0.75. Any
                        // offset of 1 or more bottoms out at scale 0.9 and alpha 0.5.
                        scaleY = scale

                        //两边透明度降低，进行插值计算每一页透明度大小
                        alpha = lerp(
                            start = 0.5f,
                            stop = 1f,
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )
                    }
                    .clickable {
                        // The page-to-action mapping follows the order of imageRes and
                        // description. Reordering those lists means updating these branches too.
                        when (page) {
                            0 -> actions.edit()
                            // Page 2, and any other index that is neither 0 nor 1, falls through
                            // to the filter action.
                            1 -> actions.camera()
                            else -> actions.filter()
                        }
                    }
            ) {
                //图片
                Image(
                    painter = painterResource(id = imageRes[page]),
                    contentDescription = "Banner",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                //文字
                Text(
                    text = description[page],
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, bottom = 24.dp),
                    fontSize = 24.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.ExtraLight
                )
            }
        }

        // Declared after the pager inside the Box, so it draws on top of the images. It shares
        // pagerState, so its dots follow both swipes and view-model-driven scrolls.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 16.dp)
        )
    }
}

//功能区
@Composable
fun Functions(modifier: Modifier) {
    // The same action holder as the banner, so banner page 0 and the first tile both open the edit
    // action.
    val actions = LocalMainActions.current

    // Two rows of four tiles. Each tile takes weight 1f and aspectRatio 1f, so the eight tiles are
    // equal squares that split the row width evenly.
    Column(
        modifier = modifier.padding(horizontal = 4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The action is passed as a function reference, not called here. FunItem invokes it on
            // click.
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.AutoFixHigh,
                "编辑",
                actions.edit
            )
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.PhotoFilter,
                "滤镜",
                actions.filter
            )

            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.Texture,
                "贴图",
                actions.sticker
            )
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.Brush,
                "抠图",
                actions.cutout
            )
        }

        // The second row follows the same weight and square rules, so both rows line up column by
        // column.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.ViewCompact,
                "拼接",
                actions.puzzlePicker
            )
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.Style,
                "风格",
                actions.style
            )
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.CatchingPokemon,
                "卡通",
                actions.cartoon
            )

            // The last tile leads to the mine action rather than a photo tool.
            FunItem(
                Modifier
                    .weight(1f)
                    .aspectRatio(1f),
                Icons.Outlined.Person,
                "我的",
                actions.mine
            )
        }
    }
}

/**
 * Modifier order matters: padding comes before clip and background, so the 4 dp gap stays outside
 * the coloured rounded square. Clickable comes after clip, so the press ripple stays inside the
 * rounded corners.
 */
@Composable
fun FunItem(modifier: Modifier, imageVector: ImageVector, text: String, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(themeColor)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon and label are centred both ways inside the square by the Column arrangement and
        // alignment above.
        Icon(
            imageVector = imageVector,
            contentDescription = "Function"
        )
        Text(
            text = text,
            modifier = Modifier.padding(top = 12.dp),
            color = Color.Gray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light
        )
    }
}

//图片社区，每行 3 张
@Composable
fun PictureCommunity(modifier: Modifier, viewModel: HomeViewModel) {
    val actions = LocalMainActions.current

    // The initial value is an empty list, so nothing renders in the grid until the flow first
    // emits.
    val pictures = viewModel.picturesFlow.collectAsState(listOf())

    Column(modifier) {
        // This is integer ceiling division by 3. For example, 7 pictures give (7 + 2) / 3 = 3
        // rows, 6 give 2, and 0 give 0, which leaves the column empty.
        val rowCount = (pictures.value.size + 2) / 3

        repeat(rowCount) { row ->
            Row {
                // Every row always has three cells, so a picture keeps a third of the width even
                // in a short last row.
                repeat(3) { column ->
                    val index = row * 3 + column
                    // Cells past the end of the list become blank placeholders. With 7 pictures,
                    // row 2 holds index 6 plus placeholders for 7 and 8.
                    if (index < pictures.value.size) {
                        //当前 Uri
                        val uri = pictures.value[index]

                        // The painter is remembered by its position in composition inside the
                        // repeat loops. Each load fades in over 300 ms.
                        val painter = rememberImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(uri)
                                .crossfade(300)
                                .build()
                        )
                        // Crop together with aspectRatio(1f) turns every picture into a square
                        // thumbnail whatever its original shape.
                        Image(
                            painter = painter, contentDescription = "Image", modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .padding(1.dp)
                                .clickable {
                                    // The flat list index is passed, not the Uri, so the community
                                    // action has to resolve the index against the same list the
                                    // view model emits.
                                    actions.community(index)
                                }, contentScale = ContentScale.Crop
                        )
                    } else {
                        // 空白占位符
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                                .padding(1.dp)
                        )
                    }
                }
            }
        }
    }
}
