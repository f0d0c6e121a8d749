package com.ark.wonderweather.cn

import java.io.Serializable
import java.util.Date

/**
 * One day's driving restriction. A null or empty tailNumbers means no restriction that day.
 */
class CarLimitData(val date: Date, val tailNumbers: List<Int>?) : Serializable
