/*
 * Emulates pointer-style memory access over Java arrays: an Int64Holder wraps an ObjectHandle
 * whose target is an array, and allocate builds such a handle over a fresh byte array. The public
 * copy, read and write methods check the holder and its handle for null, then pass the handle's
 * offset, plus any extra offset, to one of two private workers, copyToNative (Java array into
 * handle target) or copyToManaged (handle target into Java array), with a fixed element width per
 * Java type. Both workers require a TypedHandle, validate indices and lengths, and delegate the
 * move to ArrayUtils2.copy. The read and write overloads whose pointer is typed Object always
 * throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal;

import com.belvovio.editor.internal.c.a.e.system.exceptions.AccessViolationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.ObjectHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.TypedHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.platform.SystemCharSize;

/**
 * Provides a collection of methods for allocating unmanaged memory, copying unmanaged memory blocks,
 * and converting unmanaged memory to managed objects.
 */
public class Marshal2 {
    /**
     * Returns the length reported by the handle, whether it arrives inside an Int64Holder or as a
     * bare ObjectHandle; any other argument, including null, ends in NotImplementedException, and
     * a holder with a null handle fails with NullPointerException.
     */
    public static long toInt64(Object intPtr) {
        if (intPtr instanceof Int64Holder)
            return ((Int64Holder) intPtr).getValue().getLength();
        if (intPtr instanceof ObjectHandle)
            return ((ObjectHandle) intPtr).getLength();
        throw new NotImplementedException("");
    }

    /**
     * The public copy wrappers share one pattern: reject a missing holder or handle, then call the
     * private worker with the array type's element width and the handle's own offset as the
     * destination index, so copying starts wherever the handle currently points.
     */
    public static void copyToNative(byte[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        // Bytes use width 1, so startIndex 3 and length 5 reach the copy as source position 3 and
        // count 5.
        copyToNative(sourceArray, 1, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    /**
     * Shorts use width 2: startIndex 3 becomes source position 6 and length 5 becomes a count of
     * 10.
     */
    public static void copyToNative(short[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 2, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    public static void copyToNative(int[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 4, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    public static void copyToNative(long[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 8, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    /**
     * Floats share the 4-byte width of ints.
     */
    public static void copyToNative(float[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 4, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    /**
     * Chars are copied with width 2, matching sizeOf(char.class).
     */
    public static void copyToNative(char[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 2, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    /**
     * The copyToManaged wrappers run the other way: the handle's target is the source, read from
     * the handle's offset, and the element width scales the destination start index and the count.
     */
    public static void copyToManaged(Int64Holder sourcePtr, char[] destinationArray, int startIndex, int length) {
        if (sourcePtr == null || sourcePtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(sourcePtr, sourcePtr.getValue().getOffset(), destinationArray, 2, startIndex, length);
    }

    /**
     * Doubles use the 8-byte width of longs.
     */
    public static void copyToNative(double[] sourceArray, int startIndex, Int64Holder destinationPtr, int length) {
        if (destinationPtr == null || destinationPtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(sourceArray, 8, startIndex, destinationPtr, destinationPtr.getValue().getOffset(), length);
    }

    public static void copyToManaged(Int64Holder sourcePtr, double[] destinationArray, int startIndex, int length) {
        if (sourcePtr == null || sourcePtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(sourcePtr, sourcePtr.getValue().getOffset(), destinationArray, 8, startIndex, length);
    }

    public static void copyToManaged(Int64Holder sourcePtr, float[] destinationArray, int startIndex, int length) {
        if (sourcePtr == null || sourcePtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(sourcePtr, sourcePtr.getValue().getOffset(), destinationArray, 4, startIndex, length);
    }

    public static void copyToManaged(Int64Holder sourcePtr, byte[] destinationArray, int startIndex, int length) {
        if (sourcePtr == null || sourcePtr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(sourcePtr, sourcePtr.getValue().getOffset(), destinationArray, 1, startIndex, length);
    }

    /**
     * Despite the parameter names, destAddress is the pointer read from and sourceArray is the
     * array written into, as in the other copyToManaged overloads.
     */
    public static void copyToManaged(Int64Holder destAddress, short[] sourceArray, int startIndex, int length) {
        if (destAddress == null || destAddress.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(destAddress, destAddress.getValue().getOffset(), sourceArray, 2, startIndex, length);
    }

    public static void copyToManaged(Int64Holder destAddress, int[] sourceArray, int startIndex, int length) {
        if (destAddress == null || destAddress.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(destAddress, destAddress.getValue().getOffset(), sourceArray, 4, startIndex, length);
    }

    public static void copyToManaged(Int64Holder destAddress, long[] sourceArray, int startIndex, int length) {
        if (destAddress == null || destAddress.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToManaged(destAddress, destAddress.getValue().getOffset(), sourceArray, 8, startIndex, length);
    }

    /**
     * Rejects zero as well as negative sizes, then wraps a new zero-filled byte array of cb
     * elements in a handle, so every allocation here is byte-backed whatever is later stored in
     * it.
     */
    public static Int64Holder allocate(int cb) {
        if (cb <= 0) {
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
        }

        return new Int64Holder(ObjectHandle.forObject(new byte[cb]));
    }

    /**
     * Allocates a byte-backed block sized from the pointer's target array: its length times 1, 2,
     * 4 or 8 for byte, short, int or long arrays, so a short[5] target gives allocate(10); an
     * empty target array fails in allocate.
     */
    public static Int64Holder allocateLike(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null || ptr.getValue().getTarget() == null)
            throw new ArgumentNullException("cb cannot be null");

        if (ptr.getValue().getTarget() instanceof byte[])
            return allocate(((byte[]) ptr.getValue().getTarget()).length);
        if (ptr.getValue().getTarget() instanceof short[])
            return allocate(((short[]) ptr.getValue().getTarget()).length * 2);
        if (ptr.getValue().getTarget() instanceof int[])
            return allocate(((int[]) ptr.getValue().getTarget()).length * 4);
        if (ptr.getValue().getTarget() instanceof long[])
            return allocate(((long[]) ptr.getValue().getTarget()).length * 8);

        // Targets of any other type, such as char, float or double arrays, are not supported.
        throw new NotSupportedException();
    }

    /**
     * Delegates to the handle's release; unlike the other methods there is no null check, so a
     * null ptr or handle fails with NullPointerException.
     */
    public static void free(Int64Holder ptr) {
        ptr.getValue().release();
    }

    /**
     * Each single-value read copies one element from the handle's offset into a one-element array
     * of the matching type, with the width passed explicitly (1 here), and returns that element.
     */
    public static byte readByte(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        byte[] buffer = new byte[1];
        copyToManaged(ptr, ptr.getValue().getOffset(), buffer, 1, 0, 1);
        return buffer[0];
    }

    public static byte readByte(Int64Holder ptr, int offset) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        byte[] buffer = new byte[1];
        // The extra offset is added to the handle's own offset, so with a handle at offset 4,
        // readByte(ptr, 3) reads from index 7; the handle itself is not changed.
        copyToManaged(ptr, ptr.getValue().getOffset() + offset, buffer, 1, 0, 1);
        return buffer[0];
    }

    public static void writeByte(Int64Holder ptr, byte val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        // sizeOf(byte.class) supplies the width of 1 here, where the wider writes below pass
        // literal widths.
        copyToNative(new byte[]{val}, sizeOf(byte.class), 0, ptr, ptr.getValue().getOffset(), 1);
    }

    public static void writeByte(Int64Holder ptr, int offset, byte val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new byte[]{val}, sizeOf(byte.class), 0, ptr, ptr.getValue().getOffset() + offset, 1);
    }

    /**
     * Java picks overloads by static type, so a call whose pointer is declared Object lands here
     * and throws even if the object is an Int64Holder at run time; pointers must be held as
     * Int64Holder to reach the working overloads.
     */
    public static byte readByte(Object ptr, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeByte(Object ptr, int offset, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static short readInt16(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        short[] buffer = new short[1];
        copyToManaged(ptr, ptr.getValue().getOffset(), buffer, 2, 0, 1);
        return buffer[0];
    }

    public static short readInt16(Int64Holder ptr, int offset) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        short[] buffer = new short[1];
        copyToManaged(ptr, ptr.getValue().getOffset() + offset, buffer, 2, 0, 1);
        return buffer[0];
    }

    public static short readInt16(Object ptr, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt16(Int64Holder ptr, short val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new short[]{val}, 2, 0, ptr, ptr.getValue().getOffset(), 1);
    }

    public static void writeInt16(Int64Holder ptr, int offset, short val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new short[]{val}, 2, 0, ptr, ptr.getValue().getOffset() + offset, 1);
    }

    public static void writeInt16(Object ptr, int offset, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static int readInt32(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        int[] buffer = new int[1];
        copyToManaged(ptr, ptr.getValue().getOffset(), buffer, 4, 0, 1);
        return buffer[0];
    }

    public static int readInt32(Int64Holder ptr, int offset) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        int[] buffer = new int[1];
        copyToManaged(ptr, ptr.getValue().getOffset() + offset, buffer, 4, 0, 1);
        return buffer[0];
    }

    public static int readInt32(Object ptr, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt32(Int64Holder ptr, int val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new int[]{val}, 4, 0, ptr, ptr.getValue().getOffset(), 1);
    }

    public static void writeInt32(Int64Holder ptr, int offset, int val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new int[]{val}, 4, 0, ptr, ptr.getValue().getOffset() + offset, 1);
    }

    public static void writeInt32(Object ptr, int offset, int val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static long readInt64(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        long[] buffer = new long[1];
        copyToManaged(ptr, ptr.getValue().getOffset(), buffer, 8, 0, 1);
        return buffer[0];
    }

    public static long readInt64(Int64Holder ptr, int offset) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        long[] buffer = new long[1];
        copyToManaged(ptr, ptr.getValue().getOffset() + offset, buffer, 8, 0, 1);
        return buffer[0];
    }

    public static int readInt64(Object ptr, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt64(Int64Holder ptr, long val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new long[]{val}, 8, 0, ptr, ptr.getValue().getOffset(), 1);
    }

    public static void writeInt64(Int64Holder ptr, int offset, long val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new long[]{val}, 8, 0, ptr, ptr.getValue().getOffset() + offset, 1);
    }

    public static void writeInt64(Object ptr, int offset, long val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Reads a long at the pointer through readInt64 and wraps that number in a new holder; the new
     * holder is built from the value, not from the pointer's handle.
     */
    public static Int64Holder readIntPtr(Int64Holder ptr) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        return new Int64Holder(readInt64(ptr));
    }

    public static Int64Holder readIntPtr(Int64Holder ptr, int offset) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        return new Int64Holder(readInt64(ptr, offset));
    }

    public static int readIntPtr(Object ptr, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    /**
     * Stores val.getLong() through writeInt64; only ptr is null-checked, so a null val throws
     * NullPointerException.
     */
    public static void writeIntPtr(Int64Holder ptr, Int64Holder val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        writeInt64(ptr, val.getLong());
    }

    public static void writeIntPtr(Int64Holder ptr, int offset, Int64Holder val) {
        if (ptr == null || ptr.getValue() == null) {
            throw new ArgumentNullException();
        }

        writeInt64(ptr, offset, val.getLong());
    }

    /**
     * Maps a primitive class, its wrapper class, or Int64Holder to a width in bytes; Int64Holder
     * counts as 8, the same as the long used by readIntPtr and writeIntPtr.
     */
    public static int sizeOf(Class t) {
        if (t == Int64Holder.class ||
                t == long.class ||
                t == Long.class) {
            return 8;
        }

        if (t == int.class ||
                t == Integer.class) {
            return 4;
        }

        if (t == short.class ||
                t == Short.class) {
            return 2;
        }

        if (t == byte.class ||
                t == Byte.class) {
            return 1;
        }

        if (t == char.class ||
                t == Character.class) {
            return Character.SIZE / 8; //2
        }

        if (t == boolean.class ||
                t == Boolean.class) {
            // boolean is given one byte.
            return 1;
        }

        if (t == float.class ||
                t == Float.class) {
            return Float.SIZE / 8; //4
        }

        if (t == double.class ||
                t == Double.class) {
            return Double.SIZE / 8; //8
        }

        // Any other class, including arrays, String or user types, throws NotSupportedException.
        throw new NotSupportedException(t + " type is not supported");
    }

    /**
     * Copies length elements from a Java array into the array behind destinationPtr's handle.
     * Checks run in order: null or empty holder, null source, handle not a TypedHandle, negative
     * length or start, then room in the source, room in the destination at destinationIndex, and
     * room at the handle's own offset scaled by the handle's element size; the copy runs only
     * after all pass.
     */
    private static void copyToNative(Object sourceArray, int elementSize, int startIndex, Int64Holder destinationPtr, int destinationIndex, int length) {
        if (destinationPtr == null || destinationPtr.isEmpty()) {
            throw new ArgumentNullException("Destination cannot be null");
        }

        if (sourceArray == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        ObjectHandle destinationHandle = destinationPtr.getValue();
        if (!(destinationHandle instanceof TypedHandle)) {
            throw new ArgumentException("invalid type of destination", "destination");
        }

        TypedHandle typedHandle = (TypedHandle) destinationHandle;
        // Both arrays are wrapped as Array2 so the bounds checks and the copy work on one type
        // whatever the primitive array type.
        Array2 source = ArrayUtils.wrap(sourceArray);
        Array2 destination = ArrayUtils.wrap(destinationHandle.getTarget());

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
        }

        // The subtraction form cannot overflow as startIndex + length could; with a 10-element
        // source and length 4, startIndex 6 passes and 7 throws.
        if (startIndex > source.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        // Lack of room at destinationIndex is reported as AccessViolationException rather than as
        // an argument error.
        if (destinationIndex > destination.getLength() - length) {
            throw new AccessViolationException("Source array was not long enough");
        }

        // A second bound uses the handle's own offset: with a 16-element destination, length 4 and
        // a handle element size of 1, offsets up to 12 pass and 13 throws.
        if (destinationHandle.getOffset() > (destination.getLength() - length) * typedHandle.getElementSize()) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        try {
            // Source position and count are multiplied by elementSize while destinationIndex is
            // passed as is; for an int[] with startIndex 2 and length 3 the call is copy(source,
            // 8, destination, destinationIndex, 12).
            ArrayUtils2.copy(source, startIndex * elementSize, destination, destinationIndex, length * elementSize);
        } catch (ArgumentException ex) {
            // An ArgumentException from the copy is rethrown as AccessViolationException without
            // the original exception attached.
            throw new AccessViolationException("Cannot write. Address inaccessible");
        }
    }

    /**
     * Mirror of copyToNative with the handle's target as source and the Java array as destination;
     * here sourceIndex is passed unscaled while startIndex and length are multiplied by
     * elementSize, and the source bound is checked before the destination start is checked for a
     * negative value.
     */
    private static void copyToManaged(Int64Holder sourcePtr, int sourceIndex, Object destinationArray, int elementSize, int startIndex, int length) {
        if (sourcePtr == null || sourcePtr.isEmpty()) {
            throw new ArgumentNullException("Destination cannot be null");
        }

        if (destinationArray == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        ObjectHandle sourceHandle = sourcePtr.getValue();
        if (!(sourceHandle instanceof TypedHandle)) {
            throw new ArgumentException("invalid type of source", "source");
        }

        TypedHandle typedHandle = (TypedHandle) sourceHandle;
        Array2 source = ArrayUtils.wrap(sourceHandle.getTarget());
        Array2 destination = ArrayUtils.wrap(destinationArray);

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        // With a 10-element source and length 4, sourceIndex up to 6 passes and 7 throws.
        if (sourceIndex > source.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
        }

        if (startIndex > destination.getLength() - length) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        if (sourceHandle.getOffset() > (source.getLength() - length) * typedHandle.getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        try {
            // For a double[] destination with startIndex 1 and length 2, this becomes copy(source,
            // sourceIndex, destination, 8, 16).
            ArrayUtils2.copy(source, sourceIndex, destination, startIndex * elementSize, length * elementSize);
        } catch (ArgumentException ex) {
            throw new AccessViolationException("Cannot read. Address inaccessible");
        }
    }

    /**
     * Returns whatever SystemCharSize reports, independent of the fixed 2 that sizeOf gives for
     * char.
     */
    public static int getSystemDefaultCharSize() {
        return SystemCharSize.get();
    }
}
