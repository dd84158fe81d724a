/*
 * One new-game entry, with the same fields as Hotgame except gameType.
 */
package com.zalveren.miaolive.model

data class Newgame(
    val GameContent: String,
    val GameID: Int,
    val GameIcon: String,
    val GameName: String,
    val GameUrl: String,
    val ThirdGameID: Int,
    val isZhang: Int
)
