package com.ark.wonderweather.cn

/**
 * A wind direction as it is spoken, for example "东北风".
 */
class WindDirection(val name: String)
