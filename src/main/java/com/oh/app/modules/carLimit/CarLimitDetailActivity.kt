/*
 * Builds one text row per CarLimitData in the intent's list and shows the rows in a plain
 * ListView, in the list's order.
 */
package com.oh.app.modules.carLimit

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ark.wonderweather.cn.CarLimitData
import com.oh.app.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists each day of the "WEATHER_DATA" list with its tail numbers or the no-limit word.
 */
class CarLimitDetailActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed extra gives an empty list, so the screen shows no rows.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val carLimitDataList = intent.getSerializableExtra("WEATHER_DATA") as? ArrayList<CarLimitData> ?: arrayListOf()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val rows = carLimitDataList.map {
            // Null and empty lists both read as no limit; [1, 6] becomes "尾号 1/6", placed after
            // the yyyy-MM-dd date.
            val limit = if (it.tailNumbers.isNullOrEmpty()) getString(R.string.car_limit_no_limit)
                else "尾号 ${it.tailNumbers.joinToString(separator = "/")}"
            "${format.format(it.date)} $limit"
        }
        setContentView(ListView(this).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, rows) })
    }

}
