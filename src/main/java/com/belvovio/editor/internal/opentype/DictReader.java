/*
 * Decodes CFF-style dictionary data from a SegmentedBuffer at the inherited cursor index. peekType
 * classifies the byte at index as an integer operand, a real operand or an operator, and the
 * caller then calls readInt, readReal or readOperatorName. Each read leaves index on the last byte
 * it consumed rather than past it, so moving to the next item is up to the caller. encodeInt
 * produces the five-byte integer form that readInt's 29 branch reads back.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 * A specific CFF dictionary reader.
 * 
 */
class DictReader extends IndexCursor
{

    public DictReader(SegmentedBuffer source)
    {
        super(source);
    }

    /**
     * Gets the type pf the next data object.
     * 
     * @return The type.
     */
    public final int peekType()
    {
        byte next = source.getByte(index);

        // Bytes 28, 29 and 32 to 254 start integers (1), 30 starts a real (2), and other bytes,
        // such as 0 to 27 and 31, are operators (0).
        if ((TypeHelper.toInt(next, 6) >= 28) && (TypeHelper.toInt(next, 6) <= 29) || (TypeHelper.toInt(next, 6) >= 32) && (TypeHelper.toInt(next, 6) <= 254))
            return 1;
        else if (TypeHelper.toInt(next, 6) == 30)
            return 2;
        else
            return 0;
    }

    /**
     * Reads an integer value.
     * 
     * @return The integer value.
     */
    public final int readInt()
    {
        // Expects index on the first byte of an integer. In the one-byte form, values up to 246
        // map to value - 139, so 139 gives 0 and 32 gives -107, and index does not move.
        byte next = source.getByte(index);

        if (TypeHelper.toInt(next, 6) == 28)
        {
            // Needs two more bytes. The short cast makes the big-endian value signed, so 0xFF 0xFE
            // gives -2.
            if (index + 2 < source.getCurrentLength())
                return (short)((TypeHelper.toInt(source.getByte(++index), 6) << 8) |
                        TypeHelper.toInt(source.getByte(++index), 6));
        } else if (TypeHelper.toInt(next, 6) == 29)
        {
            // Four more bytes form a big-endian 32-bit value, with index ending on the last one.
            if (index + 4 < source.getCurrentLength())
                return (TypeHelper.toInt(source.getByte(++index), 6) << 24) |
                        (TypeHelper.toInt(source.getByte(++index), 6) << 16) |
                        (TypeHelper.toInt(source.getByte(++index), 6) << 8) |
                        TypeHelper.toInt(source.getByte(++index), 6);
        } else if (TypeHelper.toInt(next, 6) <= 246)
            return TypeHelper.toInt(next, 6) - 139;
        else if (TypeHelper.toInt(next, 6) <= 250)
        {
            // 247 to 250 use one more byte: (b0 - 247) * 256 + b1 + 108, so 247 0 gives 108 and
            // 250 255 gives 1131.
            if (index + 1 < source.getCurrentLength())
                return (TypeHelper.toInt(source.getByte(++index), 6) + ((TypeHelper.toInt(next, 6) - 247) * 256)) + 108;
        } else if (TypeHelper.toInt(next, 6) <= 254)
        {
            // 251 to 254 mirror that as negatives: 251 0 gives -108 and 254 255 gives -1131.
            if (index + 1 < source.getCurrentLength())
                return (-((TypeHelper.toInt(next, 6) - 251) * 256)) - TypeHelper.toInt(source.getByte(++index), 6) - 108;
        }

        // Reached when a multi-byte form would run past the buffer's current length, with index
        // left on the first byte.
        return 0;
    }

    /**
     * Reads a real value.
     * 
     * @return The real value.
     */
    public final double readReal()
    {
        boolean end = false;
        // Pre-increments past the prefix byte, so index must sit on the 30 that peekType reported.
        byte next = source.getByte(++index);

        TextBuilder2 real = new TextBuilder2();
        boolean high = true;
        do
        {
            byte nibble;
            // Each byte holds two nibbles, high first; after the prefix, bytes E2 A2 5F give
            // nibbles e 2 a 2 5 f and build -2.25.
            if (high)
                nibble = (byte)(TypeHelper.toInt(next, 6) >> 4);
            else
                nibble = (byte)(TypeHelper.toInt(next, 6) & 0xF);

            if ((TypeHelper.toInt(nibble, 6) >= 0) && (TypeHelper.toInt(nibble, 6) <= 9))
                real.append(nibble);
            else
            {
                // Nibble 0xd has no case and adds nothing to the text.
                switch (nibble)
                {
                    case 0xa:
                        // Uses the current culture's decimal separator so that the parse at the
                        // end, which uses the same culture, reads it back.
                        real.append(BindingContext.getCulture().getNumberFormat().getDecimalSeparator());
                        break;

                    case 0xb:
                        real.append("E");
                        break;

                    case 0xc:
                        real.append("E-");
                        break;

                    case 0xe:
                        real.append("-");
                        break;

                    case 0xf:
                        end = true;
                        break;
                }
            }

            if (end)
                break;

            // A new byte is fetched only after both of its nibbles are used, so index ends on the
            // byte holding the 0xf nibble.
            high = !high;
            if (high)
                next = source.getByte(++index);
        } while (true);

        return DoubleUtils.parseWithProvider(real.toString(), BindingContext.getCulture());
    }

    /**
     * Reads the operator name.
     * 
     * @return The name.
     */
    public final String readOperatorName()
    {
        byte next = source.getByte(index);

        // Bytes above 31 are operands, so index must be on an operator here.
        if (TypeHelper.toInt(next, 6) > 31)
            throw new FontFormatException3("Unexpected PS object type in PS program.");

        switch (next)
        {
            case 0:
                return "version";

            case 1:
                return "Notice";

            case 2:
                return "FullName";

            case 3:
                return "FamilyName";

            case 4:
                return "Weight";

            case 5:
                return "FontBBox";

            // 12 is an escape: the next byte picks the operator and index moves onto it; codes
            // with no name give N/A.
            case 12:
                if (index + 1 < source.getCurrentLength())
                {
                    index += 1;
                    next = source.getByte(index);

                    switch (TypeHelper.toInt(next, 6))
                    {
                        case 0:
                            return "Copyright";

                        case 1:
                            return "isFixedPitch";

                        case 2:
                            return "ItalicAngle";

                        case 3:
                            return "UnderlinePosition";

                        case 4:
                            return "UnderlineThickness";

                        case 5:
                            return "PaintType";

                        case 6:
                            return "CharstringType";

                        case 7:
                            return "FontMatrix";

                        case 8:
                            return "StrokeWidth";

                        case 20:
                            return "SyntheticBase";

                        case 21:
                            return "PostScript";

                        case 22:
                            return "BaseFontName";

                        case 23:
                            return "BaseFontBlend";

                        case 30:
                            return "ROS";

                        case 31:
                            return "CIDFontVersion";

                        case 0x20:
                            return "CIDFontRevision";

                        case 0x21:
                            return "CIDFontType";

                        case 34:
                            return "CIDCount";

                        case 35:
                            return "UIDBase";

                        case 36:
                            return "FDArray";

                        case 37:
                            return "FDSelect";

                        case 38:
                            return "FontName";

                        default:
                            return "N/A";
                    }
                }
                // When 12 is the last byte in the buffer, index stays put and the method returns
                // N/A.
                break;

            case 13:
                return "UniqueID";

            case 14:
                return "XUID";

            case 15:
                return "charset";

            case 16:
                return "Encoding";

            case 17:
                return "CharStrings";

            case 18:
                return "Private";

            default:
                break;
        }

        // Single-byte codes with no case, such as 6 to 11 and 19 to 31, also give N/A.
        return "N/A";
    }

    /**
     * Encodes an integer value to the binary representation.
     * 
     * @param value Value to encode.
     * @return The encoded value.
     */
    public static byte[] encodeInt(int value)
    {
    	// Always uses the five-byte form, even for small values; 1000 encodes as 29 0 0 3 232.
    	byte[] result = new byte[5];

        result[0] = 29;
        result[1] = (byte)(value >> 24);
        result[2] = (byte)(value >> 16);
        result[3] = (byte)(value >> 8);
        result[4] = (byte)value;

        return result;
    }
}
