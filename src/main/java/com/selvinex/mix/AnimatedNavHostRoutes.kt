/*
 * Registers the app's navigation destinations on a NavGraphBuilder, mapping each route string to
 * the composable screen it shows. The class is itself a function of NavGraphBuilder, so an
 * instance can be passed wherever a graph-building lambda is expected, and invoking it adds every
 * route in one pass. Typed arguments come from small builder lambdas held as fields, which set the
 * NavType used to read each path or query value. Only the pay screen receives the constructor's
 * backend view model; the other screens get just their back stack entry.
 */
package com.selvinex.mix

import androidx.navigation.NavArgumentBuilder as NamedNavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.selvinex.mix.backend.BackendViewModel
import com.google.accompanist.navigation.animation.composable

/**
 * Apart from the view model, the class holds only the argument builders, so invoking it on a
 * second builder registers the same routes there too.
 */
internal class AnimatedNavHostRoutes(
    private val backendViewModel: BackendViewModel)
    : (NavGraphBuilder) -> Unit {

    /**
     * IntType means this value is read from the route text as an integer, not a string.
     */
    private val puzzleTypeKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.IntType
    }
    /**
     * The string builders are identical, but each argument keeps its own builder, so one
     * argument's type can change without affecting the others.
     */
    private val cutoutForegroundKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val cutoutBackgroundKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val cutoutPictureKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val puzzleThemeIdKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.IntType
    }
    private val puzzlePictureKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val privacyKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val stylePictureKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    private val cartoonPictureKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }
    /**
     * The community index is read as an integer, matching the value placed in the path segment.
     */
    private val communityVisIndexKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.IntType
    }
    private val communityPreviewPictureKeyBuilder = fun NamedNavArgumentBuilder.() {
        this.type = NavType.StringType
    }

    /**
     * Callers navigate by filling the placeholders in these route strings: for example,
     * "community/2" opens the community screen with index 2. The start destination is not chosen
     * here.
     */
    override fun invoke(animatedNavHost: NavGraphBuilder) {
        animatedNavHost.composable(
            route = "mine",
            content = { MineDestination(it) }
        )

        animatedNavHost.composable(
            route = "feed_back",
            content = { FeedBackDestination(it) }
        )

        animatedNavHost.composable(
            route = "about_us",
            content = { AboutDestination(it) }
        )

        // Privacy takes its key as a path segment, so the route only matches when a value follows
        // the slash.
        animatedNavHost.composable(
            route = "privacy/{privacy_key}",
            arguments = listOf(
                navArgument(
                    name = "privacy_key",
                    builder = privacyKeyBuilder
                )
            ),
            content = { PrivacyDestination(it) }
        )

        // The pay screen shares the same BackendViewModel instance this class was built with,
        // rather than creating its own.
        animatedNavHost.composable(
            route = "pay",
            content = { PayDestination(it, backendViewModel) }
        )

        animatedNavHost.composable(
            route = "login",
            content = { LoginDestination(it) }
        )

        animatedNavHost.composable(
            route = "register",
            content = { RegisterDestination(it) }
        )

        animatedNavHost.composable(
            route = "forget",
            content = { ForgetDestination(it) }
        )

        animatedNavHost.composable(
            route = "home",
            content = { HomeDestination(it) }
        )

        // The name "picture_key" is reused by several routes. This is allowed because each
        // argument list belongs only to its own destination.
        animatedNavHost.composable(
            route = "cutout?picture_key={picture_key}",
            arguments = listOf(
                navArgument(
                    name = "picture_key",
                    builder = cutoutPictureKeyBuilder
                )
            ),
            content = { CutoutDestination(it) }
        )

        // Both cutout values are query parameters joined by "&". Each placeholder name must match
        // the name given to navArgument, or the value is not bound to that argument.
        animatedNavHost.composable(
            route = "cutout_background?cutout_foreground_key={cutout_foreground_key}&cutout_background_key={cutout_background_key}",
            arguments = listOf(
                navArgument(
                    name = "cutout_foreground_key",
                    builder = cutoutForegroundKeyBuilder
                ),
                navArgument(
                    name = "cutout_background_key",
                    builder = cutoutBackgroundKeyBuilder
                )
            ),
            content = { BackgroundDestination(it) }
        )

        animatedNavHost.composable(
            route = "puzzle_picker",
            content = { PuzzlePickerDestination(it) }
        )

        // The puzzle route carries two integer arguments (type and theme id) and one string
        // argument (picture), all as query parameters. An example route is
        // "puzzle_process?puzzle_type_key=1&puzzle_theme_id_key=3&puzzle_picture_key=x".
        animatedNavHost.composable(
            route = "puzzle_process?puzzle_type_key={puzzle_type_key}&puzzle_theme_id_key={puzzle_theme_id_key}&puzzle_picture_key={puzzle_picture_key}",
            arguments = listOf(
                navArgument(
                    name = "puzzle_type_key",
                    builder = puzzleTypeKeyBuilder
                ),
                navArgument(
                    name = "puzzle_theme_id_key",
                    builder = puzzleThemeIdKeyBuilder
                ),
                navArgument(
                    name = "puzzle_picture_key",
                    builder = puzzlePictureKeyBuilder
                )
            ),
            content = { PuzzleProcessDestination(it) }
        )

        // The style and cartoon routes use the same query shape as cutout, and each has its own
        // string builder.
        animatedNavHost.composable(
            route = "style?picture_key={picture_key}",
            arguments = listOf(
                navArgument(
                    name = "picture_key",
                    builder = stylePictureKeyBuilder
                )
            ),
            content = { StyleTransferDestination(it) }
        )

        animatedNavHost.composable(
            route = "cartoon?picture_key={picture_key}",
            arguments = listOf(
                navArgument(
                    name = "picture_key",
                    builder = cartoonPictureKeyBuilder
                )
            ),
            content = { CartoonDestination(it) }
        )

        animatedNavHost.composable(
            route = "community/{community_vis_index_key}",
            arguments = listOf(
                navArgument(
                    name = "community_vis_index_key",
                    builder = communityVisIndexKeyBuilder
                )
            ),
            content = { CommunityDestination(it) }
        )

        // The community preview has its own "picture_key" argument, separate from the one in the
        // community index route above.
        animatedNavHost.composable(
            route = "community_preview?picture_key={picture_key}",
            arguments = listOf(
                navArgument(
                    name = "picture_key",
                    builder = communityPreviewPictureKeyBuilder
                )
            ),
            content = { CommunityPreviewDestination(it) }
        )
    }
}
