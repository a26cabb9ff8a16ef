/*
 * Packs a tab's justification and leader into one byte, with the justification in bits 0–2 and the
 * leader in bits 3–5. emitValue unpacks the byte and emitAttribute rebuilds it, and
 * TabJustification and TabLeader name the known values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class TabDescriptor extends BaseXmlWriter
{
    private int justification;
    private int leader;

    public int getJustification()
    {
        return justification;
    }

    public void setJustification(int value)
    {
        justification = value;
    }

    public int getLeader()
    {
        return leader;
    }

    public void setLeader(int value)
    {
        leader = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        byte b = reader.readByte();
        // Masking to 3 bits ignores bits 6 and 7; for example, byte 0x0A gives justification 2
        // (RIGHT) and leader 1 (DOT).
        this.justification = (int)b & 0xff & 7;
        this.leader = ((int)b & 0xff) >> 3 & 7;
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // Neither value is masked here, so each must stay within 0–7 to round-trip; for example,
        // justification 2 and leader 1 write 2 | 1 << 3 = 10.
        writer.writeByte((byte)((byte)this.justification & 0xff | ((byte)this.leader & 0xff) << 3));
    }

    /**
     * The 3-bit leader field can also carry 6, which has no constant here.
     */
    public static final class TabLeader extends EnumBase
    {
        public static final int NONE = 0;
        public static final int DOT = 1;
        public static final int HYPHEN = 2;
        public static final int UNDERSCORE = 3;
        public static final int HEAVY = 4;
        public static final int MIDDLE_DOT = 5;
        public static final int DEFAULT = 7;

        private TabLeader()
        {
        }

        static
        {
            {
                // Registers each constant's value with EnumBase under its name, as a long matching
                // the int constant.
                EnumBase.register(new EnumRegistration(TabLeader.class, Integer.class)
                {
                    {
                        addValue("tlcNone", 0L);
                        addValue("tlcDot", 1L);
                        addValue("tlcHyphen", 2L);
                        addValue("tlcUnderscore", 3L);
                        addValue("tlcHeavy", 4L);
                        addValue("tlcMiddleDot", 5L);
                        addValue("tlcDefault", 7L);
                    }
                });
            }
        }
    }

    /**
     * Values 5 and 7 fit the 3-bit justification field but have no constant here.
     */
    public static final class TabJustification extends EnumBase
    {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
        public static final int DECIMAL = 3;
        public static final int BAR = 4;
        public static final int LIST = 6;

        private TabJustification()
        {
        }

        static
        {
            {
                EnumBase.register(new EnumRegistration(TabJustification.class, Integer.class)
                {
                    {
                        addValue("jcLeft", 0L);
                        addValue("jcCenter", 1L);
                        addValue("jcRight", 2L);
                        addValue("jcDecimal", 3L);
                        addValue("jcBar", 4L);
                        addValue("jcList", 6L);
                    }
                });
            }
        }
    }
}
