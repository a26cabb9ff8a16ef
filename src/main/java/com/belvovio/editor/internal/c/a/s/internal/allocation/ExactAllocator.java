/*
 * Allocator whose canAllocate throws NotImplementedException on every call, while allocateBytes
 * returns a new zero-filled array of the requested length.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

class ExactAllocator implements Allocator {

    @Override
    public final boolean canAllocate(long size) {
        throw new NotImplementedException();
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }

}
