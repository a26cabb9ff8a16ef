/*
 * Hands out the lowest free handle from 1 up and remembers the highest ever given out. Releasing 2
 * of handles 1, 2 and 3 lets the next allocate return 2 again, while getHandleCount stays 4
 * because maxHandle never falls.
 */
package com.belvovio.editor.internal.c.a.c.a.emf;

import java.util.BitSet;

public class HandleTable
{
    private BitSet usedHandles = new BitSet();
    private int maxHandle;

    public HandleTable()
    {
    }

    public int allocate()
    {
        int newhandle = findFreeHandle();
        usedHandles.set(newhandle);
        if (newhandle > maxHandle)
            maxHandle = newhandle;
        return newhandle;
    }

    public int release(int handle)
    {
        usedHandles.clear(handle);
        return handle;
    }

    /**
     * BitSet.length() is one past the highest set bit, so this is -1 when no handle is in use.
     */
    public int getHighestUsedHandle()
    {
        return usedHandles.length() - 1;
    }

    public int getHandleCount()
    {
        return maxHandle + 1;
    }

    // Handle 0 is never handed out.
    private int findFreeHandle()
    {
        int i;
        for (i = 1; usedHandles.get(i); i++);
        return i;
    }
}
