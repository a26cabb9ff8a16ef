/*
 * Grows the four margins of a ChartLayouter in place to make room for axis-related positions, axis
 * titles, a title box and a legend layout. Each adjust method adds to the margins the layouter
 * already holds, so results accumulate and the sequence of calls decides the final margins.
 * Several left-side shifts also add the same amount to the layout context's offset, and right-side
 * legend room is reported to the context through addSpace. Inside placements consult
 * hasAxisAtPosition, which scans the chart's axes, and spacing comes from the context metrics.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ChartLayoutAdjuster
{
    /**
     * Shared target: every method reads and overwrites this layouter's margins, and some also
     * touch its context and chart space.
     */
    private ChartLayouter layout;
    /**
     * Step taken off the top margin when a title box overlays the chart; set from 1.0 in the
     * constructor and not changed afterwards.
     */
    private float unit;
    
    ChartLayoutAdjuster(final ChartLayouter layout) {
        this.unit = MapUtil.toFloat(1.0);
        this.layout = layout;
    }
    
    /**
     * Adds one unit to the top margin, converting 1.0 again rather than reading the unit field.
     */
    final void advanceByUnit() {
        this.layout.setTop(this.layout.getTop() + MapUtil.toFloat(1.0));
    }
    
    /**
     * The same position code lands on different sides depending on inside: position 4 grows the
     * top margin outside but the bottom margin inside, and position 7 grows the right outside but
     * the left inside.
     */
    final void adjustForPosition(final int position, final boolean inside) {
        if (inside) {
            this.adjustForPositionInside(position);
        }
        else {
            this.adjustForPositionOutside(position);
        }
    }
    
    private void adjustForPositionOutside(final int position) {
        // Codes pair up as 0/4 top, 1/5 bottom, 2/6 left and 3/7 right; the top grows by a flat 6
        // while the other sides grow by computePadding of their current value, and any other code
        // changes nothing.
        switch (position) {
            case 0:
            case 4: {
                this.layout.setTop(this.layout.getTop() + MapUtil.intToFloat(6));
                break;
            }
            case 1:
            case 5: {
                this.layout.setBottom(this.layout.getBottom() + this.computePadding(this.layout.getBottom()));
                break;
            }
            case 2:
            case 6: {
                final float computePadding = this.computePadding(this.layout.getLeft());
                this.layout.setLeft(this.layout.getLeft() + computePadding);
                this.layout.getContext().setOffset(this.layout.getContext().getOffset() + computePadding);
                break;
            }
            case 3:
            case 7: {
                this.layout.setRight(this.layout.getRight() + this.computePadding(this.layout.getRight()));
                break;
            }
        }
    }
    
    private void adjustForPositionInside(final int position) {
        // Computed before the switch, so a side with no matching visible axis is still set but
        // grows by zero; codes outside 4 to 7 change nothing.
        final boolean hasAxisAtPosition = this.hasAxisAtPosition(position);
        switch (position) {
            case 4: {
                this.layout.setBottom(this.layout.getBottom() + (hasAxisAtPosition ? this.computePadding(this.layout.getBottom()) : 0.0f));
                break;
            }
            case 5: {
                this.layout.setTop(this.layout.getTop() + (hasAxisAtPosition ? MapUtil.intToFloat(6) : 0));
                break;
            }
            case 6: {
                this.layout.setRight(this.layout.getRight() + (hasAxisAtPosition ? this.computePadding(this.layout.getRight()) : 0.0f));
                break;
            }
            case 7: {
                final float shift = hasAxisAtPosition ? this.computePadding(this.layout.getLeft()) : 0.0f;
                this.layout.setLeft(this.layout.getLeft() + shift);
                this.layout.getContext().setOffset(this.layout.getContext().getOffset() + shift);
                break;
            }
        }
    }
    
    final void adjustForAxisTitle(final AxisLayoutBase axisLayoutBase, final boolean inside) throws Exception {
        // Overlay axes and axes whose size is zero leave every margin unchanged.
        if (axisLayoutBase.getOverlay() || NumberUtil.isZero(axisLayoutBase.getSize())) {
            return;
        }
        if (inside) {
            this.adjustForTitleInside(axisLayoutBase);
        }
        else {
            this.adjustForTitleOutside(axisLayoutBase);
        }
    }
    
    private void adjustForTitleInside(final AxisLayoutBase axisLayoutBase) throws Exception {
        final boolean hasAxisAtPosition = this.hasAxisAtPosition(axisLayoutBase.getTitlePosition());
        // Flips the padding term for the side margins: with maxExtent 20 and padding 5, an axis on
        // that side adds 25, otherwise 15.
        final float sign = hasAxisAtPosition ? 1.0f : -1.0f;
        switch (axisLayoutBase.getTitlePosition()) {
            case 4: {
                this.layout.setBottom(this.layout.getBottom() + axisLayoutBase.getExtent());
                break;
            }
            case 5: {
                this.layout.setTop(this.layout.getTop() + axisLayoutBase.getExtent());
                // A title at position 5 widens the top by its extent and also pads the bottom by
                // the layouter's padding.
                this.layout.setBottom(this.layout.getBottom() + this.layout.padding);
                break;
            }
            case 6: {
                // Position 6 pads the left margin too, but unlike position 7 it leaves the context
                // offset alone.
                this.layout.setLeft(this.layout.getLeft() + this.layout.padding);
                this.layout.setRight(this.layout.getRight() + (axisLayoutBase.getMaxExtent() + sign * this.layout.padding));
                break;
            }
            case 7: {
                this.layout.setRight(this.layout.getRight() + this.layout.padding);
                final float shift = axisLayoutBase.getMaxExtent() + sign * this.layout.padding;
                this.layout.setLeft(this.layout.getLeft() + shift);
                this.layout.getContext().setOffset(this.layout.getContext().getOffset() + shift);
                break;
            }
        }
    }
    
    private void adjustForTitleOutside(final AxisLayoutBase axisLayoutBase) throws Exception {
        // Outside titles use the same side pairing as adjustForPositionOutside; the top grows by
        // the title's extent alone, the bottom by extent plus padding, and the sides by maximum
        // extent plus padding.
        switch (axisLayoutBase.getTitlePosition()) {
            case 0:
            case 4: {
                this.layout.setTop(this.layout.getTop() + axisLayoutBase.getExtent());
                break;
            }
            case 1:
            case 5: {
                this.layout.setBottom(this.layout.getBottom() + (axisLayoutBase.getExtent() + this.layout.padding));
                break;
            }
            case 2:
            case 6: {
                final float shift = axisLayoutBase.getMaxExtent() + this.layout.padding;
                this.layout.setLeft(this.layout.getLeft() + shift);
                this.layout.getContext().setOffset(this.layout.getContext().getOffset() + shift);
                break;
            }
            case 3:
            case 7: {
                this.layout.setRight(this.layout.getRight() + (axisLayoutBase.getMaxExtent() + this.layout.padding));
                break;
            }
        }
    }
    
    final void adjustForLegend(final TitleLayoutBox titleLayoutBox) {
        // An overlaid title box pulls the top margin back by one unit; otherwise the top grows by
        // the metrics spacing.
        this.layout.setTop(this.layout.getTop() + (titleLayoutBox.getOverlay() ? (-this.unit) : this.getSpacing()));
    }
    
    private boolean hasAxisAtPosition(final int position) {
        // Hidden axes never count; positions 6 and 7 consider only numeric axes and 4 and 5 only
        // non-numeric ones. Among those, 4 and 7 need labels on the crossing side and 5 and 6 need
        // them off it, and any other position returns false.
        for (final ChartAxis chartAxis : this.layout.getChartSpace().getAxes()) {
            if (chartAxis.getHidden() || ((position == 6 || position == 7) && !chartAxis.isNumericAxis()) || ((position == 4 || position == 5) && chartAxis.isNumericAxis())) {
                continue;
            }
            if (position == 7 && chartAxis.isLabelOnCrossingSide()) {
                return true;
            }
            if (position == 4 && chartAxis.isLabelOnCrossingSide()) {
                return true;
            }
            if (position == 6 && !chartAxis.isLabelOnCrossingSide()) {
                return true;
            }
            if (position == 5 && !chartAxis.isLabelOnCrossingSide()) {
                return true;
            }
        }
        return false;
    }
    
    private static float computePadding(final float size) {
        // Tops a small margin up to 11 and gives a larger one a fixed 4.5: for size 3 the result
        // is 8, so 3 + 8 = 11; for size 12 it is 4.5.
        final float minimum = MapUtil.intToFloat(11);
        return (size < minimum) ? (minimum - size) : MapUtil.toFloat(4.5);
    }
    
    final void adjustForDataLabel(final LegendLayout legendLayout) {
        if (legendLayout.getOverlay()) {
            return;
        }
        // The context position is recorded before the switch, so it is set even for codes that
        // match no case and leave the margins alone.
        this.layout.getContext().setPosition(legendLayout.getPosition());
        switch (legendLayout.getPosition()) {
            case 1: {
                this.layout.setBottom(this.layout.getBottom() + legendLayout.getTotalSize());
                break;
            }
            case 2: {
                this.layout.setLeft(this.layout.getLeft() + this.measureDataLabel(legendLayout));
                break;
            }
            case 3:
            case 5: {
                final float measureDataLabel = this.measureDataLabel(legendLayout);
                this.layout.setRight(this.layout.getRight() + measureDataLabel);
                // Right-side legend room is also reported to the context, which the left-side room
                // at position 2 is not.
                this.layout.getContext().addSpace(measureDataLabel);
                break;
            }
            case 4: {
                this.layout.setTop(this.layout.getTop() + legendLayout.getTotalSize());
                break;
            }
        }
    }
    
    private float measureDataLabel(final LegendLayout legendLayout) {
        // Positions 1 and 4 measure zero; others take the maximum height plus spacing, scaled by
        // 2.4 for a multi-level category axis: with height 30 and spacing 5 that is 42, or 35 for
        // a single level.
        if (!isInlinePosition(legendLayout.getPosition())) {
            return legendLayout.getMaxHeight() + this.getSpacing() * (this.layout.getChartSpace().getCategoryAxis().isMultiLevel() ? 2.4f : 1.0f);
        }
        return 0.0f;
    }
    
    private static boolean isInlinePosition(final int position) {
        return position == 4 || position == 1;
    }
    
    final void expandAllSides() {
        // Adds one spacing to each side, leaving the context offset untouched.
        this.layout.setLeft(this.layout.getLeft() + this.getSpacing());
        this.layout.setTop(this.layout.getTop() + this.getSpacing());
        this.layout.setRight(this.layout.getRight() + this.getSpacing());
        this.layout.setBottom(this.layout.getBottom() + this.getSpacing());
    }
    
    private float getSpacing() {
        // Read on every call, so spacing follows the current context metrics.
        return this.layout.getContext().getMetrics().spacing;
    }
}
