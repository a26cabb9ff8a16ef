/*
 * Copies ranges between primitive arrays, with every offset and count measured in bytes rather
 * than elements. copyChecked accepts arrays of any element type. It validates the arguments and
 * classifies both arrays through ArrayByteView. When both arrays share an element type and the
 * byte range lines up with element boundaries, it uses System.arraycopy. Otherwise it streams
 * bytes between ByteBuffer views and then flushes the destination view. The char, int and double
 * copies divide byte offsets by the element size before System.arraycopy, and the conversions to
 * and from byte arrays go through little-endian ByteBuffer views; getByteLength reports an array's
 * size in bytes.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.dotnet.runtime.internal.primitives.ArrayByteView;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferCopy {
    /**
     * Unwraps both Array2 wrappers to their Java arrays and hands them to copyChecked, so the same
     * byte-based rules apply.
     */
    public static void copyArrays(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count) {
        copyChecked(ArrayHelper2.unwrap(src), srcOffset, ArrayHelper2.unwrap(dst), dstOffset, count);
    }

    /**
     * Example: for two arrays of a kind whose element size is 4, srcOffset 8, dstOffset 4 and
     * count 12 pass the alignment test and copy three elements from index 2 to index 1; with
     * srcOffset 6 the test fails and the twelve bytes move one at a time through the views.
     */
    public static void copyChecked(final Object src, final int srcOffset, final Object dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        // Each array's element class is mapped to an ElementType2 kind, whose byte size drives
        // both the alignment test and the views.
        final ArrayByteView.ElementType2 srcKind = ArrayByteView.getElementType(ArrayByteView.getElementClass(src));
        final ArrayByteView.ElementType2 dstKind = ArrayByteView.getElementType(ArrayByteView.getElementClass(dst));
        final int srcSize = ArrayByteView.getElementSize(srcKind);
        final int dstSize = ArrayByteView.getElementSize(dstKind);
        // Offsets and count are in bytes: same-typed arrays on element boundaries are copied directly,
        // everything else byte by byte through buffer views.
        if (srcKind.equals(dstKind) && (srcKind.equals(ArrayByteView.ElementType2.ByteObject) || srcKind.equals(ArrayByteView.ElementType2.BytePrimitive) || (srcOffset % srcSize == 0 && dstOffset % dstSize == 0 && count % srcSize == 0 && count % dstSize == 0))) {
            // Byte kinds skip the alignment test; other kinds reach here only when both offsets
            // and the count are whole multiples of the element size, so the divisions in
            // copyElements lose nothing.
            copyElements(src, srcOffset, dst, dstOffset, count, srcSize);
            return;
        }
        // Each view covers count bytes from its requested offset and is built with its own kind
        // and size, so the two arrays may hold different element types.
        final ArrayByteView srcView = ArrayByteView.create(src, srcOffset, count, srcKind, srcSize);
        final ArrayByteView dstView = ArrayByteView.create(dst, dstOffset, count, dstKind, dstSize);
        final ByteBuffer srcBuffer = srcView.getBuffer();
        final ByteBuffer dstBuffer = dstView.getBuffer();
        // The view's buffer starts at the view's own getOffset, so that is subtracted to turn the
        // absolute byte offset into a buffer position; both buffers are positioned before any byte
        // moves.
        dstBuffer.position(dstOffset - dstView.getOffset());
        srcBuffer.position(srcOffset - srcView.getOffset());
        // Relative get and put advance both positions by one, so exactly count bytes move in order
        // from the source range to the destination range.
        for (int k = 0; k < count; ++k) {
            dstBuffer.put(srcBuffer.get());
        }
        // Only the destination view is flushed, after all count bytes are written, since the
        // source is only read.
        dstView.flush();
    }

    /**
     * Bytes are one byte each, so the byte offsets and count serve as element indices unchanged.
     */
    public static void copyBytes(final byte[] src, final int srcOffset, final byte[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        System.arraycopy(src, srcOffset, dst, dstOffset, count);
    }

    /**
     * Byte offsets and count are halved into char indices; for example srcOffset 6 and count 10
     * copy five chars starting at index 3, and odd values are rounded down by integer division.
     */
    public static void copyChars(final char[] src, final int srcOffset, final char[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        System.arraycopy(src, srcOffset / 2, dst, dstOffset / 2, count / 2);
    }

    /**
     * Byte values are divided by 4 into int indices, e.g. dstOffset 8 and count 16 write four ints
     * from index 2; remainders are dropped.
     */
    public static void copyInts(final int[] src, final int srcOffset, final int[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        System.arraycopy(src, srcOffset / 4, dst, dstOffset / 4, count / 4);
    }

    /**
     * Byte values are divided by 8 into double indices, so count 20 copies two doubles and the
     * last four bytes are ignored.
     */
    public static void copyDoubles(final double[] src, final int srcOffset, final double[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        System.arraycopy(src, srcOffset / 8, dst, dstOffset / 8, count / 8);
    }

    /**
     * Rejects null arrays with ArgumentNullException and negative offsets or count with
     * ArgumentOutOfRangeException, checked in parameter order; no upper bounds are checked here,
     * so ranges past the end are left to the copy that follows.
     */
    private static void validateCopyArgs(final Object src, final int srcOffset, final Object dst, final int dstOffset, final int count) {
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
    }

    /**
     * Both byte ranges are checked against their arrays through ArrayByteView.validateRange first;
     * then byte values become element indices, e.g. elementSize 4, srcOffset 8 and count 12 copy
     * three elements from index 2.
     */
    private static void copyElements(final Object src, final int srcOffset, final Object dst, final int dstOffset, final int count, final int elementSize) {
        ArrayByteView.validateRange(src, srcOffset, count, elementSize);
        ArrayByteView.validateRange(dst, dstOffset, count, elementSize);
        System.arraycopy(src, srcOffset / elementSize, dst, dstOffset / elementSize, count / elementSize);
    }

    /**
     * Returns the array's total size in bytes, e.g. 40 for ten elements of a four-byte kind; null
     * gives ArgumentNullException.
     */
    public static int getByteLength(final Array2 array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        final int size = getElementSize(array);
        if (size < 0) {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        return size;
    }

    private static int getElementSize(final Array2 array) {
        Class c;
        // The empty loop walks down component types until it reaches a non-array class, so nested
        // arrays are classified by their innermost element type, while the result multiplies that
        // type's size by the outer array's length only.
        for (c = ArrayHelper2.unwrap(array).getClass(); c.isArray(); c = c.getComponentType()) {
        }
        final ArrayByteView.ElementType2 kind = ArrayByteView.getElementType(c);
        // A non-primitive element type throws ArgumentException in getElementType.
        return array.getLength() * ArrayByteView.getElementSize(kind);
    }

    /**
     * Here count is in bytes but dstOffset is a short index: src is read from byte srcOffset as
     * little-endian shorts and count / 2 of them are stored from dst[dstOffset], so bytes 01 02
     * become the short 0x0201.
     */
    public static void copyBytesToShorts(final byte[] src, final int srcOffset, final short[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(src, srcOffset, src.length - srcOffset).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(dst, dstOffset, count / 2);
    }

    /**
     * Same as the short case with four-byte little-endian ints; count / 4 values go into dst from
     * index dstOffset.
     */
    public static void copyBytesToInts(final byte[] src, final int srcOffset, final int[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(src, srcOffset, src.length - srcOffset).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(dst, dstOffset, count / 4);
    }

    /**
     * Reads count / 4 little-endian floats from src starting at byte srcOffset.
     */
    public static void copyBytesToFloats(final byte[] src, final int srcOffset, final float[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(src, srcOffset, src.length - srcOffset).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(dst, dstOffset, count / 4);
    }

    /**
     * Reads count / 8 little-endian doubles; a count that isn't a multiple of 8 drops the trailing
     * bytes.
     */
    public static void copyBytesToDoubles(final byte[] src, final int srcOffset, final double[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(src, srcOffset, src.length - srcOffset).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().get(dst, dstOffset, count / 8);
    }

    /**
     * Reverse direction: srcOffset is a short index and every short from it to the end of src is
     * written little-endian into the count bytes starting at dst[dstOffset]; if they need more
     * than count bytes, the ShortBuffer put throws BufferOverflowException.
     */
    public static void copyShortsToBytes(final short[] src, final int srcOffset, final byte[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(src, srcOffset, src.length - srcOffset);
    }

    /**
     * Writes every int from src[srcOffset] onward as four little-endian bytes into the count-byte
     * window at dstOffset.
     */
    public static void copyIntsToBytes(final int[] src, final int srcOffset, final byte[] dst, final int dstOffset, final int count) {
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(src, srcOffset, src.length - srcOffset);
    }

    /**
     * Writes floats from src[srcOffset] onward, four little-endian bytes each, into the window of
     * count bytes.
     */
    public static void copyFloatsToBytes(final float[] src, final int srcOffset, final byte[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().put(src, srcOffset, src.length - srcOffset);
    }

    /**
     * Writes doubles from src[srcOffset] onward, eight little-endian bytes each; the window must
     * hold all of them.
     */
    public static void copyDoublesToBytes(final double[] src, final int srcOffset, final byte[] dst, final int dstOffset, final int count) {
        validateCopyArgs(src, srcOffset, dst, dstOffset, count);
        ByteBuffer.wrap(dst, dstOffset, count).order(ByteOrder.LITTLE_ENDIAN).asDoubleBuffer().put(src, srcOffset, src.length - srcOffset);
    }
}
