package listener;

import com.zalveren.miaolive.model.RoomUser;

/**
 * The room's user picker: a user picked as the chat target, for a private chat, to see the
 * profile of, or the picking cancelled.
 */
public interface LiveRoomEventListener {
    void onUserPicked(RoomUser user);

    void onChatPicked(RoomUser user);

    void onRoomUserPicked(RoomUser user);

    void onSelectCancelled();
}
