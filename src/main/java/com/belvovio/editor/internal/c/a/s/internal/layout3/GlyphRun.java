/*
 * Holds a run's per-glyph float advances and its Range glyphs. The two arrays are set separately
 * and nothing ties their lengths together, so callers must keep them aligned.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class GlyphRun extends LayoutElement {
    private float[] advances;
    private Range[] glyphs;

    public final float[] getAdvances() {
        return advances;
    }

    public final void setAdvances(float[] advances) {
        this.advances = advances;
    }

    public final Range[] getGlyphs() {
        return glyphs;
    }

    public final void setGlyphs(Range[] glyphs) {
        this.glyphs = glyphs;
    }
}
