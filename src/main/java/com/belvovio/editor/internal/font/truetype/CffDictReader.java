/*
 * Decodes a CFF DICT byte array into a map from operator key to operands. Operands collect in a
 * pending list until an operator byte arrives. That list is then stored under the operator's key
 * and a fresh list is started. Numbers may be small integers, 16- or 32-bit integers, or
 * nibble-coded reals. Two-byte operators are keyed as 1200 plus their second byte, which matches
 * the constants in CffDict.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class CffDictReader {
    /// Decimal separator.
    private static final short NIBBLE_DECIMAL = 0xa;

    /// E+ notation.
    private static final short NIBBLE_E = 0xb;

    /// E- notation.
    private static final short NIBBLE_E_MINUS = 0xc;

    /// Reserved.
    private static final short NIBBLE_RESERVED = 0xd;

    /// Explicit negative sign.
    private static final short NIBBLE_MINUS = 0xe;

    /// Termination.
    private static final short NIBBLE_END = 0xf;

    private final byte[] data;
    private final IGenericDictionary<Integer, IGenericList<Double>> entries;
    private int position;
    /**
     * Operands read after the last operator are never stored in entries.
     */
    private GenericList<Double> operands = new GenericList<Double>();

    public CffDictReader(byte[] data) {
        this.data = data;
        this.entries = new Dictionary2<Integer, IGenericList<Double>>();
    }

    /**
     * Decodes until position reaches the end of the data. A token cut short at the end makes
     * readByte index past the array. A second call finds position already at the end and returns
     * the same map.
     */
    public IGenericDictionary<Integer, IGenericList<Double>> getDictEntries() {
        while (position < data.length) {
            readOperand();
        }

        return entries;
    }

    /**
     * Worked values: 139 gives 0, and 32 gives -107. The pair 247 0 gives 108, and 251 0 gives
     * -108. The sequence 28 0xFF 0xFE gives (short) 0xFFFE, which is -2.
     */
    private void readOperand() {
        byte[] b = new byte[5];
        b[0] = readByte();
        if ((b[0] & 0xff) >= 0 && (b[0] & 0xff) <= 21) {
            if ((b[0] & 0xff) == 12) {
                // This is two-byte operator.
                entries.addItem(1200 + (readByte() & 0xff), operands);
            } else {
                entries.addItem(b[0] & 0xff, operands);
            }
            operands = new GenericList<Double>();
        } else if ((b[0] & 0xff) == 30) {
            // Real number in the variable length nibble format.
            operands.addItem(readRealNumber());
        } else if ((b[0] & 0xff) >= 32 && (b[0] & 0xff) <= 246) {
            // B0 - 139.
            operands.addItem((double) ((b[0] & 0xff) - 139));
        } else {
            // From here on, the lead byte is 22–29, 31 or 247–255.
            b[1] = readByte();
            if ((b[0] & 0xff) >= 247 && (b[0] & 0xff) <= 250) {
                // (B0 - 247) * 256 + B1 + 108.
                operands.addItem((double) (((b[0] & 0xff) - 247) * 256 + (b[1] & 0xff) + 108));
            } else if ((b[0] & 0xff) >= 251 && (b[0] & 0xff) <= 254) {
                // -1 * (B0 - 251) * 256 - B1 - 108.
                operands.addItem((double) (-1 * ((b[0] & 0xff) - 251) * 256 - (b[1] & 0xff) - 108));
            } else {
                b[2] = readByte();
                if ((b[0] & 0xff) == 28) {
                    // 16-bit integer.
                    operands.addItem((double) (short) (((b[1] & 0xff) << 8) | (b[2] & 0xff)));
                } else {
                    b[3] = readByte();
                    b[4] = readByte();
                    if ((b[0] & 0xff) == 29) {
                        // 32-bit integer.
                        operands.addItem((double) ((((int) (b[1] & 0xff)) << 24) | (((int) (b[2] & 0xff)) << 16) | (((int) (b[3] & 0xff)) << 8) | (((int) (b[4] & 0xff)))));
                    } else {
                        // Lead bytes 22–27, 31 and 255 reach this point after four more bytes have
                        // been consumed.
                        throw new ArgumentException2("DICT operand does not fall in either of acceptable values.");
                    }
                }
            }
        }
    }

    /**
     * Reads bytes after the 30 marker and handles the high nibble of each byte before the low one.
     * Digits are appended as text, and the other nibbles map to a point, E, E- or a minus sign.
     * The loop stops after the byte that holds the 0xf nibble. For example, 0xE2 0xA2 0x5F builds
     * "-2.25", which parses to -2.25. Nibble 0xd throws.
     */
    private double readRealNumber() {
        boolean terminate = false;
        ManagedStringBuilder strValue = new ManagedStringBuilder();
        while (!terminate) {
            int readByte = readByte() & 0xff;
            int[] nibbles = new int[2];
            nibbles[0] = (readByte & 0xf0) >> 4;
            nibbles[1] = readByte & 0xf;
            for (int i = 0; i < 2; ++i) {
                if (nibbles[i] >= 0 && nibbles[i] <= 9) {
                    strValue.append(ValueConverter.formatIntCurrent(nibbles[i]));
                } else {
                    switch (nibbles[i]) {
                        case NIBBLE_DECIMAL:
                            strValue.append(".");
                            break;
                        case NIBBLE_E:
                            strValue.append("E");
                            break;
                        case NIBBLE_E_MINUS:
                            strValue.append("E-");
                            break;
                        case NIBBLE_RESERVED:
                            throw new ArgumentException2("Reserved nibble value.");
                        case NIBBLE_MINUS:
                            strValue.append("-");
                            break;
                        case NIBBLE_END:
                            terminate = true;
                            break;
                    }
                }
            }
        }

        return ValueConverter.parseDouble(strValue.toString());
    }

    private byte readByte() {
        return data[position++];
    }
}
