/*
 * Packs values into a byte stream, whole bytes through a BinaryWriter or single bits, most
 * significant first, through a one-byte buffer. Bit writes OR into currentByte and advance
 * bitCount; at 8 bits, or when a caller passes flush = true, the byte is written and the buffer
 * reset. Signed, unsigned and fixed-point fields, rectangles and matrices build on writeBit and
 * writeByteBits, sized by bitsRequiredForInts. Byte-level writes bypass the buffer, so pending
 * bits must be flushed first.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 BitWriter implements writing to a stream at the bit level
 */
public class BitWriter {
    private BinaryWriter stream;

    private byte currentByte;
    /**
     * bitCount runs from 0 to 8 and counts the bits of currentByte in use; the unused low bits
     * stay zero.
     */
    private int bitCount;

    public BitWriter(SeekableStream stream){
        this.stream = new BinaryWriter(stream);
    }

    /**
     Writes an unsigned byte.
     */
    public final void writeByte(int value) {
        stream.writeByte((byte) value);
    }

    /**
     Writes an array of bytes.
     */
    public final void writeBytes(byte[] value) {
        stream.writeBytes(value);
    }

    /**
     Writes a 16 bit word.
     */
    public final void writeShort(int value) {
        stream.writeInt16((short) value);
    }

    /**
     Writes a 32 bit word.
     */
    public final void writeInt(int value) {
        stream.writeInt32(value);
    }

    /**
     Writes a single bit
     */
    public final void writeBit(boolean bit, boolean flush) {
        this.bitCount++;
        int b = bit ? 1 : 0;

        // bitCount is raised first, so the first bit lands in 0x80 and the eighth in 0x01.
        currentByte |= (byte)(b << (8 - this.bitCount));

        flushIfFull(flush);
    }

    /**
     Writes a twos-complement signed integer to the stream, having only used bits.
     The output starts with a single sign bit, followed by length - 1 bits of the value.
     */
    public final void writeSignedBits(int v, int length, boolean flush) {
        //sign bit
        writeBit(v < 0, false);

        if (length <= 1) {
            return;
        }

        long fullMask = 4294967295L;
        // For negative v, 2^32 + v is its two's complement, masked to length - 1 bits: v = -3 with
        // length 4 gives mask 7 and output 5, so the field reads 1 101. Positive values go
        // unchanged.
        long output = v < 0 ? (fullMask + v + 1L) & (fullMask >> (32 - length + 1)) : MathHelper.abs(v);

        writeUnsignedBits((int) output, length - 1, flush);
    }

    /**
     Writes an unsigned integer to the stream, having only used bits.
     */
    public final void writeUnsignedBits(int v, int length, boolean flush) {
        // For length 10, numberNeeded is 2 and extraBits is 2, so 2 bits of bytes[1] are written,
        // then 8 bits of bytes[0]. Length 0 writes nothing; length must not exceed 32.
        int numberNeeded = length / 8;
        if (length % 8 > 0) {
            numberNeeded++;
        }

        int extraBits = 8 + length - (numberNeeded * 8);

        byte[] bytes = new byte[4];

        ArgumentGuard.toBytes(v, bytes, 0);

        for (int j = numberNeeded - 1; j >= 0; j--) {
            if (j == numberNeeded - 1) {
                writeByteBits(bytes[j], extraBits, false);
            }
            else {
                writeByteBits(bytes[j], 8, false);
            }
        }

        flushIfFull(flush);
    }

    public final void writeFixedPoint(double v, int length, boolean flush) {
        if (length < 17){
            // Lengths under 17 are rejected so the signed whole part keeps at least one bit beside
            // the 16 fraction bits.
            throw new ArgumentException("length cannot be less than 18");
        }

        boolean neg = v < 0;

        if (neg) {
            v = Integer.MAX_VALUE + v + 1;
        }

        int wholePart = TypeHelper.castToInt((v), 14);
        // The fraction is scaled by 65536 into 16 bits: v = 1.25 with length 18 writes the whole
        // part 1 as a 2-bit signed field, then 16384.
        int decimalPart = TypeHelper.castToInt((v - wholePart) * 65536, 14);

        if (neg) {
            wholePart -= Integer.MAX_VALUE;
        }

        writeSignedBits(wholePart, length - 16, false);
        writeUnsignedBits(decimalPart, 16, false);

        flushIfFull(flush);
    }

    private void writeByteBits(byte v, int length, boolean flush) {
        while (length > 0) {
            // The low length bits of v move to the top of an 8-bit window and then right past the
            // used bits; & 0xff keeps what fits and the loop carries the rest to the next byte. v
            // must be zero above length, since those bits would be ORed in too.
            int shifted = ((int)v & 0xff) << (8 - length);
            currentByte |= (byte)(((shifted) >> bitCount) & 0xff);

            int oldCount = this.bitCount;
            bitCount += (length < (8 - bitCount) ? length : (8 - bitCount));
            int d = (bitCount - oldCount);
            length -= d;
            flushIfFull(false);
        }

        flushIfFull(flush);
    }

    /**
     Flushes the byte
     */
    public final void flush() {
        if (bitCount == 0) {
            return;
        }
        if (bitCount != 8) {
            //pad end of byte with zero bits
            int b = 8 - bitCount - 1;
            // The padding ORs nothing into currentByte, so the byte written is the pending bits
            // followed by zeros.
            writeUnsignedBits(0, b, false);
        }

        stream.writeByte(currentByte);
        currentByte = 0;
        bitCount = 0;
    }

    /**
     Flushes the byte if needed
     */
    private void flushIfFull(boolean flush) {
        if ((flush && bitCount != 0) || bitCount == 8) {
            flush();
        }
    }

    /**
     Writes the string to the stream, followed by a terminating zero byte
     */
    public final void writeString(String str) {
        byte[] utf8Bytes = TextEncodings.getUtf8().getBytes(str);
        stream.writeBytes(utf8Bytes);
        stream.writeByte((byte)0);
    }

    public final void writeRgb(Color colour) {
        stream.writeByte((byte)colour.getRed());
        stream.writeByte((byte)colour.getGreen());
        stream.writeByte((byte)colour.getBlue());
    }

    public final void writeRgba(Color colour) {
        writeRgb(colour);
        stream.writeByte((byte)colour.getAlpha());
    }

    public final void writeQuadValues(int x, int y, int width, int height) {
        int length = bitsRequiredForInts(new int[] { x, y, width, height });

        // The shared bit count goes in a 5-bit field, so it must stay at or below 31; the last
        // value flushes so the record ends on a byte boundary.
        writeUnsignedBits(length, 5, false);

        writeSignedBits(x, length, false);
        writeSignedBits(y, length, false);
        writeSignedBits(width, length, false);
        writeSignedBits(height, length, true);
    }

    public final void writeMatrix(Matrix2 value) {
        // Scale 1 and zero skew are left out, each announced by a one-bit flag; the translation is
        // always written.
        boolean hasScale = value.getScaleX() != 1.0F || value.getScaleY() != 1.0F;
        boolean hasSkew = value.getSkewX() != 0.0F || value.getSkewY() != 0.0F;

        writeBit(hasScale, false);
        //scale x,y
        if (hasScale) {
            writeFloatPair(value.getScaleX(), value.getScaleY());
        }

        writeBit(hasSkew, false);
        //skew x,y
        if (hasSkew) {
            writeFloatPair(value.getSkewX(), value.getSkewY());
        }

        int x = ArgumentGuard.toInt(value.getTranslateX());
        int y = ArgumentGuard.toInt(value.getTranslateY());

        int length = bitsRequiredForInts(new int[]{ x, y });

        writeUnsignedBits(length, 5, false);
        writeSignedBits(x, length, false);
        writeSignedBits(y, length, true);
    }

    private void writeFloatPair(float x, float y) {
        if (x < 0){
            x -= 1;
        }
        if (y < 0) {
            y -= 1;
        }

        int a = TypeHelper.castToInt((x), 13);
        int b = TypeHelper.castToInt((y), 13);

        int length = bitsRequiredForInts(new int[]{ a, b });

        writeUnsignedBits(length + 16, 5, false);

        writeFixedPoint(x, length + 16, false);
        writeFixedPoint(y, length + 16, false);
    }

    public final void writeRecordHeader(int type, int length){
        int header = 0;
        // The type fills the upper 10 bits, the low 6 bits are all set, and a 32-bit length
        // follows: type 26 gives 26 × 64 + 63 = 1727.
        header |= type << 6;
        header |= 0x3f;

        writeShort((short)header);
        writeInt(length);
    }

    public static int bitsRequiredForInts(int[] ints) {
        if (ints.length == 0){
            return 0;
        }

        long[] longs = new long[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // One bit is added for the sign; Integer.MIN_VALUE, whose absolute value does not fit
            // an int, counts as 0. For {3, -5} the magnitude 5 needs 3 bits, giving 4.
            longs[i] = ints[i] == Integer.MIN_VALUE ? 0 : (MathHelper.abs(ints[i]) & 0xffffffffL);
        }

        return bitsRequiredForLongs(longs) + 1;
    }

    public static int bitsRequiredForLongs(long[] longs) {
        long value = longs[0];
        for (int index = 0; index < longs.length; index++) {
            value = MathHelper.max(value, longs[index]);
        }

        return ((value & 0xffffffffL) == 0
                ? 0 : (TypeHelper.castToInt((MathHelper.log(value & 0xffffffffL, 2.0)), 14))) + 1;
    }

    /**
     Gets the base stream for writing.
     */
    public final BinaryWriter getStream(){
        return stream;
    }
}
