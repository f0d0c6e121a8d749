/*
 * Checks RadarArrowView's three arrows. They start at alphas 0.25, 0.5 and 1 and animate out of
 * phase once frames run. They stop changing when the view leaves the window and start again from
 * the beginning when it returns.
 */
package com.oh.app.main.home.view

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RadarArrowViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun arrowAlphasCycleOutOfPhaseWhileAttached() {
        // Frames come only as the clock moves on, the first one a frame delay on; it starts the animators.
        ShadowChoreographer.setPaused(true)
        val view = RadarArrowView(activity, null)
        val alphas = { view.binding.run { listOf(ivArrow1, ivArrow2, ivArrow3) }.map { it.alpha } }
        // Before any frame runs, the arrows keep their starting alphas.
        assertEquals(listOf(0.25f, 0.5f, 1f), alphas())

        val looper = shadowOf(Looper.getMainLooper())
        // Half a cycle after the first frame, each arrow is at its middle keyframe.
        val startsAndRunsHalfACycle = {
            looper.idleFor(ShadowChoreographer.getFrameDelay())
            looper.idleFor(Duration.ofMillis(500))
            listOf(1f, 0.625f, 0.25f).zip(alphas()).forEach { (expected, actual) -> assertEquals(expected, actual, 0.001f) }
        }
        // The first run, from construction.
        startsAndRunsHalfACycle()

        // Detached, the arrows stand still; attached again, they cycle from the start.
        activity.setContentView(view)
        // Replacing the content detaches the view.
        activity.setContentView(View(activity))
        val stopped = alphas()
        // A quarter second passes with no alpha change, so the animators are stopped, not just
        // slow.
        looper.idleFor(Duration.ofMillis(250))
        assertEquals(stopped, alphas())
        activity.setContentView(view)
        // The same values as the first run prove the cycle restarts rather than resumes.
        startsAndRunsHalfACycle()
    }

}
