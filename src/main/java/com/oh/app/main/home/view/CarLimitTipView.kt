/*
 * Shows today's driving restriction from a list. setData picks the entry for the current day and
 * hides the view when there is none. Otherwise it shows either a no-limit state or the restricted
 * tail numbers, and a tap opens the detail activity with the whole list. The constructor builds
 * the binding by hand and throws if any of its three text views is missing.
 */
package com.oh.app.main.home.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ark.wonderweather.cn.CarLimitData
import com.ark.wonderweather.cn.LayoutCarLimitTipBinding
import com.oh.app.R
import com.oh.app.modules.carLimit.CarLimitDetailActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CarLimitTipView : LinearLayout {

    val binding: LayoutCarLimitTipBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false and then added, so the inner layout is this view's only
        // child and binding.root is that inner layout, not this view.
        val view: LinearLayout = LayoutInflater.from(context)
            .inflate(R.layout.layout_car_limit_tip, this, false) as LinearLayout
        addView(view)
        val id: Int = R.id.tv_has_limit
        val tvHasLimit: TextView = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val id2: Int = R.id.tv_limit_plates
        val tvLimitPlates: TextView = view.findViewById(id2)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id2)))
        val id3: Int = R.id.tv_no_limit
        val tvNoLimit: TextView = view.findViewById(id3)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id3)))
        binding = LayoutCarLimitTipBinding(view, tvHasLimit, tvLimitPlates, tvNoLimit)
    }

    fun setData(carLimitDataList: ArrayList<CarLimitData>) {
        var todayCarLimitData: CarLimitData? = null
        // pick the entry for today
        carLimitDataList.forEach {
            // Only year, month and day are compared, both in the default time zone. The loop does
            // not stop at a match, so if several entries fall on today the last one wins.
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            if (format.format(it.date) == format.format(Calendar.getInstance().time))
                todayCarLimitData = it
        }

        // An empty list or no entry for today hides the view and returns before any click listener
        // is set.
        todayCarLimitData ?: run {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // A null or empty tailNumbers selects the no-limit look; any content selects the
        // restricted look.
        if (todayCarLimitData?.tailNumbers.isNullOrEmpty()) {
            binding.root.setBackgroundResource(R.drawable.bg_car_limit_tip_no_limit)
            binding.tvNoLimit.visibility = View.VISIBLE
            binding.tvHasLimit.visibility = View.GONE
            binding.tvLimitPlates.visibility = View.GONE
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_car_limit_tip_has_limit)
            binding.tvNoLimit.visibility = View.GONE
            binding.tvHasLimit.visibility = View.VISIBLE
            binding.tvLimitPlates.visibility = View.VISIBLE
            // Tail numbers 1 and 6 produce "尾号 1/6".
            binding.tvLimitPlates.text = "尾号 ${todayCarLimitData?.tailNumbers?.joinToString(separator = "/")}"
        }

        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The full list is sent, not only today's entry. The ArrayList goes through
                // putExtra's Serializable overload, so its elements must be serializable at
                // runtime.
                context.startActivity(Intent(context, CarLimitDetailActivity::class.java).apply { putExtra("WEATHER_DATA", carLimitDataList) })
            }
        })
    }

}
