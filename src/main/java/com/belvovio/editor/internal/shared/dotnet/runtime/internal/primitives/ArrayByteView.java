/*
 * Copies the elements of an array range into a little-endian ByteBuffer when a view is built, and
 * copies them back on flush. create checks the byte range, widens it to whole elements and builds
 * the view. The requested bytes then start at byteOffset - getOffset() in getBuffer. flush
 * overwrites every covered element with the buffer's contents, including bytes outside the
 * requested range. getElementClass, getElementType and getElementSize turn an arbitrary array into
 * the kind and size that create needs.
 */
package com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The bytes of a range of a primitive array (or of an array of boxed primitives), laid out as .NET
 * lays them out in memory (little-endian), for Buffer.BlockCopy. A view covers the whole elements
 * that a byte range touches; flush writes the bytes back into those elements.
 */
public final class ArrayByteView {
    /**
     * The element kinds Buffer.BlockCopy accepts, for primitive and for boxed element arrays.
     */
    public enum ElementType2 {
        /**
         * Sizes are the in-memory widths .NET uses, so a boolean takes one byte and a char two;
         * boxed kinds have the same size as their primitive kinds.
         */
        BooleanPrimitive(1), BooleanObject(1),
        BytePrimitive(1), ByteObject(1),
        CharPrimitive(2), CharObject(2),
        ShortPrimitive(2), ShortObject(2),
        IntPrimitive(4), IntObject(4),
        LongPrimitive(8), LongObject(8),
        FloatPrimitive(4), FloatObject(4),
        DoublePrimitive(8), DoubleObject(8);

        private final int size;

        ElementType2(int size) {
            this.size = size;
        }
    }

    private final Object array;
    private final ElementType2 type;
    private final int elementSize;
    /**
     * firstElement and elementCount mark the covered elements; the buffer holds exactly
     * elementCount * elementSize bytes, in element order.
     */
    private final int firstElement;
    private final int elementCount;
    private final ByteBuffer buffer;

    private ArrayByteView(Object array, ElementType2 type, int elementSize, int firstElement, int elementCount) {
        this.array = array;
        this.type = type;
        this.elementSize = elementSize;
        this.firstElement = firstElement;
        this.elementCount = elementCount;
        // putElement advances the buffer position, so after the loop it sits at the end; the
        // rewind makes position 0 the first covered byte.
        this.buffer = ByteBuffer.allocate(elementCount * elementSize).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < elementCount; i++) {
            putElement(Array.get(array, firstElement + i));
        }
        this.buffer.rewind();
    }

    /**
     * A view of the elements that the bytes [byteOffset, byteOffset + count) of the array touch.
     */
    public static ArrayByteView create(Object array, int byteOffset, int count, ElementType2 type, int elementSize) {
        validateRange(array, byteOffset, count, elementSize);
        int first = byteOffset / elementSize;
        // Example: byteOffset 6, count 4 and elementSize 4 give first 1 and last (6 + 4 - 1) / 4 =
        // 2. Two elements (bytes 4..11) are covered, getOffset is 4, and the requested bytes start
        // at 2 in the buffer. A count of 0 gives last = first - 1, so zero elements and an empty
        // buffer.
        int last = count == 0 ? first - 1 : (byteOffset + count - 1) / elementSize;
        return new ArrayByteView(array, type, elementSize, first, last - first + 1);
    }

    /**
     * The bytes of the covered elements; position 0 is the first byte of the first covered element.
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    /**
     * The byte offset in the array at which this view starts.
     */
    public int getOffset() {
        return firstElement * elementSize;
    }

    /**
     * Writes the bytes of the view back into the covered array elements.
     */
    public void flush() {
        // duplicate shares the bytes but has its own position and comes back big-endian, so the
        // order is set again, and reading here does not move the buffer that getBuffer returns.
        ByteBuffer bytes = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        bytes.rewind();
        for (int i = 0; i < elementCount; i++) {
            // Array.set unboxes into primitive arrays; in a boxed array, an element that held null
            // now gets a non-null zero or false.
            Array.set(array, firstElement + i, getElement(bytes));
        }
    }

    public static Class getElementClass(Object array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (!array.getClass().isArray()) {
            throw new ArgumentException("Object must be an array of primitives.", "array");
        }
        return array.getClass().getComponentType();
    }

    public static ElementType2 getElementType(Class elementClass) {
        if (elementClass == boolean.class) return ElementType2.BooleanPrimitive;
        if (elementClass == Boolean.class) return ElementType2.BooleanObject;
        if (elementClass == byte.class) return ElementType2.BytePrimitive;
        if (elementClass == Byte.class) return ElementType2.ByteObject;
        if (elementClass == char.class) return ElementType2.CharPrimitive;
        if (elementClass == Character.class) return ElementType2.CharObject;
        if (elementClass == short.class) return ElementType2.ShortPrimitive;
        if (elementClass == Short.class) return ElementType2.ShortObject;
        if (elementClass == int.class) return ElementType2.IntPrimitive;
        if (elementClass == Integer.class) return ElementType2.IntObject;
        if (elementClass == long.class) return ElementType2.LongPrimitive;
        if (elementClass == Long.class) return ElementType2.LongObject;
        if (elementClass == float.class) return ElementType2.FloatPrimitive;
        if (elementClass == Float.class) return ElementType2.FloatObject;
        if (elementClass == double.class) return ElementType2.DoublePrimitive;
        if (elementClass == Double.class) return ElementType2.DoubleObject;
        // Any other component type, such as String or a nested array, is rejected with the same
        // message as a non-array.
        throw new ArgumentException("Object must be an array of primitives.", "array");
    }

    public static int getElementSize(ElementType2 type) {
        return type.size;
    }

    /**
     * Buffer.BlockCopy's range check: the byte range must lie within the array's bytes.
     */
    public static void validateRange(Object array, int byteOffset, int count, int elementSize) {
        // Long arithmetic keeps the product and the range end from overflowing: 600,000,000 ints
        // have 2,400,000,000 bytes, more than an int holds. With 3 shorts (6 bytes), byteOffset 4
        // passes with count 2 and throws with count 3.
        long byteLength = (long) Array.getLength(array) * elementSize;
        if (byteOffset < 0 || count < 0 || byteLength < (long) byteOffset + count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
    }

    private void putElement(Object value) {
        switch (type) {
            case BooleanPrimitive:
            case BooleanObject:
                // A null boxed element is written as zero here and in every other case; a boolean
                // becomes one byte, 1 for true.
                buffer.put((byte) (value != null && (Boolean) value ? 1 : 0));
                break;
            case BytePrimitive:
            case ByteObject:
                buffer.put(value == null ? 0 : (Byte) value);
                break;
            case CharPrimitive:
            case CharObject:
                buffer.putChar(value == null ? 0 : (Character) value);
                break;
            case ShortPrimitive:
            case ShortObject:
                buffer.putShort(value == null ? 0 : (Short) value);
                break;
            case IntPrimitive:
            case IntObject:
                buffer.putInt(value == null ? 0 : (Integer) value);
                break;
            case LongPrimitive:
            case LongObject:
                buffer.putLong(value == null ? 0L : (Long) value);
                break;
            case FloatPrimitive:
            case FloatObject:
                buffer.putFloat(value == null ? 0f : (Float) value);
                break;
            // Only the two double kinds reach default, since every other kind has a case above.
            default:
                buffer.putDouble(value == null ? 0d : (Double) value);
                break;
        }
    }

    private Object getElement(ByteBuffer bytes) {
        switch (type) {
            case BooleanPrimitive:
            case BooleanObject:
                // Each read takes the width that putElement wrote, so elements stay aligned; any
                // non-zero byte reads as true.
                return bytes.get() != 0;
            case BytePrimitive:
            case ByteObject:
                return bytes.get();
            case CharPrimitive:
            case CharObject:
                return bytes.getChar();
            case ShortPrimitive:
            case ShortObject:
                return bytes.getShort();
            case IntPrimitive:
            case IntObject:
                return bytes.getInt();
            case LongPrimitive:
            case LongObject:
                return bytes.getLong();
            case FloatPrimitive:
            case FloatObject:
                return bytes.getFloat();
            default:
                return bytes.getDouble();
        }
    }
}
