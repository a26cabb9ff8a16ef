package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Low-level array builder, used internally by writers.
 */
abstract class ArrayBuilder<T1 extends ArrayBuilder<T1, T2>, T2> {

    private int length;

    private Array2 buffer;

    /**
     * The array returned by getArray. ensureCapacity replaces it together with buffer, so callers
     * must fetch it again after any call that can grow.
     */
    private Object array;
    protected final CultureInfo2 culture;
    private final Class<?> componentType;

    /**
     * Creates new instance of array builder
     *
     * @param initialBuffer Initial content.
     */
    protected ArrayBuilder(ArrayHelper initialBuffer) {
        this(initialBuffer, null);
    }

    /**
     * Creates new instance of array builder
     *
     * @param initialBuffer Initial content.
     * @param culture       Culture info.
     */
    protected ArrayBuilder(Object initialBuffer, CultureInfo2 culture) {
        // initialBuffer must be an array instance. Its component type is kept so that grown
        // buffers have the same element type.
        this.array = initialBuffer;
        this.buffer = ArrayHelper.fromArray(initialBuffer);
        this.componentType = initialBuffer.getClass().getComponentType();
        // A null culture falls back to CultureInfo2.getDefault().
        if (culture == null) {
            culture = CultureInfo2.getDefault();
        }

        this.culture = culture;
    }

    /**
     * Gets actual buffer with used capacity.
     */
    public final T2 getArray() {
        return (T2) array;
    }


    /**
     * Gets array length
     */
    public final int getLength() {
        return length;
    }


    /**
     * Sets array length
     */
    public final void setLength(int newLength) {

        // Shrinking only lowers the logical length and never releases or clears slots. Growing
        // asks ensureCapacity for the shortfall after the new length is stored.
        this.length = newLength;
        if (newLength > buffer.getLength()) {
            ensureCapacity(newLength - buffer.getLength());
        }
    }


    /**
     * Gets buffer capacity
     */
    protected final int getCapacity() {
        return buffer.getLength();
    }


    /**
     * Reset array builder.
     */
    public final T1 reset() {
        // Only the logical length is cleared. Old elements stay in the array and are overwritten
        // by later appends.
        this.length = 0;
        return (T1) this;
    }


    /**
     * Tries to append value to this array set length to new value.
     *
     * @param value The value to append
     * @return Self array builder instance
     */
    public abstract T1 append(Object value);


    /**
     * Ensure "capacity" capacity.
     *
     * @param capacity Capacity
     */
    protected final void ensureCapacity(int capacity) {
        long maxCapacity = buffer.getLength();
        Object newBuffer = array;
        Class<?> type = newBuffer.getClass();

        // Growth happens when the requested room would reach or pass the current capacity (>=, so
        // it grows one slot early) and the backing object is an array.
        if ((long) this.length + capacity >= maxCapacity && type.isArray()) {
            // The new size is the larger of 1.25x and old plus requested. For example, a capacity
            // of 128 with 10 requested gives max(160, 138) = 160.
            int newCapacity = HexParser.toInt32(Math.max(maxCapacity * 1.25, (double) maxCapacity + capacity));
            Array2 arr = ArrayHelper.createInstance(TypeHelper.getTypeInfo(componentType), newCapacity);
            ArrayHelper.fromArray(newBuffer).copyTo(arr, 0);
            array = ArrayHelper.toArray(arr);
            buffer = arr;
        }
    }
}
