package com.belvovio.editor.internal.c.a.pd.internal.interop;

import com.belvovio.editor.internal.c.a.pd.internal.memory.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AccessViolationException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo;

/**
 * Static helpers that treat a Handle's Segment identity as raw memory. Only identities that are
 * MarkupRule instances can be read or written; any other Segment kind is rejected with
 * ArgumentException2.
 */
public class MarshalUtil {

    //region Read/Write array

    /// <summary>
    /// Copies data from a managed byte array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(byte[] source, int startIndex, Handle destination, int length) {
        // A null handle or a handle without an identity is rejected before any copy. Writing
        // starts at the identity's own offset.
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 1, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed 16-bit integer array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The destination memory pointer.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(short[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 2, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed 32-bit integer array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(int[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 4, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed 64-bit integer array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(long[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 8, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed 32-bit floating point array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(float[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 4, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed character array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(char[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 2, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed character array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="sourceIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, char[] destination, int sourceIndex, int length) {
        // Copying starts at the identity's offset. The element width 2 scales the destination
        // index and the length to bytes.
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 2, sourceIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from a managed 64-bit floating point array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The managed array to copy from.</param>
    /// <param name="startIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The memory pointer to copy to.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void writeArray(double[] source, int startIndex, Handle destination, int length) {
        if (destination != null && destination.getIdentity() != null) {
            copyFromArray(source, 8, startIndex, destination, destination.getIdentity().getOffset(), length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed 64-bit floating point 
    /// array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, double[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 8, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed 32-bit floating point
    /// array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, float[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 4, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed byte array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, byte[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 1, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed 16-bit integer array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, short[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 2, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed 32-bit integer array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, int[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 4, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed 64-bit integer array.
    /// </summary>
    /// <param name="source">The memory pointer to copy from.</param>
    /// <param name="destination">The managed array to copy to.</param>
    /// <param name="startIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array elements to copy.</param>
    public static void readArray(Handle source, long[] destination, int startIndex, int length) {
        if (source != null && source.getIdentity() != null) {
            copyToArray(source, source.getIdentity().getOffset(), destination, 8, startIndex, length);
        } else {
            throw new ArgumentNullException2();
        }
    }

    //endregion Read/Write array

    //region Memory Allocation

    /// <summary>
    /// Allocates memory from the unmanaged memory of the process using the
    /// specific number of bytes, and returns the starting address 
    /// </summary>
    /// <param name="cb">The required number of bytes in memory.</param>
    /// <returns>
    /// The address in memory that is ready to be used.</returns>
    public static Handle allocateBuffer(int cb) {
        // Zero is rejected along with negative sizes. This means cloning an empty buffer also
        // throws here.
        if (cb > 0)
            return new Handle(Segment.of(new byte[cb]));
        else
            throw new ArgumentOutOfRangeException2("cb", "Non-negative number required.");
    }

    /// <summary>
    /// Allocates a new buffer with the same size in bytes as the given one.
    /// </summary>
    /// <param name="source">The handle to the existing buffer.</param>
    public static Handle cloneBuffer(Handle source) {
        // Only the size is cloned, not the contents. The new buffer is a fresh byte array, so Java
        // fills it with zeros.
        if (source != null && (source.getIdentity() != null) && (source.getIdentity().getData() != null))
            if (source.getIdentity().getData() instanceof byte[])
                return allocateBuffer(((byte[]) source.getIdentity().getData()).length);
            else if (source.getIdentity().getData() instanceof short[])
                return allocateBuffer(((short[]) source.getIdentity().getData()).length * 2);
            else if (source.getIdentity().getData() instanceof int[])
                return allocateBuffer(((int[]) source.getIdentity().getData()).length * 4);
            else if (source.getIdentity().getData() instanceof long[])
                return allocateBuffer(((long[]) source.getIdentity().getData()).length * 8);
            else
                throw new NotSupportedException2();
        else
            throw new ArgumentNullException2("cb cannot be null");
    }

    /**
     * Releases the specified handle.
     *
     * @param handle The handle.
     */
    public static void releaseBuffer(Handle handle) {
        // There is no null guard. A null handle or identity fails with NullPointerException.
        handle.getIdentity().release();
    }

    /// <summary>
    /// Reads a byte from unmanaged memory.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    public static byte readByte(Handle source) {
        if (source != null && (source.getIdentity() != null)) {
            byte[] destinationArray = new byte[1];
            copyToArray(source, source.getIdentity().getOffset(), destinationArray, 1, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Reads a byte from unmanaged memory at the given offset.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    /// <param name="offset">The byte offset from the pointer.</param>
    public static byte readByte(Handle source, int offset) {
        if (source != null && (source.getIdentity() != null)) {
            byte[] destinationArray = new byte[1];
            // The offset is in bytes and is added to the identity's offset. For example, an
            // identity offset of 4 and an offset of 3 read byte 7.
            copyToArray(source, source.getIdentity().getOffset() + offset, destinationArray, 1, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * Writes byte to unmanaged memory at the specified location.
     *
     * @param destination The destination pointer.
     * @param value       The value.
     */
    public static void writeByte(Handle destination, byte value) {
        if (destination != null && (destination.getIdentity() != null)) {
            // The value is wrapped in a one-element array so the shared copy path and its bounds
            // checks apply.
            copyFromArray(new byte[]{value}, sizeOf(byte.class), 0, destination, destination.getIdentity().getOffset(), 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * Writes byte to unmanaged memory at the specified location.
     *
     * @param destination The destination pointer.
     * @param offset      The byte offset from the pointer.
     * @param value       The value.
     */
    public static void writeByte(Handle destination, int offset, byte value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new byte[]{value}, sizeOf(byte.class), 0, destination, destination.getIdentity().getOffset() + offset, 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * Overloads typed on Object always throw. Java picks this overload whenever the argument's
     * static type is Object, even if the object is a Handle at run time.
     */
    public static byte readByte(Object source, int offset) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    public static void writeByte(Object destination, int offset, byte value) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /// <summary>
    /// Reads a 16-bit integer from unmanaged memory.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    public static short readInt16(Handle source) {
        if (source != null && (source.getIdentity() != null)) {
            short[] destinationArray = new short[1];
            copyToArray(source, source.getIdentity().getOffset(), destinationArray, 2, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Reads a 16-bit integer from unmanaged memory at the given offset.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    /// <param name="offset">The byte offset from the pointer.</param>
    public static short readInt16(Handle source, int offset) {
        if (source != null && (source.getIdentity() != null)) {
            short[] destinationArray = new short[1];
            copyToArray(source, source.getIdentity().getOffset() + offset, destinationArray, 2, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static short readInt16(Object source, int offset) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /**
     * Writes a 16-bit integer to unmanaged memory at the specified location.
     *
     * @param destination The destination pointer.
     * @param value       The value.
     */
    public static void writeInt16(Handle destination, short value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new short[]{value}, 2, 0, destination, destination.getIdentity().getOffset(), 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * Writes a 16-bit integer to unmanaged memory at the specified location.
     *
     * @param destination The destination pointer.
     * @param offset      The byte offset from the pointer.
     * @param value       The value.
     */
    public static void writeInt16(Handle destination, int offset, short value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new short[]{value}, 2, 0, destination, destination.getIdentity().getOffset() + offset, 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writeByte2(Object destination, int offset, byte value) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /// <summary>
    /// Reads a 32-bit integer from unmanaged memory.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    public static int readInt32(Handle source) {
        if (source != null && (source.getIdentity() != null)) {
            int[] destinationArray = new int[1];
            copyToArray(source, source.getIdentity().getOffset(), destinationArray, 4, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Reads a 32-bit integer from unmanaged memory at the given offset.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    /// <param name="offset">The byte offset from the pointer.</param>
    public static int readInt32(Handle source, int offset) {
        if (source != null && (source.getIdentity() != null)) {
            int[] destinationArray = new int[1];
            copyToArray(source, source.getIdentity().getOffset() + offset, destinationArray, 4, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static int readInt32(Object source, int offset) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    public static void writeInt32(Handle destination, int value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new int[]{value}, 4, 0, destination, destination.getIdentity().getOffset(), 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writeInt32(Handle destination, int offset, int value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new int[]{value}, 4, 0, destination, destination.getIdentity().getOffset() + offset, 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writeInt32(Object destination, int offset, int value) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /// <summary>
    /// Reads a 64-bit integer from unmanaged memory.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    public static long readInt64(Handle source) {
        if (source != null && (source.getIdentity() != null)) {
            long[] destinationArray = new long[1];
            copyToArray(source, source.getIdentity().getOffset(), destinationArray, 8, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Reads a 64-bit integer from unmanaged memory at the given offset.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    /// <param name="offset">The byte offset from the pointer.</param>
    public static long readInt64(Handle source, int offset) {
        if (source != null && (source.getIdentity() != null)) {
            long[] destinationArray = new long[1];
            copyToArray(source, source.getIdentity().getOffset() + offset, destinationArray, 8, 0, 1);
            return destinationArray[0];
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * This overload always throws, so its int return type is never produced.
     */
    public static int readInt64(Object source, int offset) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    public static void writeInt64(Handle destination, long value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new long[]{value}, 8, 0, destination, destination.getIdentity().getOffset(), 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writeInt64(Handle destination, int offset, long value) {
        if (destination != null && (destination.getIdentity() != null)) {
            copyFromArray(new long[]{value}, 8, 0, destination, destination.getIdentity().getOffset() + offset, 1);
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writeInt64(Object destination, int offset, long value) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /// <summary>
    /// Reads a pointer stored as a 64-bit value in unmanaged memory.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    public static Handle readPointer(Handle source) {
        if (source != null && (source.getIdentity() != null)) {
            // A pointer is always read as 8 bytes, whatever getPointerSize reports.
            return new Handle(readInt64(source));
        } else {
            throw new ArgumentNullException2();
        }
    }

    /// <summary>
    /// Reads a pointer stored as a 64-bit value in unmanaged memory at the given offset.
    /// </summary>
    /// <param name="source">The memory pointer to read from.</param>
    /// <param name="offset">The byte offset from the pointer.</param>
    public static Handle readPointer(Handle source, int offset) {
        if (source != null && (source.getIdentity() != null)) {
            return new Handle(readInt64(source, offset));
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static int readPointer(Object source, int offset) {
        throw new NotSupportedException2("Only IntPtr supported");
    }

    /**
     * Pointers are stored as 8 bytes through writeInt64. A null value is not checked and fails on
     * toLong.
     */
    public static void writePointer(Handle destination, Handle value) {
        if (destination != null && (destination.getIdentity() != null)) {
            writeInt64(destination, value.toLong());
        } else {
            throw new ArgumentNullException2();
        }
    }

    public static void writePointer(Handle destination, int offset, Handle value) {
        if (destination != null && (destination.getIdentity() != null)) {
            writeInt64(destination, offset, value.toLong());
        } else {
            throw new ArgumentNullException2();
        }
    }

    /**
     * Handle counts as 8 bytes, matching the 64-bit storage used by readPointer and writePointer.
     * boolean takes 1 byte and char takes 2. Any other class throws NotSupportedException2.
     */
    public static int sizeOf(Class oClass) {
        if (oClass == Handle.class || oClass == long.class || oClass == Long.class)
            return 8;
        else if (oClass == int.class || oClass == Integer.class)
            return 4;
        else if (oClass == short.class || oClass == Short.class)
            return 2;
        else if (oClass == byte.class || oClass == Byte.class)
            return 1;
        else if (oClass == char.class || oClass == Character.class)
            return 2;
        else if (oClass == boolean.class || oClass == Boolean.class)
            return 1;
        else if (oClass == float.class || oClass == Float.class)
            return 4;
        else if (oClass == double.class || oClass == Double.class)
            return 8;
        else
            throw new NotSupportedException2(oClass + " type is not supported");
    }

    /// <summary>
    /// Copies data from a managed array to an unmanaged memory pointer.
    /// </summary>
    /// <param name="source">The array to copy from.</param>
    /// <param name="elementSize">Size of the element.</param>
    /// <param name="sourceStartIndex">The zero-based index in the source array where copying should start.</param>
    /// <param name="destination">The handle to the destination array.</param>
    /// <param name="destinationStartIndex">The offset in the destination array, at which to begin copying.</param>
    /// <param name="length">The number of array indices to copy.</param>
    private static void copyFromArray(Object source, int elementSize, int sourceStartIndex,
                                      Handle destination,
                                      int destinationStartIndex,
                                      int length) {
        // Guards run before any copy, so a rejected call leaves the destination untouched.
        if (destination == null || destination.isDefault()) {
            throw new ArgumentNullException2("Destination cannot be null");
        }

        if (source == null) {
            throw new ArgumentNullException2("Source cannot be null");
        }

        Segment destinationIdentity = destination.getIdentity();

        // Only MarkupRule identities carry the element size that the offset check below needs.
        if (!(destinationIdentity instanceof MarkupRule))
            throw new ArgumentException2("invalid type of destination", "destination");

        MarkupRule destinationAllocator = (MarkupRule) destinationIdentity;

        Array2 sourceArray = Array2.wrap(source);
        Array2 destinationArray = Array2.wrap(destinationIdentity.getData());


        // sanity check

        if (length < 0) {
            throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");
        }

        if (sourceStartIndex < 0) {
            throw new ArgumentOutOfRangeException2("sourceStartIndex", "Non-negative number required.");
        }

        // Written as a subtraction so the start plus the length is never computed. For an array of
        // 10 elements and a length of 4, the largest accepted start index is 6.
        if (sourceStartIndex > sourceArray.getLength() - length) {
            throw new ArgumentOutOfRangeException2("Source array was not long enough");
        }

        // A destination that is too short raises AccessViolationException2, not a range exception,
        // so callers catching range errors will not see this case.
        if (destinationStartIndex > destinationArray.getLength() - length) {
            throw new AccessViolationException2("Source array was not long enough");
        }

        // The identity offset is compared in bytes: the remaining element count is scaled by the
        // allocator's element size.
        if (destinationIdentity.getOffset() > (destinationArray.getLength() - length) * destinationAllocator.getElementSize()) {
            throw new ArgumentOutOfRangeException2("Destination array was not long enough");
        }

        try {
            // The source index and the length are scaled to bytes, but the destination index is
            // passed as given. With elementSize 4, sourceStartIndex 2 and length 3, the copy
            // starts at source byte 8 and moves 12 bytes.
            ArrayHelper2.copy(sourceArray, sourceStartIndex * elementSize, destinationArray, destinationStartIndex, length * elementSize);
        } catch (ArgumentException2 ex) {
            throw new AccessViolationException2("Cannot write. Address inaccessible");
        }
    }

    /// <summary>
    /// Copies data from an unmanaged memory pointer to a managed array.
    /// </summary>
    /// <param name="source">The handle to the source memory.</param>
    /// <param name="sourceOffset">The offset in the source array, at which to begin coping.</param>
    /// <param name="destination">The array to copy to.</param>
    /// <param name="elementSize">Size of the element.</param>
    /// <param name="destinationStartIndex">The zero-based index in the destination array where copying should start.</param>
    /// <param name="length">The number of array indices to copy.</param>
    private static void copyToArray(Handle source,
                                    int sourceOffset,
                                    Object destination,
                                    int elementSize,
                                    int destinationStartIndex,
                                    int length) {
        if (source == null || source.isDefault()) {
            throw new ArgumentNullException2("Destination cannot be null");
        }

        if (destination == null) {
            throw new ArgumentNullException2("Source cannot be null");
        }

        // Same rule as for writes: only a MarkupRule identity is accepted as the source.
        Segment allocationHandle = source.getIdentity();
        if (!(allocationHandle instanceof MarkupRule))
            throw new ArgumentException2("invalid type of source", "source");

        MarkupRule sourceAllocator = (MarkupRule) allocationHandle;

        Array2 sourceArray = Array2.wrap(allocationHandle.getData());
        Array2 destinationArray = Array2.wrap(destination);

        if (length < 0)
            throw new ArgumentOutOfRangeException2("length", "Non-negative number required.");

        // Subtraction form, as in copyFromArray, so the offset plus the length is never computed.
        if (sourceOffset > sourceArray.getLength() - length)
            throw new ArgumentOutOfRangeException2("Source array was not long enough");

        if (destinationStartIndex < 0)
            throw new ArgumentOutOfRangeException2("destinationStartIndex", "Non-negative number required.");

        if (destinationStartIndex > destinationArray.getLength() - length)
            throw new ArgumentOutOfRangeException2("Destination array was not long enough");

        // The identity offset is checked in bytes against the remaining elements times the
        // allocator's element size.
        if (allocationHandle.getOffset() > (sourceArray.getLength() - length) * sourceAllocator.getElementSize()) {
            throw new ArgumentOutOfRangeException2("Source array was not long enough");
        }

        try {
            // This mirrors copyFromArray: the source offset is used as given, while the
            // destination index and the length are scaled by elementSize. With elementSize 8, an
            // index of 1 and a length of 2, writing starts at destination byte 8 and covers 16
            // bytes.
            ArrayHelper2.copy(sourceArray, sourceOffset, destinationArray, destinationStartIndex * elementSize, length * elementSize);
        } catch (ArgumentException2 ex) {
            throw new AccessViolationException2("Cannot read. Address inaccessible");
        }
    }

    public static int getPointerSize() {
        return PlatformInfo.pointerSize();
    }

    /**
     * For a Handle this returns the length of its identity, not an offset. A null argument matches
     * neither instanceof test and throws NotSupportedException3.
     */
    public static long getPointerValue(Object pointer) {
        if (pointer instanceof Handle)
            return ((Handle) pointer).getIdentity().getLength();
        if (pointer instanceof Segment)
            return ((Segment) pointer).getLength();

        throw new NotSupportedException3("");
    }

}
