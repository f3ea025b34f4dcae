package com.sdk.matmsdk

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.sdk.matmsdk.ui.DefaultPreview
import com.sdk.matmsdk.ui.screens.common.ButtonAnimationPressClickEffect1
import com.sdk.matmsdk.ui.screens.common.bounceClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PressEffectTest : MatmAppTest() {

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
        compose.waitForIdle()
    }

    private fun bounds() = compose.onNodeWithTag("button").fetchSemanticsNode().boundsInRoot

    @Test
    fun `bounceClick shrinks a pressed button and restores it on release`() {
        show { Box(Modifier.testTag("button").bounceClick().size(100.dp)) }
        val idle = bounds().width
        compose.onNodeWithTag("button").performTouchInput { down(center) }
        compose.waitForIdle()
        assertEquals(idle * 0.7f, bounds().width, 1f)
        compose.onNodeWithTag("button").performTouchInput { up() }
        compose.waitForIdle()
        assertEquals(idle, bounds().width, 1f)
    }

    @Test
    fun `ButtonAnimationPressClickEffect1 lowers a pressed button by 20 px and lifts it on release`() {
        show { Box(with(ButtonAnimationPressClickEffect1) { Modifier.testTag("button").invoke() }.size(100.dp)) }
        val idle = bounds().top
        compose.onNodeWithTag("button").performTouchInput { down(center) }
        compose.waitForIdle()
        assertEquals(idle + 20f, bounds().top, 0.5f)
        compose.onNodeWithTag("button").performTouchInput { up() }
        compose.waitForIdle()
        assertEquals(idle, bounds().top, 0.5f)
    }

    @Test
    fun `DefaultPreview renders the theme`() {
        show { DefaultPreview() }
        compose.onRoot().assertExists()
    }
}
