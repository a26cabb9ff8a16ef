/*
 * Maps character codes from the Wingdings and Symbol fonts to the Unicode code points used in
 * their place, through a fixed two-level table filled once when the class loads.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

final class SymbolFontMap {
	// Font name -> (symbol font code point -> Unicode code point)
	private static HashMap<String, HashMap<Integer, Integer>> fontCharMap = new HashMap();

	static {
		HashMap<Integer, Integer> wingdingsMap;
		MapUtil.put(wingdingsMap = new HashMap(), 61607, 9642);
		MapUtil.put(wingdingsMap, 61558, 10070);
		MapUtil.put(wingdingsMap, 61656, 10146);
		MapUtil.put(wingdingsMap, 61692, 10003);
		HashMap<Integer, Integer> symbolMap;
		MapUtil.put(symbolMap = new HashMap(), 61623, 8226);
		MapUtil.put(fontCharMap, "Wingdings", wingdingsMap);
		MapUtil.put(fontCharMap, "Symbol", symbolMap);
	}

	static int mapSymbolChar(int symbolChar, String fontName) {
		boolean isMapped;
		// Both the font name and the code must be present; the name match is exact and
		// case-sensitive.
		isMapped = fontCharMap.containsKey(fontName) && ((HashMap) fontCharMap.get(fontName)).containsKey(symbolChar);
		if (isMapped) {
			return ((Integer) ((HashMap) fontCharMap.get(fontName)).get(symbolChar)).intValue();
		}
		// 0 means no replacement is known, so callers must treat it as unmapped.
		return 0;
	}
}
