package com.sdk.matmsdk.ui.screens.common

enum class ButtonState { Idle, Pressed }
