package com.oblalio.ziwansports.utils

/**
 * 步数换算: distance in km (0.7 m a step) and calories in kcal (0.04 kcal a step), two decimals.
 */
object RunUtils {

    fun getDistanceByStep(steps: Number): String = String.format("%.2f", steps.toFloat() * 0.7f / 1000)

    fun getCalorieByStep(steps: Number): String = String.format("%.2f", steps.toFloat() * 0.04f)
}
