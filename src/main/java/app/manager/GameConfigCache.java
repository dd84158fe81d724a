/*
 * Holds the game list from the game config endpoint in three lists: room games, game-center games,
 * and both combined. refresh sends the request through RequestHelper. On status 100 with a body,
 * the callback clears each list and refills it, so the lists stay empty until the first reply
 * arrives. Failures and other statuses leave the previous contents in place. One shared instance
 * comes from getInstance.
 */
package app.manager;

import com.zalveren.miaolive.model.LiveRoomGame;
import com.zalveren.miaolive.model.UpGameList;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class GameConfigCache {

    /**
     * Created lazily by getInstance, but the constructor is public, so another instance made with
     * new would hold its own separate lists.
     */
    private static GameConfigCache instance;

    /**
     * The three lists are created once and are only cleared and refilled after that, so references
     * handed out by the getters stay valid and see each refresh.
     */
    private List<LiveRoomGame> roomGames;
    private List<LiveRoomGame> gameCenterGames;
    private List<LiveRoomGame> allGames;

    public static GameConfigCache getInstance() {
        if (instance == null) {
            synchronized (GameConfigCache.class) {
                if (instance == null) {
                    instance = new GameConfigCache();
                }
            }
        }
        return instance;
    }

    public GameConfigCache() {
        roomGames = new ArrayList<>();
        gameCenterGames = new ArrayList<>();
        allGames = new ArrayList<>();
    }

    private void requestGameConfig() {
        RequestHelper.getWithCommonParams(new HttpRequest("http://api.example/NewAPI/Game/GetGameConfig"),
                new ResponseCallback<UpGameList>() {
                    @Override
                    public void onResult(int status, UpGameList response) {
                        // A null body leaves all three lists untouched, and so does any status
                        // other than 100.
                        if (response == null) {
                            return;
                        }
                        if (status == 100) {
                            // Clearing all three before refilling keeps allGames equal to the room
                            // games followed by the game-center games. For example, 3 room entries
                            // and 2 center entries give 5, with the room ones first.
                            allGames.clear();
                            roomGames.clear();
                            gameCenterGames.clear();
                            if (response.getRoomgame() != null) {
                                allGames.addAll(response.getRoomgame());
                                roomGames.addAll(response.getRoomgame());
                            }
                            if (response.getGamecenter() != null) {
                                allGames.addAll(response.getGamecenter());
                                gameCenterGames.addAll(response.getGamecenter());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                    }
                });
    }

    public List<LiveRoomGame> getAllGames() {
        return allGames;
    }

    public List<LiveRoomGame> getGameCenterGames() {
        return gameCenterGames;
    }

    public List<LiveRoomGame> getRoomGames() {
        return roomGames;
    }

    /**
     * The request is asynchronous, so the lists change only when the reply arrives and reading
     * right after refresh still shows the old contents.
     */
    public void refresh() {
        requestGameConfig();
    }
}
