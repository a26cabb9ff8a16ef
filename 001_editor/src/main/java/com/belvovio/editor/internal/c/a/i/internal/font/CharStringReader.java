/*
 * Decodes Type 1 charstring bytes from a SegmentStack one token at a time: getKind classifies the
 * byte at position, then the caller reads it with readOperator or readNumber. Both leave position
 * on the last byte they consumed, moving it only past escape or operand continuation bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class CharStringReader extends PostScriptReader {

    public CharStringReader(SegmentStack segmentStack) {
        super(segmentStack);
    }

    /**
     * Bytes 0–31 are operators (kind 0) and 32–255 begin numbers (kind 1); the mask makes 0xFF
     * count as 255 rather than -1.
     */
    public int getKind() {
        if ((0xff & segments.getByte(position)) <= 31)
            return 0;
        return 1;
    }

    /**
     * The lead byte picks a one-, two- or five-byte form; if the bytes that form needs would pass
     * the segment length, it returns 0 and position stays where it was.
     */
    public int readNumber() {
        byte v0 = segments.getByte(position);

        if ((0xff & v0) <= 31) {
            throw new PostScriptFormatException("Unexpected PS object type in PS program.");
        } else if ((0xff & v0) <= 246) {
            // Byte 139 gives 0, byte 32 gives -107 and byte 246 gives 107.
            return (0xff & v0) - 139;
        } else if ((0xff & v0) <= 250) {
            if (position + 1 < segments.getLength()) {
                // Lead 247 with next byte 0 gives 108; lead 250 with next byte 255 gives
                // 3*256+255+108 = 1131.
                return ((((0xff & v0) - 247) * 256) + (0xff & segments.getByte(++position)) + 108);
            } else {
                return 0;
            }
        } else if ((0xff & v0) <= 254) {
            if (position + 1 < segments.getLength()) {
                // This is the negative mirror: lead 251 with next byte 0 gives -108, and lead 254
                // with next byte 255 gives -1131.
                return ((-(((0xff & v0) - 251) * 256)) - (0xff & segments.getByte(++position)) - 108);
            } else {
                return 0;
            }
        } else if ((position + 4 < segments.getLength())) {
            // For lead 255, the next four bytes form a big-endian signed 32-bit value, so FF FF FF
            // FE gives -2.
            v0 = segments.getByte(++position);
            byte v1 = segments.getByte(++position);
            byte v2 = segments.getByte(++position);
            byte v3 = segments.getByte(++position);
            return ((0xff & v0) << 24 | (0xff & v1) << 16 | (0xff & v2) << 8 | (0xff & v3));
        } else {
            return 0;
        }
    }

    public double readReal() {
        return 0;
    }

    public String readOperator() {
        byte v0 = segments.getByte(position);
        int v1 = v0 & 0xff;
        String op = "";
        // The unsigned test rejects every number byte, including 128–255, which are negative as
        // Java bytes.
        if (v1 > 31)
            throw new PostScriptFormatException("Unexpected PS object type in PS program.");

        switch (v0) {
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
                // Escape 12: the next byte, consumed here, names the operator, so 12 then 6 gives
                // "seac"; an unknown code or a missing byte gives "N/A".
                if (position + 1 < segments.getLength()) {
                    ++position;
                    op = "N/A";
                    v1 = (0xff & segments.getByte(position));
                    switch (v1) {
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

                    }

                    return op;
                } else {
                    return "N/A";
                }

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
        }

        return "N/A";
    }
}
