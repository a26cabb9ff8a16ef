package com.belvovio.editor.internal.imaging.core.api.internal.memory;

import com.belvovio.editor.internal.imaging.core.api.internal.arrays.SizedArray;
import com.belvovio.editor.internal.imaging.core.api.internal.pointers.IArrayPointer;

import java.util.function.LongFunction;

/**
 *  Предоставляет указатель на массив со смещением.
 */
public class ArrayPointer<TArray> implements IArrayPointer<TArray> {
    private final SizedArray<TArray> array;
    // Offset.
    private long offset;

    /**
     Takes array factory to create array.

     @param arrayFactory Creates an array of the requested size.
     */
    public ArrayPointer(LongFunction<Object> arrayFactory) {
        this.array = new SizedArray<TArray>(arrayFactory);
    }

    /**
     Gets data array.
     */
    @Override
    public final TArray getArray() {
        return this.array.getArray();
    }

    /**
     Gets data array length as an unsigned 32-bit value.
     */
    @Override
    public final long getSize() {
        // Masks to the low 32 bits so the size reads as unsigned, e.g. a stored -1 is returned as
        // 4294967295.
        return (this.array.getSize() & 0xffffffffL);
    }

    public final void setSize(long value) {
        // Only the low 32 bits are kept, e.g. 0x100000005L is stored as 5.
        this.array.setSize(value & 0xffffffffL);
    }

    /**
     Gets offset.
     */
    @Override
    public final long getOffset() {
        return offset;
    }

    /**
     Sets offset.
     */
    @Override
    public final void setOffset(long value) {
        offset = value;
    }
}
