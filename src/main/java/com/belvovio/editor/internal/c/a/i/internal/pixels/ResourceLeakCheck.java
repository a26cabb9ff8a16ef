package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.memory.MemoryManager;

public final class ResourceLeakCheck // helper class to check if all resources are successfully freed
{
    public final static String guid = "5bae6e2b-60f0-4adf-a778-009a8b7ada34";

    /**
     * Reports lost buffers and child scopes of the root memory manager to standard error. Returns
     * true only when both are zero and reportActiveStreams also returns true.
     */
    public static boolean isClean() {
        boolean flag = false;
        if (MemoryManager.root.getBufferCount() != 0) {
            System.err.println("Remained lost buffers: " + MemoryManager.root.getBufferCount());
            flag = true;
        }
        if (!MemoryManager.root.getChildScopes().isEmpty()) {
            System.err.println("Remained lost scopes: " + MemoryManager.root.getChildScopes().size());
            flag = true;
        }

        // The cast requires the stream cache singleton to be a StreamCache2.
        StreamCache2 cache = (StreamCache2) StreamCache2.getInstance();
        // active streams are only reported when no buffers or scopes were lost
        return !flag && cache.reportActiveStreams();
    }

    private ResourceLeakCheck() {
    }
}
