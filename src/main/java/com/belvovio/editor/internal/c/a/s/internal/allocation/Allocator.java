/*
 * Contract for checking whether a byte count fits and for allocating byte arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

public interface Allocator {

    boolean canAllocate(long size);

    byte[] allocateBytes(int size);
}
