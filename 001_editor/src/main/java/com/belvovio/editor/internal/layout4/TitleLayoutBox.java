/*
 * Lays out a chart title box. Its layout result shares the title format of the chart style held by
 * the drawing metrics. It is placed centered horizontally at the top of its parent box, and its
 * minimum width equals its preferred width.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class TitleLayoutBox extends AxisLayoutBase {
    TitleLayoutBox(ChartAxisModel model, DrawingContext context, RectF bounds) {
        super(model, context, bounds);
    }

    @Override
    final FormattingProperties createLayoutResult() throws Exception {
        FormattingProperties result = new FormattingProperties();
        result.shareProperties(getDrawingContext().getMetrics().getChartStyle().getTitleFormat());
        return result;
    }

    @Override
    final void layoutChildren(RectF innerBounds, RectF contentBounds) throws Exception {
        // Center horizontally within the parent box, aligned to its top.
        moveTo(getParentBox().getLeft() + (getParentBox().getWidth() - getWidth()) / 2.0f, getParentBox().getTop());
    }

    @Override
    final float getMinWidth() throws Exception {
        // The minimum width is tied to the preferred width, so the title is not given a narrower
        // minimum than the width it asks for.
        return getPreferredWidth();
    }
}
