package com.sdk.matmsdk.ui.screens.common

// Leerer Klick-Handler für den Press-Effekt
internal object ButtonAnimationPressNoOp : () -> Unit {
  /**
   * Empty, so a click routed here has no effect.
   */
  override fun invoke() {}
}
