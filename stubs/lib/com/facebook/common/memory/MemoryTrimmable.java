// Stand-in for Fresco's com.facebook.common.memory.MemoryTrimmable.
package com.facebook.common.memory;

public interface MemoryTrimmable {
    void trim(MemoryTrimType trimType);
}
