package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.core.memory.Pointer;

/**
 * System.IntPtr: a handle to managed memory, held as a Pointer (null for the zero handle). Its
 * 64-bit value is the Pointer's key/offset pair.
 */
public final class IntPtr {
    public static final IntPtr Zero = new IntPtr(0L);

    private final Pointer pointer;

    public IntPtr(Pointer pointer) {
        this.pointer = pointer;
    }

    public IntPtr(long value) {
        this.pointer = value == 0L ? null : Pointer.to_Pointer(value);
    }

    public Pointer toPointer() {
        return pointer;
    }

    /** True for the zero handle (no Pointer behind it). */
    public boolean isNull() {
        return pointer == null;
    }

    public long toInt64() {
        return pointer == null ? 0L : pointer.getPointer();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IntPtr && ((IntPtr) obj).toInt64() == toInt64();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toInt64());
    }
}
