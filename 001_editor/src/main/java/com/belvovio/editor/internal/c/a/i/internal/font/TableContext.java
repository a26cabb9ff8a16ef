/*
 * Holds the font file record, the font and the entry that table objects share, plus a parent
 * context that starts null and is set through setParent.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class TableContext {
    private FontFileRecord data;

    private FontFile font;

    private TableContext parent = null;

    private TrueTypeFont2 entry;

    public TableContext(FontFileRecord data, TrueTypeFont2 entry, FontFile font) {
        this.data = data;
        this.font = font;
        this.entry = entry;
    }

    public CffFont getGlyphCollection() {
        return this.data.getCffFont();
    }

    /**
     * The index is ignored; this returns the same CffFont as the method without it.
     */
    public CffFont getGlyphCollection(int fontIndex) {
        return this.data.getCffFont();
    }

    public FontFile getFont() {
        return this.font;
    }

    public TrueTypeFont2 getEntry() {
        return this.entry;
    }

    TableContext getParent() {
        return parent;
    }

    void setParent(TableContext value) {
        parent = value;
    }

    FontFileRecord getStream() {
        return this.data;
    }

    /**
     * Always reports Ttf, whatever the record holds.
     */
    public FontFormat getFormat() {

        return FontFormat.Ttf;
    }
}
