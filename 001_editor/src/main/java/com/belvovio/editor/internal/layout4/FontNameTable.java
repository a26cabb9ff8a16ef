/*
 * Maps a fixed set of font ids, 0 to 35, to font names, and maps names back to ids. Lookup by id
 * falls back to the id 0 name. usesUnknownFont walks a table style's conditional styles and their
 * run-level font attributes, and reports whether any of them names a font missing from the map.
 * The map is filled once by the static initializer, which is the only place that writes to it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

final class FontNameTable {
	private static KeywordMap fontTable;

	static String getFontName(int i) {
		// Ids missing from the map give the same name as id 0, so a caller cannot tell a missing
		// id from id 0.
		return FontNameTable.fontTable.getOrDefault(i, "Times New Roman");
	}

	static int getFontId(String s) {
		return FontNameTable.fontTable.indexOf(s, 0);
	}

	/**
	 * Returns true at the first font attribute whose name is not in the map. It returns false when
	 * no conditional style has run attributes, or when every font name found is known.
	 */
	static boolean usesUnknownFont(TableStyle style) {
		for (ConditionalStyle entry : style.getConditionalStyles().getAll()) {
			ConditionalStyle condStyle;
			if ((condStyle = entry).hasRunAttrs()) {
				RunProperties runProperties = condStyle.getRunAttrs();
				int[] ids;

				// Each key in FONT_VALUE_KEYS is checked, and keys the run properties do not set
				// are skipped.
				for (int length = (ids = RunProperties.FONT_VALUE_KEYS).length, i = 0; i < length; ++i) {
					int key = ids[i];
					if (runProperties.hasAttr(key)) {
						FontValue font = (FontValue) runProperties.getDirectAttr(key);
						// Integer.MIN_VALUE is the lookup result for a name that is not in the
						// table.
						if (FontNameTable.fontTable.lookup(font.getName()) == Integer.MIN_VALUE) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	static {
		(FontNameTable.fontTable = new KeywordMap()).put(0, "Times New Roman");
		FontNameTable.fontTable.put(1, "Arial");
		FontNameTable.fontTable.put(2, "Courier New");
		FontNameTable.fontTable.put(3, "Symbol");
		FontNameTable.fontTable.put(4, "Helvetica");
		FontNameTable.fontTable.put(5, "Courier");
		FontNameTable.fontTable.put(6, "Tms Rmn");
		FontNameTable.fontTable.put(7, "Helv");
		FontNameTable.fontTable.put(8, "New York");
		FontNameTable.fontTable.put(9, "System");
		FontNameTable.fontTable.put(10, "Wingdings");
		FontNameTable.fontTable.put(11, "MS Mincho");
		FontNameTable.fontTable.put(12, "Batang");
		FontNameTable.fontTable.put(13, "SimSun");
		FontNameTable.fontTable.put(14, "PMingLiU");
		FontNameTable.fontTable.put(15, "MS Gothic");
		FontNameTable.fontTable.put(16, "Dotum");
		FontNameTable.fontTable.put(17, "SimHei");
		FontNameTable.fontTable.put(18, "MingLiU");
		FontNameTable.fontTable.put(19, "Mincho");
		FontNameTable.fontTable.put(20, "Gulim");
		FontNameTable.fontTable.put(21, "Century");
		FontNameTable.fontTable.put(22, "Angsana New");
		FontNameTable.fontTable.put(23, "Cordia New");
		FontNameTable.fontTable.put(24, "Mangal");
		FontNameTable.fontTable.put(25, "Latha");
		FontNameTable.fontTable.put(26, "Sylfaen");
		FontNameTable.fontTable.put(27, "Vrinda");
		FontNameTable.fontTable.put(28, "Raavi");
		FontNameTable.fontTable.put(29, "Shruti");
		FontNameTable.fontTable.put(30, "Sendnya");
		FontNameTable.fontTable.put(31, "Gautami");
		FontNameTable.fontTable.put(32, "Tunga");
		FontNameTable.fontTable.put(33, "Estrangelo Edessa");
		FontNameTable.fontTable.put(34, "Arial Unicode MS");
		FontNameTable.fontTable.put(35, "Tahoma");
	}
}
