/*
 * Emulates unmanaged memory on top of Java arrays. An IntPtr wraps a Pointer, and each
 * IntPtr-based copy, read and write goes through copyToNative or copyToManaged. Those two methods
 * require a PointerToArray, box both sides as Array2 and move bytes with Buffer.blockCopy. Typed
 * reads and writes move one element through a one-element array, at the pointer's offset plus an
 * optional extra offset, and readIntPtr/writeIntPtr reuse the 64-bit path. allocHGlobal creates
 * pointers backed by new byte arrays, which freeHGlobal releases through cleanup. Overloads taking
 * a plain Object pointer only throw NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.e.system.exceptions.AccessViolationException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.core.memory.Pointer;
import com.belvovio.editor.internal.c.a.ms.core.memory.PointerToArray;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Environment2;

public class Marshal {

    /**
     * Size of a pointer object rather than a type: IntPtr and Pointer both answer with
     * Pointer.getSize, and any other object throws NotImplementedException.
     */
    public static long sizeOf(Object obj) {
        if (obj instanceof IntPtr) {
            Pointer pointer = ((IntPtr) obj).toPointer();
            return pointer.getSize();
        }
        if (obj instanceof Pointer) {
            Pointer pointer = (Pointer) obj;
            return pointer.getSize();
        }
        throw new NotImplementedException("");
    }

    /**
     * Copies length bytes from source[startIndex] into the array behind destination, starting at
     * the pointer's current offset; with element size 1, indices and byte counts coincide.
     */
    public static void copy(byte[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 1, startIndex, destination, destination.toPointer().getOffset(), length);

    }

    /**
     * Element size 2 scales the source range into bytes: startIndex 3 and length 2 copy source
     * bytes 6 to 9, which is 4 bytes.
     */
    public static void copy(short[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 2, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    /**
     * int and float sources share element size 4, and long and double use 8.
     */
    public static void copy(int[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 4, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    public static void copy(long[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 8, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    public static void copy(float[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 4, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    public static void copy(double[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 8, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    /**
     * char elements count as 2 bytes, the same as short.
     */
    public static void copy(char[] source, int startIndex, IntPtr destination, int length) {
        if ((destination == null) || (destination.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(source, 2, startIndex, destination, destination.toPointer().getOffset(), length);
    }

    /**
     * Reverse direction: reads from the pointer's current offset into destination[startIndex...],
     * scaling by the element size.
     */
    public static void copy(IntPtr source, char[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 2, startIndex, length);
    }

    public static void copy(IntPtr source, double[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 8, startIndex, length);
    }

    public static void copy(IntPtr source, float[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 4, startIndex, length);
    }

    /**
     * Copies data from an unmanaged memory pointer to a managed byte array.
     *
     * @param source Unmanaged memory handle
     * @param destination Managed byte array
     * @param startIndex Offset in destination array
     * @param length Number of bytes to be copied
     */
    public static void copy(IntPtr source, byte[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 1, startIndex, length);
    }

    /**
     * Copies data from an unmanaged memory pointer to a managed 16-bit integer array.
     *
     * @param source Unmanaged memory handle
     * @param destination Managed short array
     * @param startIndex Offset in destination array
     * @param length Number of Int16s to be copied
     */
    public static void copy(IntPtr source, short[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 2, startIndex, length);
    }

    /**
     * Copies data from an unmanaged memory pointer to a managed 32-bit integer array.
     *
     * @param source Unmanaged memory handle
     * @param destination Managed int array
     * @param startIndex Offset in destination array
     * @param length Number of Int32s to be copied
     */
    public static void copy(IntPtr source, int[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 4, startIndex, length);
    }

    /**
     * Copies data from an unmanaged memory pointer to a managed 64-bit integer array.
     *
     * @param source Unmanaged memory handle
     * @param destination Managed long array
     * @param startIndex Offset in destination array
     * @param length Number of Int64s to be copied
     */
    public static void copy(IntPtr source, long[] destination, int startIndex, int length) {
        if ((source == null) || (source.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToManaged(source, source.toPointer().getOffset(), destination, 8, startIndex, length);
    }

    /**
     * Shared write path for every managed-to-pointer copy. startIndex and length are in source
     * elements and are multiplied by elementSize, while nativeOffset is passed to blockCopy
     * unscaled. Callers pass the pointer's own offset, plus any extra offset, as nativeOffset.
     */
    private static void copyToNative(Object source, int elementSize, int startIndex, IntPtr destination,
                                     int nativeOffset, int length) {
        if ((destination == null) || (destination.isNull())) {
            throw new ArgumentNullException("Destination cannot be null");
        }

        if (source == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        Pointer pointer = destination.toPointer();

        // Only array-backed pointers can be written; any other Pointer subtype is rejected before
        // any data moves.
        if (!(pointer instanceof PointerToArray)) {
            throw new ArgumentException("invalid type of destination", "destination");
        }

        PointerToArray p2a = (PointerToArray) pointer;

        // Boxing both arrays as Array2 lets one code path serve every primitive array type.
        final Array2 src = Array.boxing(source);
        final Array2 dst = Array.boxing(pointer.getData());

        // Negative length and startIndex are rejected first, so the subtractions in the later
        // bounds stay non-negative on the right side and cannot wrap around.
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
        }

        // Source of length 10 with length 4 accepts startIndex 0 to 6; startIndex 7 throws.
        if (startIndex > src.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        // The write position in the destination array must leave room for length units; a failure
        // here is reported as an access violation, like a bad native address.
        if (nativeOffset > dst.getLength() - length) {
            throw new AccessViolationException("Source array was not long enough");
        }

        // A second destination bound compares the pointer's own offset with the spare length times
        // the PointerToArray element size.
        if (pointer.getOffset() > (dst.getLength() - length) * p2a.getElementSize()) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        try {
            // For an int source with startIndex 2 and length 3, this copies 12 bytes starting at
            // source byte 8 into destination position nativeOffset.
            Buffer.blockCopy(src, startIndex * elementSize, dst, nativeOffset, length * elementSize);
        } catch (ArgumentException ae) {
            throw new AccessViolationException("Cannot write. Address inaccessible");
        }
    }

    /**
     * Shared read path, mirroring copyToNative: nativeOffset is the unscaled source position,
     * while startIndex and length are in destination elements and scaled by elementSize.
     */
    private static void copyToManaged(IntPtr source, int nativeOffset, Object destination, int elementSize,
                                      int startIndex, int length) {

        if ((source == null) || (source.isNull())) {
            throw new ArgumentNullException("Destination cannot be null");
        }
        if (destination == null) {
            throw new ArgumentNullException("Source cannot be null");
        }

        Pointer pointer = source.toPointer();

        if (!(pointer instanceof PointerToArray)) {
            throw new ArgumentException("invalid type of source", "source");
        }

        PointerToArray p2a = (PointerToArray) pointer;

        final Array2 src = Array.boxing(pointer.getData());
        final Array2 dst = Array.boxing(destination);

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }

        // Source room is checked before the destination start index here, the reverse of
        // copyToNative's order.
        if (nativeOffset > src.getLength() - length) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
        }

        if (startIndex > dst.getLength() - length) {
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
        }

        if (pointer.getOffset() > (src.getLength() - length) * p2a.getElementSize()) {
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        }

        try {
            // Reading 2 shorts into destination index 1 copies 4 bytes from nativeOffset into
            // destination bytes 2 to 5.
            Buffer.blockCopy(src, nativeOffset, dst, startIndex * elementSize, length * elementSize);
        } catch (ArgumentException ae) {
            throw new AccessViolationException("Cannot read. Address inaccessible");
        }
    }

    /**
     * Allocates memory from the unmanaged memory of the process by using the specified number of bytes.
     *
     * @param size The required number of bytes in memory if positive, otherwise exception thrown
     * @return A pointer to the newly allocated memory.
     */
    public static IntPtr allocHGlobal(int size) {
        // Zero is rejected as well as negative sizes, so each returned buffer holds at least one
        // byte.
        if (size <= 0) {
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
        }

        // The backing store is a new Java byte array, so the memory starts zeroed.
        return new IntPtr(Pointer.create(new byte[size]));
    }

    /**
     * Allocates a new byte buffer sized to the byte length of the array behind the given IntPtr: a
     * short array of 5 yields 10 bytes, and a long array of 3 yields 24.
     */
    public static IntPtr allocHGlobal(IntPtr IntPtr) {

        // Checks the wrapper, its Pointer and the Pointer's data, since each is dereferenced
        // below.
        if ((IntPtr == null) || (IntPtr.toPointer() == null) || (IntPtr.toPointer().getData() == null)) {
            throw new ArgumentNullException("cb cannot be null");            
        }
        if (IntPtr.toPointer().getData() instanceof byte[]) {
            // An empty backing array gives size 0, which the int overload rejects with
            // ArgumentOutOfRangeException.
            return allocHGlobal(((byte[])IntPtr.toPointer().getData()).length);
        } else if (IntPtr.toPointer().getData() instanceof short[]) {
            return allocHGlobal(2 * ((short[])IntPtr.toPointer().getData()).length);
        } else if (IntPtr.toPointer().getData() instanceof int[]) {
            return allocHGlobal(4 * ((int[])IntPtr.toPointer().getData()).length);
        } else if (IntPtr.toPointer().getData() instanceof long[]) {
            return allocHGlobal(8 * ((long[]) IntPtr.toPointer().getData()).length);
        } else {
            // Only byte, short, int and long arrays are sized; char, float, double and other data
            // end here.
            throw new NotSupportedException();
        }
    }

    /**
     * Frees all memory allocated from the unmanaged memory of the process using specified IntPtr object.
     *
     * @param IntPtr The memory to be freed.
     */
    public static void freeHGlobal(IntPtr IntPtr) {
        // There is no null check, so a null argument raises NullPointerException instead of
        // ArgumentNullException.
        IntPtr.toPointer().cleanup();
    }

    public static byte readByte(IntPtr pointer) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        // A one-element array lets the generic copy path deliver a single value.
        byte[] dst = new byte[1];
        
        copyToManaged(pointer, pointer.toPointer().getOffset(), dst, 1, 0, 1);
        
        return dst[0];
    }

    public static byte readByte(IntPtr pointer, int offset) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        byte[] dst = new byte[1];
        
        // The offset is in bytes relative to the pointer's current position: pointer offset 4 with
        // offset 8 reads at position 12.
        copyToManaged(pointer, pointer.toPointer().getOffset() + offset, dst, 1, 0, 1);
        
        return dst[0];
    }

    /**
     * Untyped pointer overloads exist for signature coverage only; each throws.
     */
    public static byte readByte(Object pointer, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeByte(IntPtr ptr, byte val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        // sizeOf(byte.class) returns 1, so one byte is written at the pointer's offset.
        copyToNative(new byte[] {val}, Marshal.sizeOf(byte.class), 0, ptr, ptr.toPointer().getOffset(), 1);
    }    

    public static void writeByte(IntPtr ptr, int offset, byte val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        copyToNative(new byte[] {val}, Marshal.sizeOf(byte.class), 0, ptr, ptr.toPointer().getOffset() + offset, 1);
    }    

    public static void writeByte(Object pointer, int offset, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static short readInt16(IntPtr pointer) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        short[] dst = new short[1];
        
        copyToManaged(pointer, pointer.toPointer().getOffset(), dst,
                2, 0, 1);
        
        return dst[0];
    }

    public static short readInt16(IntPtr pointer, int offset) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        short[] dst = new short[1];
        
        copyToManaged(pointer, pointer.toPointer().getOffset() + offset, dst,
                2, 0, 1);
        
        return dst[0];

    }

    public static short readInt16(Object pointer, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt16(IntPtr ptr, short val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        // Wraps the value in a one-element array and writes 2 bytes at the pointer's offset.
        copyToNative(new short[] {val}, 2, 0, ptr, ptr.toPointer().getOffset(), 1);
    }    

    public static void writeInt16(IntPtr ptr, int offset, short val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        // As with the readers, the extra offset is added to the pointer's own offset.
        copyToNative(new short[] {val}, 2, 0, ptr, ptr.toPointer().getOffset() + offset, 1);
    }    

    public static void writeInt16(Object pointer, int offset, byte val) {
        throw new NotSupportedException("Only IntPtr supported");
    }
    
    public static int readInt32(IntPtr pointer) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        int[] dst = new int[1];
        
        // Delivers 4 bytes from the pointer's offset into a single int.
        copyToManaged(pointer, pointer.toPointer().getOffset(), dst,
                4, 0, 1);
        
        return dst[0];
    }

    public static int readInt32(IntPtr pointer, int offset) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        int[] dst = new int[1];
        
        copyToManaged(pointer, pointer.toPointer().getOffset() + offset, dst,
                4, 0, 1);
        return dst[0];
    }

    public static int readInt32(Object pointer, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt32(IntPtr ptr, int val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        copyToNative(new int[] {val}, 4, 0, ptr, ptr.toPointer().getOffset(), 1);
    }    

    public static void writeInt32(IntPtr ptr, int offset, int val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        copyToNative(new int[] {val}, 4, 0, ptr, ptr.toPointer().getOffset() + offset, 1);
    }

    public static void writeInt32(Object pointer, int offset, int val) {
        throw new NotSupportedException("Only IntPtr supported");
    }


    public static long readInt64(IntPtr pointer) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        long[] dst = new long[1];
        // Delivers 8 bytes from the pointer's offset into a single long; readIntPtr builds on
        // this.
        copyToManaged(pointer, pointer.toPointer().getOffset(), dst,
                8, 0, 1);
        return dst[0];
    }

    public static long readInt64(IntPtr pointer, int offset) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        long[] dst = new long[1];
        
        copyToManaged(pointer, pointer.toPointer().getOffset() + offset, dst,
                8, 0, 1);

        return dst[0];
    }

    /**
     * Declared to return int, but it only throws.
     */
    public static int readInt64(Object pointer, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeInt64(IntPtr ptr, long val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        copyToNative(new long[] {val}, 8, 0, ptr, ptr.toPointer().getOffset(), 1);
    }    

    public static void writeInt64(IntPtr ptr, int offset, long val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        copyToNative(new long[] {val}, 8, 0, ptr, ptr.toPointer().getOffset() + offset, 1);

    }

    public static void writeInt64(Object pointer, int offset, long val) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static IntPtr readIntPtr(IntPtr pointer) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        // A stored pointer is read as a 64-bit value and wrapped in a new IntPtr, matching the 8
        // bytes that writeIntPtr stores.
        return new IntPtr(readInt64(pointer));
    }

    public static IntPtr readIntPtr(IntPtr pointer, int offset) {
        if ((pointer == null) || (pointer.toPointer() == null)) {
            throw new ArgumentNullException();
        }

        return new IntPtr(readInt64(pointer, offset));
    }

    public static int readIntPtr(Object pointer, int offset) {
        throw new NotSupportedException("Only IntPtr supported");
    }

    public static void writeIntPtr(IntPtr ptr, IntPtr val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        // Stores val as its 64-bit value through writeInt64; a null val fails with
        // NullPointerException when toInt64 is called.
        writeInt64(ptr, val.toInt64());

    }

    public static void writeIntPtr(IntPtr ptr, int offset, IntPtr val) {

        if ((ptr == null) || (ptr.toPointer() == null)) {
            throw new ArgumentNullException();
        }
        
        // Same as the overload above, with the extra byte offset passed on to writeInt64.
        writeInt64(ptr, offset, val.toInt64());

    }    


    /**
     * Byte width of a type, with primitive and wrapper classes treated alike: for example,
     * sizeOf(Integer.class) and sizeOf(int.class) both return 4.
     */
    public static int sizeOf(Class type) {
        // IntPtr counts as 8 bytes, consistent with readIntPtr and writeIntPtr going through
        // 64-bit values.
        if ((type == IntPtr.class) || (type == long.class) || (type == Long.class)) {
            return 8;
        }
        if ((type == int.class) || (type == Integer.class)) {
            return 4;
        }
        if ((type == short.class) || (type == Short.class)) {
            return 2;
        }
        if ((type == byte.class) || (type == Byte.class)) {
            return 1;
        }
        if ((type == char.class) || (type == Character.class)) {
            return 2;
        }
        // boolean is counted as a single byte.
        if ((type == boolean.class) || (type == Boolean.class)) {
            return 1;
        }
        if ((type == float.class) || (type == Float.class)) {
            return 4;
        }
        if ((type == double.class) || (type == Double.class)) {
            return 8;
        }
        // Any type not listed above, including arrays and structures, is unsupported.
        throw new NotSupportedException(type + " type is not supported");
    }

    public static int getLastWin32Error() {
        // Delegates to Environment2.getLastError.
        return Environment2.getLastError();
    }

}
