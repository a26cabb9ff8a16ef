/*
 * Decodes one DICT token at the current position using the CFF DICT encoding. getOperandType
 * classifies the first byte, and the caller then calls readInteger, readReal or readOperatorName.
 * Each reader leaves position on the last byte it consumed. Unknown or truncated input yields 0 or
 * "N/A" rather than an exception, except for operand-range bytes passed to readOperatorName.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontParseException2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

class DictOperandReader extends CharStringParser {

    public DictOperandReader(SegmentedByteBuffer data) {
        super(data);
    }

    public int getOperandType() {
        byte first = this.buffer.getByte(position);
        // Type 1 means an integer: bytes 28, 29 and 32 to 254. Byte 255 and bytes 0 to 27 and 31
        // fall through to type 0.
        if ((first & 0xFF) >= 28 && (first & 0xFF) <= 29 || (first & 0xFF) >= 32 && (first & 0xFF) <= 254) {
            return 1;
        }
        // Byte 30 starts a real number packed in nibbles.
        if (first == 30) {
            return 2;
        }
        return 0;
    }

    public int readInteger() {
        int ret = 0;
        byte p0 = this.buffer.getByte(position);
        byte p1, p2, p3;
        // For 28, the next two bytes form a big-endian value cast to short, so it is
        // sign-extended: 0x01 0x00 gives 256, 0xFF 0xFF gives -1. If fewer bytes remain, 0 is
        // returned and position is not moved.
        if (p0 == 28) {
            if (position + 2 < this.buffer.getLength()) {
                p1 = this.buffer.getByte(++position);
                p2 = this.buffer.getByte(++position);
                return (short) (((p1 & 0xFF) << 8) |
                        (p2 & 0xFF));
            }
        } else if (p0 == 29) {
            // For 29, the next four bytes form a big-endian 32-bit int.
            if (position + 4 < this.buffer.getLength()) {
                p1 = this.buffer.getByte(++position);
                p2 = this.buffer.getByte(++position);
                p3 = this.buffer.getByte(++position);
                byte p4 = this.buffer.getByte(++position);
                return ((p1 & 0xFF) << 24) | ((p2 & 0xFF) << 16) | ((p3 & 0xFF) << 8) | (p4 & 0xFF);
            }
        } else {
            // One-byte form: 139 gives 0, 32 gives -107, 246 gives 107.
            if ((p0 & 0xFF) <= 246) {
                ret = (p0 & 0xFF) - 139;
            } else if ((p0 & 0xFF) <= 250) {
                if (position + 1 < this.buffer.getLength()) {
                    p2 = this.buffer.getByte(++position);
                    return ((p0 & 0xFF) - 247) * 256 + (p2 & 0xFF) + 108;
                }
            } else if ((p0 & 0xFF) <= 254) {
                if (position + 1 < this.buffer.getLength()) {
                    p2 = this.buffer.getByte(++position);
                    return -((p0 & 0xFF) - 251) * 256 - (p2 & 0xFF) - 108;
                }
            }
        }
        // Only the one-byte form reaches here with ret set. The two-byte forms reach here with 0
        // when the second byte is missing.
        return ret;
    }

    public double readReal() {
        // Pre-increment skips the byte 30 that introduced the real.
        byte p0 = this.buffer.getByte(++position);
        ManagedStringBuilder buffer = new ManagedStringBuilder();
        boolean loopFlag = false;
        boolean inputValue = true;

        // each byte holds two nibbles, high nibble first; nibble 15 ends the number
        while (!loopFlag) {
            byte symbol = 0;
            if (inputValue) {
                symbol = (byte) ((p0 & 0xFF) >> 4);
            } else {
                symbol = (byte) (((p0 & 0xFF) & 0xF));
            }
            if ((symbol & 0xFF) >= 0 && (symbol & 0xFF) <= 9) {
                buffer.append(symbol);
            } else {
                // Nibble 13 is not handled and adds nothing to the string.
                switch (symbol) {
                    case 10: {
                        // The separator comes from the same default culture used by parseDouble
                        // below, so the string parses in any locale. For example, bytes 0x1A 0x5F
                        // give "1", separator, "5", which is 1.5.
                        buffer.append(CultureInfo2.getDefault().getNumberFormat().getDecimalSeparator());
                        break;
                    }
                    case 11: {
                        buffer.append("E");
                        break;
                    }
                    case 12: {
                        buffer.append("E-");
                        break;
                    }
                    case 14: {
                        buffer.append("-");
                        break;
                    }
                    case 15: {
                        loopFlag = true;
                        break;
                    }
                    default:
                        break;
                }
            }

            // A new byte is fetched only after both of its nibbles are used, so position ends on
            // the byte holding the 15 nibble.
            if (!loopFlag) {
                inputValue = !inputValue;
                if (inputValue) {
                    p0 = this.buffer.getByte(++position);
                }
            } else {
                break;
            }
        }

        return DoubleHelper.parseDouble(buffer.toString(), CultureInfo2.getDefault());
    }

    /**
     * Maps one-byte operator codes, and the two-byte codes that start with 12, to private-DICT
     * operator names. Any other code gives "N/A".
     */
    public String readOperatorName() {
        byte b0 = this.buffer.getByte(position);
        // Codes above 31, including 255, which getOperandType classifies as type 0, raise
        // FontParseException2 here.
        if ((b0 & 0xFF) > 31) {
            throw new FontParseException2("Unexpected PS object type in PS program.");
        }
        switch (b0) {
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
                // two-byte operator: escape byte followed by the operator code
                if (position + 1 < this.buffer.getLength()) {
                    b0 = this.buffer.getByte(++position);
                    switch (b0 & 0xFF) {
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
                            return "N/A";
                    }
                }
                return "N/A";
            case 19:
                return "Subrs";
            case 20:
                return "defaultWidthX";
            case 21:
                return "nominalWidthX";
        }

        return "N/A";
    }
}
