/*
 * Answers whether a user is a week star, using a list supplied through setWeekStars. Both lookups
 * scan the list by user id and return on the first match. Before any list is set, or when the list
 * is empty, getWeekStar returns null and isWeekStar returns false.
 */
package app.manager;

import com.zalveren.miaolive.model.WeekStar;

import java.util.List;

public class WeekStarManager {

    private List<WeekStar> weekStars;

    private static WeekStarManager instance;

    public static WeekStarManager getInstance() {
        if (instance == null) {
            synchronized (WeekStarManager.class) {
                if (instance == null) {
                    instance = new WeekStarManager();
                }
            }
        }
        return instance;
    }

    public WeekStar getWeekStar(long userId) {
        if (weekStars != null && weekStars.size() > 0) {
            for (WeekStar star : weekStars) {
                if (star.getUserId() == userId) {
                    return star;
                }
            }
        }
        return null;
    }

    public boolean isWeekStar(long userId) {
        if (weekStars != null && weekStars.size() > 0) {
            for (WeekStar star : weekStars) {
                if (star.getUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    private WeekStarManager() {

    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in lookups.
     */
    public void setWeekStars(List<WeekStar> weekStars) {
        this.weekStars = weekStars;
    }
}
