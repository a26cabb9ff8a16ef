/*
 * Two-way map between glyph names and integer codes, filled only through mapName. Lookups fall
 * back to code 0 for unknown names and to ".notdef" for unknown codes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

abstract class GlyphNameMap {
	public static final String NOTDEF_NAME = ".notdef";
	protected static final int DEFAULT_CODE = 0;
	/**
	 * One name can map to several codes; getCode returns the first.
	 */
	private Dictionary<String, int[]> nameToCodes = new Dictionary<String, int[]>();

	/**
	 * Names per code, in the order mapName added them.
	 */
	private Dictionary<Integer, List<String>> codeToNames = new Dictionary<Integer, List<String>>();

	public GlyphNameMap() {
	}

	public int getCode(String name) {
		if (this.nameToCodes.containsKey(name)) {
			return ((int[]) this.nameToCodes.get_Item(name))[0];
		}
		return 0;
	}

	public int[] getCodes(String name) {
		if (this.nameToCodes.containsKey(name)) {
			// Returns the stored array itself, the one passed to mapName.
			return this.nameToCodes.get_Item(name);
		}
		return new int[] { 0 };
	}

	public String getName(int code) {
		if (this.codeToNames.containsKey(code)) {
			return (String) ((List) this.codeToNames.get_Item(code))
					.get_Item(0);
		}
		return NOTDEF_NAME;
	}

	public String[] getNames(int code) {
		if (this.codeToNames.containsKey(code)) {
			return (String[]) ((List) this.codeToNames.get_Item(code))
					.toArray(new String[0]);
		}
		return new String[] { NOTDEF_NAME };
	}

	void mapName(String name, int... codes) {
		// Replacing a name's codes leaves it in the lists of its former codes, and mapping the
		// same name to a code twice lists it twice there.
		this.nameToCodes.set_Item(name, codes);
		int[] codeArray = codes;
		int i = codeArray.length;
		for (int j = 0; j < i; j++) {
			int code = codeArray[j];
			if (!this.codeToNames.containsKey(code)) {
				this.codeToNames.addItem(Integer.valueOf(code),
						new List());
			}
			((List) this.codeToNames.get_Item(code)).addItem(name);
		}
	}

	int[] getCodeKeys() {
		// Keys come out in the code dictionary's iteration order.
		int[] codeKeys = new int[this.codeToNames.getKeys().size()];
		int offset = 0; Iterator iterator = this.codeToNames.getKeys().iterator();
		while (iterator.hasNext()) { int code = (Integer)iterator.next();
			codeKeys[(offset++)] = code; }
		return codeKeys;
	}
}
