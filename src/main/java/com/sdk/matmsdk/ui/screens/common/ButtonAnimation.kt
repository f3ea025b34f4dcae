/*
 * Adds a press effect to any element: a remembered Idle/Pressed state sets the scale target (0.7
 * while pressed, 1 otherwise), which a graphics layer applies. A pointer handler flips that state,
 * and the click draws no ripple.
 */
package com.sdk.matmsdk.ui.screens.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.bounceClick(): Modifier = composed {
  val buttonState = remember { mutableStateOf(ButtonState.Idle) }
  val scale by animateFloatAsState(targetValue = if (buttonState.value == ButtonState.Pressed) {
    0.7f
  } else 1f)

  val modifier = this.graphicsLayer {
    scaleX = scale
    scaleY = scale
  }
  val interactionSource = remember { MutableInteractionSource() }

  modifier
    .clickable(interactionSource = interactionSource, indication = null) {
    }
    .pointerInput(buttonState.value) {
      // Toggles between pressed and idle on each pointer down / up
      awaitPointerEventScope {
        // The handler is keyed on the state, so each change restarts it. Every run waits for one
        // event: a down when idle, or an up or cancel when pressed.
        if (buttonState.value != ButtonState.Pressed) {
          // Passing false still counts a down that another handler already consumed.
          awaitFirstDown(false)
          buttonState.value = ButtonState.Pressed
        } else {
          waitForUpOrCancellation()
          buttonState.value = ButtonState.Idle
        }
      }
    }
}
