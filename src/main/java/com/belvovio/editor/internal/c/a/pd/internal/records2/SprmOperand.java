/*
 * Packs a 16-bit operation key into a 9-bit operand, a flag bit, a 3-bit kind and a 3-bit scope.
 * decodeFrom and encode convert between the packed number and these fields. The static factories
 * pair such a key with raw, 16-bit or float-encoded data in a new ChildRecord, clamping the value
 * for some keys first. The nested classes register names for the kind and scope codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SprmOperand extends BaseXmlWriter {
    private boolean flagBit;
    private short operandValue;
    private int kindCode;
    private int scopeCode;

    public boolean isFlagBit() {
        return flagBit;
    }

    public void setFlagBit(boolean flagBit1) {
        flagBit = flagBit1;
    }

    public short getOperandValue() {
        return operandValue;
    }

    public void setOperandValue(short operandValue1) {
        operandValue = operandValue1;
    }

    public int getKindCode() {
        return kindCode;
    }

    public void setKindCode(int kindCode1) {
        kindCode = kindCode1;
    }

    public int getScopeCode() {
        return scopeCode;
    }

    public void setScopeCode(int scopeCode) {
        this.scopeCode = scopeCode;
    }

    /**
     * Fills the fields from a packed key; the factories build their operands this way.
     */
    public SprmOperand(int value) {
        decodeFrom(value);
    }

    public SprmOperand() {
    }

    @Override
    public String toString() {
        // Prints the packed number rather than the separate fields.
        return StringUtil.format("{0}", new Object[]{encode()});
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        decodeFrom(BitConverter2.readUInt16(reader));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(encode());
    }

    public void decodeFrom(int value) {
        // For example, 0x2A05 gives operand 5, the flag set, kind 2 and scope 1.
        setOperandValue((short) ((int) value & (int) 0x01ff));
        setFlagBit((((int) value & (int) 0x0200) == 0x0200));
        setKindCode((value >> 10) & (int) 0x07);
        setScopeCode((value >> 13) & (int) 0x07);
    }

    public int encode() {
        // This reverses decodeFrom for in-range fields; values wider than their slots are not
        // masked and overlap the bits next to them.
        return ((getScopeCode() << 13) |
                (getKindCode() << 10) |
                (isFlagBit() ? 0x0200 : 0) |
                getOperandValue());
    }

    public static ChildRecord createWithBytes(int key, byte[] rawData) {
        ChildRecord instance = new ChildRecord();
        instance.setOperand(new SprmOperand(key));
        instance.setData(rawData);
        return instance;
    }

    /**
     * Limits the value to a fixed range for a few listed keys and returns the value unchanged for
     * any other key; for example, key 0x4A43 with 5000 yields 3276, and with 0 yields 2.
     */
    private static int clampValue(int key, int value) {
        switch (key) {
            case 0xA413:
            case 0xA414:
                if (value < 0) {
                    value = 0;
                }
                else if (value > 31680) {
                    value = 31680;
                }
                break;
            case 0x8418:
            case 0x8419:
                if (value < -31679) {
                    value = -31679;
                }
                else if (value > 31681) {
                    value = 31681;
                }
                break;
            case 0x4A43:
                if (value < 2) {
                    value = 2;
                }
                else if (value > 3276) {
                    value = 3276;
                }
                break;
        }
        return value;
    }

    public static ChildRecord createWithShort(int key, short value) {
        // The clamp works on the value widened to int, and the result is narrowed back to short.
        value = (short) clampValue(key, value);
        ChildRecord instance = new ChildRecord();
        instance.setOperand(new SprmOperand(key));
        instance.setData(BitConverter2.int16ToBytes(value));
        return instance;
    }

    public static ChildRecord createWithInt(int key, int value) {
        value = clampValue(key, value);
        ChildRecord instance = new ChildRecord();
        instance.setOperand(new SprmOperand(key));
        // The clamped integer is converted to float, and the float's bytes are stored rather than
        // the integer's own bytes.
        instance.setData(BitConverter2.floatToBytes((float) value));
        return instance;
    }

    /**
     * Names for the eight 3-bit kind codes, 0 to 7, registered once when the class loads; the
     * private constructor means the class is never instantiated.
     */
    public static final class OperandKind extends EnumBase {
        public static final int TOGGLE_OPERAND = 0;
        public static final int BYTE_1 = 1;
        public static final int BYTE_2 = 2;
        public static final int BYTE_4 = 3;
        public static final int BYTE_24 = 4;
        public static final int BYTE_25 = 5;
        public static final int VARIABLE = 6;
        public static final int BYTE_3 = 7;

        static {
            EnumBase.register(new EnumRegistration(OperandKind.class, Integer.class) {{
                add("ToggleOperand", 0x00L);
                add("Byte1", 0x01L);
                add("Byte2", 0x02L);
                add("Byte4", 0x03L);
                add("Byte24", 0x04L);
                add("Byte25", 0x05L);
                add("Variable", 0x06L);
                add("Byte3", 0x07L);
            }});
        }

        private OperandKind() {
        }
    }

    /**
     * Names for scope codes 1 to 5; code 0 and codes 6 and 7 fit the 3-bit field but have no
     * registered name.
     */
    public static final class ScopeKind extends EnumBase {
        public static final int PARAGRAPH = 1;
        public static final int CHARACTER = 2;
        public static final int PICTURE = 3;
        public static final int SECTION = 4;
        public static final int TABLE = 5;

        static {
            EnumBase.register(new EnumRegistration(ScopeKind.class, Integer.class) {{
                add("Paragraph", 0x01L);
                add("Character", 0x02L);
                add("Picture", 0x03L);
                add("Section", 0x04L);
                add("Table", 0x05L);
            }});
        }

        private ScopeKind() {
        }
    }
}
