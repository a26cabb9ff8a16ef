/*
 * Collects into a FontSubset, built from the run font's native font, the characters that must be
 * drawn from the font.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;

public final class WriterTextProcessor extends SpanTextProcessor {
    private final FontSubset writer;

    public WriterTextProcessor(GlyphRun glyphRun) {
        super(glyphRun);
        this.writer = new FontSubset(glyphRun.getFont().getNativeFont(), false);
    }

    @Override
    protected void processSpan(int outputIndex, int spanIndex) {
        PathGeometry geo = this.getIndexMap().getGeometry(spanIndex);
        // A span adds its character only when the map holds no geometry with figures for that
        // span.
        if (geo == null || geo.getFigures() == null) {
            this.writer.addChar(this.getText().charAt(outputIndex));
        }

    }

    @Override
    protected void processChar(int outputIndex) {
        this.writer.addChar(this.getText().charAt(outputIndex));
    }

    public FontSubset getWriter() {
        return this.writer;
    }
}
