package com.belvovio.editor.internal.c.a.pd.internal.reader;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.IntegerRational;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads typed values from either a window of a byte array or a stream container. Positions are
 * relative to the start of that window. A read that runs past the end is cut short instead of
 * failing, so callers must check the length of what comes back.
 */
public class DataReader {
    private static final String COUNT_NAME = "count";
    private static final String NEGATIVE_COUNT_MESSAGE = "Total bytes count is negative. ";

    private StreamContainer2 stream;

    private final byte[] data;
    private int offset;
    private final long length;

    /**
     * When true, a negative or wrapped byte total in the typed array readers throws. When false,
     * those readers return null for it.
     */
    private boolean strictBounds = true;

    public boolean getStrictBounds() {
        return strictBounds;
    }

    public void setStrictBounds(boolean value) {
        strictBounds = value;
    }

    /**
     * The fallback length of 0 only keeps a null array from failing while the arguments are built.
     * The main constructor still rejects the null.
     */
    public DataReader(byte[] data) {
        this(data, 0, data != null ? data.length : 0);
    }

    public DataReader(byte[] data, int startIndex) {
        this(data, startIndex, data != null ? data.length : 0);
    }

    /**
     * Rules: startIndex >= 0, dataLength >= 0, and startIndex + dataLength <= data.length. The
     * window itself is not copied, so later changes to the array are visible to reads.
     */
    public DataReader(byte[] data, int startIndex, int dataLength) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", "The start index should be positive number.");
        }
        // An empty window may sit exactly at the end of the array: startIndex 10 with dataLength 0
        // on a 10-byte array is accepted.
        if (startIndex >= data.length && dataLength > 0) {
            throw new ArgumentOutOfRangeException("startIndex", "The start index should be less than the byte array data length.");
        }
        if (dataLength < 0) {
            throw new ArgumentOutOfRangeException("dataLength", "The data length should be positive number.");
        }
        if (startIndex + dataLength > data.length) {
            throw new ArgumentOutOfRangeException("dataLength", "The data length is out of byte array bounds.");
        }

        this.data = data;
        this.offset = startIndex;
        this.length = dataLength;
    }

    /**
     * Stream mode leaves data null, which readInto and slice test to choose stream access. The
     * length is captured once here.
     */
    public DataReader(StreamContainer2 imageStream) {
        stream = imageStream;
        data = null;
        length = stream.getLength();
    }

    public long getLength() {
        return this.length;
    }

    /**
     * Copies up to count bytes from the window position into array and returns how many were
     * copied. The result is less than count near the end and 0 at or past it.
     */
    public long readInto(byte[] array, int arrayOffset, long position, long count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count)}));
        }
        // Checked against the requested count, not the truncated one, so an array that is too
        // small fails even when fewer bytes would be copied.
        if ((count + arrayOffset) > array.length) {
            throw new ArgumentOutOfRangeException("count", "The number of bytes to retrieve exceeds the array bounds.");
        }

        if (position < 0) {
            throw new ArgumentOutOfRangeException("position", "Incorrect position specified. Must be positive number.");
        }

        long start = position + offset;
        // Example: length 100, position 90, count 20 gives 20 - 10 = 10 bytes. Position 120, count
        // 5 gives 5 - 25, clamped to 0.
        long copyLength = ExtendedMath.max(0, count - ExtendedMath.max(0, position + count - this.length));

        if (copyLength == 0) {
            return copyLength;
        }

        if (this.data != null) {
            System.arraycopy(data, (int) start, array, arrayOffset, (int) copyLength);
        } else {
            // Seek, read and restore happen under the stream's sync root so other users of the
            // same stream cannot move its position in between.
            synchronized (stream.getSyncRoot()) {
                // Saved so the caller sees the stream position unchanged after a successful read.
                long previousPosition = stream.getPosition();
                stream.seek(position, 0);
                // A short read from the stream throws instead of returning partial data.
                if (stream.read(array, arrayOffset, (int) copyLength) != copyLength) {
                    throw new ArgumentOutOfRangeException(
                            COUNT_NAME,
                            StringUtils.concat(new String[]{"Cannot read ", Int64Helper.format(copyLength), " bytes from stream."}));
                }
                stream.setPosition(previousPosition);
            }
        }

        return copyLength;
    }

    public byte[] readBytes(long position, long count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count)}));
        }
        // The array is sized to what is left in the window, so it can be shorter than count. A
        // negative position is still rejected by readInto.
        long available = Math.max(0L, this.length - Math.max(0L, position));
        long size = Math.min(count, available);
        // Java arrays are int-indexed, so more than Integer.MAX_VALUE bytes cannot be returned in
        // one call.
        if (size > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{"Cannot read ", Int64Helper.format(size), " bytes into an array."}));
        }
        byte[] result = new byte[(int) size];
        readInto(result, 0, position, size);
        return result;
    }

    /**
     * Returns 0 unless exactly one value is decoded, for example when the position is at or past
     * the end.
     */
    public double readDouble(long position) {
        double[] doubles = readDoubles(position, 1);
        double result = 0;
        if (doubles != null && doubles.length == 1) {
            result = doubles[0];
        }
        return result;
    }

    public double[] readDoubles(long position, long count) {
        double[] result = null;
        // A negative count and a product that wraps below zero both land here. With strictBounds
        // off, the result stays null.
        long totalBytesCount = count * 8;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x8=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toDoubles(raw);
            }
        }

        return result;
    }

    public float readFloat(long position) {
        float[] floats = readFloats(position, 1);
        float result = 0;
        if (floats != null && floats.length == 1) {
            result = floats[0];
        }
        return result;
    }

    public float[] readFloats(long position, long count) {
        float[] result = null;
        long totalBytesCount = count * 4;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x4=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toFloats(raw);
            }
        }

        return result;
    }

    /**
     * Returns null, not a zero value, when no complete rational is available.
     */
    public Rational2 readRational(long position) {
        Rational2[] rationals = readRationals(position, 1);
        Rational2 result = null;
        if (rationals != null && rationals.length == 1) {
            result = rationals[0];
        }
        return result;
    }

    public IntegerRational readIntRational(long position) {
        IntegerRational[] rationals = readIntRationals(position, 1);
        IntegerRational result = null;
        if (rationals != null && rationals.length == 1) {
            result = rationals[0];
        }
        return result;
    }

    public Rational2[] readRationals(long position, long count) {
        Rational2[] result = null;
        long totalBytesCount = count * 8;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x8=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                long[] integers = this.toLongs(raw);
                // Decoded values pair up as numerator and denominator. The item count is capped by
                // both count and the number of complete pairs, so a trailing unpaired value is
                // dropped.
                int itemCount = (int) Math.min(count, integers.length / 2);
                result = new Rational2[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    result[i] = new Rational2(integers[i * 2], integers[i * 2 + 1]);
                }
            }
        }

        return result;
    }

    public IntegerRational[] readIntRationals(long position, long count) {
        IntegerRational[] result = null;
        long totalBytesCount = count * 8;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x8=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                int[] integers = toInts(raw);
                // Example: 5 decoded ints with count 3 give min(3, 5 / 2) = 2 rationals.
                int itemCount = (int) Math.min(count, integers.length / 2);
                result = new IntegerRational[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    result[i] = new IntegerRational(integers[i * 2], integers[i * 2 + 1]);
                }
            }
        }

        return result;
    }

    public byte readByte(long position) {
        byte[] bytes = readByteArray(position, 1);
        byte result = 0;
        if (bytes != null && bytes.length == 1) {
            result = bytes[0];
        }
        return result;
    }

    public byte[] readByteArray(long position, long count) {
        return readBytes(position, count);
    }

    public int readInt(long position) {
        int[] ints = readInts(position, 1);
        int result = 0;
        if (ints != null && ints.length == 1) {
            result = ints[0];
        }
        return result;
    }

    public int[] readInts(long position, long count) {
        int[] result = null;
        long totalBytesCount = count * 4;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x4=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toInts(raw);
            }
        }

        return result;
    }

    public short readShort(long position) {
        short[] shorts = readShorts(position, 1);
        short result = 0;
        if (shorts != null && shorts.length == 1) {
            result = shorts[0];
        }
        return result;
    }

    public short[] readShorts(long position, long count) {
        short[] result = null;
        long totalBytesCount = count * 2;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x2=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toShorts(raw);
            }
        }

        return result;
    }

    public long readLong(long position) {
        long[] longs = readLongs(position, 1);
        long result = 0;
        if (longs != null && longs.length == 1) {
            result = longs[0];
        }
        return result;
    }

    public long[] readLongs(long position, long count) {
        long[] result = null;
        long totalBytesCount = count * 4;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x4=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toLongs(raw);
            }
        }

        return result;
    }

    public int readUShort(long position) {
        int[] uShorts = readUShorts(position, 1);
        int result = 0;
        if (uShorts != null && uShorts.length == 1) {
            result = uShorts[0];
        }
        return result;
    }

    public int[] readUShorts(long position, long count) {
        int[] result = null;
        long totalBytesCount = count * 2;
        if (totalBytesCount < 0) {
            if (strictBounds) {
                throw new ArgumentOutOfRangeException(COUNT_NAME, StringUtils.concat(new String[]{NEGATIVE_COUNT_MESSAGE, Int64Helper.format(count), "x2=", Int64Helper.format(totalBytesCount)}));
            }
        } else {
            byte[] raw = readBytes(position, totalBytesCount);
            if (raw != null) {
                result = toUShorts(raw);
            }
        }

        return result;
    }

    /**
     * In array mode, returns a new container over a memory stream that covers the window from
     * offset to its end. In stream mode, seeks the shared stream to offset and wraps that same
     * stream, so the result shares its position with this reader.
     */
    public StreamContainer2 slice(long offset) {
        StreamContainer2 result;
        // Lock on the sync root shared with the underlying stream
        synchronized (SharedStream.syncRootOf(this.stream == null ? null : this.stream.getBaseStream())) {
            if (data != null) {
                // Example: window offset 4, length 100, slice(10) starts at array index 14 and
                // spans 90 bytes.
                int newLength = (int) (this.length - offset);
                MemoryStream2 slicedDataStream = new MemoryStream2(this.data, this.offset + (int) offset, newLength);
                result = new StreamContainer2(slicedDataStream, true);
            } else {
                this.stream.seek(offset, 0);
                Stream2 internalStream = this.stream.getBaseStream();
                result = new StreamContainer2(internalStream);
            }
        }
        return result;
    }

    /**
     * Reads the specified number of bytes and decodes them to a string.
     *
     * @param position position of the first byte
     * @param count    Specifies the number of bytes to read
     * @return Decoded string
     */
    public final String readString(long position, long count) {
        byte[] buffer = this.readBytes(position, count);
        return TextEncoding.getASCII().decode(buffer);
    }

    /**
     * The count runs to the end of the backing array. readBytes then trims it to what is left in
     * the window.
     */
    public final String readString(long position) {
        return readString(position, this.data.length - position);
    }

    protected double[] toDoubles(byte[] rawData) {
        return PixelCopier.encoder.toDoubles(rawData);
    }

    protected float[] toFloats(byte[] rawData) {
        return PixelCopier.encoder.toFloats(rawData);
    }

    protected int[] toInts(byte[] rawData) {
        return PixelCopier.encoder.toInts(rawData);
    }

    protected short[] toShorts(byte[] rawData) {
        return PixelCopier.encoder.toShorts(rawData);
    }

    protected long[] toLongs(byte[] rawData) {
        // Empty input returns the shared empty array without calling the converter.
        return rawData.length == 0 ? ByteArrayUtil.EMPTY_LONGS : PixelCopier.encoder.toLongs(rawData);
    }

    protected int[] toUShorts(byte[] rawData) {
        // Empty input returns the shared empty array without calling the converter.
        return rawData.length == 0 ? ByteArrayUtil.EMPTY_INTS : PixelCopier.encoder.toUShorts(rawData);
    }
}
