/*
 * Returns one of four shared allocator instances for an AllocationType code. The instances are
 * created once, when the class is initialized, so repeated calls with the same code return the
 * same object.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AllocatorFactory {

    private static StandardAllocator standardAllocator = new StandardAllocator();
    private static ExactAllocator exactAllocator = new ExactAllocator();
    private static ExactMaxAllowedAllocator exactMaxAllocator = new ExactMaxAllowedAllocator();
    private static SmallObjectAllocator smallObjectAllocator = new SmallObjectAllocator();

    public static Allocator getAllocator(int allocationType) {
        switch (allocationType) {
            case 0: // Standard
                return standardAllocator;
            case 1: // Exact
                return exactAllocator;
            case 2: // ExactMaxAllowed
                return exactMaxAllocator;
            case 3: // SmallObject
                return smallObjectAllocator;
            default:
                // Example: code 3 returns the small-object allocator, while code 7 throws
                // NotSupportedException with the type formatted by EnumFormatter.
                throw new NotSupportedException(StringHelper.concat(new String[]{"Allocation type ", EnumFormatter.format(AllocationType.class, allocationType), " is not supported."}));
        }
    }
}
