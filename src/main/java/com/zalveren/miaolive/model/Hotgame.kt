/*
 * One hot-game entry, with Newgame's fields plus gameType, matched to JSON by field name.
 */
package com.zalveren.miaolive.model

data class Hotgame(
    val GameContent: String,
    val GameID: Int,
    val GameIcon: String,
    val GameName: String,
    val GameUrl: String,
    val ThirdGameID: Int,
    val isZhang: Int,
    val gameType: Int
)
