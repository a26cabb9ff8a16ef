/*
 * Holds a font's identification strings, together with its size and weight, as public fields.
 * copyFrom copies or clears the identification fields, and matches compares two fonts on only a
 * few of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

public class FontInfo2 {

    // used for identification info of a font
    public String family;
    public String style;
    public String variant;
    public String source;
    public String path;
    public String pathUrl;
    public String name;
    public String displayName;
    public String embedding;
    public String charset;
    public boolean bold;
    public String unicodeRange;
    public String panose;
    public String stretch;

    // numeric specs of a font
    public int fontSize;
    public int weight;

	public FontInfo2() {
	}

	public FontInfo2(FontInfo2 font) {
		copyFrom(font);
	}

	/**
	 * A null source clears every string field and bold. fontSize and weight are left unchanged in
	 * both branches.
	 */
	public void copyFrom(FontInfo2 src) {
		if (src == null) {
			this.source = this.path = this.pathUrl = this.name = this.displayName = null;
			this.charset = null;
			this.bold = false;
			this.embedding = null;
			this.unicodeRange = null;
			this.panose = null;
			this.stretch = null;
			this.family = null;
			this.style = null;
			this.variant = null;
		} else {
			this.family = src.family;
			this.style = src.style;
			this.variant = src.variant;
			this.source = src.source;
			this.path = src.path;
			this.pathUrl = src.pathUrl;
			this.name = src.name;
			this.displayName = src.displayName;
			this.embedding = src.embedding;
			this.charset = src.charset;
			this.bold = src.bold;
			this.unicodeRange = src.unicodeRange;
			this.panose = src.panose;
			this.stretch = src.stretch;
		}
	}

    /**
     * Two nulls match, and a single null does not. Otherwise only three things are compared:
     * whether source is present, the bold flag, and whether both path and pathUrl are set. Fonts
     * with different families can therefore still match.
     */
    public static boolean matches(FontInfo2 a, FontInfo2 b) {
        if (a == null) {
			return b == null;
		}
        else if (b == null) {
			return false;
		}
        else {
        	if ((a.source == null) != (b.source == null)) // both being null, or both being non-null
        		return false;

            if (a.bold != b.bold) {
				return false;
			}

            if ((a.path != null && a.pathUrl != null) != (b.path != null && b.pathUrl != null)) {
				return false;
			}

            return true;
        }
    }
}
