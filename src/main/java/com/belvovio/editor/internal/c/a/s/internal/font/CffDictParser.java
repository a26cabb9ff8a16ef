/*
 * Parses a CFF DICT byte array into a map from each operator key to the operands read before it.
 * parse calls readOperator until the shared position reaches the end of the data. Each call either
 * appends one operand to the pending list or, on an operator, stores that list under its key and
 * starts a new one. A second parse call finds the position at the end and returns the same map.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CffDictParser {

    private final Dictionary<Integer, List<Double>> entries;
    /**
     * The list object itself is stored in entries, so it is replaced with a new list rather than
     * cleared.
     */
    private List<Double> operands = new List();
    private final byte[] data;
    private int position;

    public CffDictParser(byte[] data) {
        this.data = data;
        this.entries = new Dictionary();
    }

    public final Dictionary<Integer, List<Double>> parse() {
        while (this.position < this.data.length) {
            this.readOperator();
        }
        return this.entries;
    }

    private void readOperator() {
        final byte[] b = new byte[5];
        b[0] = this.readByte();
        // Bytes 0 to 21 are operators; 12 reads one more byte and keys the operands 1200 plus it,
        // so 12 followed by 7 gives 1207.
        if ((b[0] & 0xFF) >= 0 && (b[0] & 0xFF) <= 0x15) {
            if ((b[0] & 0xFF) == 12) {
                this.entries.addItem(1200 + (this.readByte() & 0xFF), this.operands);
            } else {
                this.entries.addItem((b[0] & 0xFF), this.operands);
            }
            this.operands = new List();
            return;
        }
        if ((b[0] & 0xFF) == 0x1E) {
            this.operands.addItem(this.readReal());
            return;
        }
        // One-byte integer b0 - 139: 139 gives 0, 32 gives -107.
        if ((b[0] & 0xFF) >= 32 && (b[0] & 0xFF) <= 246) {
            this.operands.addItem((double) ((b[0] & 0xFF) - 139));
            return;
        }
        b[1] = this.readByte();
        // 247 then 0 gives 108; 250 then 255 gives 3*256+255+108 = 1131.
        if ((b[0] & 0xFF) >= 247 && (b[0] & 0xFF) <= 250) {
            this.operands.addItem((double) ((((b[0] & 0xFF) - 247) * 256) + (b[1] & 0xFF) + 108));
            return;
        }
        // Mirror of the positive form: 251 then 0 gives -108, 254 then 255 gives -1131.
        if ((b[0] & 0xFF) >= 251 && (b[0] & 0xFF) <= 254) {
            this.operands.addItem((double) ((-1 * ((b[0] & 0xFF) - 251) * 256) - (b[1] & 0xFF) - 108));
            return;
        }
        b[2] = this.readByte();
        // Big-endian 16 bits cast to short, so 28 0xFF 0xFF gives -1.
        if ((b[0] & 0xFF) == 28) {
            this.operands.addItem((double) (short) (((b[1] & 0xFF) << 8) | (b[2] & 0xFF)));
            return;
        }
        b[3] = this.readByte();
        b[4] = this.readByte();
        if ((b[0] & 0xFF) == 29) {
            this.operands.addItem((double) ((((b[1] & 0xFF) << 24) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 8) | (b[4] & 0xFF))));
            return;
        }
        throw new ArgumentException("DICT operand does not fall in either of acceptable values.");
    }

    /**
     * Each byte holds two nibbles, high first, turned into text and parsed when the text is
     * complete; bytes 0xE2 0xA2 0x5F build "-2.25".
     */
    private double readReal() {
        boolean endOfValue = false;
        final TextBuilder2 buffer = new TextBuilder2();
        while (!endOfValue) {
            final int b = this.readByte() & 0xFF;
            final int[] n = new int[]{(b & 0xF0) >> 4, b & 0x0F};

            for (int index = 0; index < n.length; ++index) {
                if (n[index] >= 0 && n[index] <= 9) {
                    buffer.append(Formats.formatInt(n[index]));
                    continue;
                }

                switch (n[index]) {
                    case 10:
                        buffer.append(".");
                        break;

                    case 11:
                        buffer.append("E");
                        break;

                    case 12:
                        buffer.append("E-");
                        break;

                    case 13:
                        throw new ArgumentException("Reserved nibble value.");
                    case 14:
                        buffer.append("-");
                        break;

                    case 15:
                        endOfValue = true;
                        break;
                }
            }
        }

        return Formats.parseDouble(buffer.toString());
    }

    /**
     * Data that ends inside an operand makes this access throw ArrayIndexOutOfBoundsException.
     */
    private byte readByte() {
        return this.data[this.position++];
    }
}
