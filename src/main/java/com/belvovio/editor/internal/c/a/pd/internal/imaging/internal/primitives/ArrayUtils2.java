/*
 * Copies a run of bytes between two arrays, with offsets and count measured in bytes, and reports
 * how many bytes an array of primitives holds. Each copy overload checks its arguments and looks
 * up the element type and size of both arrays through ArrayElementInfo. It then takes one of two
 * paths. When both arrays share an element type and the byte range falls on whole elements, it
 * copies through System.arraycopy. Otherwise it moves single bytes between ByteBuffer views. The
 * Array2 overload first unwraps its arguments with ArrayUtils.getArray, and getByteCount treats a
 * -1 from getElementSize as a non-primitive array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.ArrayElementInfo;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.nio.ByteBuffer;

/**
 * Provides methods for copying arrays by byte offsets.
 */
public class ArrayUtils2
{
    /**
     * Copies data from array of bytes to array of elements
     * @param src Array of bytes
     * @param srcOffset Source offset in bytes
     * @param dst Array of elements
     * @param dstOffset Destination offset in bytes
     * @param count Total bytes coppied
     */
    public static <T> void copy(
        T[] src, int srcOffset,
        T[] dst, int dstOffset,
        int count)
    {
        if (src == null)
            throw new ArgumentNullException("src");
        if (dst == null)
            throw new ArgumentNullException("dst");
        if (srcOffset < 0)
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        if (dstOffset < 0)
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");

        // A zero count returns before any element type is looked up, so an empty copy does no
        // further work.
        if (count == 0)
            return;

        ArrayElementInfo.ElementType
                srcElemType = ArrayElementInfo.elementTypeOf(ArrayElementInfo.classOf(src)),
                dstElemType = ArrayElementInfo.elementTypeOf(ArrayElementInfo.classOf(dst));

        // if type is byte then this is fast copy
        int srcElemSize = ArrayElementInfo.sizeOf(srcElemType);
        int dstElemSize = ArrayElementInfo.sizeOf(dstElemType);

        // The buffer path is taken when the element types differ, or when a non-byte type has an
        // offset or count that does not split into whole elements. For example, if sizeOf gives 4,
        // srcOffset 4, dstOffset 8 and count 8 all divide by 4, so copyPrimitive copies 2
        // elements. With srcOffset 2 the buffer path is taken instead.
        if (!srcElemType.equals(dstElemType) ||
                (!srcElemType.equals(ArrayElementInfo.ElementType.ByteObject) &&
                        !srcElemType.equals(ArrayElementInfo.ElementType.BytePrimitive) &&
                        (srcOffset % srcElemSize != 0 || dstOffset % dstElemSize != 0 ||
                                count % srcElemSize != 0 || count % dstElemSize != 0))
                )
        {
            // Each info wraps the part of its array that the byte range covers, so getBaseOffset
            // below is the byte offset where that buffer starts.
            ArrayElementInfo
                    srcInfo = ArrayElementInfo.create(src, srcOffset, count, srcElemType, srcElemSize),
                    dstInfo = ArrayElementInfo.create(dst, dstOffset, count, dstElemType, dstElemSize);

            ByteBuffer
                    srcData = srcInfo.getBuffer(),
                    dstData = dstInfo.getBuffer();
            // Positions are relative to the buffer's base offset, not to the start of the array.
            dstData.position(dstOffset - dstInfo.getBaseOffset());
            srcData.position(srcOffset - srcInfo.getBaseOffset());
            for (int i = 0; i < count; i++)
                dstData.put(srcData.get());

            // Only the destination is written back, because the source buffer is only read from.
            dstInfo.writeBack();
        }
        else
        {
            copyPrimitive(src, srcOffset, dst, dstOffset, count, srcElemSize);
        }
    }

    /**
     * Copies data from array of bytes to array of elements
     * @param src Array of bytes
     * @param srcOffset Source offset in bytes
     * @param dst Array of elements
     * @param dstOffset Destination offset in bytes
     * @param count Total bytes coppied
     */
    public static void copy(
        Array2 src, int srcOffset,
        Array2 dst, int dstOffset,
        int count)
    {
        if (src == null)
            throw new ArgumentNullException("src");
        if (dst == null)
            throw new ArgumentNullException("dst");
        if (srcOffset < 0)
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        if (dstOffset < 0)
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");

        if (count == 0)
            return;

        // Both wrappers are unwrapped to their backing arrays first, because the type checks and
        // copies below work on the raw arrays.
        Object srcArray = ArrayUtils.getArray(src);
        Object dstArray = ArrayUtils.getArray(dst);
        ArrayElementInfo.ElementType
                srcElemType = ArrayElementInfo.elementTypeOf(ArrayElementInfo.classOf(srcArray)),
                dstElemType = ArrayElementInfo.elementTypeOf(ArrayElementInfo.classOf(dstArray));

        // if type is byte then this is fast copy
        int srcElemSize = ArrayElementInfo.sizeOf(srcElemType);
        int dstElemSize = ArrayElementInfo.sizeOf(dstElemType);

        if (!srcElemType.equals(dstElemType) ||
                (!srcElemType.equals(ArrayElementInfo.ElementType.ByteObject) &&
                        !srcElemType.equals(ArrayElementInfo.ElementType.BytePrimitive) &&
                        (srcOffset % srcElemSize != 0 || dstOffset % dstElemSize != 0 ||
                                count % srcElemSize != 0 || count % dstElemSize != 0))
                )
        {
            ArrayElementInfo
                    srcInfo = ArrayElementInfo.create(srcArray, srcOffset, count, srcElemType, srcElemSize),
                    dstInfo = ArrayElementInfo.create(dstArray, dstOffset, count, dstElemType, dstElemSize);

            ByteBuffer
                    srcData = srcInfo.getBuffer(),
                    dstData = dstInfo.getBuffer();
            dstData.position(dstOffset - dstInfo.getBaseOffset());
            srcData.position(srcOffset - srcInfo.getBaseOffset());
            for (int i = 0; i < count; i++)
                dstData.put(srcData.get());

            dstInfo.writeBack();
        }
        else
        {
            copyPrimitive(srcArray, srcOffset, dstArray, dstOffset, count, srcElemSize);
        }
    }

    private static void copyPrimitive(
        Object src, int srcOffset,
        Object dst, int dstOffset,
        int count, int elementSize)
    {
        // Both ranges are checked in bytes before arraycopy runs, against the arrays as they are
        // passed in.
        ArrayElementInfo.validateRange(src, srcOffset, count, elementSize);
        ArrayElementInfo.validateRange(dst, dstOffset, count, elementSize);

        // Dividing by elementSize turns byte offsets and the count into element indexes and a
        // length. The check in copy ensures these divisions have no remainder, so for a non-byte
        // type with size 4, a byte offset of 8 becomes index 2.
        System.
            arraycopy(src, srcOffset / elementSize, dst, dstOffset / elementSize, count / elementSize);
    }

    /**
     * Gets count of bytes in an array
     */
    public static int getByteCount(Array2 array)
    {
        if (array == null)
            throw new ArgumentNullException("array");

        int result = getElementSize(array);
        // A negative size comes from getElementSize when the innermost element type is Object, so
        // such arrays are rejected.
        if (result < 0)
            throw new ArgumentException("Object must be an array of primitives.");

        return result;
    }

    private static int getElementSize(Array2 a)
    {
        Class arrayType = ArrayUtils.getArray(a).getClass();

        // Nested array classes are walked down to their innermost component type, so an int[][] is
        // classed by int.
        while (arrayType.isArray())
            arrayType = arrayType.getComponentType();

        ArrayElementInfo.ElementType elemType = ArrayElementInfo.elementTypeOf(arrayType);
        if (elemType == ArrayElementInfo.ElementType.Object)
        {
            return -1;
        }
        else
        {
            // The byte count is the wrapper's length times the element size, for example 10 times
            // 4 gives 40.
            return a.getLength() * ArrayElementInfo.sizeOf(elemType);
        }
    }
}
