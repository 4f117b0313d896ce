/*
 * Exposes navigation callbacks as lambda properties, each bound to the given NavHostController and
 * a fixed route string, some with path or query arguments. Paid features go through routeWitchVip,
 * which reads BackendViewModel's pay switch, VIP flag and trial count to choose between the pay
 * screen and the requested action. Features that need an image first call TuActions.pickPicture
 * and navigate with the returned key in the callback.
 */
package com.selvinex.mix

import androidx.navigation.NavHostController
import com.selvinex.mix.backend.BackendViewModel
import com.selvinex.mix.tutu.TuActions
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MainActions(
    navController: NavHostController,
    tuActions: TuActions,
    backendViewModel: BackendViewModel
) {
    val upPress: () -> Unit = { navController.navigateUp() }
    val mine: () -> Unit = { navController.navigate("mine") }
    val feedBack: () -> Unit = { navController.navigate("feed_back") }
    val aboutUs: () -> Unit = { navController.navigate("about_us") }
    val privacy: (type: String) -> Unit = { type ->
        navController.navigate("privacy/$type")
    }
    internal val pay: () -> Unit = { navController.navigate("pay") }

    val login: () -> Unit = { navController.navigate("login") }
    val register: () -> Unit = { navController.navigate("register") }
    val forget: () -> Unit = { navController.navigate("forget") }

    // Opens the pay screen when payment is required, otherwise runs the action and counts the usage
    val routeWitchVip: (action: () -> Unit) -> Unit = { action ->
        if (backendViewModel.paySwitch && !backendViewModel.isVip && !backendViewModel.havingTrialTimes()) {
            // Only reached when payment is switched on, the user is not VIP and no trial uses
            // remain.
            pay()
        } else {
            action()
            // Usage is counted only while the pay switch is on, and after the action has been
            // called, so with the switch off every gated feature runs without consuming trials.
            if (backendViewModel.paySwitch) {
                backendViewModel.updateUsageTimes()
            }
        }
    }

    //region 相机风格部分
    //特效相机
    val camera: () -> Unit = { routeWitchVip { tuActions.camera() } }
    //图片美颜
    val edit: () -> Unit = { routeWitchVip { tuActions.pictureEdit() } }
    //AI抠图
    val cutout: () -> Unit = {
        routeWitchVip {
            // The picked picture key is inserted unescaped as the picture_key query value.
            tuActions.pickPicture { picture ->
                navController.navigate("cutout?picture_key=$picture")
            }
        }
    }
    //AI背景
    val cutoutBackground: (foreground: String) -> Unit = { foreground ->
        tuActions.pickPicture { background ->
            navController.navigate("cutout_background?cutout_foreground_key=$foreground&cutout_background_key=$background") {
                // popUpTo("home") pops the entries above home before the push, so going back from
                // the result screen lands on home.
                popUpTo("home")
            }
        }

    }
    //拼接
    val puzzlePicker: () -> Unit = { routeWitchVip { navController.navigate("puzzle_picker") } }
    /**
     * The picture list travels as one JSON array string, e.g. ["a","b"] gives
     * puzzle_picture_key=["a","b"].
     */
    val puzzleProcess: (type: Int, id: Int, picture: List<String>) -> Unit = { type, id, picture ->
        navController.navigate(
            "puzzle_process?puzzle_type_key=$type&puzzle_theme_id_key=$id&puzzle_picture_key=${Json.encodeToString(picture)}"
        ) { popUpTo("home") }
    }
    //滤镜
    val filter: () -> Unit = { routeWitchVip { tuActions.filter() } }
    //贴纸
    val sticker: () -> Unit = { routeWitchVip { tuActions.sticker() } }
    //动漫风格
    val style: () -> Unit = {
        routeWitchVip {
            tuActions.pickPicture { picture ->
                navController.navigate("style?picture_key=$picture")
            }
        }
    }
    //动漫卡通
    val cartoon: () -> Unit = {
        routeWitchVip {
            tuActions.pickPicture { picture ->
                navController.navigate("cartoon?picture_key=$picture")
            }
        }
    }
    //endregion

    //region 社区部分
    val community: (id: Int) -> Unit = { id -> navController.navigate("community/$id") }
    /**
     * Unlike community, opening a preview is gated by routeWitchVip and counts as a usage.
     */
    val communityPreview: (picture: String) -> Unit = { preview ->
        routeWitchVip { navController.navigate("community_preview?picture_key=$preview") }
    }
    //endregion 社区部分
}
