/*
 * Maps an AllocationType code to an Allocator. createAllocator builds a new instance on every
 * call, while sharedAllocator returns one of four instances created when the class loads and
 * shared by all callers. Both map STANDARD to RetryingAllocator, EXACT to ExactAllocator,
 * EXACT_MAX_ALLOWED to UnboundedAllocator and SMALL_OBJECT to LimitedAllocator.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class AllocatorFactory {

    /**
     * There is one instance per strategy, reused by every sharedAllocator call. None of the four
     * allocators shown declares instance fields.
     */
    private static final RetryingAllocator retrying = new RetryingAllocator();
    private static final ExactAllocator exact = new ExactAllocator();
    private static final UnboundedAllocator unbounded = new UnboundedAllocator();
    private static final LimitedAllocator limited = new LimitedAllocator();

    private AllocatorFactory() { }

    public static Allocator createAllocator(final int type) {
        switch (type) {
            case AllocationType.STANDARD:
                return new RetryingAllocator();
            case AllocationType.EXACT:
                return new ExactAllocator();
            case AllocationType.EXACT_MAX_ALLOWED:
                return new UnboundedAllocator();
            case AllocationType.SMALL_OBJECT:
                return new LimitedAllocator();
            default:
                // Any code outside 0 to 3 ends here. The message embeds whatever
                // AllocationType.toString gives for that code.
                throw new NotSupportedException(StringHelper.concat(new String[]{"Allocation type ", AllocationType.toString(AllocationType.class, type), " is not supported."}));
        }
    }

    public static Allocator sharedAllocator(final int type) {
        switch (type) {
            case AllocationType.STANDARD:
                return AllocatorFactory.retrying;
            case AllocationType.EXACT:
                return AllocatorFactory.exact;
            case AllocationType.EXACT_MAX_ALLOWED:
                return AllocatorFactory.unbounded;
            case AllocationType.SMALL_OBJECT:
                return AllocatorFactory.limited;
            default:
                throw new NotSupportedException(StringHelper.concat(new String[]{"Allocation type ", AllocationType.toString(AllocationType.class, type), " is not supported."}));
        }
    }
}
