/*
 * Decodes PostScript operands and operator bytes from a SegmentedBuffer, starting at the index
 * inherited from IndexCursor. A caller checks getOperandType on the current byte, then calls
 * readInt for type 1, readReal for type 2, or readOperatorName for an operator byte. Each reader
 * leaves index on the last byte it consumed rather than past it. In readInt, a value that would
 * run past getCurrentLength yields 0 and leaves index unchanged.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

/**
 * Reads PostScript operands from type 1 glyph code stream
 *
 */
class Type1OperandReader extends IndexCursor
{
    /**
     * Creates new operand reader
     *
     * @param source Source data to read from
     */
    public Type1OperandReader(SegmentedBuffer source)
    {
        super(source);
    }

    /**
     * Gets the type of the operand the cursor was positioned on
     *
     * @return The type of the operand the cursor was positioned on
     */
    public final int getOperandType()
    {
        byte b = this.source.getByte(index);

        // Bytes 28–29 and 32–254 start an integer and 30 starts a real. Every other value,
        // including 255, is reported as 0.
        if ((TypeHelper.toInt(b, 6) >= 28 && TypeHelper.toInt(b, 6) <= 29) ||
            (TypeHelper.toInt(b, 6) >= 32 && TypeHelper.toInt(b, 6) <= 254))
        {
            // byte is a number or dictionary variable
            return 1;
        }
        else if (TypeHelper.toInt(b, 6) == 30) // byte is a variable length floating point number
        {
            return 2;
        }

        return 0;
    }

    /**
     * Reads int value from the source data stream
     *
     * @return int readed
     */
    public final int readInt()
    {
        byte b = this.source.getByte(index);
        int value = 0;

        if (TypeHelper.toInt(b, 6) == 28)
        {
            if (index + 2 < this.source.getCurrentLength())
            {
                int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);
                int b2 = TypeHelper.toInt(this.source.getByte(++index), 6);
                // Two big-endian bytes cast to short, so the result is sign-extended: bytes FF FE
                // give -2.
                value = (short)(b1 << 8 | b2);
            }
        }
        else if (TypeHelper.toInt(b, 6) == 29)
        {
            // Four bytes must follow the marker; otherwise nothing is consumed and 0 is returned.
            if (index + 4 < this.source.getCurrentLength())
            {
                int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);
                int b2 = TypeHelper.toInt(this.source.getByte(++index), 6);
                int b3 = TypeHelper.toInt(this.source.getByte(++index), 6);
                int b4 = TypeHelper.toInt(this.source.getByte(++index), 6);
                // Four big-endian bytes form a signed 32-bit value, with the top bit of b1 as the
                // sign.
                value = (int)((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4));
            }
        }
        else if (TypeHelper.toInt(b, 6) <= 246)
        {
            // Single-byte form: values 32–246 map to -107..107, so 139 gives 0.
            value = TypeHelper.toInt(b, 6) - 139;
        }
        else if (TypeHelper.toInt(b, 6) <= 250)
        {
            if (index + 1 < this.source.getCurrentLength())
            {
                int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);

                // Two-byte positive form covering 108..1131. Marker 247 followed by 0 gives 108;
                // marker 250 followed by 255 gives 3·256+255+108 = 1131.
                value = ((TypeHelper.toInt(b, 6) - 247) * 256) + b1 + 108;
            }
        }
        else if (TypeHelper.toInt(b, 6) <= 254)
        {
            if (index + 1 < this.source.getCurrentLength())
            {
                int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);

                // Mirror of the positive form: marker 251 followed by 0 gives -108, and marker 254
                // followed by 255 gives -1131.
                value = -((TypeHelper.toInt(b, 6) - 251) * 256) - b1 - 108;
            }
        }
        return value;
    }

    /**
     * Reads PostScript floating point number from the current position
     *
     * @return Readed real
     */
    public final double readReal()
    {
        // index is expected to sit on the marker byte, so the first data byte is one past it.
        byte c = this.source.getByte(++index);

        TextBuilder2 str = new TextBuilder2();

        boolean hbyte = true;
        boolean eod = false;

        while (!eod)
        {
            // each byte holds two nibbles, high one first
            byte nibble;
            if (hbyte)
            {
                // The high nibble comes first. The low nibble of the same byte is taken on the
                // next pass, before another byte is read.
                nibble = (byte)(TypeHelper.toInt(c, 6) >> 4);
            }
            else
            {
                nibble = (byte)(TypeHelper.toInt(c, 6) & 0x0F);
            }

            if ((TypeHelper.toInt(nibble, 6) >= 0 && TypeHelper.toInt(nibble, 6) <= 9))
            {
                // Nibbles 0–9 are digits. Example: nibbles 2, 10, 5, 15 build "2", the separator
                // and "5", then end, which parses to 2.5.
                str.append(nibble);
            }
            else
            {
                switch (nibble)
                {
                    case 10:
                        // The separator comes from the same BindingContext used for parsing below,
                        // so the built text matches the parser's expectations.
                        str.append(BindingContext.getDefault().getNumberFormat().getDecimalSeparator());
                        break;
                    case 11:
                        str.append("E");
                        break;
                    case 12:
                        str.append("E-");
                        break;
                    case 14:
                        str.append("-");
                        break;
                    case 15:
                        eod = true;
                        break;

                    // Nibble 13 has no case and is skipped without output.
                    default:
                        break;
                }
            }

            // The loop stops on nibble 15 even when it is the high half; index then stays on the
            // byte that held it.
            if (eod)
                break;

            hbyte = !hbyte;

            if (hbyte)
            {
                // A new byte is fetched only after both nibbles of the current one have been used.
                c = this.source.getByte(++index);
            }
        }
        return DoubleUtils.parseWithProvider(str.toString(), BindingContext.getDefault());
    }

    /**
     * Reads PostScript operator from the current position. Returns operator name, or name
     * as "N/A" if this is operator is unknown
     *
     * @return operator name
     */
    public final String readOperatorName()
    {
        byte c = this.source.getByte(this.index);

        // A byte whose value is above 31 is an operand, not an operator, and is rejected with
        // FontFormatException3.
        if (TypeHelper.toInt(c, 6) > 31)
        {
            throw new FontFormatException3("Unexpected PS object type in PS program.");
        }

        switch (c)
        {
            case 6:
                return "BlueValues";
            case 7:
                return "OtherBlues";
            case 8:
                return "FamilyBlues";
            case 9:
                return "FamilyOtherBlues";

            case 10:
                return "StdHW";
            case 11:
                return "StdVW";
            case 12:

                // Byte 12 is an escape: the next byte picks the operator, and index moves onto it.
                // An unknown second byte, or no second byte at all, yields "N/A".
                if (index + 1 < this.source.getCurrentLength())
                {
                    c = this.source.getByte(++index);

                    switch (TypeHelper.toInt(c, 6))
                    {
                        case 9:
                            return "BlueScale";
                        case 10:
                            return "BlueShift";
                        case 11:
                            return "BlueFuzz";
                        case 12:
                            return "StemSnapH";
                        case 13:
                            return "StemSnapV";
                        case 14:
                            return "ForceBold";
                        case 17:
                            return "LanguageGroup";
                        case 18:
                            return "ExpansionFactor";
                        case 19:
                            return "initialRandomSeed";
                        default:
                            break;
                    }
                }
                break;
            case 19:
                return "Subrs";
            case 20:
                return "defaultWidthX";
            case 21:
                return "nominalWidthX";
            default:
                return "N/A";
        }
        return "N/A";
    }
}
