/*
 * Keeps one app-wide TextToSpeech, created from the application context on the first speak call.
 * Text asked for before the engine's init callback reports success waits as a single pending line,
 * and a newer request replaces an older one. Start, done and error events are posted to the main
 * looper. There, every listener that is still alive gets onStart or onStop.
 */
package com.ark.wonderweather.cn

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Speaks through the platform TextToSpeech and tells the listeners when speech starts and stops.
 */
object TtsManager {

    interface TtsListener {
        fun onStart()
        fun onStop()
    }

    /** The weather that a tap speaks; the caller sets it. */
    class Weather(val temperature: String, val windDirectionDay: WindDirection, val windDirectionNight: WindDirection)

    var weather: Weather? = null

    /**
     * Weak references, so a listener whose owner is gone is skipped rather than kept alive;
     * callers add entries directly.
     */
    val listeners = mutableListOf<WeakReference<TtsListener>>()

    var textToSpeech: TextToSpeech? = null
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var ready = false
    // Text asked for before the engine is ready, spoken once it reports SUCCESS.
    private var pendingText: String? = null

    fun speak(context: Context, text: String) {
        if (textToSpeech == null) {
            textToSpeech = TextToSpeech(context.applicationContext) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    ready = true
                    textToSpeech?.language = Locale.CHINESE
                    pendingText?.let { speakNow(it) }
                }
                // Cleared on any status, so after a failed init ready stays false and later calls
                // only replace pendingText.
                pendingText = null
            }.apply { setOnUtteranceProgressListener(ProgressListener) }
        }
        // Before init, only the latest text survives.
        if (ready) speakNow(text) else pendingText = text
    }

    private fun speakNow(text: String) {
        // QUEUE_FLUSH drops any utterance still playing; every utterance uses the same id.
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "weather")
    }

    private fun notifyListeners(started: Boolean) {
        // Progress callbacks may arrive off the main thread; posting makes every listener call run
        // on the main thread.
        handler.post {
            // toList iterates a copy, so a listener may change the list during the loop.
            listeners.toList().forEach {
                val listener = it.get() ?: return@forEach
                if (started) listener.onStart() else listener.onStop()
            }
        }
    }

    private object ProgressListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) = notifyListeners(true)

        override fun onDone(utteranceId: String?) = notifyListeners(false)

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) = notifyListeners(false)
    }

}
