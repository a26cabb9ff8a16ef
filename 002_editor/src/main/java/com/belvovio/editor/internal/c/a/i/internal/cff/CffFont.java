/*
 * Holds the state of one font dictionary: top-dict and private-dict values, charstring and
 * subroutine indexes, charset, encoding, FD select and name. The parser fills one top-level
 * instance, and for CID-keyed fonts one more per sub-dictionary. Each sub-dictionary receives the
 * top font's local-subr, global-subr and FD-select objects through the setters, so those objects
 * are shared between instances rather than copied.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

class CffFont {

	private TopDictData topDictData = new TopDictData();

	public TopDictData getTopDictData() {
		return topDictData;
	}

	private PrivateDict privateDict;

	public PrivateDict getPrivateDict() {
		return privateDict;
	}

	void setPrivateDict(PrivateDict value) {
		privateDict = value;
	}

	private CffIntValue fontMatrix = new CffIntValue();

	public CffIntValue getFontMatrix() {
		return fontMatrix;
	}

	private CffIndex charStrings = new CffIndex();

	CffIndex getCharStrings() {
		return charStrings;
	}

	/**
	 * Unlike charStrings, both subroutine indexes are built with a reference back to this font.
	 */
	private CffIndex localSubrs = new CffIndex(this);

	public CffIndex getLocalSubrs() {
		return localSubrs;
	}

	void setLocalSubrs(CffIndex value) {
		localSubrs = value;
	}

	private CffCharset charset = new CffCharset();

	public CffCharset getCharset() {
		return charset;
	}

	private CffEncoding encoding = new CffEncoding();

	public CffEncoding getEncodingTable() {
		return encoding;
	}

	private CffIndex globalSubrs = new CffIndex(this);

	public CffIndex getGlobalSubrs() {
		return globalSubrs;
	}

	void setGlobalSubrs(CffIndex value) {
		globalSubrs = value;
	}

	private FdSelect fdSelect = new FdSelect();

	public FdSelect getFdSelectTable() {
		return fdSelect;
	}

	void setFdSelect(FdSelect value) {
		fdSelect = value;
	}

	private String fontName;

	String getFontName() {
		return fontName;
	}

	void setFontName(String value) {
		fontName = value;
	}

	/**
	 * The flag is accepted but not stored, so top-level and sub-dictionary instances start out
	 * identical.
	 */
	CffFont(boolean aIsTopLevelDict) {
	}

}
