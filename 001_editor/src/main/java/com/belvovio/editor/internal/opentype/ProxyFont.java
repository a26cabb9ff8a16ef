/*
 * Wraps a parent TrueTypeFont. The name and character map come from the parent, getNameTable
 * returns the parent, and glyph outlines are given only for codepoints contained in this font's
 * own TableRegistry. The constructor registers this object as listener, visitor and reporter on
 * that registry. The registry's callbacks then reach the two accept methods, which clear the
 * StringSet worker or add glyph names to it. The worker stays frozen between those calls.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ProxyFont extends TrueTypeFont implements ObjectConsumer, ObjectVisitor, RecordMarker, FontTableProvider {
    private TrueTypeFont parent;
    private TableRegistry state;
    /**
     * Each change to this set unfreezes it first, and a finally block refreezes it even if the
     * change throws.
     */
    private StringSet worker;

    public ProxyFont(TrueTypeFont parent) {
        super(parent.getSource());
        // setParent runs inside the constructor, so initialized is already true when construction
        // finishes.
        setParent(parent);
        this.state = new TableRegistry();
        this.state.listeners.add(this);
        this.state.visitors.addEntry(this);
        this.state.reporters.add(this);
        this.worker = new StringSet();
        this.worker.freeze();
    }

    @Override
    public String getName() {
        return this.parent.getName();
    }

    @Override
    public CharMap getCharMap() {
        return this.parent.getCharMap();
    }

    @Override
    public final TableRegistry getMetricsTable() {
        return this.state;
    }

    @Override
    public FontProgram getNameTable() {
        return requireParent();
    }

    @Override
    public GlyphOutline getGlyph(ValueObject codepoint) {
        // Codepoints that the registry does not contain get null instead of the inherited lookup.
        if (getMetricsTable().containsEntry(codepoint)) {
            return super.getGlyph(codepoint);
        }
        return null;
    }

    private Object lock = new Object();
    private boolean initialized;

    /**
     * initialized is tested outside the lock and again inside it. Only a font whose parent was
     * never set reaches the NotImplementedException.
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

    public final void setParent(TrueTypeFont value) {
        this.parent = value;
        this.initialized = true;
    }

    /**
     * The record argument is ignored. Any call empties the collected name set.
     */
    @Override
    public final void accept(Object record) {
        try {
            this.worker.unfreeze();
            this.worker.clear();
        } finally {
            this.worker.freeze();
        }
    }

    @Override
    public final void accept(Object record, GlyphHolder holder) {
        try {
            this.worker.unfreeze();
            // The name comes from resolveName and can be null for an unmapped character code.
            this.worker.add(resolveName(holder.glyph));
        } finally {
            this.worker.freeze();
        }
    }

    // Maps a character code or glyph name to a glyph name, falling back to the .notdef glyph.
    public final String resolveName(ValueObject codepoint) {
        // A SmallInt is narrowed to char and looked up in the parent's char map. An unmapped code
        // returns null rather than .notdef. Only input that is neither a SmallInt nor a GlyphName
        // gets the .notdef name.
        SmallInt codepointWrapper = TypeHelper.asType(codepoint, SmallInt.class);
        if (codepointWrapper != null) {
            int value = codepointWrapper.getValue();
            // The char cast keeps the low 16 bits, so 0x1F600 is looked up as 0xF600.
            GlyphName glyphName = TypeHelper.asType(getCharMap().getNodeAt((char) value), GlyphName.class);
            if (glyphName != null) {
                return glyphName.getName();
            }
            return null;
        }
        GlyphName glyphName2 = TypeHelper.asType(codepoint, GlyphName.class);
        if (glyphName2 != null) {
            return glyphName2.getName();
        }
        return GlyphName.NOTDEF.getName();
    }
}
