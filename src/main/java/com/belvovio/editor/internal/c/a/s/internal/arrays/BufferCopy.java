package com.belvovio.editor.internal.c.a.s.internal.arrays;

import com.belvovio.editor.internal.c.a.e.system.exceptions.AccessViolationException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.TypedArraySegment;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayBlockCopy;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.Guid2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Provides static utility methods.
 */
public class BufferCopy {
    /**
     * Source elements are 1 byte wide. Writing starts at the segment's own offset, so index refers
     * only to the source array.
     */
    public static void copyBytesTo(byte[] source, int index, Guid2 buffer, int length) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        copyToBuffer(source, 1, index, buffer, buffer.getUuid().getOffset(), length);
    }

    /**
     * Each source int takes 4 bytes in the buffer, written little-endian by the direct path.
     */
    public static void copyIntsTo(int[] source, int index, Guid2 buffer, int length) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        copyToBuffer(source, 4, index, buffer, buffer.getUuid().getOffset(), length);
    }

    public static void copyBytesFrom(Guid2 buffer, byte[] destination, int index, int length) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        copyFromBuffer(buffer, buffer.getUuid().getOffset(), destination, 1, index, length);
    }

    public static void copyIntsFrom(Guid2 buffer, int[] destination, int index, int length) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        copyFromBuffer(buffer, buffer.getUuid().getOffset(), destination, 4, index, length);
    }

    /**
     * Zero is rejected as well as negative values, so every buffer returned holds at least one
     * byte.
     */
    public static Guid2 allocate(int capacity) {
        if (capacity <= 0) {
            throw new ArgumentOutOfRangeException("cb", "Non-negative number required.");
        }

        // The new byte array is zero-filled and wrapped as the buffer's segment.
        return new Guid2(Segment.of(new byte[capacity]));
    }

    public static void release(Guid2 buffer) {
        buffer.getUuid().release();
    }

    public static byte readByte(Guid2 buffer, int index) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        byte[] data = new byte[1];
        // index is a byte offset added to the segment's start offset, not an element count.
        copyFromBuffer(buffer, buffer.getUuid().getOffset() + index, data, 1, 0, 1);
        return data[0];
    }

    public static void writeByte(Guid2 buffer, int index, byte value) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        copyToBuffer(new byte[]{value}, sizeOf(byte.class), 0, buffer, buffer.getUuid().getOffset() + index, 1);
    }

    public static int readInt(Guid2 buffer, int index) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        int[] data = new int[1];
        // index is a byte offset. Four bytes are read little-endian, so the bytes 01 00 00 00 give
        // 1.
        copyFromBuffer(buffer, buffer.getUuid().getOffset() + index, data, 4, 0, 1);
        return data[0];
    }

    public static void writeInt(Guid2 buffer, int value) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        // Always writes at the segment's start offset. Use writeIntAt to write at a byte position
        // further into the buffer.
        copyToBuffer(new int[]{value}, 4, 0, buffer, buffer.getUuid().getOffset(), 1);
    }

    public static void writeIntAt(Guid2 buffer, int startIndex, int value) {
        if (buffer == null || buffer.getUuid() == null) {
            throw new ArgumentNullException();
        }

        // startIndex is a byte offset from the segment start. The value 0x01020304 is stored as
        // the bytes 04 03 02 01.
        copyToBuffer(new int[]{value}, 4, 0, buffer, buffer.getUuid().getOffset() + startIndex, 1);
    }

    public static int sizeOf(Class type) {
        // Guid2 is counted as 8 bytes here, the same as long and double.
        if (type == Guid2.class || type == long.class || type == Long.class) {
            return 8;
        } else if (type == int.class || type == Integer.class) {
            return 4;
        } else if (type == short.class || type == Short.class) {
            return 2;
        } else if (type == byte.class || type == Byte.class) {
            return 1;
        } else if (type == char.class || type == Character.class) {
            return 2;
        } else if (type == boolean.class || type == Boolean.class) {
            return 1;
        } else if (type == float.class || type == Float.class) {
            return 4;
        } else if (type == double.class || type == Double.class) {
            return 8;
        } else
            throw new NotSupportedException(type + " type is not supported");
    }

    /**
     * bitSize is the byte width of one source element. index and length count elements and are
     * scaled by it in the fallback path.
     */
    private static void copyToBuffer(Object source, int bitSize, int index, Guid2 buffer, int offset, int length) {
        if (buffer == null || buffer.isEmpty())
            throw new ArgumentNullException("Destination cannot be null");

        if (source == null)
            throw new ArgumentNullException("Source cannot be null");

        Segment destination = buffer.getUuid();
        if (!(destination instanceof TypedArraySegment))
            throw new ArgumentException("invalid type of destination", "destination");

        TypedArraySegment typedBuffer = (TypedArraySegment) destination;


        // An int array written into a byte buffer is encoded little-endian whatever the platform
        // byte order.
        if (typedBuffer.getData() instanceof byte[] && source instanceof int[]) {// Direct path: int array into a byte buffer

            int[] src = (int[]) source;
            byte[] dstData = (byte[]) typedBuffer.getData();
            validateWrite(index, offset, length, destination, typedBuffer, src.length, dstData.length);

            // The view starts at offset and spans length * bitSize bytes, so put writes exactly
            // length ints.
            ByteBuffer
                    .wrap(dstData, offset, length * bitSize)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asIntBuffer()
                    .put(src, index, length);
        } else {
            Array2 src = ArrayHelper.wrap(source);
            Array2 dst = ArrayHelper.wrap(destination.getData());

            validateWrite(index, offset, length, destination, typedBuffer, src.getLength(), dst.getLength());

            try {
                // Argument errors raised by the block copy are reported as access violations, so
                // callers see one exception type for an out-of-range write.
                ArrayBlockCopy.copy(src, index * bitSize, dst, offset, length * bitSize);
            } catch (ArgumentException e) {
                throw new AccessViolationException("Cannot write. Address inaccessible");
            }
        }
    }

    private static void validateWrite(int index, int offset, int length, Segment destination,
                                      TypedArraySegment typedBuffer, int srcLength, int dstLength) {
        // Bounds are tested by subtraction, as index > srcLength - length, because index + length
        // could overflow int for large values.
        if (length < 0)//If length is less than 0, throw an ArgumentOutOfRangeException.
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (index < 0)
            throw new ArgumentOutOfRangeException("sourceStartIndex", "Non-negative number required.");
        if (index > srcLength - length)
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        // offset may be no greater than dstLength - length, so the whole write fits in the
        // destination array.
        if (offset > dstLength - length)
            throw new AccessViolationException("Source array was not long enough");

        // Also checks the segment's own start offset against the remaining room, scaled by the
        // segment's element size.
        if (destination.getOffset() > (dstLength - length)
                * typedBuffer.getElementSize())
            throw new ArgumentOutOfRangeException("Destination array was not long enough");
    }

    /**
     * structureSize is the byte width of one destination element. bufferOffset is already an
     * absolute byte position in the backing array.
     */
    private static void copyFromBuffer(
            Guid2 buffer, int bufferOffset, Object destination, int structureSize,
            int index, int length) {
        if (buffer == null || buffer.isEmpty())
            throw new ArgumentNullException("Destination cannot be null");

        if (destination == null)
            throw new ArgumentNullException("Source cannot be null");

        Segment source = buffer.getUuid();
        if (!(source instanceof TypedArraySegment))
            throw new ArgumentException("invalid type of source", "source");

        TypedArraySegment typedBuffer = (TypedArraySegment) source;

        // Bytes are decoded little-endian into ints, taking length * 4 bytes starting at
        // bufferOffset.
        if (source.getData() instanceof byte[] && destination instanceof int[]) { // Direct path: byte buffer into an int array

            byte[] srcData = (byte[]) source.getData();
            int[] dst = (int[]) destination;

            validateRead(bufferOffset, index, length, source, typedBuffer, srcData.length, dst.length);

            ByteBuffer.wrap(srcData, bufferOffset, length * 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asIntBuffer()
                    .get(dst, index, length);
        } else {
            Array2 src = ArrayHelper.wrap(source.getData());
            Array2 dst = ArrayHelper.wrap(destination);
            validateRead(bufferOffset, index, length, source, typedBuffer, src.getLength(), dst.getLength());

            try {
                // Argument errors from the block copy are reported as access violations.
                ArrayBlockCopy.copy(src, bufferOffset, dst, index * structureSize, length * structureSize);
            } catch (ArgumentException e) {
                throw new AccessViolationException("Cannot read. Address inaccessible");
            }
        }
    }

    private static void validateRead(int bufferOffset, int index, int length, Segment source,
                                     TypedArraySegment typedBuffer, int srcLength, int dstLength) {
        // These checks run in a different order from validateWrite, so the same bad call can raise
        // a different exception here.
        if (length < 0)  // If length is less than 0, throw an ArgumentOutOfRangeException.
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (bufferOffset > srcLength - length)
            throw new ArgumentOutOfRangeException("Source array was not long enough");
        if (index < 0)
            throw new ArgumentOutOfRangeException("destinationStartIndex", "Non-negative number required.");
        if (index > dstLength - length)
            throw new ArgumentOutOfRangeException("Destination array was not long enough");

        if (source.getOffset() > (srcLength - length)
                * typedBuffer.getElementSize())
            throw new ArgumentOutOfRangeException("Source array was not long enough");
    }
}
