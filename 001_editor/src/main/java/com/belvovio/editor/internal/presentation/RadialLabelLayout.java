/*
 * Lays out and draws a line-style series around a circle, with optional data labels and leader
 * lines. The constructor builds a marker per data point, with labels and connectors where enabled.
 * layoutRadial places each marker on a ray from the centre, pushes its label further out and back
 * inside the chart, then reroutes connectors. drawSeries joins the markers into closed runs and
 * draws them as a filled polygon or as straight lines.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class RadialLabelLayout extends LineSeriesRenderer {
    /**
     * Fills points, labels and connectors in data-point order. A missing value never gets a label.
     * A labelled point gets a connector when either its own label format or the series' default
     * label format shows leader lines, so labels can be fewer than points and connectors fewer
     * than labels.
     */
    RadialLabelLayout(ItemSequence sequence, ChartSeriesAdapter seriesAdapter) {
        super(sequence, seriesAdapter);
        Iterator iterator = this.getSeries().getPoints().iterator();

        try {
            while (iterator.hasNext()) {
                DataPointModel dataPoint = (DataPointModel) iterator.next();
                MarkerSeriesPoint point = new MarkerSeriesPoint(dataPoint);
                this.points.addItem(point);
                this.register(point);
                if (!point.getDataPoint().isMissingValue() && dataPoint.getDataLabel() != null && dataPoint.getDataLabel().isVisible()) {
                    ShapeEffectWrapper label = new ShapeEffectWrapper(point);
                    point.setEffect(label);
                    this.labels.addItem(label);
                    this.register(label);
                    if (dataPoint.getDataLabel().getFormat().getDataLabelFormat().getShowLeaderLines() || seriesAdapter.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                        ConnectorRouter connector = new ConnectorRouter(dataPoint);
                        this.connectors.addItem(connector);
                        this.register(connector);
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

    }

    @Override
    protected void applyLayout(TextEvent event) {
        // The event size becomes this renderer's size, which layoutRadial later reads through
        // getWidth and getHeight for its centre and radius.
        this.setWidth(event.getWidth());
        this.setHeight(event.getHeight());

        for (int i = 0; i < this.points.size(); ++i) {
            this.points.get_Item(i).layoutEvent(event);
        }

        Iterator labelIterator = this.labels.iterator();

        try {
            while (labelIterator.hasNext()) {
                DataLabelLayout3 label = (DataLabelLayout3) labelIterator.next();
                label.onStateChanged(label.getLabelBox());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(labelIterator, IDisposable.class)) {
                ((IDisposable) labelIterator).dispose();
            }

        }

        Iterator connectorIterator = this.connectors.iterator();

        try {
            while (connectorIterator.hasNext()) {
                ((ConnectorRouter) connectorIterator.next()).applyLineStyle(event);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(connectorIterator, IDisposable.class)) {
                ((IDisposable) connectorIterator).dispose();
            }
        }

    }

    @Override
    protected void layoutRadial(TextEvent event) {
        // The centre is the middle of the area, but the radius uses the width alone: a 200 by 150
        // area gives centre (100, 75) and radius 100.
        double centerX = this.getWidth() / 2.0F;
        double centerY = this.getHeight() / 2.0F;
        double radius = this.getWidth() / 2.0F;
        // Each point gets an equal share of a full turn. The angle starts at pi/2, the top, and
        // decreases, so points run clockwise on screen: four points use steps of pi/2 and land
        // top, right, bottom, left.
        double angleStep = 6.283185307179586D / this.points.size();
        double angle = 1.5707963267948966D;

        for (int i = 0; i < this.points.size(); ++i) {
            ValueAxisBase valueAxis = TypeHelper.asType(this.getChartArea().valueAxis, ValueAxisBase.class);
            double minimum = valueAxis.getAxisLayout().getScaling().isLogarithmic() ? MathHelper.logarithm(valueAxis.getMinimum(), valueAxis.getAxisLayout().getScaling().getLogBase()) : valueAxis.getMinimum();
            double maximum = valueAxis.getAxisLayout().getScaling().isLogarithmic() ? MathHelper.logarithm(valueAxis.getMaximum(), valueAxis.getAxisLayout().getScaling().getLogBase()) : valueAxis.getMaximum();
            // The distance from the centre is the axis length minus the value's axis position, so
            // length 100 and position 30 put the marker 70 units out along the current ray.
            float distance = this.getChartArea().valueAxis.getLength() - this.getChartArea().valueAxis.getPosition(this.points.get_Item(i).getValue());
            double pointX = centerX + distance * MathHelper.cos(angle);
            double pointY = centerY - distance * MathHelper.sin(angle);
            this.points.get_Item(i).setOffsetX((float) pointX - this.points.get_Item(i).getWidth() / 2.0F);
            this.points.get_Item(i).setOffsetY((float) pointY - this.points.get_Item(i).getHeight() / 2.0F);
            if (this.points.get_Item(i).getLabel() != null) {
                DataLabelLayout3 label = this.points.get_Item(i).getLabel();
                // The label sits on the same ray, a fifth of the radius further out: with radius
                // 100 and distance 70 its centre is 90 units from the centre.
                double labelX = centerX + (distance + radius * 0.2D) * MathHelper.cos(angle);
                double labelY = centerY - (distance + radius * 0.2D) * MathHelper.sin(angle);
                label.setOffsetX((float) labelX - label.getWidth() / 2.0F);
                label.setOffsetY((float) labelY - label.getHeight() / 2.0F);
                // The event must be a LayoutBounds2. The rectangle starts at the negated event
                // origin and has the chart's full size.
                LayoutBounds2 layoutBounds = (LayoutBounds2) event;
                RectangleF2 chartBounds = new RectangleF2(-layoutBounds.getX(), -layoutBounds.getY(), this.getChart().getWidth(), this.getChart().getHeight());
                // keep the label inside the chart area
                PointF2 position = label.transformPointWithOffset(new PointF2(label.getPositionX(), label.getPositionY()), chartBounds.copyRect()).getResult();
                label.setOffsetX(position.getX());
                label.setOffsetY(position.getY());
                this.points.get_Item(i).getLabel().refresh();
            }

            angle -= angleStep;
            this.points.get_Item(i).refresh();
        }

        this.updateConnectors();
    }

    private void updateConnectors() {
        for (int i = 0; i < this.connectors.size(); ++i) {
            SeriesPoint owner = ((ShapeEffectWrapper) this.labels.get_Item(i)).getOwner();
            DataLabelLayout3 label = this.labels.get_Item(i);
            ConnectorRouter connector = this.connectors.get_Item(i);
            PointF2 anchor = owner.createPoint(label).getResult();
            PointF2[] labelPoints;
            // When the anchor's x lies within the label's horizontal span, the line meets the
            // label's centre line; otherwise it meets the top border. A label at x 50 and 40 wide
            // spans 50 to 90, so an anchor at x 60 uses the centre line and one at 95 uses the top
            // border.
            if (!(label.getAbsoluteX() > anchor.getX()) && !(label.getAbsoluteX() + label.getWidth() < anchor.getX())) {
                labelPoints = label.getCenterLinePoints();
            } else {
                labelPoints = label.getTopBorderPoints();
            }

            // The connector is marked finished only when routing succeeds, the label does not
            // overlap its point, and the label's effective depth or offsetY3 is non-zero.
            // Otherwise it is marked unfinished, and it is refreshed either way.
            if (connector.connectPoints(label.getBounds().copyRect(), new PointF2[]{anchor}, labelPoints) && !label.getBounds().intersectsWith(owner.getBounds().copyRect()) && (label.getEffectiveDepth() != 0.0F || label.getOffsetY3() != 0.0F)) {
                connector.setFinished(true);
            } else {
                connector.setFinished(false);
            }

            connector.refresh();
        }

    }

    @Override
    protected void drawSeries() {
        RectangleF2 bounds = new RectangleF2(this.getOwnerBounds().getAbsoluteX(), this.getOwnerBounds().getAbsoluteY(), this.getOwnerBounds().getWidth(), this.getOwnerBounds().getHeight());
        PathTransformState state = new PathTransformState(this.getSeries().getChart());
        state.setTransform(bounds.copyRect());

        try {
            List segment = new List<>();

            for (int i = 0; i < this.points.size(); ++i) {
                if (this.points.get_Item(i).getDataPoint().isMissingValue()) {
                    // For a missing point, a non-zero blanks setting skips it so the run continues
                    // across the gap. A zero setting draws the run so far as straight lines and
                    // starts a new one.
                    if (this.getSeries().getChart().getOwnerChart().getDisplayBlanksAs() != 0) {
                        continue;
                    }

                    this.drawStraightLines(segment);
                    segment.clear();
                } else {
                    segment.addItem(this.points.get_Item(i));
                }

                // close the outline back to the first point
                if (i == this.points.size() - 1 && !this.points.get_Item(0).getDataPoint().isMissingValue()) {
                    // On the last iteration the first point is appended when it has a value. If
                    // the last point is missing and skipped by the continue above, this step is
                    // not reached and the outline stays open.
                    segment.addItem(this.points.get_Item(0));
                }
            }

            if (segment.size() > 0) {
                // Whatever remains after the loop is drawn once. A series type of 72 becomes a
                // polygon stored as both the series path and its shape; any other type is drawn as
                // straight lines.
                if (this.getSeries().getSeries().getType() == 72) {
                    PointF2[] polygon = new PointF2[segment.size()];

                    for (int i = 0; i < polygon.length; ++i) {
                        polygon[i] = new PointF2(((SeriesPoint) segment.get_Item(i)).getAbsoluteX(), ((SeriesPoint) segment.get_Item(i)).getAbsoluteY());
                    }

                    GraphicsPath2 path = new GraphicsPath2();
                    path.addPolygon(polygon);
                    this.getSeries().setPath(path);
                    this.getSeries().setShape(path);
                } else {
                    this.drawStraightLines(segment);
                }
            }
        } finally {
            state.restore();
        }

    }
}
