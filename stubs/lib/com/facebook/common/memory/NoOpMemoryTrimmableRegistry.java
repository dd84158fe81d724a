// Stand-in for Fresco's com.facebook.common.memory.NoOpMemoryTrimmableRegistry: a registry that
// keeps nothing and never asks anyone to trim.
package com.facebook.common.memory;

public class NoOpMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
    private static NoOpMemoryTrimmableRegistry instance;

    public static synchronized NoOpMemoryTrimmableRegistry getInstance() {
        if (instance == null) {
            instance = new NoOpMemoryTrimmableRegistry();
        }
        return instance;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
    }
}
