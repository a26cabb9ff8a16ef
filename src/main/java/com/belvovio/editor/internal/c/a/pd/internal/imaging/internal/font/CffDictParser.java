package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ValueConverter;

/**
 * Parser for the CFF DICT (dictionary) data format.
 */
public class CffDictParser {
    /// <summary>
    /// Data to parse
    /// </summary>

    private final byte[] data;

    /// <summary>
    /// Current position in data
    /// </summary>
    private int position;

    /// <summary>
    /// Result of parsing
    /// </summary>
    private final AttributeMap result;

    /// <summary>
    /// Operand collection before appearing value of operator
    /// </summary>
    private ObjectList<Double> operands = new ObjectList<Double>();

    /// <summary>
    /// Constants that represent various values and symbols by nibbles
    /// </summary>
    private static final short NIBBLE_DECIMAL_POINT = 10, NIBBLE_EXP = 11, NIBBLE_EXP_NEG = 12,
            NIBBLE_RESERVED = 13, NIBBLE_MINUS = 14, NIBBLE_END = 15;

    /**
     * Create new instance of <see cref="CffDictParser"/>
     * 
     * @param data Data for parsing
     */
    public CffDictParser(byte[] data) {
        this.data = data;
        this.result = new AttributeMap();
    }

    /**
     * Parse data
     * 
     * @return Hash map with parsed results
     */
    public final AttributeMap parse() {
        while (this.position < this.data.length) {
            parseOperand();
        }

        return this.result;
    }

    /**
     * Read Operand or Operator
     */
    private void parseOperand() {
        byte[] bytes = new byte[5];

        bytes[0] = readByte();

        if ((bytes[0] & 0xFF) >= 0 && (bytes[0] & 0xFF) <= 21) {
            /**
             * operator "escape" byte
             */
            if ((bytes[0] & 0xFF) == 12) {
                result.set(1200 + (readByte() & 0xFF), this.operands);
            } else {
                result.set((bytes[0] & 0xFF), this.operands);
            }

            this.operands = new ObjectList<Double>();
        }/**
         * Real number is encoded in a variable length packed format
         */
        else if ((bytes[0] & 0xFF) == 30) {
            this.operands.addItem(readReal());
        }/**
         * Integer is encoded in one byte
         */
        else if ((bytes[0] & 0xFF) >= 32 && (bytes[0] & 0xFF) <= 246) {
            this.operands.addItem((bytes[0] & 0xFF) - 139d);
        } else {
            /**
             * Integer is encoded in more than one byte
             */
            bytes[1] = readByte();

            if ((bytes[0] & 0xFF) >= 247 && (bytes[0] & 0xFF) <= 250) {
                this.operands.addItem((double) ((((bytes[0] & 0xFF) - 247) * 256) + (bytes[1] & 0xFF) + 108));
            } else if ((bytes[0] & 0xFF) >= 251 && (bytes[0] & 0xFF) <= 254) {
                this.operands.addItem((double) (-1 * ((bytes[0] & 0xFF) - 251) * 256 - (bytes[1] & 0xFF) - 108));
            } else {
                bytes[2] = readByte();

                if ((bytes[0] & 0xFF) == 28) {
                    short num = (short) ((bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF));

                    this.operands.addItem((double) num);
                } else {
                    bytes[3] = readByte();
                    bytes[4] = readByte();

                    if ((bytes[0] & 0xFF) == 29) {
                        int num = (bytes[1] & 0xFF) << 24 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 8
                                | (bytes[4] & 0xFF);

                        this.operands.addItem((double) num);
                    } else {
                        throw new ArgumentException("DICT operand does not fall in either of acceptable values.");
                    }
                }
            }

        }
    }

    /**
     * Read a real number packed into nibbles
     * 
     * @return parsed value
     */
    private double readReal() {
        boolean analysisCompleted = false;
        TextBuilder2 realStr = new TextBuilder2();

        while (!analysisCompleted) {
            int val = readByte() & 0xFF;
            int[] nibbles = new int[] { (val & 0xF0) >> 4, val & 0x0F };

            for (int n : nibbles) {
                if (n >= 0 && n <= 9) {
                    realStr.append(ValueConverter.formatIntCurrent(n));
                } else {
                    switch (n) {
                    case NIBBLE_DECIMAL_POINT:
                        realStr.append(".");
                        break;

                    case NIBBLE_MINUS:
                        realStr.append("-");
                        break;

                    case NIBBLE_EXP:
                        realStr.append("E");
                        break;

                    case NIBBLE_EXP_NEG:
                        realStr.append("E-");
                        break;

                    case NIBBLE_RESERVED:
                        throw new ArgumentException("Reserved nibble value.");
                    case NIBBLE_END:
                        analysisCompleted = true;
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        return ValueConverter.parseDouble(realStr.toString());
    }

    /**
     * Read one byte from data
     * 
     * @return next byte from data
     */
    private byte readByte() {
        return this.data[this.position++];
    }
}
