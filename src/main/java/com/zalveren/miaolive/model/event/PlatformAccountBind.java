package com.zalveren.miaolive.model.event;

/**
 * Posted when a platform account was bound; the room is left and the user logged out.
 */
public class PlatformAccountBind {
}
