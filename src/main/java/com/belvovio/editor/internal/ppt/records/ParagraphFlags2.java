/*
 * Registers named bit constants for paragraph properties with EnumHelper as a flags type over
 * Integer. The single bits run from 0x1 to 0x2000000, followed by combined masks. The private
 * constructor allows no instances, so the class serves only through its registration.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/** 
 Paragraph flag constants.
*/
public final class ParagraphFlags2 extends EnumHelper
{
    static
    {
        EnumHelper.register(new EnumHelper.FlagsInfo(ParagraphFlags2.class, Integer.class)
        {{
                addConstant("None", 0x0L);
                addConstant("AHasBullet", 0x1L);
                addConstant("BBulletHasFont", 0x2L);
                addConstant("CBulletHasColor", 0x4L);
                addConstant("DBulletHasSize", 0x8L);
                addConstant("EBulletFont", 0x10L);
                addConstant("FBulletColor", 0x20L);
                addConstant("GBulletSize", 0x40L);
                addConstant("HBulletChar", 0x80L);
                addConstant("ILeftMargin", 0x100L);
                addConstant("JUnused", 0x200L);
                addConstant("KIndent", 0x400L);
                addConstant("LAlign", 0x800L);
                addConstant("MLineSpacing", 0x1000L);
                addConstant("NSpaceBefore", 0x2000L);
                addConstant("OSpaceAfter", 0x4000L);
                addConstant("PDefaultTabSize", 0x8000L);
                addConstant("QFontAlign", 0x10000L);
                addConstant("RCharWrap", 0x20000L);
                addConstant("SWordWrap", 0x40000L);
                addConstant("TOverflow", 0x80000L);
                addConstant("UTabStops", 0x100000L);
                addConstant("VTextDirection", 0x200000L);
                addConstant("WReserved1", 0x400000L);
                addConstant("XBulletBlip", 0x800000L);
                addConstant("YBulletScheme", 0x1000000L);
                addConstant("ZBulletHasScheme", 0x2000000L);
                // Combined masks: cBulletFlags 0xF is the four bits 0x1 to 0x8; cWrapFlags 0xE0000
                // is 0x20000, 0x40000 and 0x80000 together.
                addConstant("cBulletFlags", 0xFL);
                addConstant("cWrapFlags", 0xE0000L);
                // 0x108400 is 0x100000 (UTabStops), 0x8000 (PDefaultTabSize) and 0x400 (KIndent)
                // combined.
                addConstant("cMarginAndIndent", 0x108400L);
                // 0x3FFDFF covers every bit from 0x1 to 0x200000 except 0x200 (JUnused); the next
                // mask, 0x3800000, is 0x800000, 0x1000000 and 0x2000000, so 0x400000 lies in
                // neither.
                addConstant("cTextPFException", 0x3FFDFFL);
                addConstant("cTextPFException9", 0x3800000L);
            }});
    }

    private ParagraphFlags2()
    {
    }
}
