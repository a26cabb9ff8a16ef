/*
 * Reads and writes primitive values and arrays through LongHandle pointers whose buffers are
 * backed by Java arrays, imitating access to unmanaged memory. Each public copy, read and write
 * method first rejects a null handle or a handle with no buffer. It then passes a byte offset and
 * an element byte size to one of two private routines: copyToNative for writes and copyFromNative
 * for reads. Those routines require a NativeBuffer, check the request's bounds, and move the bytes
 * with ArrayHelper3.blockCopy, turning its ArgumentException into AccessViolationException.
 * allocate creates buffers over fresh byte arrays, and the Object-typed overloads throw
 * NotSupportedException unconditionally.
 */
package com.belvovio.editor.internal.c.a.i.internal.marshal;

import com.belvovio.editor.internal.c.a.e.system.exceptions.AccessViolationException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayHelper3;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.memory.FutureWrapper;
import com.belvovio.editor.internal.c.a.i.internal.memory.NativeBuffer;

/// This class is for accessing non-managed memory from managed code
public class PointerMarshal {
    /**
     * Turns a handle or wrapper into its numeric address. For a LongHandle the address comes from
     * its buffer, and for a FutureWrapper it comes from the wrapper itself.
     */
    public static long toInt64(Object obj) {
        if (obj instanceof LongHandle) {
            return (((LongHandle) obj).getBuffer()).getAddress();
        } else if (obj instanceof FutureWrapper) {
            return ((FutureWrapper) obj).getAddress();
        }

        // Any other type ends here, and so does null, because instanceof is false for a null
        // reference.
        throw new NotImplementedException("");
    }

    /**
     * Each copyToPointer overload writes length elements of source, starting at element
     * startIndex, into the destination buffer at that buffer's own offset. The overloads differ
     * only in the element byte size they pass on: 1 for byte, 2 for short and char, 4 for int and
     * float, and 8 for long and double.
     */
    public static void copyToPointer(byte[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // With size 1, startIndex and length act directly as byte counts, so startIndex 3 and
        // length 5 copy source bytes 3 through 7.
        copyToNative(source, 1, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(short[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(source, 2, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(int[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(source, 4, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(long[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(source, 8, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(float[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // Integer.SIZE / Byte.SIZE evaluates to 4, which is the byte width of a float, so each
        // float element spans 4 bytes of the destination.
        copyToNative(source, Integer.SIZE / Byte.SIZE, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToPointer(char[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(source, Character.SIZE / Byte.SIZE, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    /**
     * Each copyToArray overload is the read counterpart of copyToPointer. It fills length elements
     * of destination from element startIndex, reading from the source buffer at the buffer's own
     * offset, and the element byte size decides how many bytes make up each element.
     */
    public static void copyToArray(LongHandle source, char[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, Character.SIZE / Byte.SIZE, startIndex, length);
    }
    
    public static void copyToPointer(double[] source, int startIndex, LongHandle destination, int length) {
        if (destination == null || destination.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(source, Double.SIZE / Byte.SIZE, startIndex, destination, destination.getBuffer().getOffset(), length);
    }

    public static void copyToArray(LongHandle source, double[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // Doubles consume 8 bytes per element, so length 3 reads 24 bytes starting at the buffer
        // offset.
        copyFromNative(source, source.getBuffer().getOffset(), destination, Double.SIZE / Byte.SIZE, startIndex, length);
    }
    
    public static void copyToArray(LongHandle source, float[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, Float.SIZE / Byte.SIZE, startIndex, length);
    }

    public static void copyToArray(LongHandle source, byte[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, 1, startIndex, length);
    }

    public static void copyToArray(LongHandle source, short[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, Short.SIZE / Byte.SIZE, startIndex, length);
    }

    public static void copyToArray(LongHandle source, int[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, Integer.SIZE / Byte.SIZE, startIndex, length);
    }

    public static void copyToArray(LongHandle source, long[] destination, int startIndex, int length) {
        if (source == null || source.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyFromNative(source, source.getBuffer().getOffset(), destination, Long.SIZE / Byte.SIZE, startIndex, length);
    }

    /**
     * Creates a buffer of cb bytes backed by a new byte array wrapped through FutureWrapper.wrap.
     * Like any new Java array, its contents start as zeros.
     */
    public static LongHandle allocate(int cb) {
        // Zero is rejected as well as negative sizes, so the smallest buffer this returns is one
        // byte.
        if (cb <= 0) {
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
        }

        byte[] data = new byte[cb];
        return new LongHandle(FutureWrapper.wrap(data));
    }

    /**
     * Creates a byte buffer with the same total byte size as the sample's backing array. For
     * example, an int[10] gives a 40-byte buffer (10 * 4) and a long[3] gives 24 bytes.
     */
    public static LongHandle allocateLike(LongHandle sample) {
        if ((sample == null) || (sample.getBuffer() == null) || (sample.getBuffer().getArray() == null)) {
            throw new ArgumentNullException("cb cannot be null");
        }

        // Only byte, short, int and long backing arrays are recognised, and they are tested in
        // that order.
        if (sample.getBuffer().getArray() instanceof byte[]) {
            // An empty backing array yields size 0, which allocate rejects with
            // ArgumentOutOfRangeException.
            return allocate(((byte[]) (byte[]) sample.getBuffer().getArray()).length);
        } else if (sample.getBuffer().getArray() instanceof short[]) {
            return allocate(((short[]) (short[]) sample.getBuffer().getArray()).length * (Short.SIZE / Byte.SIZE));
        } else if (sample.getBuffer().getArray() instanceof int[]) {
            return allocate(((int[]) (int[]) sample.getBuffer().getArray()).length * (Integer.SIZE / Byte.SIZE));
        } else if (sample.getBuffer().getArray() instanceof long[]) {
            return allocate(((long[]) (long[]) sample.getBuffer().getArray()).length * (Long.SIZE / Byte.SIZE));
        }

        // Backing arrays of char, float, double or any other type end here.
        throw new NotSupportedException();
    }

    /**
     * Release is handed entirely to the buffer's own free method; the handle is neither checked
     * nor cleared here.
     */
    public static void free(LongHandle address) {
        address.getBuffer().free();
    }

    /**
     * readByte, readInt16, readInt32 and readInt64 all read at the buffer's own offset with no
     * extra displacement, while their At variants add a caller-supplied offset.
     */
    public static byte readByte(LongHandle address) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // The value is received through a one-element array so that the array-based copyFromNative
        // can serve single reads. With length 1 and size 1, exactly one byte is copied from the
        // buffer offset.
        byte[] data = new byte[1];
        copyFromNative(address, address.getBuffer().getOffset(), data, 1, 0, 1);

        return data[0];
    }

    // Offset is byte offsets
    public static byte readByteAt(LongHandle address, int offset) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        byte[] data = new byte[1];
        // The caller's offset is added to the buffer's own offset. With a buffer offset of 4 and
        // offset 3, the read starts at source offset 7 in blockCopy.
        copyFromNative(address, address.getBuffer().getOffset() + offset, data, 1, 0, 1);

        return data[0];
    }

    public static void writeByte(LongHandle address, byte value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // sizeOf(byte.class) yields 1, so this is a one-byte copy from a single-element array into
        // the buffer at its own offset.
        copyToNative(new byte[] { value }, sizeOf(byte.class), 0, address, address.getBuffer().getOffset(), 1);
    }

    public static void writeByteAt(LongHandle address, int offset, byte value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new byte[] { value }, sizeOf(byte.class), 0, address, address.getBuffer().getOffset() + offset, 1);
    }

    /**
     * This overload and the other Object-typed ones below accept any address but always throw
     * NotSupportedException; only LongHandle addresses are handled.
     */
    public static byte readByteAt(Object address, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeByteAt(Object address, int offset, byte value) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static short readInt16(LongHandle address) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        short[] data = new short[1];
        // Two bytes are copied into the single short, and ArrayHelper3.blockCopy decides how those
        // bytes are combined.
        copyFromNative(address, address.getBuffer().getOffset(), data, Short.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    // Offset is byte offsets
    public static short readInt16At(LongHandle address, int offset) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        short[] data = new short[1];
        copyFromNative(address, address.getBuffer().getOffset() + offset, data, Short.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    public static short readInt16At(Object address, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt16(LongHandle address, short value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new short[] { value }, Short.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset(), 1);
    }

    public static void writeInt16At(LongHandle address, int offset, short value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new short[] { value }, Short.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset() + offset, 1);
    }

    public static void writeByteAtPointer(Object address, int offset, byte value) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static int readInt32(LongHandle address) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        int[] data = new int[1];
        copyFromNative(address, address.getBuffer().getOffset(), data, Integer.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    // Offset is byte offsets
    public static int readInt32At(LongHandle address, int offset) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        int[] data = new int[1];
        // With a buffer offset of 0 and offset 8, the four bytes starting at source offset 8 are
        // copied into the result.
        copyFromNative(address, address.getBuffer().getOffset() + offset, data, Integer.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    public static int readInt32At(Object address, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt32(LongHandle address, int value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new int[] { value }, Integer.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset(), 1);
    }

    public static void writeInt32At(LongHandle address, int offset, int value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new int[] { value }, Integer.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset() + offset, 1);
    }

    public static void writeInt32At(Object address, int offset, int value) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static long readInt64(LongHandle address) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        long[] data = new long[1];
        copyFromNative(address, address.getBuffer().getOffset(), data, Long.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    // Offset is byte offsets
    public static long readInt64At(LongHandle address, int offset) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        long[] data = new long[1];
        copyFromNative(address, address.getBuffer().getOffset() + offset, data, Long.SIZE / Byte.SIZE, 0, 1);

        return data[0];
    }

    /**
     * Like the other Object-typed overloads, this always throws NotSupportedException whatever its
     * arguments.
     */
    public static int readInt32AtPointer(Object address, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt64(LongHandle address, long value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // The long is placed in a one-element array and copied as 8 bytes starting at the buffer
        // offset.
        copyToNative(new long[] { value }, Long.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset(), 1);
    }

    public static void writeInt64At(LongHandle address, int offset, long value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        copyToNative(new long[] { value }, Long.SIZE / Byte.SIZE, 0, address, address.getBuffer().getOffset() + offset, 1);
    }

    public static void writeInt64At(Object address, int offset, long value) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static LongHandle readPointer(LongHandle address) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // The stored pointer is read as an 8-byte long at the buffer's offset and handed to the
        // LongHandle constructor that takes a number.
        return new LongHandle(readInt64(address));
    }

    public static LongHandle readPointerAt(LongHandle address, int offset) // address should be the pointer to start of the buffer
    {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // Reads the 8-byte value at the given byte offset past the buffer offset. For example,
        // offset 16 reads the third 8-byte slot of a buffer whose own offset is 0.
        return new LongHandle(readInt64At(address, offset));
    }

    public static int readInt32AtIntPtr(Object address, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writePointer(LongHandle address, LongHandle value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        // Only address is checked here. value must still be non-null, because its toLong() result
        // is what gets stored as 8 bytes.
        writeInt64(address, value.toLong());
    }

    public static void writePointerAt(LongHandle address, int offset, LongHandle value) {
        if (address == null || address.getBuffer() == null) {
            throw new ArgumentNullException();
        }

        writeInt64At(address, offset, value.toLong());
    }

    /**
     * Maps a primitive or its boxed class to a byte width. LongHandle counts as 8 bytes, boolean
     * as 1, and any class not listed throws NotSupportedException.
     */
    public static int sizeOf(Class type) {
        if (type == LongHandle.class || type == long.class || type == Long.class) {
            return Long.SIZE / Byte.SIZE;
        } else if (type == int.class || type == Integer.class) {
            return Integer.SIZE / Byte.SIZE;
        } else if (type == short.class || type == Short.class) {
            return Short.SIZE / Byte.SIZE;
        } else if (type == byte.class || type == Byte.class) {
            return 1;
        } else if (type == char.class || type == Character.class) {
            return Character.SIZE / Byte.SIZE;
        } else if (type == boolean.class || type == Boolean.class) {
            return 1;
        } else if (type == float.class || type == Float.class) {
            return Float.SIZE / Byte.SIZE;
        } 
            else if(type == double.class || type == Double.class) {
            return Double.SIZE / Byte.SIZE;
        } else {
            throw new NotSupportedException(type + " type is not supported");
        }
    }

    /**
     * Shared write path. source is any Java array and sourceDereferenceSize is its element width
     * in bytes. startIndex and length count elements of source, and destinationOffset is where the
     * bytes go in the destination buffer.
     */
    private static void copyToNative(Object source, int sourceDereferenceSize, int startIndex, LongHandle destination, int destinationOffset, int length) {
        // isNull() rejects a handle that exists but represents a null pointer, in addition to a
        // null reference.
        if ((destination == null) || destination.isNull()) {
            throw new ArgumentNullException("Destination cannot be null");
        }

        if (source == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        FutureWrapper convertedDestination = destination.getBuffer();
        // Only NativeBuffer destinations are written, because the later bounds check needs their
        // getElementSize().
        if (!(convertedDestination instanceof NativeBuffer)) {
            throw new ArgumentException("invalid type of destination", "destination");
        }
        // Both sides are wrapped as Array2 so blockCopy can handle arrays of any primitive type
        // the same way.
        Array2 sourceHelper = ArrayHelper2.wrap(source);
        Array2 destinationHelper = ArrayHelper2.wrap(convertedDestination.getArray());

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
        }
        // The check is written as startIndex > sourceLength - length rather than startIndex +
        // length > sourceLength, so the comparison cannot overflow int. For a 4-element source and
        // length 3, startIndex 0 or 1 passes and 2 is rejected.
        if (startIndex > sourceHelper.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
        // Compares destinationOffset with the destination length minus length. With an 8-element
        // backing array and length 2, offsets up to 6 pass.
        if (destinationOffset > destinationHelper.getLength() - length) {
            throw new AccessViolationException("Source array was not long enough");
        }

        // A further check on the buffer's own offset scales the remaining element count by the
        // NativeBuffer's element size. For example, 10 elements of size 4 with length 2 allow a
        // buffer offset up to 32.
        if (convertedDestination.getOffset() > (destinationHelper.getLength() - length) * ((NativeBuffer) convertedDestination).getElementSize()) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        try {
            // The offsets and count passed to blockCopy are in bytes. The source start is
            // startIndex times the element size and the count is length times it, so copying 3
            // ints from index 1 moves 12 bytes starting at source byte 4.
            ArrayHelper3.blockCopy(sourceHelper, startIndex * sourceDereferenceSize, destinationHelper, destinationOffset, length * sourceDereferenceSize);
        } catch (ArgumentException e) {
            throw new AccessViolationException("Cannot write. Address inaccessible");
        }
    }

    /**
     * Shared read path mirroring copyToNative. offset is where reading starts in the source
     * buffer, and startIndex and length count destination elements of destinationDereferenceSize
     * bytes each.
     */
    private static void copyFromNative(LongHandle source, int offset, Object destination, int destinationDereferenceSize, int startIndex, int length) {
        if ((source == null) || source.isNull()) {
            throw new ArgumentNullException("Destination cannot be null");
        }

        if (destination == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        FutureWrapper convertedSource = source.getBuffer();
        if (!(convertedSource instanceof NativeBuffer)) {
            throw new ArgumentException("invalid type of source", "source");
        }
        Array2 sourceHelper = ArrayHelper2.wrap(convertedSource.getArray());
        Array2 destinationHelper = ArrayHelper2.wrap(destination);

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // The source offset is checked before startIndex, so a request that is out of range on
        // both sides reports the source error.
        if (offset > sourceHelper.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
        }
        if (startIndex > destinationHelper.getLength() - length) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        // The same element-size scaling as the write path limits the source buffer's own offset
        // against the remaining length.
        if (convertedSource.getOffset() > (sourceHelper.getLength() - length) * ((NativeBuffer) convertedSource).getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        try {
            // The source offset goes to blockCopy unscaled, while the destination start is scaled
            // by element size. Reading 2 shorts into index 1 starts writing at destination byte 2
            // and moves 4 bytes.
            ArrayHelper3.blockCopy(sourceHelper, offset, destinationHelper, startIndex * destinationDereferenceSize, length * destinationDereferenceSize);
        } catch (ArgumentException e) {
            throw new AccessViolationException("Cannot read. Address inaccessible");
        }
    }

    /**
     * The pointer width comes from PlatformInfo, unlike sizeOf, which always reports 8 for
     * LongHandle.
     */
    public static int pointerSize() {
    	return com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo.pointerSize();
    }
}
