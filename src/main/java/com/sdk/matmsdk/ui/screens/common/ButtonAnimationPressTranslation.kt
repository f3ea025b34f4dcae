/*
 * Shifts a graphics layer vertically by the current value of the given float state each time the
 * layer block runs.
 */
package com.sdk.matmsdk.ui.screens.common

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Vertical offset for the press effect
internal class ButtonAnimationPressTranslation(private val ty: State<Float>) : (GraphicsLayerScope) -> Unit {
  override fun invoke(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.translationY = ty.value
  }
}
