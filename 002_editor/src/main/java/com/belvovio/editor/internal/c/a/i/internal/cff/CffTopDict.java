/*
 * Holds the header data and the four indexes that CffFontParser reads right after the header, in
 * the order string, charstring, global-subr, local-subr. The constructor creates all four indexes,
 * so the getters never return null.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

class CffTopDict {

	private FontInfo encodingData = new FontInfo();

	public CffTopDict() {
		this.stringIndex = new CffIndex();
		this.charStringIndex = new CffIndex();
		this.globalSubrIndex = new CffIndex();
		this.localSubrIndex = new CffIndex();
	}

	public FontInfo getEncodingData() {
		return encodingData;
	}

	private CffIndex stringIndex;

	public CffIndex getStringIndex() {
		return stringIndex;
	}

	private CffIndex charStringIndex;

	public CffIndex getCharStringIndex() {
		return charStringIndex;
	}

	private CffIndex globalSubrIndex;

	public CffIndex getGlobalSubrIndex() {
		return globalSubrIndex;
	}

	private CffIndex localSubrIndex;

	public CffIndex getLocalSubrIndex() {
		return localSubrIndex;
	}
}
