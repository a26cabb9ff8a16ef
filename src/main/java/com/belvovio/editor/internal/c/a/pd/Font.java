package com.belvovio.editor.internal.c.a.pd;

/**
 * A font of the document API: the name it is known by, and whether it is embedded in the
 * document when saved and, if so, embedded as a subset of the glyphs used.
 */
public class Font {
    private final String fontName;

    private boolean embedded;

    private boolean subset;

    public Font(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return this.fontName;
    }

    public boolean isEmbedded() {
        return this.embedded;
    }

    public void setEmbedded(boolean value) {
        this.embedded = value;
    }

    public boolean isSubset() {
        return this.subset;
    }

    public void setSubset(boolean value) {
        this.subset = value;
    }
}
