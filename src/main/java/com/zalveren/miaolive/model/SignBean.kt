/*
 * Sign-in prize record holding two prize values, prize ID, type and sign days.
 */
package com.zalveren.miaolive.model

data class SignBean(
    val Prize1Value: Int,
    val Prize2Value: Int,
    val PrizeID: Int,
    val PrizeType: Int,
    val SignDays: Int
)
