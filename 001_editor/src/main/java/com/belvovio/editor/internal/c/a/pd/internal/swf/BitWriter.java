/*
 * Packs values into an output stream as whole bytes or as bit fields filled from the most
 * significant bit down. Bit writes collect in _currentByte, with _bitCount counting its used
 * slots, and reach the BinaryWriter only when the byte fills or a caller asks for alignment
 * through a flush flag or flush(). The byte, short, int, string and color writers skip that
 * buffer, so a bit field written just before them needs its last call to flush. Variable-width
 * records such as writeQuad and writeTransform write a five-bit width first, then each value in
 * that width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class BitWriter {

    private static final int BITS_PER_BYTE = 8;

    private byte _currentByte;
    private int _bitCount;
    private BinaryWriter _writer;

    public BitWriter(Stream stream) {
        _writer = new BinaryWriter(stream);
    }

    public void writeByte(int value) {
        _writer.write((byte)value);
    }

    public void writeBytes(byte[] bytes) {
        _writer.write(bytes);
    }

    public void writeShort(int value) {
        _writer.write((short)value);
    }

    public void writeInt(int value) {
        _writer.write(value);
    }

    public void writeFixed(double point) {
        writeInt(UnitConverter.pointsToSixtyFourths(point));
    }

    /**
     * The shift is 8 minus the updated count, so the first bit after a flush lands in 0x80 and the
     * eighth in 0x01.
     */
    public void writeBit(boolean bit, boolean flush) {
        _bitCount++;
        if (bit) {
            _currentByte |= (byte)(1 << (BITS_PER_BYTE - _bitCount));
        }
        flushIfFull(flush);
    }

    /**
     * Writes a sign bit and then count - 1 further bits; a count of 1 or less writes the sign bit
     * alone.
     */
    public void writeSignedBits(int value, int count, boolean flush) {
        writeBit(value < 0, false);
        if (count <= 1)
            return;
        //if the value is negative, it needs to be converted to a twos complement representation
        long twosComplement = 0xffffffffL;
        // Precedence makes the negative case (0xffffffffL + value + 1) & (0xffffffffL >> (33 -
        // count)), the two's complement cut to count - 1 bits: -3 with count 4 gives 0xfffffffd &
        // 7 = 5, so the field reads 1 then 101.
        int magnitude = (int)(value < 0 ? 0xffffffffL + value + 1 & twosComplement >> (32 - count + 1) : MathUtil.bitsRequired(value));
        writeUnsignedBits(magnitude, count - 1, flush);
    }

    /**
     * Writes the low count bits of value, highest first: byteCount is count rounded up to whole
     * bytes and startIndex the bits used in the top one, so count 12 gives 2 and 4, count 5 gives
     * 1 and 5.
     */
    public void writeUnsignedBits(int value, int count, boolean flush) {
        int byteCount = (count / BITS_PER_BYTE) + (count % BITS_PER_BYTE > 0 ? 1 : 0);
        int startIndex = BITS_PER_BYTE + count - byteCount * BITS_PER_BYTE;
        byte[] bytes = new byte[4];
        ConversionUtils2.intToBytes(value, bytes, 0);
        // The byte at index byteCount - 1 goes first with only its low startIndex bits, then each
        // lower-indexed byte with all eight.
        for (int i = byteCount - 1; i >= 0; i--) {
            if (i == byteCount - 1)
                writeBitsFromByte(bytes[i], startIndex, false);
            else
                writeBitsFromByte(bytes[i], BITS_PER_BYTE, false);
        }
        flushIfFull(flush);
    }

    /**
     * Splits value into an integer part written as a signed field of totalBits - 16 bits and a
     * 16-bit fraction scaled by 65536.
     */
    public void writeScaledDouble(double value, int totalBits, boolean flush) {
        if (totalBits < 17) {
            throw new ArgumentException2("length cannot be less than 18");
        }
        boolean isNegative = value < 0;
        // Negative values are raised by Integer.MAX_VALUE + 1 before the cast and lowered by
        // MAX_VALUE after it: -2.5 becomes 2147483645.5, giving intValue -2 and decValue 0.5 *
        // 65536 = 32768.
        if (isNegative) {
            value = ((double)Integer.MAX_VALUE + value + 1);
        }
        int intValue = (int)value;
        int decValue = (int)((value - intValue) * (1 << 16));
        if (isNegative)
            intValue -= Integer.MAX_VALUE;
        writeSignedBits(intValue, totalBits - 16, false);
        writeUnsignedBits(decValue, 16, false);
        flushIfFull(flush);
    }

    // Writes a pair of X and Y coordinates using the minimum number of bits.
    // The number of bits is written first as a five-bit field.
    private void writeFloatPair(float x, float y) {
        // Negative coordinates are lowered by one before writeScaledDouble; the shared width is
        // the bits for both integer parts plus 16 fraction bits.
        x = x < 0 ? x - 1 : x;
        y = y < 0 ? y - 1 : y;
        int bitsNeeded = bitsNeededForInts(new int[]{(int)x, (int)y}) + 16;
        writeUnsignedBits(bitsNeeded, 5, false);
        writeScaledDouble(x, bitsNeeded, false);
        writeScaledDouble(y, bitsNeeded, false);
    }

    /**
     * Copies the low count bits of b, highest first, into the free slots of _currentByte and
     * spills into a fresh byte when it fills; with _bitCount 6 and b 10011 the first pass places
     * 10 and flushes, the second places 011 at the top, the byte cast dropping bits already
     * written.
     */
    private void writeBitsFromByte(byte b, int count, boolean flush) {
        while (count > 0) {
            _currentByte |= (byte)(((b & 0xff) << (BITS_PER_BYTE - count)) >> _bitCount);
            int alreadyWritten = _bitCount;
            _bitCount += count < (BITS_PER_BYTE - _bitCount) ? count : BITS_PER_BYTE - _bitCount;
            count -= _bitCount - alreadyWritten;
            flushIfFull(false);
        }
        flushIfFull(flush);
    }

    public void flush() {
        if (_bitCount != 0) {
            if (_bitCount != BITS_PER_BYTE) {
                // Pads one bit short of a full byte so the nested flushIfFull does not start a
                // second flush; the slot left over is already zero.
                writeUnsignedBits(0, BITS_PER_BYTE - _bitCount - 1, false);
            }
            _writer.write(_currentByte);
            _currentByte = 0;
            _bitCount = 0;
        }
    }

    private void flushIfFull(boolean byteStartRequired) {
        if ((byteStartRequired && _bitCount != 0) || _bitCount == BITS_PER_BYTE) {
            flush();
        }
    }

    public void writeString(String value) {
        byte[] bytes = TextEncoding.getDefault().getBytes(value);
        _writer.write(bytes);
        _writer.write((byte)0);
    }

    public void writeRgb(Color2 color) {
        _writer.write((byte)color.getR());
        _writer.write((byte)color.getG());
        _writer.write((byte)color.getB());
    }

    public void writeRgba(Color2 color) {
        writeRgb(color);
        _writer.write((byte)color.getA());
    }

    public void writeArgb(Color2 color) {
        _writer.write((byte)color.getA());
        writeRgb(color);
    }

    /**
     * Puts styleIndex in the upper ten bits of a short with the low six bits all set, then a
     * 32-bit int; writeStyleRef(1, 0) writes 0x007f followed by 0.
     */
    public void writeStyleRef(int styleIndex, int styleRefId) {
        writeShort(0 | (styleIndex << 6) | 0x3f);
        writeInt(styleRefId);
    }

    /**
     * All four values share one width, and the last write flushes so the record ends on a byte
     * boundary.
     */
    public void writeQuad(int x1, int x2, int y1, int y2) {
        int bitsNeeded = bitsNeededForInts(new int[]{x1, x2, y1, y2});
        writeUnsignedBits(bitsNeeded, 5, false);
        writeSignedBits(x1, bitsNeeded, false);
        writeSignedBits(x2, bitsNeeded, false);
        writeSignedBits(y1, bitsNeeded, false);
        writeSignedBits(y2, bitsNeeded, true);
    }

    /**
     * Writes the scale flag and pair, the shear flag and pair, then the translation in fixed point
     * with its own width; scale (1, 1) and zero shear cost only their flag bits.
     */
    public void writeTransform(Matrix2 matrix) {
        boolean hasMatrixScale = matrix.getScaleX() != 1 || matrix.getScaleY() != 1;
        boolean hasMatrixShear = matrix.getShearX() != 0 || matrix.getShearY() != 0;
        writeBit(hasMatrixScale, false);
        if (hasMatrixScale) {
            writeFloatPair(matrix.getScaleX(), matrix.getScaleY());
        }
        writeBit(hasMatrixShear, false);
        if (hasMatrixShear) {
            writeFloatPair(matrix.getShearX(), matrix.getShearY());
        }
        int tx = ConversionUtils2.toFixedPoint(matrix.getTranslateX());
        int ty = ConversionUtils2.toFixedPoint(matrix.getTranslateY());
        int bitsNeeded = bitsNeededForInts(new int[]{tx, ty});
        writeUnsignedBits(bitsNeeded, 5, false);
        writeSignedBits(tx, bitsNeeded, false);
        writeSignedBits(ty, bitsNeeded, true);
    }

    // Calculates the minimum number of bits required to store the largest ints in the given set.
    // Useful for writing out integer tuples (such as coordinate pairs)
    // with the minimum number of bits.
    // Twos complement format is assumed, to accomodate negative values.
    public static int bitsNeededForInts(int[] data) {
        // Each value goes through MathUtil.bitsRequired, the results are combined by
        // bitsNeededForLongs, and one bit is added for the sign.
        long[] mapped = new long[data.length];

        for (int i = 0; i < data.length; i++) {
            mapped[i] = MathUtil.bitsRequired(data[i]);
        }

        return bitsNeededForLongs(mapped) + 1;
    }

    // Calculates the minimum number of bits required to store the the highest value in the given set.
    // Useful for writing out integer tuples (such as coordinate pairs)
    // with the minimum number of bits.
    // Twos complement format is assumed, to accomodate negative values.
    public static int bitsNeededForLongs(long[] data) {
        // ORs all entries, so the highest set bit of any decides: {5, 2} gives 7, floor(log2 7) =
        // 2, plus 1 is 3; all zeros give 1. An empty array throws on data[0].
        long res = data[0];
        for (int i = 0; i < data.length; i++) {
            res = MathUtil.bitOr(res, data[i]);
        }

        return ((res & 0xffffffffL) == 0 ? 0 : (int)MathUtil.logBase(res, 2.0)) + 1;
    }

    public BinaryWriter getStream() {
        return _writer;
    }
}
