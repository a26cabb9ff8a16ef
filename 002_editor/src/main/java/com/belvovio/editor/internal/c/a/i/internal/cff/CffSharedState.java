/*
 * A process-wide singleton that hands out five holder objects. Each holder is created on its first
 * request, and the same instance is returned on every later call.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

class CffSharedState {

	/**
	 * Eagerly created, so getInstance never returns null.
	 */
	private static CffSharedState instance = new CffSharedState();

	public static CffSharedState getInstance() {
		return instance;
	}

	private HintHolder hintHolder;

	public HintHolder getHintHolder() {
		if (hintHolder == null) {
			hintHolder = new HintHolder();
		}
		return hintHolder;
	}

	private CharsetHolder charsetHolder;

	public CharsetHolder getCharsetHolder() {
		if (charsetHolder == null) {
			charsetHolder = new CharsetHolder();
		}
		return charsetHolder;
	}

	private EncodingHolder encodingHolder;

	public EncodingHolder getEncodingHolder() {
		if (encodingHolder == null) {
			encodingHolder = new EncodingHolder();
		}
		return encodingHolder;
	}

	private FontHolder fontHolder;

	public FontHolder getFontHolder() {
		if (fontHolder == null) {
			fontHolder = new FontHolder();
		}
		return fontHolder;
	}

	private GlyphHolder glyphHolder;

	public GlyphHolder getGlyphHolder() {
		if (glyphHolder == null) {
			glyphHolder = new GlyphHolder();
		}
		return glyphHolder;
	}
}
