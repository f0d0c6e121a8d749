/*
 * Robolectric tests of TTSView with the shared TtsManager. A tap with no weather creates no
 * engine. A tap with weather creates the engine and speaks once init reports success. The view
 * swaps its title, speaker icon and Lottie animation for as long as the speech plays. The
 * formatter rules are also checked.
 */
package com.oh.app.main.home.view

import android.app.Activity
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewRootImpl
import com.ark.wonderweather.cn.TtsManager
import com.ark.wonderweather.cn.WindDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class TTSViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The view is set as content when the test instance is built, so it is attached in every test.
     */
    private val view = TTSView(activity, null).also {
        activity.setContentView(it)
        // Robolectric's window manager leaves the app's window hidden, which holds back the animation.
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
    }

    @Test
    fun tapSpeaksTheWeatherAndTheViewFollowsTheSpeech() {
        val looper = shadowOf(Looper.getMainLooper())
        // Lottie loads the animation on a background thread and hands it to the main looper.
        for (i in 0 until 500) {
            looper.idle()
            if (view.binding.lottieView.composition != null) break
            Thread.sleep(10)
        }
        assertEquals("点击播报", view.binding.tvTitle.text.toString())

        view.binding.root.performClick()
        // TtsManager.weather is null, so the click returns early and no engine exists yet.
        assertNull(TtsManager.textToSpeech)

        // Registered after the view, so it sees the view as speech starts.
        var whileSpeaking: List<Any>? = null
        val probe = object : TtsManager.TtsListener {
            override fun onStart() {
                whileSpeaking = view.binding.run { listOf(tvTitle.text.toString(), ivSpeaker.visibility, lottieView.isAnimating) }
            }

            override fun onStop() {}
        }
        // Listeners are called in list order, so this probe runs after the view has updated
        // itself.
        TtsManager.listeners.add(WeakReference(probe))
        TtsManager.weather = TtsManager.Weather("-5", WindDirection("东风"), WindDirection("南风"))
        view.binding.root.performClick()
        // The first speak created the engine; the text waits in pendingText because init hasn't
        // run yet.
        val tts = shadowOf(TtsManager.textToSpeech)
        // Calling onInit by hand with SUCCESS speaks the pending text.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("今天气温零下5摄氏度，东风转南风", tts.lastSpokenText)

        // Runs the start and stop notifications posted to the main looper; the probe records the
        // speaking state, and the view then returns to idle.
        looper.idle()
        assertEquals(listOf("正在播报", View.GONE, true), whileSpeaking)
        assertEquals("点击播报", view.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, view.binding.ivSpeaker.visibility)
        assertFalse(view.binding.lottieView.isAnimating)
    }

    @Test
    fun formatsTemperatureAndDirectionRange() {
        assertEquals("0摄氏度", view.formatTemperature("0"))
        // A negative value gets 零下 and loses its sign; other values stay as written, decimals
        // included.
        assertEquals("零下5摄氏度", view.formatTemperature("-5"))
        assertEquals("3.5摄氏度", view.formatTemperature("3.5"))
        // Equal directions are said once; different ones are joined with 转.
        assertEquals("东风", view.formatDirectionRange(WindDirection("东风"), WindDirection("东风")))
        assertEquals("东风转南风", view.formatDirectionRange(WindDirection("东风"), WindDirection("南风")))
    }

}
