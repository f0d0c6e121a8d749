package com.ark.wonderweather.cn

/**
 * Which parts of a native ad take clicks. contentClickable makes the whole ad clickable and
 * overrides the per-part flags.
 */
class VendorConfig(
    val contentClickable: Boolean = false,
    val iconClickable: Boolean = false,
    val primaryClickable: Boolean = false,
    val titleClickable: Boolean = false,
    val bodyClickable: Boolean = false,
    val actionClickable: Boolean = false
)
