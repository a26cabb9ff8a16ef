/*
 * Decodes charstring bytes at the inherited position of a SegmentedByteBuffer: getOperandSize
 * classifies the byte there, readInteger and readFixed decode an operand, and getOperatorName
 * names an operator. Reads that consume more bytes advance position to the last byte used, not
 * past it, while peekUnsignedByte and getOperandSize leave it unchanged. Truncated input gives 0,
 * 0.0 or "N/A" without advancing, and getOperatorName throws FontParseException2 on a byte of 32
 * or more.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontParseException2;

class Type2CharStringReader extends CharStringParser {
    /**
     * Only matters for byte 255: version 2 makes getOperandSize report it as 2, any other version
     * as 1.
     */
    private int version;

    public Type2CharStringReader(SegmentedByteBuffer buffer, int version) {
        super(buffer);
        this.version = version;
    }

    /**
     * Returns 1 for bytes 28 and 32 to 254, 1 or 2 for 255 depending on version, and 0 for the
     * other bytes below 32, which getOperatorName names.
     */
    public int getOperandSize() {
        byte firstByte = buffer.getByte(position);

        if (firstByte == 28 || (firstByte & 0xff) >= 32 && (firstByte & 0xff) < 255) {
            return 1;
        } else if ((firstByte & 0xff) == 255) {
            if (version == 2) {
                return 2;
            } else {
                return 1;
            }
        }

        return 0;
    }

    public int peekUnsignedByte() {
        return buffer.getByte(position) & 0xff;
    }

    public int readInteger() {
        int result = 0;
        byte firstByte = buffer.getByte(position);
        // Byte 28 takes the next two bytes as a big-endian signed 16-bit value, e.g. 28 FF 38
        // gives -200.
        if (firstByte == 28) {
            // Both following bytes must exist; otherwise 0 is returned and position stays.
            if (position + 2 < buffer.getLength()) {
                int i = (int) (short) (((buffer.getByte(++position) & 0xff) << 8) | (buffer.getByte(++position) & 0xff));
                return i;
            }
            return result;
        } else if ((firstByte & 0xff) <= 246) {
            // One-byte form: the value minus 139, so 32 to 246 give -107 to 107 and 139 gives 0.
            // Bytes below 32 other than 28 also land here with values under -107; getOperandSize
            // reports 0 for them.
            return (firstByte & 0xff) - 139;
        } else if ((firstByte & 0xff) <= 250) {
            if (position + 1 < buffer.getLength()) {
                // Bytes 247 to 250 with a second byte give 108 to 1131, e.g. 247 00 gives 108 and
                // 250 FF gives 1131.
                return ((firstByte & 0xff) - 247) * 256 + (buffer.getByte(++position) & 0xff) + 108;
            }
            return result;
        } else if ((firstByte & 0xff) <= 254) {
            if (position + 1 < buffer.getLength()) {
                // Bytes 251 to 254 mirror the previous form, giving -108 to -1131.
                return -(((firstByte & 0xff) - 251) * 256) - (buffer.getByte(++position) & 0xff) - 108;
            }
            return result;
        } else if ((firstByte & 0xff) == 255 && position + 4 < buffer.getLength()) {
            result = ((buffer.getByte(++position) & 0xff) << 24) | ((buffer.getByte(++position) & 0xff) << 16)
                    | ((buffer.getByte(++position) & 0xff) << 8) | (buffer.getByte(++position) & 0xff);
            return result;
        }
        return result;
    }

    public double readFixed() {
        double result = 0.0;
        // Byte 255 then a 16.16 value: the signed high word plus the low word over 65536, e.g. 255
        // 00 01 80 00 gives 1.5 and 255 FF FF 80 00 gives -0.5. Any other first byte, or fewer
        // than four following bytes, gives 0.0 with position unchanged.
        if ((buffer.getByte(position) & 0xff) == 255 && position + 4 < buffer.getLength()) {
            double i = (double) (short) (((buffer.getByte(++position) & 0xff) << 8) | (buffer.getByte(++position) & 0xff));
            double d = ((((buffer.getByte(++position) & 0xff) << 8) | (buffer.getByte(++position) & 0xff)) / 65536.0);
            result = i + d;
        }
        return result;
    }

    public String getOperatorName() {
        byte firstByte = buffer.getByte(position);

        if ((firstByte & 0xff) <= 31) {
            switch (firstByte) {
                case 1:
                    return "hstem";
                case 3:
                    return "vstem";
                case 4:
                    return "vmoveto";
                case 5:
                    return "rlineto";
                case 6:
                    return "hlineto";
                case 7:
                    return "vlineto";
                case 8:
                    return "rrcurveto";
                case 10:
                    return "callsubr";
                case 11:
                    return "return";
                case 12:
                    // Byte 12 escapes to a second operator byte; position moves onto it, and a
                    // missing second byte gives "N/A" without moving.
                    if (position + 1 < buffer.getLength()) {
                        switch (buffer.getByte(++position) & 0xff) {
                            case 3:
                                return "and";
                            case 4:
                                return "or";
                            case 5:
                                return "not";
                            case 9:
                                return "abs";
                            case 10:
                                return "add";
                            case 11:
                                return "sub";
                            case 12:
                                return "div";
                            case 14:
                                return "neg";
                            case 15:
                                return "eq";
                            case 18:
                                return "drop";
                            case 20:
                                return "put";
                            case 21:
                                return "get";
                            case 22:
                                return "ifelse";
                            case 23:
                                return "random";
                            case 24:
                                return "mul";
                            case 26:
                                return "sqrt";
                            case 27:
                                return "dup";
                            case 28:
                                return "exch";
                            case 29:
                                return "index";
                            case 30:
                                return "roll";
                            case 34:
                                return "hflex";
                            case 35:
                                return "flex";
                            case 36:
                                return "hflex1";
                            case 37:
                                return "flex1";
                            default:
                                return "N/A";
                        }
                    }
                    return "N/A";
                case 14:
                    return "endchar";
                case 18:
                    return "hstemhm";
                case 19:
                    return "hintmask";
                case 20:
                    return "cntrmask";
                case 21:
                    return "rmoveto";
                case 22:
                    return "hmoveto";
                case 23:
                    return "vstemhm";
                case 24:
                    return "rcurveline";
                case 25:
                    return "rlinecurve";
                case 26:
                    return "vvcurveto";
                case 27:
                    return "hhcurveto";
                case 29:
                    return "callgsubr";
                case 30:
                    return "vhcurveto";
                case 31:
                    return "hvcurveto";
                // Bytes below 32 with no name here, including 28, give "N/A".
                default:
                    return "N/A";
            }
        } else {
            throw new FontParseException2("Unexpected PS object type in PS program.");
        }
    }
}
