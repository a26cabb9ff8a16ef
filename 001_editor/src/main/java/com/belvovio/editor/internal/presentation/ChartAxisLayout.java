/*
 * Lays out chart axes around the plot area. layout measures the plot area, gives each present axis
 * provisional bounds, and sets the inherited hasLayout flag when the required insets exceed the
 * margins around the plot area or the primary or tertiary axis uses tick label position 0 or 1. It
 * then either re-measures the plot width or fits the axis labels to the existing margins.
 * applyLayout reads hasLayout later and, only when it is set, fits the plot area into the computed
 * insets and clamps its left and right edges. Inset and spacing indexes are used as 0 bottom, 1
 * left, 2 right, 3 top.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

class ChartAxisLayout extends ChartElementBase {
    public ChartAxisLayout(AxesLayout owner, ChartLayoutManager layoutManager) {
        super(owner, layoutManager);
    }

    @Override
    void layout(ChartSize availableSize) {
        PointF2 plotAreaOrigin = new PointF2();
        SizeF2 plotAreaExtent = new SizeF2();
        // measureElement returns its results through one-element arrays, and those results are
        // copied back into the locals whether the call replaced the slots or filled them in place.
        PointF2[] pointE = new PointF2[]{plotAreaOrigin};
        SizeF2[] sizeE = new SizeF2[]{plotAreaExtent};
        getChartData().measureElement(getChart().getPlotArea(), pointE, sizeE);
        pointE[0].copyTo(plotAreaOrigin);

        sizeE[0].copyTo(plotAreaExtent);

        if (getPrimaryAxis() != null) {
            // Primary and tertiary axes get half the available width and the plot height;
            // secondary and quaternary axes get the plot width and half the available height.
            getPrimaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, plotAreaExtent.getHeight()));
        }

        if (getTertiaryAxis() != null) {
            getTertiaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, plotAreaExtent.getHeight()));
        }

        if (getSecondaryAxis() != null) {
            getSecondaryAxis().applyBounds(new ChartSize(plotAreaExtent.getWidth(), availableSize.getHeight() / 2f));
        }

        if (getQuaternaryAxis() != null) {
            getQuaternaryAxis().applyBounds(new ChartSize(plotAreaExtent.getWidth(), availableSize.getHeight() / 2f));
        }

        // Top and bottom take the larger of the owner's inset and spacing plus gap, where spacing
        // plus gap counts only when spacing is positive. Example: inset 5, spacing 10 and gap 4
        // give 14, while spacing 0 gives 5.
        float insetTop = MathHelper.max(getOwner().getInset(3),
                getOwner().getSpacing(3) > 0 ? getOwner().getSpacing(3) + getChartData().gap : 0);
        float insetBottom = MathHelper.max(getOwner().getInset(0),
                getOwner().getSpacing(0) > 0 ? getOwner().getSpacing(0) + getChartData().gap : 0);
        float insetLeft = getOwner().getSpacing(1);
        float insetRight = getOwner().getSpacing(2);

        // Set when any required inset exceeds the margin between the plot area and the chart edge.
        // Example: a chart width of 400 with plot origin x 30 and plot width 340 leaves a right
        // margin of 30, so a right spacing of 40 sets it.
        hasLayout = insetLeft > plotAreaOrigin.getX()
                || insetRight > getChart().getWidth() - (plotAreaOrigin.getX() + plotAreaExtent.getWidth())
                || insetTop > plotAreaOrigin.getY()
                || insetBottom > getChart().getHeight() - (plotAreaOrigin.getY() + plotAreaExtent.getHeight());


        if ((getPrimaryAxis() != null) && getPrimaryAxis().isVisible()) {
            if ((getPrimaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 1)
                    || (getPrimaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 0)) {
                hasLayout = true;
            }
            // A category axis whose largest label extent exceeds the left spacing also takes the
            // re-measuring path.
            if (TypeHelper.isInstance2(getPrimaryAxis(), CategoryAxisLayout.class)
                    && (TypeHelper.asType(getPrimaryAxis(), CategoryAxisLayout.class)).getMaxExtent(availableSize) > insetLeft) {
                hasLayout = true;
            }
        }

        if ((getTertiaryAxis() != null) && getTertiaryAxis().isVisible()
                && ((getTertiaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 1)
                || (getTertiaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 0))) {
            hasLayout = true;
        }

        if (hasLayout) {
            // layoutPlotAreaWidth writes new measurements into the objects it receives, so copies
            // are passed.
            layoutPlotAreaWidth(plotAreaOrigin.copy(), plotAreaExtent.copy());
        } else {
            layoutAxisLabels(plotAreaOrigin.copy(), plotAreaExtent.copy(), availableSize);
        }
    }

    /**
     * Re-measures the plot area and gives the primary and tertiary axes half the full chart width.
     * The copies keep the values from before this measurement, so the inset check below compares
     * against the margins that layout saw.
     */
    private void layoutPlotAreaWidth(PointF2 plotAreaOrigin, SizeF2 plotAreaExtent) {
        PointF2 originCopy = plotAreaOrigin.copy();

        SizeF2 extentCopy = plotAreaExtent.copy();

        PointF2[] pointE = new PointF2[]{plotAreaOrigin};
        SizeF2[] sizeE = new SizeF2[]{plotAreaExtent};
        getChartData().measureElement(getChart().getPlotArea(), pointE, sizeE);
        pointE[0].copyTo(plotAreaOrigin);
        sizeE[0].copyTo(plotAreaExtent);

        if (getPrimaryAxis() != null) {
            getPrimaryAxis().applyBounds(new ChartSize(getChart().getWidth() / 2f, plotAreaExtent.getHeight()));
        }
        if (getTertiaryAxis() != null) {
            getTertiaryAxis().applyBounds(new ChartSize(getChart().getWidth() / 2f, plotAreaExtent.getHeight()));
        }

        // If the left or right inset still exceeds its margin, the plot area is measured once
        // more, and the secondary and quaternary axes get the new plot width and the whole chart
        // height.
        if (getOwner().getInset(1) > originCopy.getX()
                || getOwner().getInset(2) > getChart().getWidth() - (originCopy.getX() + extentCopy.getWidth())) {
            // The slots are pointed back at the locals, so the second measurement writes into the
            // same objects that are copied out again.
            pointE[0] = plotAreaOrigin;
            sizeE[0] = plotAreaExtent;
            getChartData().measureElement(getChart().getPlotArea(), pointE, sizeE);
            pointE[0].copyTo(plotAreaOrigin);
            sizeE[0].copyTo(plotAreaExtent);

            if (getSecondaryAxis() != null) {
                getSecondaryAxis().applyBounds(new ChartSize(plotAreaExtent.getWidth(), getChart().getHeight()));
            }
            if (getQuaternaryAxis() != null) {
                getQuaternaryAxis().applyBounds(new ChartSize(plotAreaExtent.getWidth(), getChart().getHeight()));
            }
        }
    }

    /**
     * When an axis's labels are wider than the margin on their side, shrinks the primary and
     * tertiary axis label bounds to the margin left or right of the measured plot area. A margin
     * narrower than the label font size falls back to half the available width. Example: left
     * margin 8, font size 10 and label width 50 give half the width, while a margin of 30 gives
     * bounds 30 wide.
     */
    private void layoutAxisLabels(PointF2 plotAreaOrigin, SizeF2 plotAreaExtent, ChartSize availableSize) {
        PointF2 originCopy = plotAreaOrigin.copy();

        SizeF2 extentCopy = plotAreaExtent.copy();

        float insetLeft = originCopy.getX();
        float insetRight = getChart().getWidth() - (originCopy.getX() + extentCopy.getWidth());

        if (getPrimaryAxis() != null) {
            float fontSize = getPrimaryAxis().getAxisModel().getLabelFormat().getFontSize();

            if (getPrimaryAxis().clearFlags() == 1) //align left
            {
                if (getPrimaryAxis().getLabelSize().getWidth() > insetLeft) {
                    if (insetLeft < fontSize) {
                        getPrimaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, extentCopy.getHeight()));
                    } else {
                        getPrimaryAxis().applyBounds(new ChartSize(insetLeft, extentCopy.getHeight()));
                    }
                }
            }

            if (getPrimaryAxis().clearFlags() == 2) //align right
            {
                if (getPrimaryAxis().getLabelSize().getWidth() > insetRight) {
                    if (insetRight < fontSize) {
                        getPrimaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, extentCopy.getHeight()));
                    } else {
                        getPrimaryAxis().applyBounds(new ChartSize(insetRight, extentCopy.getHeight()));
                    }
                }
            }
        }

        if (getTertiaryAxis() != null) {
            float fontSize = getTertiaryAxis().getAxisModel().getLabelFormat().getFontSize();

            if (getTertiaryAxis().clearFlags() == 1) //align left
            {
                if (getTertiaryAxis().getLabelSize().getWidth() > insetLeft) {
                    if (insetLeft < fontSize) {
                        getTertiaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, extentCopy.getHeight()));
                    } else {
                        getTertiaryAxis().applyBounds(new ChartSize(insetLeft, extentCopy.getHeight()));
                    }
                }
            }

            if (getTertiaryAxis().clearFlags() == 2) //align right
            {
                if (getTertiaryAxis().getLabelSize().getWidth() > insetRight) {
                    if (insetRight < fontSize) {
                        getTertiaryAxis().applyBounds(new ChartSize(availableSize.getWidth() / 2f, extentCopy.getHeight()));
                    } else {
                        getTertiaryAxis().applyBounds(new ChartSize(insetRight, extentCopy.getHeight()));
                    }
                }
            }
        }
    }

    @Override
    void applyLayout(PointF2[] plotAreaOrigin, SizeF2[] plotAreaExtent) {
        // Left and right start from spacing plus gap when spacing is positive, otherwise 0. A
        // visible primary axis with tick label position 0 or 1 widens the side its labels sit on
        // to at least the owner's inset.
        float gap = getChartData().gap;
        float left = getOwner().getSpacing(1) > 0 ? getOwner().getSpacing(1) + gap : 0;
        float right = getOwner().getSpacing(2) > 0 ? getOwner().getSpacing(2) + gap : 0;
        if ((getPrimaryAxis() != null) && getPrimaryAxis().isVisible()
                && ((getPrimaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 1)
                || (getPrimaryAxis().getAxisModel().getOptions().getTickLabelPosition() == 0))) {
            if (getPrimaryAxis().getLabelPositionValue() == 1) //align left
            {
                left = MathHelper.max(left, getOwner().getInset(1));
            }
            if (getPrimaryAxis().getLabelPositionValue() == 2) //align right
            {
                right = MathHelper.max(right, getOwner().getInset(2));
            }
        }

        float top = MathHelper.max(getOwner().getInset(3),
                getOwner().getSpacing(3) > 0 ? getOwner().getSpacing(3) + gap : 0);
        float bottom = MathHelper.max(getOwner().getInset(0),
                getOwner().getSpacing(0) > 0 ? getOwner().getSpacing(0) + gap : 0);

        // Without the flag from layout, the arrays are returned as they were passed in.
        if (hasLayout) {
            fitInBounds(plotAreaOrigin, plotAreaExtent, left, right, top, bottom);
            float insetLeft = getOwner().getInset(1);
            // Moves the left edge right to the inset and shrinks the width by the same amount, so
            // the right edge stays put. Example: x 20, width 300 and inset 35 give x 35 and width
            // 285.
            if (insetLeft > plotAreaOrigin[0].getX()) {
                plotAreaExtent[0].setWidth(plotAreaExtent[0].getWidth() - (insetLeft - plotAreaOrigin[0].getX()));
                plotAreaOrigin[0].setX(insetLeft);
            }

            float insetRight = getOwner().getInset(2);
            // Trims the width so that the right edge plus the right inset fits the chart.
            // Continuing the example with chart width 360 and inset 50: 35 + 285 + 50 = 370, so
            // the width becomes 275.
            if (plotAreaOrigin[0].getX() + plotAreaExtent[0].getWidth() + insetRight > getChart().getWidth()) {
                plotAreaExtent[0].setWidth(plotAreaExtent[0].getWidth() - (plotAreaOrigin[0].getX() + plotAreaExtent[0].getWidth() + insetRight - getChart().getWidth()));
            }
        }
    }
}
