/*
 * Registers named bit-flag constants for font style with EnumHelper, backed by Integer; the
 * private constructor means the class itself has no instances.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class FontStyleFlags extends EnumHelper
{
	
	static 
	{
		register(new FlagsInfo(FontStyleFlags.class, Integer.class) 
		{
			{
				addConstant("None", 0L);
				addConstant("ABold", 1L);
				addConstant("BItalic", 1L << 1);
				addConstant("CUnderline", 1L << 2);
				addConstant("DUnused1", 1L << 3);
				addConstant("EShadow", 1L << 4);
				addConstant("FFehint", 1L << 5);
				addConstant("GUnused2", 1L << 6);
				addConstant("HKumi", 1L << 7);
                addConstant("IUnused3", 1L << 8);
                addConstant("JEmboss", 1L << 9);
                // KfHasStyle spans bits 10 to 13 (0x3c00) and LUnused4 spans bits 14 to 15
                // (0xc000), unlike the single-bit constants around them.
                addConstant("KfHasStyle", 0x3c00L);
                addConstant("LUnused4", 0xc000L);
                addConstant("MTypeface", 1L << 16);
                addConstant("NSize", 1L << 17);
                addConstant("OColor", 1L << 18);
                addConstant("PPosition", 1L << 19);
                addConstant("QPp10Ext", 1L << 20);
                addConstant("ROldEATypeface", 1L << 21);
                addConstant("SAnsiTypeface", 1L << 22);
                addConstant("TSymbolTypeface", 1L << 23);
                addConstant("UNewEaTypeface", 1L << 24);
                addConstant("VCsTypeface", 1L << 25);
                addConstant("Wpp11Ext", 1L << 26);
                // 0x7eb7 sets bits 0, 1, 2, 4, 5, 7 and 9 to 14, covering ABold, BItalic,
                // CUnderline, EShadow, FFehint, HKumi, JEmboss, KfHasStyle and bit 14.
                addConstant("cFontStyleFlags", 0x7eb7L);
                // 0xef7eb7 adds bits 16 to 19 and 21 to 23 to that mask, leaving out QPp10Ext and
                // bits 24 to 26.
                addConstant("cTextCFException", 0xef7eb7L);
			}
		});
	}

	private FontStyleFlags()
	{
	}
}
