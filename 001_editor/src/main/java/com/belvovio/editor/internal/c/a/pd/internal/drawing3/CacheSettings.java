/*
 * Exposes the stream cache's configuration and usage counters as static get/set pairs. Each one
 * forwards directly to the matching static member of StreamCache, with no checks or conversion of
 * its own. The class holds no state, so any setting changed here is the global value seen by every
 * other StreamCache user, and setDefaults hands the reset to StreamCache.reset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;

public final class CacheSettings
{
    /**
     * The private constructor means the class is used only through its static members.
     */
    private CacheSettings()
    {
    }

    /**
     * The allow-reallocation flag is returned as is, not negated.
     */
    public static boolean getExactReallocateOnly()
    {
        return StreamCache.getAllowReallocation();
    }

    /**
     * The value is stored as StreamCache's allow-reallocation flag unchanged.
     */
    public static void setExactReallocateOnly(boolean value)
    {
        StreamCache.setAllowReallocation(value);
    }

    public static String getCacheFolder()
    {
        return StreamCache.getTempPath();
    }

    public static void setCacheFolder(String value)
    {
        StreamCache.setTempPath(value);
    }

    public static long getAllocatedMemoryBytesCount()
    {
        return StreamCache.getInMemoryLength();
    }

    public static long getAllocatedDiskBytesCount()
    {
        return StreamCache.getOnDiskLength();
    }

    public static int getMaxMemoryForCache()
    {
        return StreamCache.getMemoryLimit();
    }

    public static void setMaxMemoryForCache(int value)
    {
        StreamCache.setMemoryLimit(value);
    }

    public static int getMaxDiskSpaceForCache()
    {
        return StreamCache.getDiskLimit();
    }

    public static void setMaxDiskSpaceForCache(int value)
    {
        StreamCache.setDiskLimit(value);
    }

    public static int getCacheType()
    {
        return StreamCache.getAllocationMode();
    }

    public static void setCacheType(int value)
    {
        StreamCache.setAllocationMode(value);
    }

    public static void setDefaults()
    {
        StreamCache.reset();
    }
}
