/*
 * Reads the parameter data of one binary element. The constructor can copy the element's bytes
 * from the source stream into an in-memory buffer. The instance readers then decode values from
 * that buffer, some directly and some by building attribute objects over the buffer together with
 * the parser's reader state. Static helpers decode big-endian integers, characters, fixed-point
 * reals and floating-point reals from any stream. The buffer is shared by every reader and by any
 * BitReader taken from it, so values must be read in the order they appear in the data; dispose
 * releases the buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.attributes4.IntegerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.ReaderState;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.RealAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.PointAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public final class CgmBinaryReader implements Disposable
{
    /**
     * Reader state obtained from the parser. Every attribute object built by the read methods
     * receives it together with the buffer.
     */
    private ReaderState state;
    private ContentParser parser;
    private Stream source;
    private MemoryStream2 buffer;
    /**
     * Byte count of the element's data as supplied by the caller. The value 31 selects the long,
     * chunked form handled in readData.
     */
    private int dataLength;

    /**
     * When readData is false the buffer starts empty, and the caller can fill it later through
     * readData or copyBytes.
     */
    public CgmBinaryReader(ContentParser parser, Stream source, int dataLength, boolean readData)
    {
        this.state = parser.getState();
        this.parser = parser;
        this.source = source;
        this.dataLength = dataLength;
        buffer = new MemoryStream2();
        if (readData)

        {
            readData();
        }
    }

    public ReaderState getContext()
    {
        return state;
    }

    /**
     * True once the read position reaches the buffer length, which includes an empty buffer.
     * readPoints uses it as its loop condition.
     */
    public boolean isAtEnd()
    {
        return buffer.getPosition() == buffer.getLength();
    }

    public MemoryStream2 getBuffer()
    {
        return buffer;
    }

    public Stream getSource()
    {
        return source;
    }

    /**
     * Appends count bytes from the source after the buffer's existing content, then seeks back to
     * the saved position so reads already in progress continue where they left off. Unlike
     * readData, it skips no padding byte after an odd count.
     */
    public void copyBytes(int count)
    {
        long bufferPosition = buffer.getPosition();
        buffer.seek(0, 2);

        for (int i = 0; i < count; i++)
        {
            buffer.writeByte((byte) source.readByte());
        }
        buffer.seek(bufferPosition, 0);
    }

    /**
     * Fills the buffer from the source and rewinds it. Any length other than 31 is read directly;
     * after an odd length one padding byte is read and dropped, so the source stays on an even
     * boundary.
     */
    public void readData()
    {
        // indicates continuation of data
        boolean flag = true;

        int length;

        if (dataLength != 31)
        {
            length = dataLength;
            for (int i = 0; i < length; i++)
            {
                buffer.writeByte((byte) source.readByte());
            }
            if (length % 2 == 1)
            {
                source.readByte();
            }
        }
        else
        {
            // Long form: each chunk starts with a 16-bit header whose top bit says more chunks
            // follow and whose low 15 bits give the chunk length. For example, header 0x8004
            // copies 4 bytes and loops again, then header 0x0003 copies 3 bytes, skips one pad
            // byte and ends.
            while (flag)
            {
                length = readUInt16(source);
                boolean bit16IsZero = (length >> 15) == 0 ? true : false;

                if (bit16IsZero)
                {
                    flag = false;
                }
                else
                {
                    length = length & 0x7fff;
                }
                for (int i = 0; i < length; i++)
                {
                    buffer.writeByte((byte) source.readByte());
                }
                if ((length % 2) == 1)
                {
                    source.readByte();
                }
            }
        }
        // Rewinding makes the first read start at the beginning of the collected data.
        buffer.seek(0, 0);
    }

    public BitReader getBitReader()
    {
        // Each call returns a new BitReader over the same buffer, so bits it consumes advance the
        // position seen by every other reader.
        return new BitReader(buffer);
    }

    // unsigned int(16)
    public static int readUInt16(Stream stream)
    {
        // Big-endian: the bytes 0x12 then 0x34 give 0x1234. Java evaluates operands left to right,
        // so the first byte read becomes the high byte.
        return stream.readByte() << 8 | stream.readByte();
    }

    // int(8)
    public static byte readInt8(Stream stream)
    {
        return (byte) stream.readByte();
    }

    private static int getSign(long value, int signBitWithinInt)
    {
        // -1 if the value shifted down to the given bit position equals 1, otherwise 1
        return value >> (signBitWithinInt - 1) == 1 ? -1 : 1;
    }

    /// <summary>
    /// Reads an unsigned integer of the given precision, most significant byte first.
    /// Returns 0 for an unsupported precision.
    /// </summary>
    /// <param name="intPrec">Precision in bits</param>
    public static int readInteger(Stream stream, int intPrec)
    {
        // At precision 24 the bytes 0x01 0x02 0x03 give 0x010203. At precision 32 a first byte of
        // 0x80 or above sets the int's sign bit, so the result comes out negative.
        int returnValue = 0;
        switch (intPrec)
        {
            case 8:
                returnValue = stream.readByte();
                break;
            case 16:
                returnValue = readUInt16(stream);
                break;
            case 24:
                returnValue = readUInt16(stream) << 8 | (stream.readByte());
                break;
            case 32:
                returnValue = readUInt16(stream) << 16 | readUInt16(stream);
                break;
        }

        return returnValue;
    }

    /// <summary>
    /// Reads a signed integer value of the given precision from the stream.
    /// The result is truncated to 16 bits.
    /// </summary>
    /// <param name="intPrec">Precision in bits</param>
    public static int readScaledInt(Stream stream, int intPrec)
    {
        // The (short) cast keeps the low 16 bits as a two's-complement value, so the bytes 0xFF
        // 0xFE at precision 16 give -2. At precision 24 or 32 the higher bits are dropped, and an
        // unsupported precision returns 0.
        int returnValue = 0;

        int bits;

        switch (intPrec)
        {
            case 8:
                bits = stream.readByte();
                returnValue = (short) bits * getSign(bits & 0x7f, 8);
                break;
            case 16:
                bits = readUInt16(stream);
                returnValue = (short) bits * getSign(bits & 0x7fff, 16);
                break;
            case 24:
                bits = readUInt16(stream) << 8 | (stream.readByte());
                returnValue = (short) bits * getSign(bits & 0x7fffff, 24);
                break;
            case 32:
                bits = readUInt16(stream) << 16 | readUInt16(stream);
                returnValue = (short) bits * getSign(bits & 0x7fffffff, 24);
                break;
        }

        return returnValue;
    }

    public static char readChar(Stream stream, int prec)
    {
        char returnValue;

        // Precision 16 reads a big-endian byte pair; every other precision, including unsupported
        // ones, reads a single byte.
        switch (prec)
        {
            case 16: // TODO: check endianness
                returnValue = (char) readUInt16(stream);
                break;
            case 8:
            default:
                // returns character as byte
                returnValue = (char) stream.readByte();
                break;
        }

        return returnValue;
    }

    /// <summary>
    /// Reads a fixed point real: a signed whole part followed by an unsigned fraction part,
    /// each of 16 bits for 32-bit precision and of 32 bits for 64-bit precision.
    /// </summary>
    /// <param name="realPrec">real precision in bits</param>
    public static double readFixedReal(Stream stream, int realPrec)
    {
        // At precision 32, whole part 0x0001 and fraction 0x8000 give 1 + 32768 / 65536 = 1.5. For
        // any other precision nothing is read, both parts stay 0 and the result is 0.0.
        int exponent = 0;
        int mantissa = 0;

        int fractionPresent = 1;

        switch (realPrec)
        {
            case 32:
                exponent = readScaledInt(stream, 16);
                mantissa = readInteger(stream, 16);
                fractionPresent = 16;
                break;
            case 64:
                exponent = readScaledInt(stream, 32);
                mantissa = readInteger(stream, 32);
                fractionPresent = 32;
                break;
        }

        return exponent + mantissa / (double) Math.pow(2, fractionPresent);
    }

    /// <summary>
    /// Reads a floating point real of 32 or 64 bits: a sign bit, an exponent of 8 or 11 bits
    /// and the mantissa. For 32-bit precision the number is +/- (1 + mantissa) * 2^(exponent-127),
    /// for 64-bit precision +/- (1 + mantissa) * 2^(exponent-1023).
    /// </summary>
    /// <param name="floatPrec">precision in bits</param>
    public static double readFloat(Stream stream, int floatPrec)
    {
        int sign = 0;
        int exponent = 0;
        long mantissa = 0;

        // For 32 bits the first word holds the sign in bit 15, the exponent in bits 14 to 7 and
        // the top 7 mantissa bits, and the second word holds the other 16 mantissa bits. For 64
        // bits the exponent takes bits 14 to 4, and the mantissa takes 4 bits plus three more
        // words. Example: 0x3F80 0x0000 gives sign 0, exponent 127 and mantissa 0, so 1 * (1 + 0)
        // * 2^0 = 1.0.
        switch (floatPrec)
        {
            case 32:
                int bits = readUInt16(stream);

                sign = bits >> 15;
                exponent = (bits >> 7) & 0xFF;
                mantissa = ((bits & 0x7F) << 16) | readUInt16(stream);
                break;
            case 64:
                bits = readUInt16(stream);
                sign = bits >> 15;
                exponent = (bits >> 4) & 0x7FF;
                mantissa = ((long) (bits & 0xF) << 48) | ((long) readUInt16(stream) << 32) | ((long) readUInt16(stream) << 16) | (long) readUInt16(stream);
                break;
        }

        int signDegree = (sign == 0) ? 1 : -1;
        double mantissaValue = normalizeMantissa(mantissa);
        if (floatPrec == 32)
        {
            // An all-ones exponent gives NaN, or plus or minus Double.MAX_VALUE when the mantissa
            // is zero. Exponent 0 with a non-zero mantissa scales by 2^-126 without the leading 1.
            if (exponent == 255 && mantissa != 0)
            {
                return Double.NaN;
            }
            else if (exponent == 255 && mantissa == 0)
            {
                return (sign == 0) ? Double.MAX_VALUE : -Double.MAX_VALUE;
            }
            else if (exponent == 0 && mantissa == 0)
            {
                return 0;
            }
            else if (exponent > 0 && exponent < 255)
            {
                return signDegree * (1 + mantissaValue) * Math.pow(2, (exponent - 127));
            }
            else if (exponent == 0 && mantissa != 0)
            {
                return signDegree * mantissaValue * Math.pow(2, -126);
            }
            else if (exponent == 0 && mantissa == 0)
            {
                return 0; // a signed zero
            }
        }
        else if (floatPrec == 64)
        {
            if (exponent == 2047 && mantissa != 0)
            {
                return Double.NaN;
            }
            else if (exponent == 2047 && mantissa == 0)
            {
                return (sign == 0) ? Double.MAX_VALUE : -Double.MAX_VALUE;
            }
            else if (exponent == 0 && mantissa == 0)
            {
                return 0;
            }
            else if (exponent > 0 && exponent < 2047)
            {
                return signDegree * (1 + mantissaValue) * Math.pow(2, (exponent - 1023));
            }
            else if (exponent == 0 && mantissa != 0)
            {
                return signDegree * mantissaValue * Math.pow(2, -1022);
            }
            else if (exponent == 0 && mantissa == 0)
            {
                return 0; // a signed zero
            }
        }
        // Reached only for a precision other than 32 or 64, where nothing was read.
        return 1; // TODO: Throw error here
    }

    /**
     * Divides by 10 until the value is at most 1 and keeps the sign: 250 becomes 0.25, 5 becomes
     * 0.5, and 1 or 0 stay unchanged.
     */
    private static double normalizeMantissa(long mantissaValue)
    {
        double mantissa = mantissaValue;
        int neg = 0;
        if (mantissa < 0)
        {
            mantissa = mantissa * -1;
            neg = 1;
        }
        while (mantissa > 1)
        {
            mantissa = mantissa / 10;
        }

        if (neg == 1)
        {
            mantissa = mantissa * -1;
        }
        return mantissa;
    }

    public byte readByte()
    {
        return readInt8(buffer);
    }

    public char readCharValue()
    {
        return readChar(buffer, 8);
    }

    /**
     * A length byte precedes the characters, and each character is read as one byte. An empty
     * buffer yields an empty string. The check is on total buffer length, not on remaining bytes,
     * so a non-empty buffer always reads a length byte from the current position.
     */
    public String readString()
    {
        int length = readLength();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
        {
            chars[i] = readChar(buffer, 8);
        }
        return StringUtil.fromChars(chars);
    }

    private int readLength()
    {
        if (buffer.getLength() == 0)
        {
            return 0;
        }
        else
        {
            return readInteger(buffer, 8);
        }
    }

    /**
     * Reads an integer argument and two words, then maps them to a format code. Model 0 with 9 and
     * 23 gives 0, and with 12 and 52 gives 1. Model 1 with 16 and 16 gives 2, and with 32 and 32
     * gives 3. Every other combination gives 2.
     */
    public int readPixelFormat()
    {
        int pixelFormat = 2;
        int colourModel = readIntegerArg().getValue();
        int bitsBlue = readWord().getValue();
        int bitsGreen = readWord().getValue();
        if (colourModel == 0)
        {
            if (bitsBlue == 9 && bitsGreen == 23)
            {
                pixelFormat = 0;
            }
            else if (bitsBlue == 12 && bitsGreen == 52)
            {
                pixelFormat = 1;
            }
        }
        else if (colourModel == 1)
        {
            if (bitsBlue == 16 && bitsGreen == 16)
            {
                pixelFormat = 2;
            }
            else if (bitsBlue == 32 && bitsGreen == 32)
            {
                pixelFormat = 3;
            }
        }
        return pixelFormat;
    }

    /**
     * Consumes the same three values and applies the same mapping as readPixelFormat.
     */
    public int readPixelFormatVariant()
    {
        int pixelFormat = 2;
        int colourModel = readIntegerArg().getValue();
        int bitsBlue = readWord().getValue();
        int bitsGreen = readWord().getValue();
        if (colourModel == 0)
        {
            if (bitsBlue == 9 && bitsGreen == 23)
            {
                pixelFormat = 0;
            }
            else if (bitsBlue == 12 && bitsGreen == 52)
            {
                pixelFormat = 1;
            }
        }
        else if (colourModel == 1)
        {
            if (bitsBlue == 16 && bitsGreen == 16)
            {
                pixelFormat = 2;
            }
            else if (bitsBlue == 32 && bitsGreen == 32)
            {
                pixelFormat = 3;
            }
        }
        return pixelFormat;
    }

    public Element2 readColor()
    {
        // Splits a 16-bit header into class (bits 15 to 12), id (bits 11 to 5) and length (bits 4
        // to 0), and passes them with the buffer to the parser. Example: 0x1025 gives class 1, id
        // 1 and length 5. A length field of 31 is the value readData treats as the long form.
        int bits = readUInt16(buffer);
        return parser.dispatch(buffer,
                // Class
                (bits >> 12) & 0xF,
                // Id
                (bits >> 5) & 0x7F,
                // Length
                (bits & 0x1F));
    }

    // public readers
    public IntegerAttribute readCoordinate()
    {
        // Each reader below builds an attribute object over the shared buffer and the reader
        // state, at the buffer's current position.
        return new IntegerAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes4.ColourAttribute readVdc()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes4.ColourAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes.IntegerArgAttribute readIntegerArg()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes.IntegerArgAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes.WordAttribute readWord()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes.WordAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes.FloatAttribute readFloatValue()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes.FloatAttribute(buffer, state);
    }

    public PointAttribute readParameterList()
    {
        return new PointAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeSet readAttributes()
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeSet(buffer, state);
    }

    public RealAttribute readGeometry()
    {
        return new RealAttribute(buffer, state);
    }

    public com.belvovio.editor.internal.c.a.pd.internal.attributes4.RealChoiceAttribute readSequence(int seqType)
    {
        return new com.belvovio.editor.internal.c.a.pd.internal.attributes4.RealChoiceAttribute(buffer, state, seqType);
    }

    public String readBinaryString()
    {
        // Reads bit depth / 8 bytes and appends each one to the builder. A depth of 24 reads 3
        // bytes, and a depth below 8 reads none.
        int count = getContext().getBitDepth() / 8;
        ManagedStringBuilder value = new ManagedStringBuilder();
        for (int i = 0; i < count; i++)
        {
            value.append(readByte());
        }
        return value.toString();
    }

    public PointF2[] readPoints()
    {
        GenericList<PointF2> result = new GenericList<PointF2>();
        // Loops until the buffer is exhausted, so it relies on each PointAttribute consuming bytes
        // from the buffer. Every point is converted to a PointF2.
        while (!isAtEnd())
        {
            result.addItem(readParameterList().getPoint().toPointF());
        }
        return result.toArray(new PointF2[] {});
    }

    public void skipPadding()
    {
    }

    @Override
    public void dispose()
    {
        releaseResources(true);
    }

    /**
     * Only the disposing path does anything. It disposes the buffer and nulls it, so a second
     * dispose does nothing, while any buffer read after dispose fails on the null buffer.
     */
    protected void releaseResources(boolean disposing)
    {
        if (disposing)
        {
            if (buffer != null)
            {
                buffer.dispose();
                buffer = null;
            }
        }
    }

}
