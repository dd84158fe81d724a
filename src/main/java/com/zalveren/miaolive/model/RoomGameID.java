package com.zalveren.miaolive.model;

/**
 * A game of a room's game list (socket message 2107).
 */
public class RoomGameID {
}
