package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * The font's cmap table, as its subtables use it: whether their code-to-glyph maps have been
 * built (then lookups read the built map), and the hook that takes a subtable written in another
 * format in place of the one being serialized.
 */
public class CmapTable3 {
    private boolean mapBuilt;

    boolean isMapBuilt() {
        return mapBuilt;
    }

    void setMapBuilt(boolean mapBuilt) {
        this.mapBuilt = mapBuilt;
    }

    /**
     * Receives the subtable that replaces the serialized one (a format 4 subtable too large for
     * its format hands over its format 12 copy).
     */
    public interface CmapCallback {
        void invoke(CmapSubtable subtable);
    }
}
