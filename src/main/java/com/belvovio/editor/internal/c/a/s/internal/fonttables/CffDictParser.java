/*
 * Decodes a CFF DICT byte block into a table that maps each operator to the operands read before
 * it. parse calls readEntry until the position reaches the end of data. Operand bytes append
 * numbers to the pending list, and an operator byte stores that list under its key and starts a
 * new one. The position moves only through readByte, so an entry cut short by the end of data
 * throws ArrayIndexOutOfBoundsException. A second parse call reads nothing and returns the same
 * table.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.text2.NumberParser;

public class CffDictParser {
    private final byte[] data;
    private final Hashtable2 dict;
    private int position;
    private List<Double> operands = new List<Double>();

    public CffDictParser(byte[] data) {
        this.data = data;
        this.dict = new Hashtable2();
    }

    public final Hashtable2 parse() {
        while (position < data.length)
            this.readEntry();

        return this.dict;
    }

    private void readEntry() {
        byte[] value = new byte[5];
        value[0] = readByte();

        if ((value[0] & 0xFF) >= 0 && (value[0] & 0xFF) <= 21) {
            // 12 escapes to a two-byte operator
            if ((value[0] & 0xFF) == 12)
                this.dict.add3(1200 + (readByte() & 0xFF), operands);
            else
                this.dict.add3(value[0] & 0xFF, operands);

            // The table keeps the list by reference, so a fresh list is needed; clearing the old
            // one would empty the stored entry. Operands after the last operator never reach the
            // table.
            this.operands = new List<Double>();
        } else if ((value[0] & 0xFF) == 30) {
            this.operands.addItem(this.readReal());
        } else if ((value[0] & 0xFF) >= 32 && (value[0] & 0xFF) <= 246) {
            // A single byte from 32 to 246 encodes its value minus 139, so 139 gives 0 and the
            // range is -107..107.
            this.operands.addItem(((double)((value[0] & 0xFF) - 0x8B)));
        } else if ((value[0] & 0xFF) >= 247 && (value[0] & 0xFF) <= 250) {
            value[1] = readByte();
            // Lead bytes 247 to 250 with a second byte give 108..1131. For example, 250, 255 gives
            // 3 * 256 + 255 + 108 = 1131.
            this.operands.addItem(((double)(((value[0] & 0xFF) - 0xF7) * 256 + (value[1] & 0xFF) + 108)));
        } else if ((value[0] & 0xFF) >= 251 && (value[0] & 0xFF) <= 254) {
            value[1] = readByte();
            // This mirrors the case above: 251, 0 gives -108, and 254, 255 gives -1131.
            this.operands.addItem(((double)(-1 * ((value[0] & 0xFF) - 0xFB) * 256 - (value[1] & 0xFF) - 108)));
        } else {
            value[1] = readByte();
            value[2] = readByte();

            // 28: 16-bit integer, 29: 32-bit integer
            if ((value[0] & 0xFF) == 28) {
                // The short cast sign-extends, so bytes 28 FF FF give -1.
                this.operands.addItem(((double)(short)((value[1] & 0xFF) << 8 | (value[2] & 0xFF))));
            } else {
                value[3] = readByte();
                value[4] = readByte();

                // Lead bytes 22 to 27, 31 and 255 also arrive here and throw once four operand
                // bytes are consumed.
                if ((value[0] & 0xFF) == 29)
                    this.operands.addItem((double)((value[1] & 0xFF) << 24 | (value[2] & 0xFF) << 16 | (value[3] & 0xFF) << 8 | (value[4] & 0xFF)));
                else
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException("DICT operand does not fall in either of acceptable values.");
            }
        }
    }

    /**
     * Nibbles are taken high first, each adding text until a 15 ends the loop. For example, bytes
     * E2 A2 5F after the 30 lead byte build "-2.25".
     */
    private double readReal() {
        boolean exit = false;
        TextBuilder2 value = new TextBuilder2();

        while (!exit) {
            int nibbleValue = readByte() & 0xFF;
            int[] nibbles = {(nibbleValue & 0xF0) >> 4, nibbleValue & 0x0F};

            for (int nibble : nibbles) {
                if (nibble >= 0 && nibble <= 9)
                    value.append(NumberParser.formatInt(nibble));
                else switch (nibble) {
                    case 10:
                        value.append(".");
                        break;
                    case 11:
                        value.append("E");
                        break;
                    case 12:
                        value.append("E-");
                        break;
                    case 13:
                        throw new ArgumentException("Reserved nibble value.");
                    case 14:
                        value.append("-");
                        break;
                    case 15:
                        exit = true;
                        break;
                }
            }
        }

        return NumberParser.parseDouble(value.toString());
    }

    private byte readByte() {
        return data[position++];
    }
}
