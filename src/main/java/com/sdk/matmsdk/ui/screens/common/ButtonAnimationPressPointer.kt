/*
 * Each invoke handles one event against a shared state. When idle it waits for a down and sets
 * Pressed; otherwise it waits for an up or cancel and sets Idle. It then returns.
 */
package com.sdk.matmsdk.ui.screens.common

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer handling for the button effect
internal class ButtonAnimationPressPointer(
  private val buttonState: MutableState<ButtonState>
) : suspend (PointerInputScope) -> Unit {
  override suspend fun invoke(scope: PointerInputScope) {
    scope.awaitPointerEventScope {
      if (buttonState.value != ButtonState.Pressed) {
        // Downs already consumed by other handlers still count.
        awaitFirstDown(requireUnconsumed = false)
        buttonState.value = ButtonState.Pressed
      } else {
        waitForUpOrCancellation()
        buttonState.value = ButtonState.Idle
      }
    }
  }
}
