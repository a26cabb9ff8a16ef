/*
 * Maps an integer allocation type from 0 to 3 to a MemoryAllocator implementation. createAllocator
 * builds a new instance on every call, while getAllocator returns one of four static instances
 * created when the class loads. Both switches use the same mapping, so a code gives the same
 * allocator class from either method. Any other code, such as 4 or -1, throws
 * NotSupportedException, with the type rendered through AllocationMode.toString.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class AllocatorFactory {
    /**
     * Shared instances returned by getAllocator. No code in this class reassigns them, so every
     * getAllocator call with the same code gets the same object.
     */
    private static ArrayAllocator arrayAllocator = new ArrayAllocator();
    private static CheckedLinearAllocator pooledAllocator = new CheckedLinearAllocator();
    private static LinearAllocator nativeAllocator = new LinearAllocator();
    private static LeaderContextData mappedAllocator = new LeaderContextData();

    private AllocatorFactory() { }

    /**
     Creates a new allocator for requested type.

     @param type Type of buffer.
     @return An instance of allocator.
     */
    public static MemoryAllocator createAllocator(int type) {
        // Every call returns a fresh object, so the caller owns it and shares it with no one.
        switch (type) {
            case 0:
                return new ArrayAllocator();
            case 1:
                return new CheckedLinearAllocator();
            case 2:
                return new LinearAllocator();
            case 3:
                return new LeaderContextData();
            default:
                throw new NotSupportedException(StringUtils.concat(new String[] {"Allocation type ", AllocationMode.toString(AllocationMode.class, type), " is not supported."}));
        }
    }

    /**
     Gets the shared allocator for requested type.

     @param type Type of buffer.
     @return An instance of allocator.
     */
    public static MemoryAllocator getAllocator(int type) {
        // The returned object is shared by all callers that pass the same code, so no caller owns
        // it.
        switch (type) {
            case 0:
                return arrayAllocator;
            case 1:
                return pooledAllocator;
            case 2:
                return nativeAllocator;
            case 3:
                return mappedAllocator;
            default:
                throw new NotSupportedException(StringUtils.concat(new String[] {"Allocation type ", AllocationMode.toString(AllocationMode.class, type), " is not supported."}));
        }
    }
}
