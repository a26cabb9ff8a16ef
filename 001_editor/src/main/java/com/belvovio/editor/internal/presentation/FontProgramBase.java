/*
 * Lays out a series of horizontal bars together with their data labels and leader lines. The
 * constructor builds one bar child per data point, a label wrapper for each non-missing point
 * whose label is shown, and a connector when leader lines are enabled. onStateChanged sizes the
 * bars. onPositionChanged then places the bars with alignLabels before applyPosition sets each
 * label against its bar, so labels read bar offsets that are already current. getSlotWidth
 * supplies the category slot that both passes divide among the series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class FontProgramBase extends BarChartLayout {
    FontProgramBase(ItemSequence sequence, ItemInfo2 itemInfo) {
        super(sequence, itemInfo);
        // The finally block disposes the iterator when it is disposable, so an exception while
        // building children does not skip that cleanup.
        Iterator iterator = getItemInfo().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartDataPointView p = (ChartDataPointView) iterator.next();
                BarPointLayout pl = new BarPointLayout(p);
                barPoints.addItem(pl);
                addChild(pl);
                // Missing points still get a bar but no label, and leader lines are switched on by
                // either the point's own label format or the series default.
                if (!p.isMissingValue() && p.getDataLabel() != null && p.getDataLabel().isShown()) {
                    ShapeEffectWrapper r = new ShapeEffectWrapper(pl);
                    effectWrappers.addItem(r);
                    addChild(r);
                    if (p.getDataLabel().getFormat().getDataLabelFormat().getShowLeaderLines() || itemInfo.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                        ConnectorRouter cl = new ConnectorRouter(p);
                        connectors.addItem(cl);
                        addChild(cl);
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs once every bar, label and connector has been added as a child.
        createSeriesLines();
    }

    @Override
    protected void onStateChanged(TextEvent event) {
        setWidth(event.getWidth());
        setHeight(event.getHeight());
        ValueAxisBase axis = TypeHelper.asType(getSequence().valueAxis, ValueAxisBase.class);
        for (int i = 0; i < barPoints.size(); ++i) {
            BarPointLayout point = (BarPointLayout) barPoints.get_Item(i);
            // A bar is sized only when it has a value and, on a logarithmic axis, that value is
            // not NaN; otherwise it gets the parent event unchanged and is hidden.
            if (!point.getPoint().isMissingValue() && (!axis.getAxisLayout().getAxis().isLogarithmic() || !DoubleUtils.isNaN(point.getValue()))) {
                // The slot is split as slot / (n - overlap*(n-1) + gap): a slot of 60 with two
                // series, overlap 0 and gap 1 gives 60 / 3 = 20, and overlap 0.5 gives 60 / 2.5 =
                // 24.
                float slotWidth = getSlotWidth() / (getSequence().series.size() - getOverlap() * (getSequence().series.size() - 1) + getGap());
                point.applyState(new TextEvent(point.beginApply(event), slotWidth));
            } else {
                barPoints.get_Item(i).applyState(event);
                barPoints.get_Item(i).setVisible(false);
            }
        }
        beginApply(event);
    }

    @Override
    protected void onPositionChanged(TextEvent event) {
        // Order matters: bars are positioned first, labels are placed from those bar offsets, and
        // every child is marked dirty only after all updates.
        alignLabels();
        applyPosition(event);
        updateLabels();
        updateSeries();
        finishLayout();
        ItemAction[] children = getChildren();
        for (ItemAction child : children) {
            child.markDirty();
        }
    }

    private void applyPosition(TextEvent event) {
        // The series index is used below to find the preceding series, whose bar values act as the
        // base for the over-maximum check.
        int sIndex = getSequence().series.indexOf(this);
        for (int i = 0; i < effectWrappers.size(); ++i) {
            BarPointLayout point = (BarPointLayout) TypeHelper.asType(effectWrappers.get_Item(i), ShapeEffectWrapper.class).getBarPoint();
            DataLabelLayout3 label = effectWrappers.get_Item(i);
            // Horizontal placement by position code: 2 centers the label on the bar, 3 and 4 align
            // it to one bar edge or the other depending on isInRange, and 6 puts it just outside
            // the bar; other codes keep the current offset.
            switch (point.getPoint().getDataLabel().getPosition()) {
                case 2:
                    label.setOffsetX(point.getOffsetX() + point.getWidth30() / 2.0F - label.getWidth30() / 2.0F);
                    break;
                case 3:
                    if (!point.isInRange()) {
                        label.setOffsetX(point.getOffsetX() + point.getWidth30() - label.getWidth30());
                    } else {
                        label.setOffsetX(point.getOffsetX());
                    }
                    break;
                case 4:
                    if (!point.isInRange()) {
                        label.setOffsetX(point.getOffsetX());
                    } else {
                        label.setOffsetX(point.getOffsetX() + point.getWidth30() - label.getWidth30());
                    }
                    break;
                case 6:
                    if (!point.isInRange()) {
                        label.setOffsetX(point.getOffsetX() - label.getWidth30());
                    } else {
                        label.setOffsetX(point.getOffsetX() + point.getWidth30());
                    }
                    break;
                default:
                    break;
            }

            // Labels are always centered vertically on their bar.
            label.setOffsetY(point.getOffsetY() + point.getHeight18() / 2.0F - label.getHeight18() / 2.0F);
            // The event must be a PositionEvent, or the cast throws; the bounds are this layout's
            // size shifted by the negative event origin.
            PositionEvent offsetEvent = (PositionEvent) event;
            RectangleF2 bounds = new RectangleF2(-offsetEvent.getX(), -offsetEvent.getY(), getBounds().getWidth30(), getBounds().getHeight18());
            if (getSequence().valueAxis.getAxisLayout().getAxis().isPlotOrderReversed()) {
                label.setOffsetX2(-label.getEffectiveDepth());
            }
            if (getSequence().chart.getAxisLayout().getAxis().isPlotOrderReversed()) {
                label.setOffsetY2(-label.getOffsetY3());
            }
            // A bar-like series whose point is not in range gets the same vertical flip as a
            // reversed category axis.
            if (ChartTypeCharacterizer.isBarLike(this.getItemInfo().getSeries().getType()) && !point.isInRange()) {
                label.setOffsetY2(-label.getOffsetY3());
            }
            // The transformed point replaces the offsets computed above.
            PointF2 position = label.transformPointWithOffset(new PointF2(label.getOffsetX(), label.getOffsetY()), bounds.copyRect()).getResult();
            label.setOffsetX(position.getX());
            label.setOffsetY(position.getY());
            // When labels may not extend past the axis maximum, autosizing is turned off for
            // labels whose anchor lies above it; the base is the axis minimum or, from the second
            // series on, the previous series' bar value at the same index when that bar exists.
            if (!getItemInfo().getSeries().getChart().getShowDataLabelsOverMaximum()) {
                double minValue = TypeHelper.asType(getSequence().valueAxis, ValueAxisAutoScale.class).getMinValue();
                if (sIndex > 0) {
                    ChartSeriesBase previousSeries = getSequence().series.get_Item(sIndex - 1);
                    if (previousSeries.barPoints.size() - 1 >= i) {
                        minValue = previousSeries.barPoints.get_Item(i).getValue();
                    }
                }

                double maxValue = TypeHelper.asType(getSequence().valueAxis, ValueAxisAutoScale.class).getMaxValue();
                // This switch reads the label's own position rather than the data label setting
                // used above. For position 2 the anchor is the bar midpoint: with base 0 and max
                // 100, a value of 120 gives 60 and keeps autosize, while 250 gives 125 and turns
                // it off.
                switch (label.getPosition()) {
                    case 2:
                        if (minValue + (point.getValue() - minValue) / 2.0 > maxValue) {
                            label.setAutoSize(false);
                        }
                        break;
                    case 3:
                        if (minValue > maxValue) {
                            label.setAutoSize(false);
                        }
                        break;
                    case 4:
                        if (point.getValue() > maxValue) {
                            label.setAutoSize(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            float lineX;
            float lineY;
            // For series types other than 35 and 32, the line ends at the bar's far end, pulled
            // back 10 units once the bar is at least 10 wide, and lineY reduces to half the bar
            // height. For those two types it ends at the bar's horizontal middle, on its top edge
            // when the label center is above the bar center and on its bottom edge otherwise.
            if (this.getItemInfo().getSeries().getType() != 35 && this.getItemInfo().getSeries().getType() != 32) {
                if (point.getWidth30() < 10.0F) {
                    lineX = point.getOffsetX() + point.getWidth30() - label.getOffsetX();
                } else {
                    lineX = point.getOffsetX() + point.getWidth30() - label.getOffsetX() - 10.0F;
                }

                lineY = point.getOffsetY() + point.getHeight18() / 2.0F - point.getOffsetY();
            } else if (label.getCenter().getY() < point.getCenter().getY()) {
                lineX = point.getOffsetX() + point.getWidth30() / 2.0F - label.getOffsetX();
                lineY = point.getOffsetY() - label.getOffsetY();
            } else {
                lineX = point.getOffsetX() + point.getWidth30() / 2.0F - label.getOffsetX();
                lineY = point.getOffsetY() + point.getHeight18() - label.getOffsetY();
            }

            label.applyGeometry(new PointF2(lineX, lineY));
        }

    }

    private void alignLabels() {
        float slotWidth = this.getSlotWidth();

        // Positions the bars, not the labels: offsetX comes from the value position, shifted back
        // by the bar width when in range so that the bar ends at the value.
        for (int i = 0; i < this.barPoints.size(); ++i) {
            BarPointLayout point = (BarPointLayout) this.barPoints.get_Item(i);
            float y;
            if (!point.isInRange()) {
                this.barPoints.get_Item(i).setOffsetX(this.getSequence().valueAxis.valueToPosition(point.getValue()));
            } else {
                this.barPoints.get_Item(i).setOffsetX(this.getSequence().valueAxis.valueToPosition(point.getValue()) - this.barPoints.get_Item(i).getWidth30());
            }

            y = point.getHeight18() * this.getOverlap();
            // With slot 40, index 1, bar height 10, gap 1, overlap 0 and series index 2, x = 40 +
            // 5 + 20 = 65, and 45 after the half-slot shift when not between categories.
            float x = slotWidth * i + point.getHeight18() * this.getGap() / 2.0F + this.getSequence().series.indexOf(this) * (point.getHeight18() - y);
            if (!this.getSequence().chart.getAxisLayout().isBetweenCategories()) {
                x -= slotWidth / 2.0F;
            }

            // Unless plot order is reversed, x is mirrored within this layout's height so that it
            // is measured from the opposite edge.
            if (!this.getSequence().chart.getAxisLayout().getAxis().isPlotOrderReversed()) {
                x = this.getHeight18() - x - point.getHeight18();
            }

            point.setOffsetY(x);
        }

    }

    protected final float getSlotWidth() {
        // Numeric axes use the step size and category axes the category width; otherwise the
        // height is shared equally among the bars, which with no bars divides by zero and yields
        // Infinity or NaN in float arithmetic.
        if (TypeHelper.isInstance2(this.getSequence().chart, NumericAxisBase.class)) {
            return TypeHelper.asType(this.getSequence().chart, AxisLayout.class).getStepSize();
        }
        if (TypeHelper.isInstance2(this.getSequence().chart, CategoryAxisLayout2.class)) {
            return TypeHelper.asType(this.getSequence().chart, CategoryAxisLayout2.class).getCategoryWidth();
        }
        return this.getHeight18() / this.barPoints.size();
    }


    @Override
    protected void render() {
        // Draws nothing itself; it calls reset on every child.
        ItemAction[] children = getChildren();
        for (ItemAction child : children) {
            child.reset();
        }
    }
}
