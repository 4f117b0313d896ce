/*
 * Hosts all screens in one Compose navigation graph. onCreate builds a nav controller and a
 * MainActions from it. It then publishes the system UI controller, this activity, the file picker
 * and those actions as composition locals, which screens read instead of taking them as
 * parameters.
 */
package com.selvinex.mix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.selvinex.mix.backend.BackendViewModel
import com.selvinex.mix.theme.MixTheme
import com.selvinex.mix.tools.FilePicker
import com.selvinex.mix.tutu.TuActions
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import mu.KotlinLogging

val logger = KotlinLogging.logger {}
/**
 * None of these locals has a default, so reading one outside a matching CompositionLocalProvider
 * throws IllegalStateException with the given message.
 */
val LocalSystemUiController = staticCompositionLocalOf<SystemUiController> {
    throw IllegalStateException("Has no LocalSystemUiController")
}
val LocalActivityListener = staticCompositionLocalOf<ActivityListener> {
    throw IllegalStateException("Has no LocalActivityListener")
}
val LocalFilePicker = staticCompositionLocalOf<FilePicker> {
    throw IllegalStateException("Has no FilePicker")
}
val LocalMainActions = staticCompositionLocalOf<MainActions> {
    throw IllegalStateException("Has no LocalMainActions")
}

/**
 * What the screens may ask of the activity that hosts them.
 */
interface ActivityListener {
    /**
     * MainActivity meets this through the finish() it inherits from Activity, so screens can close
     * the activity without knowing its type.
     */
    fun finish()
}

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), ActivityListener {

    /**
     * Resolved lazily and scoped to the activity, so one instance survives configuration changes
     * and is shared by MainActions and the route builder.
     */
    private val backendViewModel: BackendViewModel by viewModels()
    private val filePicker = FilePicker(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tuActions = TuActions(this)
        setContent {
            MixTheme {
                ProvideWindowInsets {
                    val navController = rememberAnimatedNavController()
                    // Keyed on navController, so MainActions is rebuilt only when a new controller
                    // appears, not on every recomposition.
                    val actions = remember(navController) { MainActions(navController, tuActions, backendViewModel) }
                    CompositionLocalProvider(
                        LocalSystemUiController provides rememberSystemUiController(),
                        LocalActivityListener provides this,
                        LocalFilePicker provides filePicker,
                        LocalMainActions provides actions,
                    ) {
                        // The graph starts at HOME. The route builder is remembered, so the graph
                        // is built once rather than on each recomposition.
                        AnimatedNavHost(
                            navController = navController,
                            startDestination = MainDestinations.HOME,
                            builder = remember { AnimatedNavHostRoutes(backendViewModel) }
                        )
                    }
                }
            }
        }
    }
}
