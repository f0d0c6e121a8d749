/*
 * Pulses three arrow images with staggered alpha. Each arrow has a one-second, infinitely
 * repeating linear ValueAnimator. Its AlphaUpdateListener writes the animated value to the arrow
 * chosen by index. The animators start in the constructor, are cancelled on detach and are
 * restarted on attach; the binding is built by hand from the inflated layout.
 */
package com.oh.app.main.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.ark.wonderweather.cn.LayoutRadarArrowBinding
import com.oh.app.R

class RadarArrowView : LinearLayout {

    val binding: LayoutRadarArrowBinding

    // Cancelled while detached, so they neither run on nor hold the view; started again on attach.
    private val animators = ArrayList<ValueAnimator>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: LinearLayout = LayoutInflater.from(context)
            .inflate(R.layout.layout_radar_arrow, this, false) as LinearLayout
        addView(view)
        val id: Int = R.id.iv_arrow_1
        val ivArrow1: ImageView = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: "
                + view.resources.getResourceName(id))
        val id2: Int = R.id.iv_arrow_2
        val ivArrow2: ImageView = view.findViewById(id2)
            ?: throw NullPointerException("Missing required view with ID: "
                + view.resources.getResourceName(id2))
        val id3: Int = R.id.iv_arrow_3
        val ivArrow3: ImageView = view.findViewById(id3)
            ?: throw NullPointerException("Missing required view with ID: "
                + view.resources.getResourceName(id3))
        binding = LayoutRadarArrowBinding(view, ivArrow1, ivArrow2, ivArrow3)

        // These starting alphas equal each animator's first keyframe, so nothing jumps when the
        // animators start.
        binding.ivArrow1.alpha = 0.25f
        binding.ivArrow2.alpha = 0.5f
        binding.ivArrow3.alpha = 1f

        // Three keyframes make two linear segments of 500 ms each. At 250 ms the alpha is 0.25 +
        // 0.75 × 0.5 = 0.625, and it peaks at 1 at 500 ms.
        ValueAnimator.ofFloat(0.25f, 1f, 0.25f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AlphaUpdateListener(0, this@RadarArrowView))
            animators.add(this)
            start()
        }

        // Four keyframes make three segments of about 333 ms each. The alpha peaks at about 333 ms
        // and ends at 0.5, its start value, so each repeat joins without a jump.
        ValueAnimator.ofFloat(0.5f, 1f, 0.25f, 0.5f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AlphaUpdateListener(1, this@RadarArrowView))
            animators.add(this)
            start()
        }

        // Full at 0 ms, dimmest at 500 ms, full again at 1000 ms, which puts this arrow's peak
        // before the other two in each cycle.
        ValueAnimator.ofFloat(1f, 0.25f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(AlphaUpdateListener(2, this@RadarArrowView))
            animators.add(this)
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Animators started in the constructor are skipped on the first attach. After cancel,
        // isStarted is false, so a reattach restarts each animator from its first keyframe.
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    // index selects which arrow gets the animated alpha
    class AlphaUpdateListener(private val index: Int, private val owner: RadarArrowView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            when (index) {
                0 -> owner.binding.ivArrow1.alpha = animator.animatedValue as Float
                1 -> owner.binding.ivArrow2.alpha = animator.animatedValue as Float
                2 -> owner.binding.ivArrow3.alpha = animator.animatedValue as Float
                else -> throw NullPointerException()
            }
        }
    }

}
