/*
 * Parses a CFF DICT byte string into a map from operator codes to the operand lists that precede
 * them. parse calls readEntry until position reaches the end of data. readEntry either appends one
 * decoded operand to the shared operands list or, on an operator byte, stores that list under the
 * operator key and starts a new one. Packed real numbers are decoded by readReal, and every byte
 * is taken through readByte, which advances position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

class CffDictParser {
    private final byte[] data;

    private final AttributeMap dictionary;
    /**
     * Holds the operands collected since the last operator. It is replaced rather than cleared
     * after each store, so lists already put in the dictionary keep their values.
     */
    private DoubleList operands = new DoubleList();
    private int position;
    /**
     * These are the nibble codes 10 to 15 of a packed real number; nibbles 0 to 9 are digits.
     */
    private static final short NIBBLE_DECIMAL = 10;
    private static final short NIBBLE_EXPONENT = 11;
    private static final short NIBBLE_EXPONENT_NEGATIVE = 12;
    private static final short NIBBLE_RESERVED = 13;
    private static final short NIBBLE_NEGATIVE = 14;
    private static final short NIBBLE_END = 15;

    /**
     * Initializes a new instance of the CffDictParser class from
     * DICT data.
     *
     * @param data DICT data.
     */
    CffDictParser(byte[] data) {
        this.data = data;
        this.dictionary = new AttributeMap();
    }

    /**
     * Operands left after the last operator byte are never stored, and empty data gives an empty
     * map.
     */
    AttributeMap parse() {
        while (this.position < this.data.length)
            this.readEntry();

        return this.dictionary;
    }

    private void readEntry() {
        byte[] b = new byte[5];
        b[0] = this.readByte();
        if ((b[0] & 0xff) >= 0 && (b[0] & 0xff) <= 21) {
            // Byte 12 is an escape: the next byte selects a two-byte operator, keyed as 1200 plus
            // that byte, so 12 followed by 7 becomes key 1207.
            if ((b[0] & 0xff) == 12) {
                b[1] = this.readByte();
                dictionary.put((int) (1200 + (b[1] & 0xff)), operands);
            }
            else
                dictionary.put((int) b[0], operands);
            operands = new DoubleList();
            return;
        }

        if ((b[0] & 0xff) == 30) {
            operands.add(this.readReal());
            return;
        }

        // Single-byte integers are offset by 139, so byte 139 decodes to 0 and byte 32 to -107.
        if ((b[0] & 0xff) >= 32 && (b[0] & 0xff) <= 246)
            operands.add((b[0] & 0xff) - 139.0);
        else {
            b[1] = this.readByte();
            // The two-byte forms cover 108 to 1131 and -108 to -1131; for example 247,0 gives 108
            // and 251,0 gives -108.
            if ((b[0] & 0xff) >= 247 && (b[0] & 0xff) <= 250)
                operands.add(((b[0] & 0xff) - 247) * 256.0 + (b[1] & 0xff) + 108.0);
            else if ((b[0] & 0xff) >= 251 && (b[0] & 0xff) <= 254)
                operands.add(-1.0 * ((b[0] & 0xff) - 251) * 256.0 - (b[1] & 0xff) - 108.0);
            else {
                b[2] = this.readByte();
                // The short cast keeps the sign, so 28,0xFF,0xFF gives -1 rather than 65535.
                if ((b[0] & 0xff) == 28)
                    operands.add((double) (short) (((b[1] & 0xff) << 8) | (b[2] & 0xff)));
                else {
                    // Any other first byte has consumed four more bytes by the time it reaches the
                    // exception.
                    b[3] = this.readByte();
                    b[4] = this.readByte();
                    if ((b[0] & 0xff) == 29)
                        operands.add((double) (((b[1] & 0xff) << 24) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 8) | (b[4] & 0xff)));
                    else
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException("DICT operand does not fall in either of acceptable values.");
                }
            }
        }
    }

    /**
     * Each byte holds two nibbles, high nibble first, which are appended as text and then parsed.
     * For example, bytes E2 A2 5F give the nibbles -, 2, ., 2, 5 and end, which produce "-2.25".
     */
    private double readReal() {
        TextBuilder2 z = new TextBuilder2();
        boolean endOfTheLoop = false;
        while (!endOfTheLoop) {
            int b = this.readByte() & 0xFF;
            int[] t = new int[] { ((b & 0xf0) >> 4), b & 0xf };
            for (int i = 0; i < 2; i++) {
                if (t[i] >= 0 && t[i] <= 9) {
                    z.append(NumberFormatUtil.formatIntGeneral(t[i]));
                }
                else {
                    switch (t[i]) {
                        case NIBBLE_DECIMAL:
                            z.append(".");
                            break;
                        case NIBBLE_EXPONENT:
                            z.append("E");
                            break;
                        case NIBBLE_EXPONENT_NEGATIVE:
                            z.append("E-");
                            break;
                        case NIBBLE_NEGATIVE:
                            z.append("-");
                            break;
                        // The flag only stops the outer loop, so the other nibble of the same byte
                        // is still handled.
                        case NIBBLE_END:
                            endOfTheLoop = true;
                            break;
                        case NIBBLE_RESERVED:
                            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException("Reserved nibble value.");
                    }
                }
            }
        }

        return NumberFormatUtil.parseDoubleOrZero(z.toString());
    }

    /**
     * Reading past the end of data throws from the array index.
     */
    private byte readByte() {
        return this.data[this.position++];
    }
}
