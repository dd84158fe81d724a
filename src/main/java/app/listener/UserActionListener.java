package app.listener;

import com.zalveren.miaolive.model.RoomUser;

/**
 * Actions taken on a user's card: follow changed, mention, send a gift, kick out.
 */
public interface UserActionListener {
    void onFollowChanged(long idx);

    void onAtUser(RoomUser user);

    void onSendGift(RoomUser user);

    void onKickOut(RoomUser user);
}
