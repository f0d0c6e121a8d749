package com.oh.app.enter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import java.util.Calendar

/**
 * Shows a themed splash only on the listed days. Any other day hides the view.
 */
class DynamicSplashImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Branches are checked in order and the first match wins. Each check reads the clock
        // afresh.
        when {
            // The month argument is zero-based. Month 7 is the eighth month, which is why each
            // resource name carries one more than the argument.
            isDate(2021, 7, 7) -> {
                setImageResource(R.drawable.splash_bg_20210807)
            }
            isDate(2021, 7, 8) -> {
                setImageResource(R.drawable.splash_bg_20210808)
            }
            isDate(2021, 7, 14) -> {
                setImageResource(R.drawable.splash_bg_20210814)
            }
            isDate(2021, 7, 23) -> {
                setImageResource(R.drawable.splash_bg_20210823)
            }
            isDate(2021, 8, 7) -> {
                setImageResource(R.drawable.splash_bg_20210907)
            }
            isDate(2021, 8, 10) -> {
                setImageResource(R.drawable.splash_bg_20210910)
            }
            isDate(2021, 8, 21) -> {
                setImageResource(R.drawable.splash_bg_20210921)
            }
            isDate(2021, 8, 23) -> {
                setImageResource(R.drawable.splash_bg_20210923)
            }
            isDate(2021, 9, 1) -> {
                setImageResource(R.drawable.splash_bg_20211001)
            }
            isDate(2021, 9, 8) -> {
                setImageResource(R.drawable.splash_bg_20211008)
            }
            isDate(2021, 9, 14) -> {
                setImageResource(R.drawable.splash_bg_20211014)
            }
            isDate(2021, 9, 23) -> {
                setImageResource(R.drawable.splash_bg_20211023)
            }
            isDate(2021, 10, 7) -> {
                setImageResource(R.drawable.splash_bg_20211107)
            }
            isDate(2021, 10, 22) -> {
                setImageResource(R.drawable.splash_bg_20211122)
            }
            isDate(2021, 11, 7) -> {
                setImageResource(R.drawable.splash_bg_20211207)
            }
            isDate(2021, 11, 21) -> {
                setImageResource(R.drawable.splash_bg_20211221)
            }
            else -> {
                visibility = GONE
            }
        }
    }

    // month is zero-based, as in Calendar.MONTH
    fun isDate(year: Int, month: Int, day: Int): Boolean {
        // Uses the default time zone and locale, so the day changes at local midnight.
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) == year
            && calendar.get(Calendar.MONTH) == month
            && calendar.get(Calendar.DAY_OF_MONTH) == day
    }

}
