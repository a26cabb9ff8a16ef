package com.belvovio.editor.internal.c.a.s.internal.binaryio;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.pixels3.SafeStream;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Enables reading primitive data types in binary format.
 */
public class BinaryReader2 {
    private byte[] buffer;
    private final long length;
    private StreamContainer2 stream;
    private int offset;
    private boolean throwOnError = true;

    /**
     * Initializes a new instance of the {@code BinaryReader2} class with the specified data, starting position and data length.
     *
     * @param data The input data.
     * @param startIndex The starting position.
     * @param dataLength The length of data to read.
     */
    public BinaryReader2(byte[] data, int startIndex, int dataLength) {
        if (data == null) {
            throw new ArgumentNullException("data");
        } else {
            if (startIndex < 0) {
                throw new ArgumentOutOfRangeException("startIndex", "The start index should be positive number.");
            }

            if (startIndex >= data.length && dataLength > 0) {
                throw new ArgumentOutOfRangeException("startIndex", "The start index should be less than the byte array data length.");
            }

            if (dataLength < 0) {
                throw new ArgumentOutOfRangeException("dataLength", "The data length should be positive number.");
            }

            if (startIndex + dataLength > data.length) {
                throw new ArgumentOutOfRangeException("dataLength", "The data length is out of byte array bounds.");
            }

            this.buffer = data;
            this.offset = startIndex;
            this.length = dataLength;
        }
    }

    /**
     * Initializes a new instance of the {@code BinaryReader2} class with the specified stream.
     *
     * @param stream The input stream.
     */
    public BinaryReader2(StreamContainer2 stream) {
        this.stream = stream;
        this.length = stream.getLength();
    }

    /**
     * Gets the length of the data in bytes.
     *
     * @return The length of the data in bytes.
     */
    public final long getLength() {
        return length;
    }

    /**
     * Indicates whether an exception should be thrown in case of an error condition.
     *
     * @param value Indicates whether an exception should be thrown in case of an error condition.
     */
    public final void setThrowOnError(boolean value) {
        throwOnError = value;
    }

    /**
     * Reads a block of bytes into the buffer.
     *
     * @param buffer               The destination buffer.
     * @param offset               The destination buffer index.
     * @param startPositionInBytes The start position to read from.
     * @param countInBytes         The bytes count to read.
     * @return The number of actually read bytes.
     */
    public final long readBytesInto(byte[] buffer, int offset, long startPositionInBytes, long countInBytes) {
        if (buffer == null) {
            throw new ArgumentNullException("array");
        }

        if (countInBytes + offset > ArrayHelper2.fromArray(buffer).getLength()) {
            throw new ArgumentOutOfRangeException("count", "The number of bytes to retrieve exceeds the array bounds.");
        }

        if (startPositionInBytes < 0) {
            throw new ArgumentOutOfRangeException("position", "Incorrect position specified. Must be positive number.");
        }

        long startPosition = startPositionInBytes + this.offset;
        long count = MathHelper.max(0L, countInBytes - MathHelper.max(0L, ((startPositionInBytes + countInBytes) - length)));

        // In memory mode (byte array passed) copy directly from the buffer
        if (this.buffer != null) {
            synchronized (this.buffer) {
                System.arraycopy(this.buffer, (int) startPosition, buffer, offset, (int) count);
            }
        } else {
            synchronized (this.stream.getSyncRoot()) {
                // Save current position
                long savedPosition = this.stream.getPosition();

                // Set required position
                this.stream.seek(startPositionInBytes, 0);

                // считываем нужное количество байтов и проверить - могли ли мы считать все байты
                if (this.stream.readInto(buffer, offset, (int) count) != count) {
                    throw new ArgumentOutOfRangeException("count", StringHelper.concat(new String[]{"Cannot read ", LongUtils.toStringValue(count), " bytes from stream."}));
                }

                // Set reader position to initial value
                this.stream.setPosition(savedPosition);
            }
        }

        return count;
    }

    /**
     * Reads the requested number of bytes from the specified position leaving the current position unchanged.
     */
    public final byte[] readBytes(long startPosition, long countInBytes) {
        if (countInBytes < 0 || countInBytes > Integer.MAX_VALUE || countInBytes > length - startPosition) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Cannot read ",
                                LongUtils.toStringValue(countInBytes),
                                " bytes from position ",
                                LongUtils.toStringValue(startPosition),
                                "."}));
            }

            return null;
        }

        final byte[] res = new byte[(int) countInBytes];
        readBytesInto(res, 0, startPosition, countInBytes);
        return res;
    }

    /**
     * Reads exact requested number of doubles from the specified position leaving the current position unchanged. In case when requested doubles can not be read, returns null.
     */
    public final double[] readDoubles(long startPosition, long doublesCount) {
        double[] floatArray = null;
        long bytesCount = doublesCount * 8;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(doublesCount),
                                "x8=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                floatArray = convertToDoubles(bytes);
            }
        }

        return floatArray;
    }

    /**
     * Reads exact requested number of floats from the specified position leaving the current position unchanged. In case when requested floats can not be read, returns null.
     */
    public final float[] readFloats(long startPosition, long floatsCount) {
        float[] floatArray = null;
        long bytesCount = floatsCount * 4;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(floatsCount),
                                "x4=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                floatArray = convertToFloats(bytes);
            }
        }

        return floatArray;
    }

    /**
     * Reads exact requested number of rational numbers in unsigned format from the specified position leaving the current position unchanged. In case when requested rational numbers can not be read, returns null.
     */
    public final Rational3[] readRationals(long startPosition, long floatsCount) {
        Rational3[] rationalArray = null;
        long bytesCount = floatsCount * 8;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(floatsCount),
                                "x8=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                long[] floatArray = convertToLongs(bytes);
                rationalArray = new Rational3[(int) floatsCount];
                for (int i = 0; i < floatsCount; i++) {
                    rationalArray[i] = new Rational3(floatArray[i * 2], floatArray[i * 2 + 1]);
                }
            }
        }

        return rationalArray;
    }

    /**
     * Reads exact requested number of rational numbers in signed format from the specified position leaving the current position unchanged. In case when requested rational numbers can not be read, returns null.
     */
    public final Rational2[] readIntPairs(long startPosition, long floatsCount) {
        Rational2[] rationalArray = null;
        long bytesCount = floatsCount * 8;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(floatsCount),
                                "x8=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                int[] intArray = convertToInts(bytes);
                rationalArray = new Rational2[(int) floatsCount];
                for (int i = 0; i < floatsCount; i++) {
                    rationalArray[i] = new Rational2(intArray[i * 2], intArray[i * 2 + 1]);
                }
            }
        }

        return rationalArray;
    }

    /**
     * Reads exact requested number of bytes into a new array from the specified position leaving the current position unchanged.
     */
    public final byte[] readBytesCopy(long startPosition, long countInBytes) {
        byte[] result = null;
        byte[] bytes = readBytes(startPosition, countInBytes);
        if (bytes != null) {
            result = new byte[(int) countInBytes];
            if (countInBytes <= Integer.MAX_VALUE) {
                BufferCopy.copyBytes(bytes, 0, result, 0, (int) countInBytes);
            } else {
                BufferCopy.copyBytes(bytes, 0, result, 0, Integer.MAX_VALUE);
                countInBytes -= Integer.MAX_VALUE;
                long copiedCount = 0;
                for (long i = 0; (i & 0xFFFFFFFFL) < countInBytes; i++) {
                    result[(int) (Integer.MAX_VALUE + copiedCount)] = bytes[(int) (Integer.MAX_VALUE + copiedCount)];
                    copiedCount++;
                }
            }
        }

        return result;
    }

    /**
     * Reads exact requested number of ints from the specified position leaving the current position unchanged. In case when requested ints can not be read, returns null.
     */
    public final int[] readInts(long startPosition, long intsCount) {
        int[] intArray = null;
        long bytesCount = intsCount * 4;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(intsCount),
                                "x4=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                intArray = convertToInts(bytes);
            }
        }

        return intArray;
    }

    /**
     * Reads exact requested number of shorts from the specified position leaving the current position unchanged. In case when requested shorts can not be read, returns null.
     */
    public final short[] readShorts(long startPosition, long shortsCount) {
        short[] shortArray = null;
        long bytesCount = shortsCount * 2;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(shortsCount),
                                "x2=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                shortArray = convertToShorts(bytes);
            }
        }

        return shortArray;
    }

    /**
     * Reads the long integer value from the specified position without changing the current position. In case when requested long integer can not be read, returns 0.
     */
    public final long readLong(long startPosition) {
        long[] longs = readLongs(startPosition, 1);
        return longs != null && longs.length == 1 ? longs[0] : 0;
    }

    /**
     * Reads the requested amount of long integer values from the specified position without changing the current position. In case when requested long integers can not be read, returns null.
     */
    public final long[] readLongs(long startPosition, long longsCount) {
        long[] longArray = null;
        long bytesCount = longsCount * 4;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(longsCount),
                                "x4=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                longArray = convertToLongs(bytes);
            }
        }

        return longArray;
    }

    /**
     * Reads an integer value from the specified position without changing the current position. In case when requested integer can not be read, returns 0.
     */
    public final int readInt(long startPosition) {
        int[] uints = readUInt16s(startPosition, 1);
        return uints != null && uints.length == 1 ? uints[0] : 0;
    }

    /**
     * Reads the requested amount of integer values from the specified position without changing the current position. In case when requested integers can not be read, returns null.
     */
    public final int[] readUInt16s(long startPosition, long uintsCount) {
        int[] intArray = null;
        long bytesCount = uintsCount * 2;
        if (bytesCount < 0) {
            if (throwOnError) {
                throw new ArgumentOutOfRangeException(
                        "count",
                        StringHelper.concat(new String[]{
                                "Total bytes count is negative. ",
                                LongUtils.toStringValue(uintsCount),
                                "x2=",
                                LongUtils.toStringValue(bytesCount)}));
            }
        } else {
            byte[] bytes = readBytes(startPosition, bytesCount);
            if (bytes != null) {
                intArray = convertToUInt16s(bytes);
            }
        }

        return intArray;
    }

    /**
     * Gets the sub-stream starting from the correct position based on innerOffset parameter.
     */
    public final StreamContainer2 getSubStream(long innerOffset) {
        synchronized (SafeStream.getSyncRootOf(stream == null ? null : stream.getBaseStream())) {
            if (buffer != null) {
                // Create a new MemoryStream based on inner buffer
                int length = (int) (this.length - innerOffset);
                MemoryStream2 memStream = new MemoryStream2(buffer, this.offset + (int) innerOffset, length);
                return new StreamContainer2(memStream, true);
            } else {
                stream.seek(innerOffset, 0);
                SeekableStream baseStream = stream.getBaseStream();
                return new StreamContainer2(baseStream);
            }
        }
    }

    /**
     * Converts the bytes into doubles.
     */
    protected double[] convertToDoubles(byte[] bytes) {
        double[] doubleArray = new double[bytes.length / 8];
        BufferCopy.copyBytesToDoubles(bytes, 0, doubleArray, 0, bytes.length);
        return doubleArray;
    }

    /**
     * Converts the bytes into floats.
     */
    protected float[] convertToFloats(byte[] bytes) {
        float[] floatArray = new float[bytes.length / 4];
        BufferCopy.copyBytesToFloats(bytes, 0, floatArray, 0, bytes.length);
        return floatArray;
    }

    /**
     * Converts the bytes into ints.
     */
    protected int[] convertToInts(byte[] bytes) {
        int[] intArray = new int[bytes.length / 4];
        BufferCopy.copyBytesToInts(bytes, 0, intArray, 0, bytes.length);
        return intArray;
    }

    /**
     * Converts the bytes into shorts.
     */
    protected short[] convertToShorts(byte[] bytes) {
        short[] shortArray = new short[bytes.length / 2];
        BufferCopy.copyBytesToShorts(bytes, 0, shortArray, 0, bytes.length);
        return shortArray;
    }

    /**
     * Converts the bytes into longs.
     */
    protected long[] convertToLongs(byte[] bytes) {
        long[] longArray = new long[bytes.length / 4];
        for (int i = 0; i < longArray.length; i++) {
            longArray[i] = ByteConverter2.getUInt32(bytes, i * 4);
        }

        return longArray;
    }

    /**
     * Converts the bytes into unsigned ints.
     */
    protected int[] convertToUInt16s(byte[] bytes) {
        int[] uintArray = new int[bytes.length / 2];
        for (int i = 0; i < bytes.length / 2; i++) {
            uintArray[i] = ByteConverter2.getUInt16(bytes, i * 2);
        }

        return uintArray;
    }
}
