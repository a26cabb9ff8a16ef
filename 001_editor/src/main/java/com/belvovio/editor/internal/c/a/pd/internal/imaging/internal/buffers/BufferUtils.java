/*
 * Static helpers that allocate primitive arrays, create pixel buffers and copy data between arrays
 * and buffers. allocateBytes and allocateInts shrink a request until it fits under the shared
 * maxAllocation cap and the heap estimate, so they can return a shorter array than asked for. The
 * create*Buffer methods first try a plain Java array and, when that throws OutOfMemoryError,
 * return a different implementation of the same length instead. copyBuffer unwraps each buffer's
 * storage with extractArray and then picks the cheapest copy path: a raw arraycopy, an ArrayBase
 * bulk copy, or a checked pixel-by-pixel loop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.FloatArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.IntArray;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.IntBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.ArgumentChecks;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.lang.reflect.Array;

public final class BufferUtils {
    public static final String toolGuid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0";
    /**
     * Element cap read by allocateBytes and allocateInts; both test maxAllocation > 0 first, so 0
     * (the initial value) or any negative value means no cap.
     */
    private static int maxAllocation = 0;

    @ToolMethod(guid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0")
    public static int getMaxAllocation() {
        return maxAllocation;
    }

    @ToolMethod(guid = "fd9cb5ba-5b74-4c6f-93f3-1cce469f26f0")
    public static void setMaxAllocation(Integer value) {
        maxAllocation = value;
    }

    private BufferUtils() {
    }

    @Deprecated
    public static byte[] allocateBytes(long bytesCount) {
        // Zero and negative sizes are rejected before any memory estimate is made.
        if (bytesCount <= 0) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }
        byte[] result = null;
        long allocCount = bytesCount;
        Runtime runtime = Runtime.getRuntime();
        // maxMemory minus totalMemory is what the heap may still grow by, and freeMemory is what
        // is unused now; three quarters of their sum is the ceiling for one request.
        long maxAvailableBytes = (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) * 3L / 4L;
        long maxArraySize = Integer.MAX_VALUE;
        int radix = 2;
        while (result == null) {
            try {
                // The cap, the heap estimate and the int array limit each raise an
                // OutOfMemoryError by hand, so an over-limit request goes through the same
                // shrinking path as a real allocation failure.
                if (maxAllocation > 0 && allocCount > maxAllocation || allocCount > maxAvailableBytes || allocCount > maxArraySize) {
                    throw new OutOfMemoryError();
                }
                result = new byte[(int) allocCount];
            } catch (OutOfMemoryError ex) {
                // The divisor doubles on each failure, so the size falls fast. For a request of
                // 1000 that keeps failing, the sizes tried are 1000, 500, 125, 15, 1, and then the
                // error is rethrown. Callers must check the returned length.
                long newValue = allocCount / radix;
                // Forces one last attempt of a single element before giving up, instead of
                // dropping straight from a small count to zero.
                if (allocCount > 1 && newValue == 0) {
                    newValue = 1;
                }
                allocCount = newValue;
                radix <<= 1;
                if (allocCount == 0) {
                    throw ex;
                }
            }
        }

        return result;
    }

    /**
     * Size in bytes of a primitive type or its wrapper. Only int, long, byte, double and float are
     * mapped, so short, char, boolean or any other class throws ArgumentFormatException.
     */
    public static <T extends Class> int sizeOf(T type) {
        if (type.equals(int.class)) return 4;
        if (type.equals(Integer.class)) return 4;
        if (type.equals(long.class)) return 8;
        if (type.equals(Long.class)) return 8;
        if (type.equals(Byte.class)) return 1;
        if (type.equals(byte.class)) return 1;
        if (type.equals(Double.class)) return 8;
        if (type.equals(double.class)) return 8;
        if (type.equals(Float.class)) return 4;
        if (type.equals(float.class)) return 4;
        throw new ArgumentFormatException("Can not calculate type size: " + type.getName());
    }

    @Deprecated
    public static <T extends Class> long totalSizeOf(int length, T type) {
        // The multiplication is done in int and only then widened to long. The two overloads
        // differ only in argument order.
        return sizeOf(type) * length;
    }

    @Deprecated
    public static <T extends Class> long totalSizeOf(T type, int length) {
        return sizeOf(type) * length;
    }

    @Deprecated
    public static int[] allocateInts(long count) {
        int[] result = null;
        long allocCount = count;
        int radix = 2;
        // When count is zero or negative the loop never runs and the method returns null rather
        // than throwing.
        while (result == null && allocCount > 0) {
            try {
                if (allocCount > Integer.MAX_VALUE) {
                    throw new OutOfMemoryError();
                }
                if (maxAllocation > 0 && allocCount > maxAllocation) {
                    throw new OutOfMemoryError();
                }
                result = new int[(int) allocCount];
            } catch (OutOfMemoryError ex) {
                // Shrinks the same way as allocateBytes but has no floor of one. For example, a
                // failing count of 3 becomes 1, then 1/4 is 0 and the error is rethrown. There is
                // no heap estimate here; only the int limit and maxAllocation are checked.
                long newValue = allocCount / radix;
                if (newValue == 0) {
                    throw ex;
                }
                allocCount = newValue;
                radix <<= 1;
            }
        }

        return result;
    }

    @Deprecated
    public static int[] allocateIntsUnchecked(long count) {
        // No range check. A count above Integer.MAX_VALUE is truncated by the int cast, and a
        // negative result throws NegativeArraySizeException.
        return new int[(int) count];
    }

    @Deprecated
    public static <T> T[] newArray(Class<T> type, long count) {
        // Accepts 0 through Integer.MAX_VALUE, so a zero count yields an empty array.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }
        try {
            // Array.newInstance builds an array whose runtime component type is the given class.
            // An OutOfMemoryError is rethrown with the requested count in its message.
            return (T[]) Array.newInstance(type, (int) count);
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }
    }

    @Deprecated
    public static long[] allocateLongs(long count) {
        // Same pattern as allocateShorts, allocateDoubles and allocateBooleans: zero gives an
        // empty array, and an out-of-range count throws before any allocation.
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
        int length = (int) count;
        long[] result = null;
        try {
            result = new long[length];
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    @Deprecated
    public static float[] allocateFloats(long count) {
        // Unlike its siblings, this one also rejects a count of zero.
        if (count <= 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("bytesCount", "Expected positive number of bytes.");
        }
        float[] result = null;
        try {
            result = new float[(int) count];
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    @Deprecated
    public static double[] allocateDoubles(long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
        double[] result = null;
        try {
            result = new double[(int) count];
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    @Deprecated
    public static short[] allocateShorts(long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
        short[] result = null;
        try {
            result = new short[(int) count];
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    @Deprecated
    public static byte[] allocateByteArray(long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
        byte[] result = null;
        try {
            result = new byte[(int) count];
        } catch (OutOfMemoryError oomex) {
            // The original error is logged before being replaced by one whose message carries the
            // requested count.
            Diagnostics.logException(oomex);
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    @Deprecated
    public static boolean[] allocateBooleans(long count) {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count", "Expected positive number of bytes.");
        }
        boolean[] result = null;
        try {
            result = new boolean[(int) count];
        } catch (OutOfMemoryError ex) {
            throw new OutOfMemoryError(StringUtils.concat(new String[]{"Can not allocate so much bytes - ", Int64Helper.toString(count)}));
        }

        return result;
    }

    /**
     * Copies a rectangular region out of a row-major width×height array that holds one element per
     * pixel, packing the rows tightly so the result's row length is the region width. Callers must
     * use the returned array, because it may be source itself.
     */
    public static byte[] copyRegion(byte[] source, int width, int height, byte[] destination, Rectangle region, boolean forceCopy) {
        int right = region.getRight();
        int left = region.getLeft();
        int top = region.getTop();
        int bottom = region.getBottom();
        int resultWidth = region.getWidth();
        int resultHeight = region.getHeight();
        // When the region covers the whole image, no per-row work is needed.
        if ((left == 0) && (right == width) && (top == 0) && (bottom == height)) {
            if (forceCopy) {
                System.arraycopy(source, 0, destination, 0, width * height);
            } else {
                // Without forceCopy, source is returned as is and the passed destination is left
                // untouched.
                destination = source;
            }
        } else {
            boolean isFullWidth = (left == 0) && (right == width);
            if (isFullWidth) {
                // A full-width region is one contiguous run starting at row top, so a single copy
                // moves it.
                System.arraycopy(source, top * width, destination, 0, resultWidth * resultHeight);
            } else {
                // Example: width 10, region left 2, top 3, width 4, height 2. fromPosition is 32,
                // row 0 copies source[32..35] to destination[0..3], and row 1 copies
                // source[42..45] to destination[4..7].
                int fromPosition = top * width + left;
                for (int y = 0; y < resultHeight; y++) {
                    System.arraycopy(source, fromPosition + y * width, destination, y * resultWidth, resultWidth);
                }
            }
        }
        return destination;
    }

    @Deprecated
    public static boolean canAllocate(long length) {
        Runtime runtime = Runtime.getRuntime();
        // Dividing before multiplying gives two thirds of the same heap estimate that
        // allocateBytes uses, rounded down. The length is compared to it directly, in whatever
        // unit the caller passes.
        long maxAvailableBytes = (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / 3L * 2L;
        return length <= Integer.MAX_VALUE && length <= maxAvailableBytes;
    }

    public static void copyArray(Object source, Object target, long length) {
        // The long arguments are narrowed to int. System.arraycopy throws if the arrays' types
        // don't match or the range runs past either array.
        System.arraycopy(source, 0, target, 0, (int) length);
    }

    public static void copyArray(Object source, long sourceOffset, Object target, long targetOffset, long count) {
        System.arraycopy(source, (int) sourceOffset, target, (int) targetOffset, (int) count);
    }

    public static ByteRasterBuffer createByteBuffer(int length) {
        ByteRasterBuffer result;
        try {
            // The argument check sits inside the try, but only OutOfMemoryError is caught, so a
            // rejected length still propagates.
            ArgumentChecks.validate(length, 0);
            result = new ByteArrayBuffer(new byte[length]);
        } catch (OutOfMemoryError ex) {
            // When the plain byte[] can't be allocated, a ByteArray of the same length is returned
            // instead.
            result = new ByteArray(length);
        }

        return result;
    }

    public static void disposeBuffer(PixelBuffer<?> pixelBuffer) {
        // instanceof is false for null, so a null buffer or one that isn't Disposable is silently
        // ignored.
        if (pixelBuffer instanceof Disposable) {
            ((Disposable) pixelBuffer).dispose();
        }
    }

    public static ByteRasterBuffer createByteBufferOrSwap(int length) {
        ByteRasterBuffer result;
        try {
            result = new ByteArrayBuffer(new byte[length]);
        } catch (OutOfMemoryError ex) {
            ByteArray arrayBuffer = new ByteArray(length);
            // Only the fallback object is marked dirty; the array-backed result is not.
            arrayBuffer.setDirty(true);
            result = arrayBuffer;
        }

        return result;
    }

    public static CodecInfo createIntBuffer(int length) {
        CodecInfo result;
        try {
            // The int[] is wrapped in RasterSource, and IntArray is the fallback, both returned as
            // CodecInfo.
            result = new RasterSource(new int[length]);
        } catch (OutOfMemoryError ex) {
            IntArray intArray = new IntArray(length);
            intArray.setDirty(true);
            result = intArray;
        }

        return result;
    }

    public static Element2 createBitBuffer(int length) {
        // Packs the bits into bytes, rounding up. For example, 13 bits need (13 + 7) / 8 = 2
        // bytes, and 16 bits also need 2. The bit length is kept alongside the byte buffer.
        return new Image2(BufferUtils.createByteBufferOrSwap((length + 7) / 8), length);
    }

    public static FloatArrayAccess createFloatBuffer(int length) {
        FloatArrayAccess result;
        try {
            // The float[] is wrapped in IntBuffer, with FloatArray as the dirty-marked fallback.
            result = new IntBuffer(new float[length]);
        } catch (OutOfMemoryError ex) {
            FloatArray floatBuffer = new FloatArray(length);
            floatBuffer.setDirty(true);
            result = floatBuffer;
        }

        return result;
    }

    public static <T> void copyBuffer(PixelBuffer<T> sourceBuffer, PixelBuffer<T> destinationBuffer, long length) {
        // Copies length elements from the start of one buffer to the start of the other.
        copyBuffer(sourceBuffer, 0L, destinationBuffer, 0L, length);
    }

    public static <T> void copyBuffer(PixelBuffer<T> sourceBuffer, long sourceOffset, PixelBuffer<T> destinationBuffer, long destinationOffset, long length) {
        if (sourceBuffer == null)
            throw new ArgumentNullException("sourceBuffer");

        if (destinationBuffer == null)
            throw new ArgumentNullException("destinationBuffer");

        // Both sides are unwrapped first, so a wrapped buffer can still take the fast array path.
        Object sourceArray = extractArray(sourceBuffer);
        Object destArray = extractArray(destinationBuffer);

        // A plain arraycopy is used only when both storages are Java arrays. Otherwise an
        // ArrayBase on either side does the bulk copy, with the source side tried first.
        if (sourceArray.getClass().isArray() && destArray.getClass().isArray()) {
            copyArray(sourceArray, sourceOffset, destArray, destinationOffset, length);
        } else if (sourceArray instanceof ArrayBase) {
            ((ArrayBase) sourceArray).copyTo(sourceOffset, destinationBuffer, destinationOffset, length);
        } else if (destArray instanceof ArrayBase) {
            ((ArrayBase) destArray).copyFrom(destinationOffset, sourceBuffer, sourceOffset, length);
        } else {
            // Last resort: the offsets and count are narrowed to int and bounds-checked on both
            // buffers before any pixel is written. A bad range therefore leaves the destination
            // untouched.
            int sourceStart = (int) sourceOffset;
            int destinationStart = (int) destinationOffset;
            int count = (int) length;

            validateRange(sourceBuffer, sourceStart, count);
            validateRange(destinationBuffer, destinationStart, count);

            // length serves as the countdown, while the two start indices advance together one
            // pixel at a time.
            for (; length-- > 0; sourceStart++, destinationStart++)
                destinationBuffer.setPixel(destinationStart, sourceBuffer.getPixel(sourceStart));
        }
    }

    // Unwraps a lazily created buffer to reach the storage behind it.
    private static <T> Object extractArray(PixelBuffer<T> buffer) {
        Object sourceArray = buffer.getArray();
        if (sourceArray instanceof Block2) {
            sourceArray = ((Block2) sourceArray).getInnerBuffer();
        }
        return sourceArray;
    }

    private static <T> void validateRange(PixelBuffer<T> buffer, int offset, int length) {
        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of the buffer.");
        if (length < 0)
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        // Example: with a buffer length of 10, offset 8 and count 3, 8 + 3 = 11 > 10, so this
        // throws. With count 2 it passes.
        if (offset + length > buffer.getLength())
            throw new ArgumentException("count", "count is greater than the number of elements from offset to the end of the buffer.");
    }

    /**
     * Same checks done in long, used by callers that address buffers with long offsets.
     */
    public static void validateRange(PixelBuffer<?> buffer, long offset, long length) {
        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of the buffer.");
        if (length < 0)
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        if (offset + length > buffer.getLength())
            throw new ArgumentException("count", "count is greater than the number of elements from offset to the end of the buffer.");

    }

    public static byte[] extractByteArray(ByteRasterBuffer[] argument) {
        // argument is a one-element in/out slot. A BytePixelBuffer in it is replaced by its inner
        // byte buffer, and the caller sees that replacement.
        if (TypeHelper.isInstanceOf(argument[0], BytePixelBuffer.class)) {
            argument[0] = ((BytePixelBuffer) argument[0]).getByteBuffer();
        }
        // Returns the backing byte[] only when the buffer reports it is loaded, and null
        // otherwise. Callers must handle null.
        if (argument[0].isLoaded())
            return (byte[]) argument[0].getArray();
        return null;
    }

    public static int[] extractIntArray(CodecInfo[] argument) {
        if (TypeHelper.isInstanceOf(argument[0], IntRasterBuffer.class)) {
            // An IntRasterBuffer in the slot is replaced by the result of switchToFileBuffer
            // before the loaded check.
            argument[0] = ((IntRasterBuffer) argument[0]).switchToFileBuffer();
        }
        if (argument[0].isLoaded())
            return (int[]) argument[0].getArray();
        return null;
    }

    /**
     * Releasable wrapper that disposes one pixel buffer when released. Two handles count as equal
     * when they wrap the same buffer instance.
     */
    public final static class BufferHandle implements Releasable {
        private final PixelBuffer<?> buffer;

        public BufferHandle(PixelBuffer<?> buffer) {
            this.buffer = buffer;
        }

        @Override
        public int hashCode() {
            // Delegates to the buffer, which stays consistent with the identity-based equals
            // because equal handles share one buffer object.
            return buffer.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof BufferHandle))
                return false;
            // Compares by reference, not by buffer equals, so distinct but equal-looking buffers
            // give distinct handles.
            return ((BufferHandle) obj).buffer == buffer;
        }

        @Override
        public void release() {
            // Has no effect unless the buffer implements Disposable.
            BufferUtils.disposeBuffer(buffer);
        }
    }
}
