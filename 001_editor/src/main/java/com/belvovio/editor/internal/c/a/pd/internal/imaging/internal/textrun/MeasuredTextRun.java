/*
 * A drawable run of the chars from start to limit. It is backed either by a TextMeasurer, whose
 * TextLayout for that range is built on first use and cached, or by a LayoutMeasure that supplies
 * the width only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textrun;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics.LayoutMeasure;

import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;

public class MeasuredTextRun implements TextRun {

    private final LayoutMeasure layoutMeasure;
    private final TextMeasurer measurer;
    /**
     * Cache filled by getLayout; it stays null until draw, getOutline or a measured getAdvance.
     */
    private TextLayout layout;
    private final int start;
    private final int limit;

    public MeasuredTextRun(LayoutMeasure layoutMeasure, TextMeasurer measurer, int start, int limit) {
        this.layoutMeasure = layoutMeasure;
        this.measurer = measurer;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public void draw(GraphicsContext2 graphics, float x, float y) {
        getLayout().draw(graphics.getGraphics2D(), x, y);
    }

    @Override
    public Shape getOutline(Matrix2 at) {
        return getLayout().getOutline(at.getTransform());
    }

    @Override
    public float getAdvance() {
        // With a measurer, the advance is TextLayout's visible advance, which leaves out trailing
        // whitespace; otherwise the layout measure gives the width between start and limit.
        if (this.measurer != null) {
            return getLayout().getVisibleAdvance();
        }
        else {
            return this.layoutMeasure.widthBetween(this.start, this.limit);
        }
    }

    private TextLayout getLayout() {
        if (this.layout == null) {
            this.layout = this.measurer.getLayout(this.start, this.limit);
        }
        return this.layout;
    }

}
