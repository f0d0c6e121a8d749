/*
 * A tap-to-speak control that mirrors the text-to-speech state. The idle look shows a speaker icon
 * and "点击播报"; the speaking look hides the icon and plays a Lottie animation. While attached the
 * view sits in TtsManager's weak listener list and syncs to the shared engine on attach. The
 * onStart and onStop callbacks flip between the two looks. It also formats temperature and
 * wind-direction phrases.
 */
package com.oh.app.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ark.wonderweather.cn.LayoutHomeTtsBinding
import com.ark.wonderweather.cn.TtsClickListener
import com.ark.wonderweather.cn.TtsManager
import com.ark.wonderweather.cn.WindDirection
import com.oh.app.R
import java.lang.ref.WeakReference

class TTSView : LinearLayout, TtsManager.TtsListener {

    val binding: LayoutHomeTtsBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: LinearLayout = LayoutInflater.from(context).inflate(R.layout.layout_home_tts, this, false) as LinearLayout
        addView(view)
        val id: Int = R.id.iv_speaker
        val ivSpeaker: ImageView = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val id2: Int = R.id.lottie_view
        val lottieView: LottieAnimationView = view.findViewById(id2)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id2)))
        val id3: Int = R.id.tv_title
        val tvTitle: TextView = view.findViewById(id3)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id3)))
        binding = LayoutHomeTtsBinding(view, ivSpeaker, lottieView, tvTitle)

        // Taps are handled by TtsClickListener, which is given this view.
        binding.root.setOnClickListener(TtsClickListener(this))

    }

    fun formatTemperature(temperature: String): String {
        return try {
            // "-5" becomes "零下5摄氏度" and "12" becomes "12摄氏度". Text that is not an integer, such as
            // "12.5", fails to parse and falls back to the plain suffix.
            if (Integer.parseInt(temperature) >= 0) "${temperature}摄氏度" else "零下${temperature.removePrefix("-")}摄氏度"
        } catch (e: Exception) {
            "${temperature}摄氏度"
        }
    }

    fun formatDirectionRange(windDirectionDay: WindDirection, windDirectionNight: WindDirection): String {
        // Names are compared as strings; equal day and night names give one name, otherwise
        // "day转night".
        return if (windDirectionDay.name == windDirectionNight.name) windDirectionDay.name else "${windDirectionDay.name}转${windDirectionNight.name}"
    }

    fun showIdle() {
        binding.ivSpeaker.scaleY = 1f
        binding.ivSpeaker.visibility = View.VISIBLE
        binding.tvTitle.text = "点击播报"
        binding.lottieView.visibility = View.GONE
        binding.lottieView.cancelAnimation()
    }

    fun showSpeaking() {
        binding.ivSpeaker.visibility = View.GONE
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
        binding.tvTitle.text = "正在播报"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A WeakReference keeps the manager's list from holding a detached view alive. Each attach
        // adds a new entry.
        TtsManager.listeners.add(WeakReference(this))
        // A null engine, or one that is not speaking, shows the idle look.
        TtsManager.textToSpeech?.apply {
            if (isSpeaking) {
                showSpeaking()
            } else {
                showIdle()
            }
        } ?: showIdle()
    }

    override fun onDetachedFromWindow() {
        // Identity comparison removes every entry pointing to this view, so repeated attach and
        // detach cycles do not accumulate entries. Entries whose referent is already cleared are
        // left in place.
        TtsManager.listeners.removeAll { it.get() === this }
        super.onDetachedFromWindow()
        // Resetting to idle after removal cancels the Lottie animation, so a detached view does
        // not keep animating.
        showIdle()
    }

    override fun onStart() {
        showSpeaking()
    }

    override fun onStop() {
        showIdle()
    }

}
