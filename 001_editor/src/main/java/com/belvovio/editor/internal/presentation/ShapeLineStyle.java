/*
 * Draws a trendline label's line, taking the line format from its trendline, the block from its
 * owner and the color from its buffer. clearFlags returns 2 when a dash style is present and 1
 * otherwise.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

class ShapeLineStyle extends AbstractMarkerSeriesRenderer {
    private TrendlineLabel label;

    public ShapeLineStyle(TrendlineLabel label) {
        this.label = label;
    }


    @Override
    protected LineFormat getDescendantsSorted() {
        return (LineFormat) this.label.getTrendline().getFormat().getLine();
    }

    @Override
    protected boolean isEffectivelyVisible() {
        return false;
    }

    @Override
    public int clearFlags() {
        return this.hasDashStyle() ? 2 : 1;
    }

    @Override
    protected void drawContent(GraphicsPath2 gp) {
        // The label is hidden only while drawLine runs and is then set visible again, whatever its
        // visibility was before.
        this.label.setVisible(false);
        this.drawLine((LineFormat) this.label.getTrendline().getFormat().getLine(), this.label.getOwner().getLabelBlock(), this.label.getBuffer().toColor(), this.getScaledHeight());
        this.label.setVisible(true);
    }
}
