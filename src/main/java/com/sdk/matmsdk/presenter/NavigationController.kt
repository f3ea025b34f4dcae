/*
 * Builds the navigation graph for the SDK's screens. It is a NavHost that starts at the service
 * route and has four string routes. Each route is wrapped in EnterAnimation, so it slides and
 * fades in when first shown. Only the service screen is given the controller and requiredData, and
 * the status screen shares the same view model.
 */
package com.sdk.matmsdk.presenter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.sdk.matmsdk.MatmViewModel
import com.sdk.matmsdk.ui.screens.ErrorScreen
import com.sdk.matmsdk.ui.screens.ErrorScreen2
import com.sdk.matmsdk.ui.screens.MatmServiceScreen
import com.sdk.matmsdk.ui.screens.MatmTransactionStatusScreen

@Composable
fun NavigationContainer(rootNavController: NavHostController,viewModel: MatmViewModel,requiredData:String?){
    // The host fills the screen and is inset by the status-bar and navigation-bar paddings, so
    // screen content stays clear of the system bars.
    NavHost(navController = rootNavController, startDestination = "matmService_screen", modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        composable("matmService_screen"){
             EnterAnimation {
                 MatmServiceScreen(viewModel,requiredData,rootNavController)
             }
        }
        composable("transaction_screen"){
            EnterAnimation {
                MatmTransactionStatusScreen(viewModel)
            }
        }
        composable("error_screen"){
            EnterAnimation {
                ErrorScreen()
            }
        }
        composable("error_screen2"){
            EnterAnimation {
                ErrorScreen2()
            }
        }
    }
}


@Composable
fun EnterAnimation(content: @Composable () -> Unit) {
    // Remember keeps this state across recompositions. Because it starts false and its target is
    // set true, the enter animation runs once on first composition, and later recompositions do
    // not replay it.
    val visible = remember { MutableTransitionState(false) }
    visible.targetState = true

    // The enter offsets ignore the width passed in and use fixed pixels. Entry moves from 300 to 0
    // over 600 ms, and exit moves toward -300 over 300 ms.
    AnimatedVisibility(
        visibleState = visible,
        enter = slideInHorizontally(animationSpec = tween(600)) { +300 } + fadeIn(animationSpec = tween(600)),
        exit = slideOutHorizontally(animationSpec = tween(300)) { -300 } + fadeOut(animationSpec = tween(300))
    ) {
        content()
    }
}
