/*
 * Maps user grade levels to drawable resource ids. A level is split into decimal digits, each
 * drawn with its own digit icon, and grade ranges or specific grades choose background and badge
 * drawables. Grades without their own entry fall back to the level-1 drawables.
 */
package app.util3;

import com.shejiao.liveup.R;

public class LevelIconRes {

    /**
     * Digits come most significant first: 7 gives one icon, 42 gives icons for 4 and 2, 135 for 1,
     * 3 and 5; at 1000 or more the first entry comes from level/100, so 1234 gives 12, which maps
     * to 0.
     */
    public static int[] getLevelDigits(int level) {
        int[] levels;
        if (level < 10) {
            levels = new int[1];
            // Negative levels land here too and map to 0, since getDigitIcon has cases only for 0
            // to 9.
            levels[0] = getDigitIcon(level);
        } else if (level < 100) {
            levels = new int[2];
            levels[0] = getDigitIcon(level / 10);
            levels[1] = getDigitIcon(level % 10);
        } else if (level >= 100) {
            levels = new int[3];
            levels[0] = getDigitIcon(level / 100);
            levels[1] = getDigitIcon((level % 100) / 10);
            levels[2] = getDigitIcon(level % 10);
        } else {
            levels = new int[1];
        }
        return levels;
    }

    /**
     * Values outside 0 to 9 return 0 rather than a drawable id.
     */
    private static int getDigitIcon(int digit) {
        int iconId;
        switch (digit) {
            case 0:
                iconId = R.drawable.grand_level0;
                break;
            case 1:
                iconId = R.drawable.grand_level1;
                break;
            case 2:
                iconId = R.drawable.grand_level2;
                break;
            case 3:
                iconId = R.drawable.grand_level3;
                break;
            case 4:
                iconId = R.drawable.grand_level4;
                break;
            case 5:
                iconId = R.drawable.grand_level5;
                break;
            case 6:
                iconId = R.drawable.grand_level6;
                break;
            case 7:
                iconId = R.drawable.grand_level7;
                break;
            case 8:
                iconId = R.drawable.grand_level8;
                break;
            case 9:
                iconId = R.drawable.grand_level9;
                break;
            default:
                iconId = 0;
                break;
        }
        return iconId;
    }

    public static int getGrandLevelBackground(int gradeLevel) {
        // Bands of 40 grades: up to 40 (including 0 and negatives) uses background1, 95 uses
        // background3, and anything above 200 uses background6.
        if (gradeLevel <= 40) {
            return R.drawable.grand_level_background1;
        }
        if (gradeLevel <= 80) {
            return R.drawable.grand_level_background2;
        }
        if (gradeLevel <= 120) {
            return R.drawable.grand_level_background3;
        }
        if (gradeLevel <= 160) {
            return R.drawable.grand_level_background4;
        }
        if (gradeLevel <= 200) {
            return R.drawable.grand_level_background5;
        }
        return R.drawable.grand_level_background6;
    }

    public static int getEnterRoomBackground(int gradeLevel) {
        // Only the listed grades have their own entry background; all others use background1.
        switch (gradeLevel) {
            case 11:
                return R.drawable.enter_room_level_background11;
            case 15:
                return R.drawable.enter_room_level_background15;
            case 30:
                return R.drawable.enter_room_level_background30;
            case 31:
                return R.drawable.enter_room_level_background31;
            case 32:
                return R.drawable.enter_room_level_background32;
            case 34:
                return R.drawable.enter_room_level_background34;
            case 35:
                return R.drawable.enter_room_level_background35;
            case 39:
                return R.drawable.enter_room_level_background39;
            default:
                return R.drawable.enter_room_level_background1;
        }
    }

    public static int getLevelIcon(int gradeLevel) {
        switch (gradeLevel) {
            case 11:
                return R.drawable.level11;
            case 15:
                return R.drawable.level15;
            case 30:
                return R.drawable.level30;
            case 31:
                return R.drawable.level31;
            case 32:
                return R.drawable.level32;
            case 34:
                return R.drawable.level34;
            case 35:
                return R.drawable.level35;
            // Grade 36 reuses the level9 drawable instead of a drawable of its own.
            case 36:
                return R.drawable.level9;
            case 39:
                return R.drawable.level39;
            case 130:
                return R.drawable.level130;
            // Grade 500 gets the icon_guanfang drawable instead of a numbered level drawable.
            case 500:
                return R.drawable.icon_guanfang;
            default:
                return R.drawable.level1;
        }
    }

}
