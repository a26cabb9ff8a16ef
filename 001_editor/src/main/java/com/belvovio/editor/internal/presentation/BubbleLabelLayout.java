/*
 * Builds and measures the visuals of one bubble series. The constructor walks the adapter's point
 * views and creates a FillRenderer for each one. It also adds a ChartElementFormatData for each
 * non-empty point with a visible label, and a ConnectorRouter when leader lines are on, putting
 * each object in both its list and the child tree. onStateChanged sizes every bubble against a
 * reference width from getBubbleWidth and the group's clearFlags() value. It then measures labels,
 * leader lines and trendlines in that order and finishes with arrangeChildren on the same event.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class BubbleLabelLayout extends DataLabelPositioner {
    @Override
    public int getDepthHint() {
        return 4;
    }

    BubbleLabelLayout(ChartGroupLayout parent, ChartSeriesAdapter adapters) {
        super(parent, adapters);
        Iterator iterator = getAdapter().getPointViews().iterator();
        try {
            while (iterator.hasNext()) {
                final ChartDataPointView data = (ChartDataPointView) iterator.next();
                final FillRenderer item = new FillRenderer(data);
                pointRenderers.addItem(item);
                addChild(item);
                // A label layout is made only when the point is not empty and its label view
                // exists and is visible; the null check must come before isVisible so a missing
                // label view is never dereferenced.
                if (!item.getPointView().isEmpty() && data.getLabelView() != null && data.getLabelView().isVisible()) {
                    final ChartElementFormatData cedp = new ChartElementFormatData(item);
                    labelLayouts.addItem(cedp);
                    addChild(cedp);
                    // Leader lines are added when either the point's own label format or the
                    // series' default label format asks for them.
                    if (data.getLabelView().getLabel().getDataLabelFormat().getShowLeaderLines()
                            || adapters.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                        final ConnectorRouter clc = new ConnectorRouter(data);
                        leaderLines.addItem(clc);
                        addChild(clc);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally only when it implements IDisposable, so a plain
            // Java iterator is left alone.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onStateChanged(TextEvent e) {
        setWidth(e.getWidth());
        setHeight(e.getHeight());
        // The group must be a StackedSeriesGroup, and its clearFlags() result is the divisor that
        // scales bubble sizes, held here as maxArea.
        final double maxArea = TypeHelper.asType(getGroup(), StackedSeriesGroup.class).clearFlags();
        final float width = getBubbleWidth();
        for (int i = 0; i < this.pointRenderers.size(); i++) {
            // Points whose bubble size is NaN are measured at 0 by 0 and take no space.
            if (DoubleUtils.isNaN(this.pointRenderers.get_Item(i).getPointView().getBubbleSize())) {
                this.pointRenderers.get_Item(i).measure(new TextEvent(0f, 0f));
            } else {
                // The π in currentArea cancels in the next line, so radius equals width times the
                // square root of size over maxArea: a point whose size equals maxArea gets a
                // radius equal to the reference width, and one with a quarter of it gets half.
                final float currentArea = (float) (Math.PI * MathHelper.pow(width, 2.0) / maxArea);
                final float radius = (float) MathHelper
                        .sqrt(this.pointRenderers.get_Item(i).getPointView().getBubbleSize() * currentArea / Math.PI);
                final float scale = this.pointRenderers.get_Item(i).getPointView().getGroupView().getSeriesGroup()
                        .getBubbleSizeScale() / 100f + 1f;
                // scale is the group's bubble size scale as a fraction plus one; below 2 the
                // exponent is fixed at 2.08, otherwise it is 2.03 minus scale/50. At 0 percent,
                // scale is 1 and rs is 1, so r equals radius; at 100 percent, k is 1.99 and rs is
                // about 3.97.
                final float k = scale < 2 ? 2.08f : 2.03f - scale / 50;
                final float rs = (float) MathHelper.power(scale, k);
                final float r = radius * rs;
                ILineFormat line = this.pointRenderers.get_Item(i).getPointView().getDataPoint().getFormat().getLine();
                // When the point has no line format of its own, the series line is used instead.
                if (line.isFormatNotDefined()) {
                    line = getAdapter().getSeries().getFormat().getLine();
                }

                // Half the line width is taken off the diameter, and a NaN width counts as 0; for
                // r of 50 and a line width of 4, the bubble is measured at 98 by 98.
                final float lineWidth = DoubleUtils.isNaN(line.getWidth()) ? 0 : (float) line.getWidth() / 2;
                this.pointRenderers.get_Item(i).measure(new TextEvent(r * 2 - lineWidth, r * 2 - lineWidth));
            }
        }

        Iterator iterator = labelLayouts.iterator();
        try {
            while (iterator.hasNext()) {
                final DataLabelLayout3 item = (DataLabelLayout3) iterator.next();
                item.measure(item.getDesiredSize());
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator1 = leaderLines.iterator();
        try {
            while (iterator1.hasNext()) {
                ((ConnectorRouter) iterator1.next()).measure(e);
            }
        } finally {
            if (TypeHelper.is(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        Iterator iterator2 = trendlines.iterator();
        try {
            while (iterator2.hasNext()) {
                ((TrendlineSeriesBase) iterator2.next()).measure(e);
            }
        } finally {
            if (TypeHelper.is(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        arrangeChildren(e);
    }

    /**
     * Returns the smaller plot-area side divided by 8.4, after passing the plot size through
     * applyPosition of the third ancestor, which must be a ChartLayoutManager; a 420 by 840 plot
     * gives 50.
     */
    final float getBubbleWidth() {
        final LayoutBounds2 plotRect = TypeHelper
                .asType(getParent().getParent().getParent(), ChartLayoutManager.class)
                .applyPosition(new TextEvent(getAdapter().getPlotSize().getWidth(),
                        getAdapter().getPlotSize().getHeight()));
        return MathHelper.min(plotRect.getWidth(), plotRect.getHeight()) / 8.4f;
    }
}
