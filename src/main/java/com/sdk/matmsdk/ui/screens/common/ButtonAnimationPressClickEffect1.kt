/*
 * Adds a press effect to a Modifier: a remembered Idle/Pressed state drives an animated float (0
 * while pressed, -20 otherwise) that is handed to a graphics layer. A clickable with no ripple and
 * a pointer-input handler are chained after it, and the handler is given the mutable state holder.
 */
package com.sdk.matmsdk.ui.screens.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

internal object ButtonAnimationPressClickEffect1 {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        val state: MutableState<ButtonState> = remember {
            mutableStateOf(ButtonState.Idle)
        }
        // animateFloatAsState eases toward the new target on each state change instead of jumping,
        // e.g. gliding from -20 to 0 on press.
        val translationState: State<Float> = animateFloatAsState(
            targetValue = if (state.value == ButtonState.Pressed) {
                0f
            } else {
                -20f
            }
        )
        return this
            .graphicsLayer(ButtonAnimationPressTranslation(translationState))
            .clickable(
                interactionSource = remember {
                    MutableInteractionSource()
                },
                indication = null,
                onClick = ButtonAnimationPressNoOp
            )
            .pointerInput(key1 = state.value) {
                // Because pointerInput is keyed on state.value, this block is cancelled and
                // restarted each time the state flips between Idle and Pressed.
                ButtonAnimationPressPointer(state).invoke(this)
            }
    }
}
