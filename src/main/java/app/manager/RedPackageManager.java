/*
 * Guards one list with the instance's own lock, so reads, removals and clears never interleave.
 * getLastPackage gives the most recently added entry, or null when the list is empty;
 * removePackage drops only the first entry with a matching pkgId and ignores ids it does not find.
 */
package app.manager;

import com.zalveren.miaolive.model.RedPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Red packages waiting to be split, newest last.
 */
public class RedPackageManager {

    private static RedPackageManager instance;

    private final List<RedPackageInfo> packages = new ArrayList<>();

    private RedPackageManager() {
    }

    public static RedPackageManager getInstance() {
        if (instance == null) {
            synchronized (RedPackageManager.class) {
                if (instance == null) {
                    instance = new RedPackageManager();
                }
            }
        }
        return instance;
    }

    public synchronized RedPackageInfo getLastPackage() {
        return packages.isEmpty() ? null : packages.get(packages.size() - 1);
    }

    public synchronized void removePackage(int pkgId) {
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getPkgID() == pkgId) {
                packages.remove(i);
                // Returning right away also keeps the loop from skipping the element that shifted
                // into index i.
                return;
            }
        }
    }

    public synchronized void clear() {
        packages.clear();
    }
}
