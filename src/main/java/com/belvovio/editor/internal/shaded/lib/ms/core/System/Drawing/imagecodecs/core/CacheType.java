package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

/**
 * Specifies where the cache is allocated.
 */
public final class CacheType extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Automatical cache mode selection.
     */
    public static final int Auto = 0;
    /**
     * Only cache in disk.
     */
    public static final int CacheOnDiskOnly = 1;
    /**
     * Only cache in memory.
     */
    public static final int CacheInMemoryOnly = 2;


    /**
     * Not instantiable: the values are plain int constants stored as such in Cache.cacheType, and
     * the block below registers their names with Enum.
     */
    private CacheType() {
    }

    static {
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new SimpleEnum(CacheType.class,Integer.class) {{
            addConstant("Auto", Auto);
            addConstant("CacheOnDiskOnly", CacheOnDiskOnly);
            addConstant("CacheInMemoryOnly", CacheInMemoryOnly);
        }});
    }

}
