/*
 * Declares three integer cache-mode constants (0 to 2). A static initializer registers them with
 * the Enum registry under display names that map to the same numeric values.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CacheMode extends Enum {
    public static final int AUTO = 0;

    public static final int CACHE_ON_DISK_ONLY = 1;

    public static final int CACHE_IN_MEMORY_ONLY = 2;

    static {
        Enum.register(new SimpleEnum(CacheMode.class, Integer.class) {
            {
                this.addConstant("Auto", 0L);
                this.addConstant("CacheOnDiskOnly", 1L);
                this.addConstant("CacheInMemoryOnly", 2L);
            }
        });
    }

    /**
     * Private, so callers use only the static constants and the registered names.
     */
    private CacheMode() {
    }
}
