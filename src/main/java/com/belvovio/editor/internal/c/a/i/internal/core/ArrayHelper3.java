package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.ArrayByteView;

import java.nio.ByteBuffer;

/**
 * Offsets and counts in these copies are measured in bytes, not elements, whatever the element
 * type.
 */
public class ArrayHelper3 {
    /**
     * Copies the values within an array of any type to an array of the same or another type while performing byte-level
     * conversion when the element types are different.
     *
     * @param src       Elements from this array will be copied.
     * @param srcOffset The first element within <paramref name="src" /> for copying.
     * @param dst       All elements from <paramref name="src" /> starting from <paramref name="srcOffset" /> will be
     *                  copied to this array starting from <paramref name="dstOffset" />, performing byte level
     *                  conversion if types of elements are different.
     * @param dstOffset The first element within <paramref name="dst" /> for copying.
     * @param count     The number of bytes to copy.
     * @param <T>       The element type of both arrays.
     */
    public static <T> void copyArray(T[] src, int srcOffset, T[] dst, int dstOffset, int count) {
        if (src == null) {
            throw new ArgumentNullException("src");
        }

        if (dst == null) {
            throw new ArgumentNullException("dst");
        }

        if (srcOffset < 0) {
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        }

        if (dstOffset < 0) {
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        // A zero count returns before any element-kind lookup or range check.
        if (count == 0) {
            return;
        }

        ArrayByteView.ElementType2 srcClassType = ArrayByteView.getElementType(ArrayByteView.getElementClass(src));
        ArrayByteView.ElementType2 dstClassType = ArrayByteView.getElementType(ArrayByteView.getElementClass(dst));
        int srcClassSize = ArrayByteView.getElementSize(srcClassType);
        int dstClassSize = ArrayByteView.getElementSize(dstClassType);

        // Optimize for the case when copying byte to byte - use simple byte array copying.
        if (srcClassType.equals(dstClassType) && (srcClassType.equals(ArrayByteView.ElementType2.ByteObject) || srcClassType.equals(ArrayByteView.ElementType2.BytePrimitive))) {
            // Element size is 1 here, so byte offsets equal element indexes.
            ArrayHelper3.copyPrimitiveElements(src, srcOffset, dst, dstOffset, count, srcClassSize);
            return;
        }

        // Same element type and the range covers whole elements: copy the elements directly.
        if (srcClassType.equals(dstClassType) && srcOffset % srcClassSize == 0 && dstOffset % dstClassSize == 0 && count % srcClassSize == 0 && count % dstClassSize == 0) {
            // Offsets and count are whole multiples of the element size, so the copy can be done
            // element by element. For int arrays, srcOffset 8 and count 12 copy elements 2 to 4.
            ArrayHelper3.copyPrimitiveElements(src, srcOffset, dst, dstOffset, count, srcClassSize);
            return;
        }
        // do byte level conversion
        ArrayByteView srcBytes = ArrayByteView.create(src, srcOffset, count, srcClassType, srcClassSize);
        ArrayByteView dstBytes = ArrayByteView.create(dst, dstOffset, count, dstClassType, dstClassSize);

        ByteBuffer srcByteBuffer = srcBytes.getBuffer();
        ByteBuffer dstByteBuffer = dstBytes.getBuffer();
        dstByteBuffer.position(dstOffset - dstBytes.getOffset());
        srcByteBuffer.position(srcOffset - srcBytes.getOffset());
        // Copies exactly count bytes, one at a time, from the source view to the destination view.
        for (int i = 0; i < count; i++) {
            dstByteBuffer.put(srcByteBuffer.get());
        }

        // Writes the changed bytes back into dst. Without this call, the copy is not seen in the
        // destination array.
        dstBytes.flush();
    }

    /**
     * Copies the values within an array of primitive numeric types to array of another primitive numeric type performing
     * byte-level conversion.
     *
     * @param src       Elements from this array will be copied.
     * @param srcOffset The first element within <paramref name="src" /> for copying.
     * @param dst       All elements from <paramref name="src" /> starting from <paramref name="srcOffset" /> will be
     *                  copied to this array starting from <paramref name="dstOffset" />, performing byte level
     *                  conversion if types of elements are different.
     * @param dstOffset The first element within <paramref name="dst" /> for copying.
     * @param count     The number of bytes to copy.
     */
    public static void blockCopy(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count) {
        if (src == null) {
            throw new ArgumentNullException("src");
        }

        if (dst == null) {
            throw new ArgumentNullException("dst");
        }

        if (srcOffset < 0) {
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        }

        if (dstOffset < 0) {
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }

        if (count == 0) {
            return;
        }

        // Since we have passed array wrappers we unwrap actual primitive arrays.
        Object srcArray = ArrayHelper2.unwrap(src);
        Object dstArray = ArrayHelper2.unwrap(dst);
        ArrayByteView.ElementType2 srcArrayClassType = ArrayByteView.getElementType(ArrayByteView.getElementClass(srcArray));
        ArrayByteView.ElementType2 dstArrayClassType = ArrayByteView.getElementType(ArrayByteView.getElementClass(dstArray));
        int srcClassSize = ArrayByteView.getElementSize(srcArrayClassType);
        int dstClassSize = ArrayByteView.getElementSize(dstArrayClassType);
        // Optimize for the case when copying byte to byte - use simple byte array copying.
        if (srcArrayClassType.equals(dstArrayClassType) && (srcArrayClassType.equals(ArrayByteView.ElementType2.ByteObject) || srcArrayClassType.equals(ArrayByteView.ElementType2.BytePrimitive))) {
            ArrayHelper3.copyPrimitiveElements(srcArray, srcOffset, dstArray, dstOffset, count, srcClassSize);
            return;
        }

        if (srcArrayClassType.equals(dstArrayClassType) && srcOffset % srcClassSize == 0 && dstOffset % dstClassSize == 0 && count % srcClassSize == 0 && count % dstClassSize == 0) {
            ArrayHelper3.copyPrimitiveElements(srcArray, srcOffset, dstArray, dstOffset, count, srcClassSize);
            return;
        }

        // If byte level copying is required
        ArrayByteView srcBytes = ArrayByteView.create(srcArray, srcOffset, count, srcArrayClassType, srcClassSize);
        ArrayByteView dstBytes = ArrayByteView.create(dstArray, dstOffset, count, dstArrayClassType, dstClassSize);
        ByteBuffer srcByteBuffer = srcBytes.getBuffer();
        ByteBuffer dstByteBuffer = dstBytes.getBuffer();
        // The destination position is set relative to the start of the view, as in copyArray.
        dstByteBuffer.position(dstOffset - dstBytes.getOffset());
        srcByteBuffer.position(srcOffset - srcBytes.getOffset());
        for (int i = 0; i < count; i++) {
            dstByteBuffer.put(srcByteBuffer.get());
        }

        // Writes the changed bytes back into the unwrapped destination array.
        dstBytes.flush();
    }

    /**
     * Checks both ranges, then converts byte offsets and the byte count into element units by
     * dividing by classSize. Callers must pass values that are exact multiples of classSize.
     */
    private static void copyPrimitiveElements(Object src, int srcOffset, Object dst, int dstOffset, int count, int classSize) {
        ArrayByteView.validateRange(src, srcOffset, count, classSize);
        ArrayByteView.validateRange(dst, dstOffset, count, classSize);

        System.arraycopy(src, srcOffset / classSize, dst, dstOffset / classSize, count / classSize);
    }

    /**
     * Returns the total size in bytes. Arrays whose innermost element is not a primitive kind
     * throw ArgumentException.
     */
    public static int getByteCount(Array2 array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        int count = ArrayHelper3.computeByteCount(array);
        if (count < 0) {
            throw new ArgumentException("Object must be an array of primitives.");
        }

        return count;
    }

    private static int computeByteCount(Array2 array) {
        // Since we have passed array wrappers we unwrap actual primitive arrays.
        Class<?> elementClassType = ArrayHelper2.unwrap(array).getClass();
        while (elementClassType.isArray()) {
            elementClassType = elementClassType.getComponentType();
        }

        // A kind that is not primitive throws ArgumentException("Object must be an array of primitives.").
        ArrayByteView.ElementType2 classType = ArrayByteView.getElementType(elementClassType);

        // Element count times element size: 10 elements of a 4-byte kind give 40. A result of -1
        // signals that the type is not primitive.
        return array.getLength() * ArrayByteView.getElementSize(classType);
    }
}
