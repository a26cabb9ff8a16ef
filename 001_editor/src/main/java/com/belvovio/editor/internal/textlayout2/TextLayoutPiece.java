/*
 * Draws a character range through a lazily built java.awt TextLayout, and reports its width either
 * from that layout or from a MeasureSource.
 */
package com.belvovio.editor.internal.textlayout2;

import com.belvovio.editor.internal.measure.MeasureSource;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;

public class TextLayoutPiece implements Piece {
    private final MeasureSource measure;
    private final TextMeasurer measurer;
    private TextLayout layout;
    private final int start;
    private final int end;

    public TextLayoutPiece(MeasureSource measure, TextMeasurer measurer, int start, int end) {
        this.measure = measure;
        this.measurer = measurer;
        this.start = start;
        this.end = end;
    }

    @Override
    public void draw(Graphics2 g, float x, float y) {
        this.getLayout().draw(g.getGraphics(), x, y);
    }

    @Override
    public float getWidth() {
        // With a TextMeasurer the layout's visible advance is used, which leaves out trailing
        // whitespace; without one, the measure source's advance is used. Drawing always goes
        // through the measurer.
        return this.measurer != null ? this.getLayout().getVisibleAdvance() : this.measure.advanceBetween(this.start, this.end);
    }

    /**
     * Built on first use and reused by later draw and width calls.
     */
    private TextLayout getLayout() {
        if (this.layout == null) {
            this.layout = this.measurer.getLayout(this.start, this.end);
        }

        return this.layout;
    }
}
