/*
 * Copies a run of bytes between two wrapped arrays, with offsets and count measured in bytes
 * rather than elements. After the argument checks, copy unwraps both arrays and looks up their
 * element types and sizes. When the types match and the range falls on element boundaries,
 * copyElements does a direct System.arraycopy. Otherwise both ranges are exposed as ArrayByteView
 * buffers, the bytes are moved one at a time, and the destination view is flushed back into its
 * array.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.ArrayByteView;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.nio.ByteBuffer;

public class ArrayCopier {
    public static void copy(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count) {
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
        // A zero count returns before unwrapping, so no type or range checks run.
        if (count == 0)
            return;

        Object srcData = Array.unwrap(src);
        Object dstData = Array.unwrap(dst);

        ArrayByteView.ElementType2 srcType = ArrayByteView.getElementType(ArrayByteView.getElementClass(srcData));
        ArrayByteView.ElementType2 dstType = ArrayByteView.getElementType(ArrayByteView.getElementClass(dstData));

        int srcSize = ArrayByteView.getElementSize(srcType);
        int dstSize = ArrayByteView.getElementSize(dstType);

        // Byte element types always take the fast path; other matching types take it only when
        // both offsets and the count are multiples of the element size.
        if (srcType.equals(dstType)) {
            // if types are equal, it does not matter what size to use as multiplier
            if (srcType.equals(ArrayByteView.ElementType2.ByteObject) || srcType.equals(ArrayByteView.ElementType2.BytePrimitive) ||
                    (srcOffset % srcSize == 0 && dstOffset % dstSize == 0 && count % srcSize == 0 && count % dstSize == 0)) {
                // all parameters is divisible by source and destination type size without remainder
                // use the fastest copying method
                copyElements(srcData, srcOffset, dstData, dstOffset, count, srcSize);
                return;
            }
        }

        ArrayByteView srcView = ArrayByteView.create(srcData, srcOffset, count, srcType, srcSize);
        ArrayByteView dstView = ArrayByteView.create(dstData, dstOffset, count, dstType, dstSize);

        ByteBuffer srcByteBuffer = srcView.getBuffer();
        ByteBuffer dstByteBuffer = dstView.getBuffer();

        // Subtracts the view's starting byte to turn the absolute byte offset into a position
        // inside the view's buffer.
        dstByteBuffer.position(dstOffset - dstView.getOffset());
        srcByteBuffer.position(srcOffset - srcView.getOffset());

        for (int i = 0; i < count; i++) {
            dstByteBuffer.put(srcByteBuffer.get());
        }

        // flush changes to array
        dstView.flush();
    }

    private static void copyElements(Object src, int srcOffset, Object dst, int dstOffset, int count, int elementSize) {
        ArrayByteView.validateRange(src, srcOffset, count, elementSize);
        ArrayByteView.validateRange(dst, dstOffset, count, elementSize);

        // Byte units become element units here: with an element size of 4, srcOffset 8 and count
        // 12 copy three elements starting at index 2.
        System.arraycopy(src, srcOffset / elementSize, dst, dstOffset / elementSize, count / elementSize);
    }
}
