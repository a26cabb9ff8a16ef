/*
 * Gives a little-endian byte view of a run of array elements, so bytes can be copied into or out
 * of an array of any primitive element type. A caller finds the element kind with classOf and
 * elementTypeOf and its width with sizeOf. It then calls create, which checks the byte range and
 * loads every element the range touches into a buffer. The caller reads or changes the buffer,
 * measuring positions from getBaseOffset, and must call writeBack for changes to reach the array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte view of a primitive array (or an array of boxed primitives) for copies measured in bytes:
 * the element kind and size, range checks, and a little-endian buffer over the elements a byte
 * range touches, written back into the array with writeBack.
 */
public final class ArrayElementInfo {
    /** Element kinds; Object is any element type that is not a (boxed) primitive. */
    public enum ElementType {
        /**
         * Primitive and boxed forms are separate constants, but every switch below gives them the
         * same size and encoding.
         */
        BytePrimitive, ByteObject, ShortPrimitive, ShortObject, CharPrimitive, CharObject,
        IntPrimitive, IntObject, LongPrimitive, LongObject, FloatPrimitive, FloatObject,
        DoublePrimitive, DoubleObject, BooleanPrimitive, BooleanObject, Object
    }

    private final Object array;
    private final ElementType type;
    private final int elementSize;
    private final int firstElement;
    private final int elementCount;
    private final ByteBuffer buffer;

    /**
     * Reads elements in index order with relative puts, so element i lands at byte i *
     * elementSize; rewind then sets the position back to 0 for the caller.
     */
    private ArrayElementInfo(Object array, ElementType type, int elementSize, int firstElement, int elementCount) {
        this.array = array;
        this.type = type;
        this.elementSize = elementSize;
        this.firstElement = firstElement;
        this.elementCount = elementCount;
        // Little-endian order puts the least significant byte first, so the int 0x01020304
        // occupies the bytes 04 03 02 01.
        this.buffer = ByteBuffer.allocate(elementCount * elementSize).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < elementCount; i++) {
            readElement(firstElement + i);
        }
        this.buffer.rewind();
    }

    /** The element class of an array object. */
    public static Class<?> classOf(Object array) {
        // Null and non-array objects are rejected here; an array of any other element type passes
        // and is rejected later by sizeOf.
        if (array == null || !array.getClass().isArray()) {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        return array.getClass().getComponentType();
    }

    public static ElementType elementTypeOf(Class<?> c) {
        if (c == byte.class) return ElementType.BytePrimitive;
        if (c == Byte.class) return ElementType.ByteObject;
        if (c == short.class) return ElementType.ShortPrimitive;
        if (c == Short.class) return ElementType.ShortObject;
        if (c == char.class) return ElementType.CharPrimitive;
        if (c == Character.class) return ElementType.CharObject;
        if (c == int.class) return ElementType.IntPrimitive;
        if (c == Integer.class) return ElementType.IntObject;
        if (c == long.class) return ElementType.LongPrimitive;
        if (c == Long.class) return ElementType.LongObject;
        if (c == float.class) return ElementType.FloatPrimitive;
        if (c == Float.class) return ElementType.FloatObject;
        if (c == double.class) return ElementType.DoublePrimitive;
        if (c == Double.class) return ElementType.DoubleObject;
        if (c == boolean.class) return ElementType.BooleanPrimitive;
        if (c == Boolean.class) return ElementType.BooleanObject;
        return ElementType.Object;
    }

    /** Size in bytes of one element; an array of non-primitives is rejected. */
    public static int sizeOf(ElementType type) {
        switch (type) {
            case BytePrimitive: case ByteObject: case BooleanPrimitive: case BooleanObject:
                return 1;
            case ShortPrimitive: case ShortObject: case CharPrimitive: case CharObject:
                return 2;
            case IntPrimitive: case IntObject: case FloatPrimitive: case FloatObject:
                return 4;
            case LongPrimitive: case LongObject: case DoublePrimitive: case DoubleObject:
                return 8;
            default:
                throw new ArgumentException("Object must be an array of primitives.");
        }
    }

    /** Throws when the byte range [byteOffset, byteOffset + count) does not lie inside the array. */
    public static void validateRange(Object array, int byteOffset, int count, int elementSize) {
        // Long arithmetic keeps a large offset plus count from wrapping to a negative int; for an
        // int[3] (12 bytes), offset 10 with count 4 reaches 14 and throws.
        long byteLength = (long) Array.getLength(array) * elementSize;
        if ((long) byteOffset + count > byteLength) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
    }

    /** The byte view of the elements that the byte range [byteOffset, byteOffset + count) touches. */
    public static ArrayElementInfo create(Object array, int byteOffset, int count, ElementType type, int elementSize) {
        validateRange(array, byteOffset, count, elementSize);
        // Widens the byte range to whole elements: for an int array, byteOffset 6 and count 5
        // cover bytes 6 to 10, so first = 6 / 4 = 1 and last = 10 / 4 = 2, giving two elements, an
        // 8-byte buffer and base offset 4. With count 0, last is first - 1, so no element is read
        // and the buffer is empty.
        int first = byteOffset / elementSize;
        int last = count == 0 ? first - 1 : (byteOffset + count - 1) / elementSize;
        return new ArrayElementInfo(array, type, elementSize, first, last - first + 1);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    /** Byte offset in the array of the buffer's first byte. */
    public int getBaseOffset() {
        // The caller's byteOffset minus this value is where its data starts in the buffer; in the
        // example under create that is 6 - 4 = 2.
        return firstElement * elementSize;
    }

    /** Stores the buffer's bytes back into the array's elements. */
    public void writeBack() {
        // Uses absolute reads at i * elementSize, so it does not depend on where the caller left
        // the buffer's position; every loaded element is written back, changed or not.
        for (int i = 0; i < elementCount; i++) {
            writeElement(firstElement + i, i * elementSize);
        }
    }

    private void readElement(int index) {
        // Array.get boxes a primitive element; a null slot in a boxed array is read as zero or
        // false.
        Object v = Array.get(array, index);
        switch (type) {
            case BytePrimitive: case ByteObject: buffer.put(v == null ? 0 : (Byte) v); break;
            // A boolean takes one byte: 1 for true, 0 for false or null.
            case BooleanPrimitive: case BooleanObject: buffer.put((byte) (v != null && (Boolean) v ? 1 : 0)); break;
            case ShortPrimitive: case ShortObject: buffer.putShort(v == null ? 0 : (Short) v); break;
            case CharPrimitive: case CharObject: buffer.putChar(v == null ? 0 : (Character) v); break;
            case IntPrimitive: case IntObject: buffer.putInt(v == null ? 0 : (Integer) v); break;
            case FloatPrimitive: case FloatObject: buffer.putFloat(v == null ? 0f : (Float) v); break;
            case LongPrimitive: case LongObject: buffer.putLong(v == null ? 0L : (Long) v); break;
            case DoublePrimitive: case DoubleObject: buffer.putDouble(v == null ? 0d : (Double) v); break;
            default: throw new ArgumentException("Object must be an array of primitives.");
        }
    }

    private void writeElement(int index, int at) {
        Object v;
        switch (type) {
            case BytePrimitive: case ByteObject: v = buffer.get(at); break;
            // Any non-zero byte is read back as true.
            case BooleanPrimitive: case BooleanObject: v = buffer.get(at) != 0; break;
            case ShortPrimitive: case ShortObject: v = buffer.getShort(at); break;
            case CharPrimitive: case CharObject: v = buffer.getChar(at); break;
            case IntPrimitive: case IntObject: v = buffer.getInt(at); break;
            case FloatPrimitive: case FloatObject: v = buffer.getFloat(at); break;
            case LongPrimitive: case LongObject: v = buffer.getLong(at); break;
            case DoublePrimitive: case DoubleObject: v = buffer.getDouble(at); break;
            default: throw new ArgumentException("Object must be an array of primitives.");
        }
        // Array.set unboxes the value for a primitive array and stores the wrapper for a boxed
        // one.
        Array.set(array, index, v);
    }
}
