/*
 * Copies ranges between the arrays held by Array2 objects and measures their byte size. copy
 * checks its arguments first. When both sides share an element kind and the offsets line up, it
 * copies elements directly through copyPrimitive; otherwise it copies byte by byte through
 * ElementBuffer views. Offsets and counts are in bytes, so copyPrimitive divides them by the
 * element size. getByteLength depends on getPrimitiveSize, which returns -1 when the element type
 * is not primitive.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.util.ElementBuffer;

import java.nio.ByteBuffer;

/**
 * Helper class for {@link Array2}.
 */
public class ArrayHelper2
{
    /**
     * Null arrays and negative offsets or counts are rejected before any data is touched; upper
     * bounds are left to the later range checks and buffers.
     */
    public static void copy(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count)
    {
        if (src == null)
        {
            throw new ArgumentNullException2("src");
        }
        if (dst == null)
        {
            throw new ArgumentNullException2("dst");
        }
        if (srcOffset < 0)
        {
            throw new ArgumentOutOfRangeException2("srcOffset", "Non-negative number required.");
        }
        if (dstOffset < 0)
        {
            throw new ArgumentOutOfRangeException2("dstOffset", "Non-negative number required.");
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException2("count", "Non-negative number required.");
        }
        
        Object srcData = Array2.getDataOf(src);
        Object dstData = Array2.getDataOf(dst);

        // Kind and size are computed for each side separately because the two arrays may hold
        // different element types.
        ElementBuffer.ElementKind srcKind = ElementBuffer.kindOf(ElementBuffer.elementClassOf(srcData));
        ElementBuffer.ElementKind dstKind = ElementBuffer.kindOf(ElementBuffer.elementClassOf(dstData));
        int srcSize = ElementBuffer.sizeOf(srcKind);
        int dstSize = ElementBuffer.sizeOf(dstKind);
        
        if (srcKind.equals(dstKind))
        {
            // Byte kinds skip the alignment test and go straight to the element copy.
            if (srcKind.equals(ElementBuffer.ElementKind.ByteObject) || srcKind.equals(ElementBuffer.ElementKind.BytePrimitive))
            {
                copyPrimitive(srcData, srcOffset, dstData, dstOffset, count, srcSize);
                return;
            }
            else if ((srcOffset % srcSize == 0) && (dstOffset % dstSize == 0))
            {
                // For wider kinds both byte offsets must be multiples of the element size; e.g.
                // size 4, srcOffset 8, dstOffset 12 and count 16 copy 4 elements from index 2 into
                // index 3.
                copyPrimitive(srcData, srcOffset, dstData, dstOffset, count, srcSize);
                return;
            }
        }
        
        // Mixed kinds or unaligned offsets fall through to this path, which wraps count bytes
        // starting at each requested offset.
        ElementBuffer srcBuffer = ElementBuffer.wrap(srcData, srcOffset, count, srcKind, srcSize);
        ElementBuffer dstBuffer = ElementBuffer.wrap(dstData, dstOffset, count, dstKind, dstSize);
        
        ByteBuffer srcBytes = srcBuffer.buffer();
        ByteBuffer dstBytes = dstBuffer.buffer();
        // Positions are made relative by subtracting each buffer's offset() from the requested
        // byte offset.
        dstBytes.position(dstOffset - dstBuffer.offset());
        srcBytes.position(srcOffset - srcBuffer.offset());
        
        for (int k = 0; k < count; k++)
        {
            dstBytes.put(srcBytes.get());
        }

        dstBuffer.release();
    }

    private static void copyPrimitive(Object sourceArray, int sourceStartIndex, Object destinationArray, int destinationStartIndex, int len, int elementSize)
    {
        ElementBuffer.checkRange(sourceArray, sourceStartIndex, len, elementSize);
        ElementBuffer.checkRange(destinationArray, destinationStartIndex, len, elementSize);
        // Both ranges are checked first, then the byte offsets and length become element indexes
        // by integer division.
        System.arraycopy(sourceArray, sourceStartIndex / elementSize, destinationArray, destinationStartIndex / elementSize, len / elementSize);
    }

    /**
     * Gets value representing a length (in bytes) of buffer required to store .NET array of primitives.
     */
    public static int getByteLength(Array2 array)
    {
        if (array == null)
        {
            throw new ArgumentNullException2("array");
        }
        int length = getPrimitiveSize(array);
        if (length < 0)
        {
            throw new ArgumentException2("Object must be an array of primitives.");
        }
        return length;
    }

    private static int getPrimitiveSize(Array2 array)
    {
        Class c = Array2.getDataOf(array).getClass();

        // Nested array classes are unwrapped to the innermost component type, so an int[][]
        // resolves to int.
        while (c.isArray())
        {
            c = c.getComponentType();
        }

        ElementBuffer.ElementKind kind = ElementBuffer.kindOf(c);

        // An Object kind means the elements are not primitives, and the -1 makes getByteLength
        // throw.
        if (kind == ElementBuffer.ElementKind.Object)
        {
            return -1;
        }

        // e.g. a length of 10 with an element size of 2 gives 20 bytes.
        return array.getLength() * ElementBuffer.sizeOf(kind);
    }
}
