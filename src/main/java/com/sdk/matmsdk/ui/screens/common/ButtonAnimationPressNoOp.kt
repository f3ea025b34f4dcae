package com.sdk.matmsdk.ui.screens.common

// Empty click handler for the press effect
internal object ButtonAnimationPressNoOp : () -> Unit {
  /**
   * Empty, so a click routed here has no effect.
   */
  override fun invoke() {}
}
