/*
 * Wraps a FontProgram2, passing name and char map queries to it, and keeps a frozen set of glyph
 * names. The constructor registers this object as listener, visitor and reporter on its own
 * TableRegistry, and the two accept callbacks edit the set through it. The one-argument form
 * empties the set, and the two-argument form adds the name resolved from a span's glyph.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DocumentContext extends FontProgram2 implements ObjectConsumer, ObjectVisitor, RecordMarker, FontTableProvider {

    private FontProgram2 source;
    private TableRegistry caches;
    private StringSet scope;
    private Object lock = new Object();
    private boolean initialized;

    public DocumentContext(FontProgram2 source) {
        super(source.getSource());
        // setSource also sets initialized, so once the constructor finishes getNameTable returns
        // the wrapped program instead of throwing.
        setSource(source);
        this.caches = new TableRegistry();
        caches.listeners.add(this);
        caches.visitors.addEntry(this);
        caches.reporters.add(this);
        this.scope = new StringSet();
        // The set stays frozen between callbacks, and each accept unfreezes it only for its own
        // edit. It is refrozen in a finally block, even when the edit throws.
        scope.freeze();
    }

    @Override
    public String getName() {
        return source.getName();
    }

    @Override
    public CharMap getCharMap() {
        return source.getCharMap();
    }

    @Override
    public final TableRegistry getMetricsTable() {
        return caches;
    }

    public final StringSet getScope() {
        return scope;
    }

    @Override
    public FontProgram getNameTable() {
        return requireResource();
    }

    @Override
    public GlyphOutline getGlyph(ValueObject value) {
        // Only values registered in caches get a glyph; any other value yields null.
        if (getMetricsTable().containsEntry(value)) {
            return super.getGlyph(value);
        }

        return null;
    }

    private FontProgram requireResource() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    // Reached only if setSource has never run; the flag is checked a second time
                    // under the lock before failing.
                    throw new NotImplementedException();
                }
            }
        }

        return source;
    }

    public final void setSource(FontProgram2 source) {
        this.source = source;
        this.initialized = true;
    }

    @Override
    public final void accept(Object context) {
        try {
            scope.unfreeze();
            scope.clear();
        } finally {
            scope.freeze();
        }
    }

    @Override
    public final void accept(Object context,GlyphHolder span) {
        try {
            scope.unfreeze();
            scope.add(resolveName(span.glyph));
        } finally {
            scope.freeze();
        }
    }

    /**
     * A SmallInt is taken as a character code and looked up in the char map, giving null when that
     * entry is not a GlyphName. A GlyphName gives its own name, and any other value gives the
     * NOTDEF name. For example, SmallInt 65 looks up char map entry (char) 65.
     */
    public final String resolveName(ValueObject value) {
        SmallInt smallInt = TypeHelper.<SmallInt>asType(value, SmallInt.class);
        if (smallInt != null){
            GlyphName nameOfChar = TypeHelper.<GlyphName>asType(getCharMap().getNodeAt((char)smallInt.getValue()), GlyphName.class);
            return nameOfChar != null ? nameOfChar.getName() : null;
        }else{
            GlyphName glyphName = TypeHelper.<GlyphName>asType(value, GlyphName.class);
            if (glyphName != null) {
                return glyphName.getName();
            }

            return GlyphName.NOTDEF.getName();
        }
    }
}
