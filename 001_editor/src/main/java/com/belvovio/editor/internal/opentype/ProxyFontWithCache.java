/*
 * Wraps a parent TtfFont and builds itself on FontTableSet.copy of the parent's font data, then
 * attaches this proxy to that data's glyph cache and glyf table. The font name, style, style
 * flags, name table, char map and getNameTable come from the parent. Glyph outlines are gated on
 * this font's TableRegistry. The registry calls back into the accept methods, which clear the
 * IntSet scheduler or add glyph indices to it. The set is refrozen after each change.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class ProxyFontWithCache extends TtfFont implements ObjectConsumer, ObjectVisitor, RecordMarker, FontTableProvider {
    private TtfFont parent;
    private TableRegistry state;
    private IntSet scheduler;

    public ProxyFontWithCache(TtfFont source) {
        super(source.getSource(), FontTableSet.copy(source.getFontData()));
        setParent(source);
        this.state = new TableRegistry();
        this.state.listeners.add(this);
        this.state.visitors.addEntry(this);
        this.state.reporters.add(this);
        this.scheduler = new IntSet();
        this.scheduler.freeze();
        // A null glyph cache or glyf table is skipped. A non-null one must be a GlyphStreamReader
        // or a GlyphOffsetCache respectively, otherwise the cast throws ClassCastException.
        if (getFontData().getGlyphCache() != null) {
            ((GlyphStreamReader) getFontData().getGlyphCache()).setGlyphSet(this);
        }
        if (getFontData().getGlyfTable() != null) {
            ((GlyphOffsetCache) getFontData().getGlyfTable()).setProxy(this);
        }
    }

    @Override
    public String getFontName() {
        return this.parent.getFontName();
    }

    @Override
    public String getStyle() {
        return this.parent.getStyle();
    }

    @Override
    public int getStyleFlags() {
        return this.parent.getStyleFlags();
    }

    @Override
    public String getName() {
        return this.parent.getName();
    }

    @Override
    public FontNameTable getFontNames() {
        return this.parent.getFontNames();
    }

    @Override
    public CharMap getCharMap() {
        return this.parent.getCharMap();
    }

    @Override
    public final TableRegistry getMetricsTable() {
        return this.state;
    }

    /**
     * Returns the same set instance the accept methods update, left in its frozen state.
     */
    public final IntSet getScheduler() {
        return this.scheduler;
    }

    @Override
    public FontProgram getNameTable() {
        return requireParent();
    }

    @Override
    public GlyphOutline getGlyph(ValueObject codepoint) {
        // Codepoints that the registry does not contain get null instead of the inherited outline.
        if (getMetricsTable().containsEntry(codepoint)) {
            return super.getGlyph(codepoint);
        }
        return null;
    }

    private Object lock = new Object();
    private boolean initialized;

    /**
     * initialized is checked before and inside the lock. Because the constructor calls setParent,
     * the NotImplementedException branch needs a font whose parent was never set.
     */
    private FontProgram requireParent() {
        if (!this.initialized) {
            synchronized (lock) {
                if (!this.initialized) {
                    throw new NotImplementedException();
                }
            }
        }
        return this.parent;
    }

    public final void setParent(TtfFont value) {
        this.parent = value;
        this.initialized = true;
    }

    /**
     * The subtable argument is ignored. Each call empties the index set inside an unfreeze and
     * refreeze pair.
     */
    @Override
    public final void accept(Object subtable) {
        try {
            this.scheduler.unfreeze();
            this.scheduler.clear();
        } finally {
            this.scheduler.freeze();
        }
    }

    @Override
    public final void accept(Object subtable, GlyphHolder node) {
        try {
            this.scheduler.unfreeze();
            // The node's glyph is turned into an index through the inherited getGlyphIndex before
            // being added.
            this.scheduler.add(getGlyphIndex(node.glyph));
        } finally {
            this.scheduler.freeze();
        }
    }
}
