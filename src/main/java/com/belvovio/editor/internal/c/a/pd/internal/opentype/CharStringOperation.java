package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontParseException2;

/**
 * Reads Type 1 charstring tokens at the inherited position. Bytes 0 to 31 are operators and 32 to
 * 255 start numbers; getFirstValue and getText enforce the same split from opposite sides. Operand
 * readers leave position on the last byte they consumed, so the caller must step past it.
 */
class CharStringOperation extends CharStringParser {

    public CharStringOperation(SegmentedByteBuffer buffer) {
        super(buffer);
    }

    /**
     * 0 for an operator, 1 for a number operand. Type 1 charstrings encode no real operands (reals
     * come from div), so kind 2 is never given.
     */
    public int getKind() {
        if ((buffer.getByte(position) & 0xff) <= 31) {
            return 0;
        }

        return 1;
    }

    /**
     * Decodes the number operand at position. A truncated operand gives 0 and leaves position on
     * the lead byte. For example, 139 gives 0, 247 then 0 gives 108, and 254 then 255 gives -1131.
     */
    public int getFirstValue() {
        byte firstByte = buffer.getByte(position);

        if ((firstByte & 0xff) <= 31) {
            throw new FontParseException2("Unexpected PS object type in PS program.");
        }

        if ((firstByte & 0xff) <= 246) {
            return (firstByte & 0xff) - 139;
        } else if ((firstByte & 0xff) <= 250) {
            if (position + 1 < buffer.getLength()) {
                return ((firstByte & 0xff) - 247) * 256 + (buffer.getByte(++position) & 0xff) + 108;
            }
        } else if ((firstByte & 0xff) <= 254) {
            if (position + 1 < buffer.getLength()) {
                return -(((firstByte & 0xff) - 251) * 256) - (buffer.getByte(++position) & 0xff) - 108;
            }
        } else {
            // 255 is followed by a big-endian 32-bit signed integer
            if (position + 4 < buffer.getLength()) {
                return ((buffer.getByte(++position) & 0xff) << 24) | ((buffer.getByte(++position) & 0xff) << 16)
                        | ((buffer.getByte(++position) & 0xff) << 8) | (buffer.getByte(++position) & 0xff);
            }
        }

        return 0;
    }

    /**
     * The real operand of kind 2, which Type 1 charstrings do not encode.
     */
    public double getSecondValue() {
        return 0.0;
    }

    /**
     * Names the operator at position. 12 is an escape whose second byte picks the operator and is
     * consumed. Unknown codes give "N/A", and bytes of 32 or more are operands, so they throw.
     */
    public String getText() {
        byte firstByte = buffer.getByte(position);

        if ((firstByte & 0xff) > 31) {
            throw new FontParseException2("Unexpected PS object type in PS program.");
        }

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
            case 9:
                return "closepath";
            case 10:
                return "callsubr";
            case 11:
                return "return";
            case 12:
                // Without a second byte, position stays on the escape and "N/A" is returned.
                if (position + 1 < buffer.getLength()) {
                    switch (buffer.getByte(++position) & 0xff) {
                        case 0:
                            return "dotsection";
                        case 1:
                            return "vstem3";
                        case 2:
                            return "hstem3";
                        case 6:
                            return "seac";
                        case 7:
                            return "sbw";
                        case 12:
                            return "div";
                        case 16:
                            return "callothersubr";
                        case 17:
                            return "pop";
                        case 33:
                            return "setcurrentpoint";
                        default:
                            return "N/A";
                    }
                }
                return "N/A";
            case 13:
                return "hsbw";
            case 14:
                return "endchar";
            case 21:
                return "rmoveto";
            case 22:
                return "hmoveto";
            case 30:
                return "vhcurveto";
            case 31:
                return "hvcurveto";
            default:
                return "N/A";
        }
    }
}
