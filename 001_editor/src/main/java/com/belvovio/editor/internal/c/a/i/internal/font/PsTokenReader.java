/*
 * Decodes CFF dictionary bytes at the current position: getTokenType classifies the byte, readInt
 * and readReal decode operands, and readOperatorName maps operator bytes to names, including
 * two-byte operators that start with 12. The read methods advance position over the extra bytes
 * they consume, and leave it on the last byte read.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;

class PsTokenReader extends PsToken {
    public PsTokenReader(PsInput input) {
        super(input);
    }

    /**
     * Returns 1 for an operand, 2 for a real number and 0 for an operator.
     */
    public int getTokenType() {
        // Bytes 28, 29 and 32 to 254 start integers, 30 starts a real, and every other byte,
        // including 255, is an operator.
        byte currentByte = input.getByte(position);
        if (((currentByte & 0xff) >= 28) && ((currentByte & 0xff) <= 29) ||
                ((currentByte & 0xff) >= 32) && ((currentByte & 0xff) <= 254)) {
            return 1;
        } else if (currentByte == 30) {
            return 2;
        } else {
            return 0;
        }
    }

    public int readInt() {
        int value = 0;
        byte currentByte = input.getByte(position);
        // Byte 28 is followed by a signed 16-bit big-endian value; the cast to short keeps the
        // sign, so FF 38 reads as -200.
        if (currentByte == 28) {
            if (position + 2 < input.getLength()) {
                value = (short) (((input.getByte(++position) & 0xff) << 8) | (input.getByte(++position) & 0xff));
            }
        } else if (currentByte == 29) {
            // Byte 29 is followed by a 32-bit big-endian value. If the data ends too soon, either
            // wide form returns 0 without moving position.
            if (position + 4 < input.getLength()) {
                value = ((input.getByte(++position) & 0xff) << (8 * 3)) |
                        ((input.getByte(++position) & 0xff) << (8 * 2)) |
                        ((input.getByte(++position) & 0xff) << (8 * 1)) |
                        ((input.getByte(++position) & 0xff) << (8 * 0));
            }
        } else if ((currentByte & 0xff) <= 246) {
            // The single-byte form covers 32 to 246 as b - 139, giving -107 to 107; for example,
            // 139 reads as 0.
            value = (currentByte & 0xff) - 139;
        } else if ((currentByte & 0xff) <= 250) {
            if (position + 1 < input.getLength()) {
                // Bytes 247 to 250 give the positive values 108 to 1131; for example, F8 10 reads
                // as (248 - 247) * 256 + 16 + 108 = 380.
                value = ((currentByte & 0xff) - 247) * 256 +
                        (input.getByte(++position) & 0xff) + 108;
            }
        } else if ((currentByte & 0xff) <= 254) {
            if (position + 1 < input.getLength()) {
                // Bytes 251 to 254 give the negative values -108 to -1131; for example, FB 00
                // reads as -108.
                value = -((currentByte & 0xff) - 251) * 256 - (input.getByte(++position) & 0xff) - 108;
            }
        }

        return value;
    }

    public double readReal() {
        double value = 0.0;
        // The pre-increment skips the prefix byte 30, so decoding starts at the first data byte.
        byte currentByte = input.getByte(++position);

        TextBuilder2 mantissa = new TextBuilder2();
        boolean leftHalf = true;
        boolean endRead = false;

        // Nibbles are taken high half first, and a new byte is fetched after each low half, until
        // nibble 15 ends the number.
        while (!endRead) {
            byte nibble = 0x00;
            if (leftHalf) {
                nibble = (byte) ((currentByte & 0xff) >> 4);
            } else {
                nibble = (byte) ((currentByte & 0xff) & 15);
            }

            // Nibbles 0 to 9 are digits, 10 is the decimal point, 11 and 12 start a positive or
            // negative exponent, 14 is a minus sign, and 13 adds nothing. For example, E2 A2 5F
            // gives minus, 2, point, 2, 5, end, which reads as -2.25.
            if ((nibble & 0xff) >= 0 && (nibble & 0xff) <= 9) {
                mantissa.append(nibble);
            } else {
                switch (nibble) {
                    case 10:
                        // The decimal separator comes from the same default culture used for
                        // parsing below, so the parser sees the separator it expects.
                        mantissa.append(com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getDefault().getNumberFormat().getDecimalSeparator());
                        break;
                    case 11:
                        mantissa.append("E");
                        break;
                    case 12:
                        mantissa.append("E-");
                        break;
                    case 14:
                        mantissa.append("-");
                        break;
                    case 15:
                        endRead = true;
                        break;
                }
            }

            if (!endRead) {
                leftHalf = !leftHalf;
                if (leftHalf) {
                    currentByte = input.getByte(++position);
                }
            } else {
                break;
            }
        }

        value = com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser.parse(mantissa.toString(),
                com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getDefault());

        return value;
    }

    public String readOperatorName() {
        String opName = "N/A";
        byte currentByte = input.getByte(position);

        // Operator bytes lie in 0 to 31; a larger byte is not an operator and raises
        // PsFormatException.
        if ((currentByte & 0xff) > 31) {
            throw new PsFormatException("Unexpected PS object type in PS program.");
        }

        // An unknown operator byte returns "N/A" rather than null.
        switch (currentByte) {
            case 6:
                opName = "BlueValues";
                break;
            case 7:
                opName = "OtherBlues";
                break;
            case 8:
                opName = "FamilyBlues";
                break;
            case 9:
                opName = "FamilyOtherBlues";
                break;
            case 10:
                opName = "StdHW";
                break;
            case 11:
                opName = "StdVW";
                break;
            case 12:
                // Byte 12 is an escape: the next byte selects the operator, and position is left
                // on that byte. At the end of the data, or for an unlisted second byte, the result
                // is "N/A".
                if (position + 1 < input.getLength()) {
                    currentByte = input.getByte(++position);
                    switch (currentByte & 0xff) {
                        case 17:
                            opName = "LanguageGroup";
                            break;
                        case 18:
                            opName = "ExpansionFactor";
                            break;
                        case 19:
                            opName = "initialRandomSeed";
                            break;
                        case 9:
                            opName = "BlueScale";
                            break;
                        case 10:
                            opName = "BlueShift";
                            break;
                        case 11:
                            opName = "BlueFuzz";
                            break;
                        case 12:
                            opName = "StemSnapH";
                            break;
                        case 13:
                            opName = "StemSnapV";
                            break;
                        case 14:
                            opName = "ForceBold";
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 19:
                opName = "Subrs";
                break;
            case 20:
                opName = "defaultWidthX";
                break;
            case 21:
                opName = "nominalWidthX";
                break;
            default:
                break;
        }

        return opName;
    }
}
