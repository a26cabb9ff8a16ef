/*
 * Positions a line series' data labels and their connector lines. onPositionChanged first places
 * each label from its x and y values against the two axes, using category slots or value positions
 * and hiding labels outside a value x axis range. applyState then places each data label relative
 * to its point by the series position code and converts the result into wrapper coordinates.
 * clearFlags reattaches each connector to its label. The steps run in this order because
 * connectors read the label positions that applyState has just written.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

class DataLabelPositioner extends LineSeriesRenderer {

    DataLabelPositioner(ItemSequence itemSequence, ItemInfo2 owner) {
        super(itemSequence, owner);
    }

    @Override
    protected void onPositionChanged(TextEvent args) {
        for (int i = 0; i < this.labels.size(); i++) {

            // On a category x axis the x value is a fraction of the item count times the plot
            // length, shifted left by half the label's and half this element's width. The
            // non-reversed case adds this element's width to the plot length. With x value 2, 4
            // items, plot length 200, width 20 and label width 30, the result is 110-15-10 = 85
            // non-reversed and 100-15-10 = 75 reversed.
            if (TypeHelper.isInstance2(this.getItemSequence().xAxis, CategoryAxisLayout.class)) {

                AxisLayout axM = this.getItemSequence().xAxis;

                int itemCount = this.getItemSequence().xAxis.labelItems.size();

                if (this.getItemSequence().xAxis.getAxisModel().isReversed()) {

                    float plotLength = axM.getPlotLength();
                    this.labels.get_Item(i).setOffsetY2((float) (this.labels.get_Item(i).getXValue() / itemCount * plotLength) -
                            this.labels.get_Item(i).getWidth30() / 2.0F - this.getWidth() / 2.0F);
                } else {

                    float plotLength = this.getItemSequence().xAxis.getPlotLength() + this.getWidth();
                    this.labels.get_Item(i).setOffsetY2((float) (this.labels.get_Item(i).getXValue() / itemCount * plotLength) -
                            this.labels.get_Item(i).getWidth30() / 2.0F - this.getWidth() / 2.0F);
                }

            } else {
                this.labels.get_Item(i).setOffsetY2(
                        this.getItemSequence().xAxis.valueToPosition(this.labels.get_Item(i).getXValue())
                                - (this.labels.get_Item(i).getWidth30() / 2));
                // For this axis type the value just set is replaced by getOffsetX() plus half this
                // element's width.
                if (TypeHelper.isInstance2(this.getItemSequence().xAxis, DigitalSignatureIterator.class)) {
                    this.labels.get_Item(i).setOffsetY2(this.labels.get_Item(i).getOffsetX() + (this.getWidth() / 2));
                }
            }

            // On a category y axis, labels stack upward from this element's height one category
            // width per index. A reversed axis adds half a slot, so with height 300, category
            // width 50, index 1 and label height 10 the result is 220, against 245 when not
            // reversed.
            if (TypeHelper.isInstance2(this.getItemSequence().chart, CategoryAxisLayout.class)) {
                if (this.getItemSequence().chart.getAxisModel().isReversed()) {
                    float a = this.getHeight() -
                            TypeHelper.castTo(this.getItemSequence().chart, CategoryAxisLayout2.class).getCategoryWidth() * (i +
                                    0.5F) -
                            this.labels.get_Item(i).getHeight18() / 2;
                    this.labels.get_Item(i).setOffsetX2(a);
                } else {
                    float b = this.getHeight() -
                            TypeHelper.castTo(this.getItemSequence().chart, CategoryAxisLayout2.class).getCategoryWidth() * i -
                            this.labels.get_Item(i).getHeight18() / 2;
                    this.labels.get_Item(i).setOffsetX2(b);
                }
            } else {
                this.labels.get_Item(i).setOffsetX2(this.getItemSequence().chart.valueToPosition(this.labels.get_Item(i).getYValue()) -
                        (this.labels.get_Item(i).getHeight18() / 2));
            }

            // Bounds are converted through the axis model only for ChartAxisLayout2, then compared
            // with the raw x value. Out-of-range labels are hidden but still applied.
            if (TypeHelper.isInstance2(this.getItemSequence().xAxis, ValueAxisBase.class)) {

                double max = TypeHelper.castTo(this.getItemSequence().xAxis, ValueAxisBase.class).getMaxValue();

                double min = TypeHelper.castTo(this.getItemSequence().xAxis, ValueAxisBase.class).getMinValue();

                if (TypeHelper.isInstance2(this.getItemSequence().xAxis, ChartAxisLayout2.class)) {
                    max = this.getItemSequence().xAxis.getAxisModel().valueToPosition(max);
                    min = this.getItemSequence().xAxis.getAxisModel().valueToPosition(min);
                }

                if (this.labels.get_Item(i).getXValue() < min || this.labels.get_Item(i).getXValue() > max) {
                    this.labels.get_Item(i).setVisible(false);
                }
            }

            this.labels.get_Item(i).beginApply();
        }

        // applyState must run before clearFlags, because connectors read the label positions it
        // writes.
        this.applyState(args);
        this.clearFlags();

        this.dataLabelsChanged();
        this.layoutLabels();
    }

    /**
     * Returns true when the point's x or y lies outside the range of a value axis. Each bound is
     * converted to a position only for the axis layouts tested here.
     */
    private boolean getLineFormat(DataPointItem point) {
        if (TypeHelper.isInstance2(this.getItemSequence().xAxis, ValueAxisBase.class)) {
            double max = TypeHelper.castTo(this.getItemSequence().xAxis, ValueAxisBase.class).getMaxValue();
            double min = TypeHelper.castTo(this.getItemSequence().xAxis, ValueAxisBase.class).getMinValue();

            if (TypeHelper.isInstance2(this.getItemSequence().xAxis, ChartAxisLayout2.class)) {
                max = this.getItemSequence().xAxis.getAxisModel().valueToPosition(max);
                min = this.getItemSequence().xAxis.getAxisModel().valueToPosition(min);
            }

            if (point.getXValue() < min || point.getXValue() > max) {
                return true;
            }
        }

        if (TypeHelper.isInstance2(this.getItemSequence().chart, ValueAxisBase.class)) {
            double max = TypeHelper.castTo(this.getItemSequence().chart, ValueAxisBase.class).getMaxValue();
            double min = TypeHelper.castTo(this.getItemSequence().chart, ValueAxisBase.class).getMinValue();

            if (TypeHelper.isInstance2(this.getItemSequence().chart, ValueAxisLayout.class)) {
                max = this.getItemSequence().chart.getAxisModel().valueToPosition(max);
                min = this.getItemSequence().chart.getAxisModel().valueToPosition(min);
            }

            if (point.getYValue() < min || point.getYValue() > max) {
                return true;
            }
        }
        return false;
    }

    private void applyState(TextEvent args) {
        // This 4-unit gap separates the label from its point in the gap-based placements.
        float offset = 4;
        for (int i = 0; i < this.dataLabels.size(); i++) {
            if (this.dataLabels.get_Item(i) == null) {
                continue;
            }
            DataPointItem point = ((ChartElementFormatData) this.dataLabels.get_Item(i)).getSource();
            LabelShape label = this.dataLabels.get_Item(i);

            if (!point.isVisible5()) {
                label.setAutoSize(false);
            } else {
                // Place the label relative to its data point according to the label position
                switch (point.getChartModel().getSeriesWall().getPosition()) {
                    // Codes 0 and 8 place the label from the point's width18, either past it or
                    // before it. Codes 2 and 5 and the default use the y value's position. Code 5
                    // puts the label left of the point and the default right of it, each with the
                    // 4-unit gap.
                    case 0:
                        label.setOffsetX2(point.getWidth18() + point.getOffsetY() + offset);
                        label.setOffsetY2(point.getCenter().getX() - label.getWidth30() / 2);
                        break;
                    case 2:
                        label.setOffsetX2(this.getItemSequence().chart.valueToPosition(point.getYValue()) - (label.getHeight18() / 2));
                        label.setOffsetY2(point.getCenter().getX() - label.getWidth30() / 2);
                        break;
                    case 5:
                        label.setOffsetX2(this.getItemSequence().chart.valueToPosition(point.getYValue()) - (label.getHeight18() / 2));
                        label.setOffsetY2(point.getOffsetX() - label.getWidth30() - offset);
                        break;
                    case 8:
                        label.setOffsetX2(point.getWidth18() - label.getHeight18() - offset);
                        label.setOffsetY2(point.getCenter().getX() - label.getWidth30() / 2);
                        break;
                    default:
                        label.setOffsetX2(this.getItemSequence().chart.valueToPosition(point.getYValue()) -
                                (label.getHeight18() / 2));
                        label.setOffsetY2(point.getOffsetX() + point.getWidth30() + offset);
                        break;
                }

                // args must be an OffsetTextEvent or the cast throws. The label's position is
                // transformed against a rectangle at the negated event offset with the wrapper's
                // size, and the result's x and y are written crosswise to OffsetY2 and OffsetX2.
                OffsetTextEvent s = (OffsetTextEvent) args;
                RectangleF q = new RectangleF(-s.getLeft(), -s.getTop(), this.getChartWrapper().getWidth(), this.getChartWrapper().getHeight());

                PointF screenPoint = label.transformPoint(new PointF(label.getAbsoluteX(), label.getOffsetY()), q.getLocation()).getPoint();

                label.setOffsetY2(screenPoint.getX());
                label.setOffsetX2(screenPoint.getY());
            }

            // When values over the maximum are not shown, labels of out-of-range points are
            // removed as children, yet they are still marked dirty below.
            if (!this.getChart().getPlotArea().getChart().getShowDataLabelsOverMaximum() &&
                    this.getLineFormat(((ChartElementFormatData) label).getSource())) {
                this.removeChild(label);
            }

            label.markDirty();
            // Stores the offset from the label to its point's center; a center of (120,80) and a
            // label at (100,60) give (20,20).
            float x = point.getCenter().getX() - label.getAbsoluteX();
            float y = point.getCenter().getY() - label.getOffsetY();
            label.setRawValue(new PointF(x, y));
        }
    }

    private void clearFlags() {
        // Pairs connector i with data label i, so dataLabels needs at least as many non-null
        // entries as connectors.
        for (int i = 0; i < this.connectors.size(); i++) {
            DataPointItem point = ((ChartElementFormatData) this.dataLabels.get_Item(i)).getSource();
            LabelShape l = this.dataLabels.get_Item(i);
            ChartConnector lbe = this.connectors.get_Item(i);
            PointF endPoint = point.setSource(l).getPoint();
            PointF[] startPoints;

            // An end point outside the label's horizontal span connects to the center line,
            // otherwise to the top border. With left 50 and width 40, an end x of 100 uses the
            // center line.
            if (l.getLeft() > endPoint.getX() || l.getLeft() + l.getWidth30() < endPoint.getX()) {
                startPoints = l.getCenterLinePoints();
            } else {
                startPoints = l.getTopBorderPoints();
            }


            // A connector is finished only if the points connect, the label's owner is not
            // available for the point's chart, and the effective depth or height27 is non-zero.
            if (lbe.connectPointsWithMode(l.getOwner().getChart(), new PointF[]{endPoint}, startPoints)) {
                if (!l.getOwner().isAvailable(point.getOwner().getChart())) {
                    if (l.getEffectiveDepth() != 0.0F || l.getHeight27() != 0.0F) {
                        lbe.setFinished(true);
                    } else {
                        lbe.setFinished(false);
                    }
                } else {
                    lbe.setFinished(false);
                }
            } else {
                lbe.setFinished(false);
            }

            lbe.markDirty();
        }
    }
}
