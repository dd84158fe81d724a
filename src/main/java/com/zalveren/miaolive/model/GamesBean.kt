/*
 * Gson fills this from the JSON keys "hotgame" and "newgame", one list each.
 */
package com.zalveren.miaolive.model

import com.google.gson.annotations.SerializedName

data class GamesBean(
    @SerializedName("hotgame")
    val hotgame: List<Hotgame>,
    @SerializedName("newgame")
    val newgame: List<Newgame>
)
