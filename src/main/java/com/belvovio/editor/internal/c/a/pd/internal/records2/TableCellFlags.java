/*
 * Packs a table cell's layout settings into one 16-bit word and unpacks them again. Width kind
 * sits in bits 0–1, vertical alignment in 2–4, vertical merge in 5–6, text flow in 7–8 and column
 * span in 9–11. The no-wrap, fit-text and hide-mark flags sit in bits 12, 13 and 14. Bit 15 is
 * ignored on read and stays 0 on write while every field is within its width. The nested classes
 * register named integer constants for these fields with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class TableCellFlags extends BaseXmlWriter {

    public TableCellFlags() {
    }

    /**
     * Sets every field directly, with no range check. A value wider than its bit field will spill
     * into neighbouring bits when written.
     */
    public TableCellFlags(byte wWidth, int vertAlign, int vertMerge, int textFlow, int colSpan, boolean noWrap, boolean fitText, boolean hideMark) {
        widthKind = wWidth;
        verticalAlign = vertAlign;
        verticalMerge = vertMerge;
        this.textFlow = textFlow;
        this.colSpan = colSpan;
        this.noWrap = noWrap;
        this.fitText = fitText;
        this.hideMark = hideMark;
    }

    private byte widthKind;
    private int verticalAlign;
    private int verticalMerge;
    private int textFlow;
    /**
     * colSpan is limited to 0–7 by its three-bit field, so a read never yields more.
     */
    private int colSpan;
    private boolean noWrap;
    private boolean fitText;
    private boolean hideMark;

    public byte getWidthKind() {
        return this.widthKind;
    }

    public void setWidthKind(byte value) {
        this.widthKind = value;
    }

    public int getVerticalAlign() {
        return this.verticalAlign;
    }

    public void setVerticalAlign(int value) {
        this.verticalAlign = value;
    }

    public int getVerticalMerge() {
        return this.verticalMerge;
    }

    public void setVerticalMerge(int value) {
        this.verticalMerge = value;
    }

    public int getTextFlow() {
        return this.textFlow;
    }

    public void setTextFlow(int value) {
        this.textFlow = value;
    }

    public int getColSpan() {
        return this.colSpan;
    }

    public void setColSpan(int value) {
        this.colSpan = value;
    }

    public boolean isNoWrap() {
        return this.noWrap;
    }

    public void setNoWrap(boolean value) {
        this.noWrap = value;
    }

    public boolean isFitText() {
        return this.fitText;
    }

    public void setFitText(boolean value) {
        this.fitText = value;
    }

    public boolean isHideMark() {
        return this.hideMark;
    }

    public void setHideMark(boolean value) {
        this.hideMark = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // For example, 0x1234 yields width kind 0, alignment 5, merge 1, text flow 0, column span
        // 1, no-wrap true, and fit-text and hide-mark false.
        int value = BitConverter2.readUInt16(reader);

        // Each field is shifted down to bit 0 and masked to its width, so reading never produces
        // out-of-range values.
        setWidthKind((byte) (value & 0x3));
        setVerticalAlign((value >> 2) & 0x7);
        setVerticalMerge((value >> 5) & 0x3);
        setTextFlow((value >> 7) & 0x3);
        setColSpan((value >> 9) & 0x7);
        setNoWrap(((value >> 12) & 0x1) == 1);
        setFitText(((value >> 13) & 0x1) == 1);
        setHideMark(((value >> 14) & 0x1) == 1);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Shifts each field back into place and ORs them together. The & 0xFF only stops a
        // negative byte from sign-extending into every upper bit, and no other field is masked, so
        // callers must keep values in range. The example above comes back as 5<<2 | 1<<5 | 1<<9 |
        // 1<<12 = 0x1234.
        BitConverter2.writeUInt16(writer,
                getWidthKind() & 0xFF
                        | getVerticalAlign() << 2
                        | getVerticalMerge() << 5
                        | getTextFlow() << 7
                        | getColSpan() << 9
                        | (isNoWrap() ? 1 : 0) << 12
                        | (isFitText() ? 1 : 0) << 13
                        | (isHideMark() ? 1 : 0) << 14);

    }

    /**
     * Width-kind constants, registered with EnumBase under their short names when the class is
     * first initialized. The private constructor prevents instances.
     */
    public static final class WidthType extends EnumBase {
        public static final int NIL = 0;
        public static final int AUTO = 1;
        public static final int PERCENT = 2;
        public static final int DXA = 3;
        public static final int DXA_SYS = 19;

        static {
            // The anonymous registration's instance initializer adds each constant under its name
            // before the registration is handed to EnumBase.register.
            EnumBase.register(new EnumBase.EnumRegistration(WidthType.class, Integer.class) {
                {
                    addConstant("ftsNil", (long) WidthType.NIL);
                    addConstant("ftsAuto", (long) WidthType.AUTO);
                    addConstant("ftsPercent", (long) WidthType.PERCENT);
                    addConstant("ftsDxa", (long) WidthType.DXA);
                    addConstant("ftsDxaSys", (long) WidthType.DXA_SYS);
                }
            });
        }

        private WidthType() {
        }
    }

    /**
     * Vertical-alignment constants 0–2, registered the same way.
     */
    public static final class VerticalAlignment2 extends EnumBase {
        public static final int TOP = 0;
        public static final int CENTER = 1;
        public static final int BOTTOM = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(VerticalAlignment2.class, Integer.class) {
                {
                    addConstant("vaTop", (long) VerticalAlignment2.TOP);
                    addConstant("vaCenter", (long) VerticalAlignment2.CENTER);
                    addConstant("vaBottom", (long) VerticalAlignment2.BOTTOM);
                }
            });
        }

        private VerticalAlignment2() {
        }
    }

    /**
     * Vertical-merge constants. Value 2 has no name here, so only 0, 1 and 3 are registered.
     */
    public static final class VerticalMergeType extends EnumBase {
        public static final int CLEAR = 0;
        public static final int MERGE = 1;
        public static final int RESTART = 3;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(VerticalMergeType.class, Integer.class) {
                {
                    addConstant("fvmClear", (long) VerticalMergeType.CLEAR);
                    addConstant("fvmMerge", (long) VerticalMergeType.MERGE);
                    addConstant("fvmRestart", (long) VerticalMergeType.RESTART);
                }
            });
        }

        private VerticalMergeType() {
        }
    }

    /**
     * Text-flow constants, registered the same way. Value 2 has no name here.
     */
    public static final class TextFlowType extends EnumBase {
        public static final int LRTB = 0;
        public static final int TBRL = 1;
        public static final int BTLR = 3;
        public static final int LRTBV = 4;
        public static final int TBRLV = 5;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(TextFlowType.class, Integer.class) {
                {
                    addConstant("grpfTFlrtb", (long) TextFlowType.LRTB);
                    addConstant("grpfTFtbrl", (long) TextFlowType.TBRL);
                    addConstant("grpfTFbtlr", (long) TextFlowType.BTLR);
                    addConstant("grpfTFlrtbv", (long) TextFlowType.LRTBV);
                    addConstant("grpfTFtbrlv", (long) TextFlowType.TBRLV);
                }
            });
        }

        private TextFlowType() {
        }
    }
}
