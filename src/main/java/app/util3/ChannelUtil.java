/*
 * Answers which distribution channel the build belongs to, and derives a numeric channel code and
 * login- or grade-gated checks from it. Every check compares against getChannel, which returns one
 * fixed string, so a channel list matches only when it contains that constant.
 */
package app.util3;

import com.zalveren.miaolive.AppHolder;

import app.manager.UserManager;

public class ChannelUtil {

    public static boolean isChannel(String... channels) {

        if (channels == null || channels.length == 0)
            return false;

        String curChannel = getChannel();
        for (String channel : channels) {
            if (curChannel.equals(channel)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isSpecialChannel() {
        String[] channels = {"MGMoreIn", "BB21"};
        String curchannel = getChannel();
        for (int i = 0; i < channels.length; i++) {
            if (curchannel.equals(channels[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChannelEnabled(String... channels) {

        // Login state gates the result, and when no channels are given it is the only condition.
        boolean canGetChannelMsg = AppHolder.getInstance().isLoggedIn();

        if (channels == null || channels.length == 0) {
            return canGetChannelMsg;
        }

        return isChannel(channels) && canGetChannelMsg;
    }


    public static String getChannel() {
        return "Google";
    }

    /**
     * With the constant from getChannel no case matches, so the default branch returns 10.
     */
    public static int getChannelCode() {

        int ret;
        switch(getChannel()){
            case "M00122":
                ret = 14;
                break;
            case "BB21":
            case "MGMoreIn":
                ret = 16;
                break;
            case "M00123":
                ret = 13;
                break;
            default:
                ret = 10;
                break;

        }
        return ret;
    }


    public static boolean isLowGradeUser() {
        // The && short-circuits, so the user's grade is read only when the channel matches; a
        // grade below 10 counts as low.
        return isChannel("M00002") && UserManager.getInstance().copyUser().getGradeLevel() < 10;
    }


    public static boolean isLowGradeSpecialChannel() {
        return isSpecialChannel() && UserManager.getInstance().copyUser().getGradeLevel() < 10;
    }

}
