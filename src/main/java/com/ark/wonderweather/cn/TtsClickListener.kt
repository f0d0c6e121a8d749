/*
 * On a tap, builds one sentence from TtsManager.weather with TTSView's formatters and hands it to
 * TtsManager.speak.
 */
package com.ark.wonderweather.cn

import android.view.View
import com.oh.app.main.home.view.TTSView

/**
 * Speaks the current weather. With no weather set, a tap does nothing.
 */
class TtsClickListener(private val ttsView: TTSView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val weather = TtsManager.weather ?: return
        // With "-5", 东风 and 南风, this speaks "今天气温零下5摄氏度，东风转南风".
        TtsManager.speak(ttsView.context, "今天气温" + ttsView.formatTemperature(weather.temperature) + "，"
            + ttsView.formatDirectionRange(weather.windDirectionDay, weather.windDirectionNight))
    }

}
