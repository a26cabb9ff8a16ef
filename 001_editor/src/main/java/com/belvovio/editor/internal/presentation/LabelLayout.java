package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Lays out the data points of a series as segments sized by their share of the
 * total value and places their data labels and connectors.
 */
class LabelLayout extends PercentageDistributor
{
    /**
     * Entries pair by index with connectors: labels[i] and connectors[i] always come from the same
     * data point.
     */
    private final ConnectorShapeNode[] labels;
    private final ConnectorRouter[] connectors;
    private TimedStep[] segments;

    /**
     * Creates an instance of the layout computation algorithm. Labels and
     * connectors are only created for points with a visible data label and a
     * positive share.
     * 
     * @param seriesPoints The data points to lay out.
     */
    public LabelLayout(ChartDataPointView[] seriesPoints)
    {
        segments = new TimedStep[seriesPoints.length];
        // setTotal returns the total it stores, so the division below uses that same value.
        double totalValue = setTotal(ArrayHelper.sum(seriesPoints));

        // A total of zero or less would make every share undefined, so such a series gets no
        // segments, labels or connectors.
        if (totalValue > 0)
        {
            for (int i = 0; i < segments.length; i++)
            {
                ChartDataPointView p = seriesPoints[i];
                // The share uses the value's magnitude, so a value of -2 in a total of 8 gives
                // 0.25.
                segments[i] = new TimedStep(p, MathHelper.abs(p.getValue12()) / totalValue);
            }

            distribute(totalValue);

            // Create a label and a connector for each point with a visible data label
            List<ConnectorShapeNode> labels = new List<ConnectorShapeNode>();
            List<ConnectorRouter> connectors = new List<ConnectorRouter>();

            for (int i = 0; i < seriesPoints.length; i++)
            {
                ChartDataPointView p = seriesPoints[i];
                TimedStep seg = segments[i];
                // Labels and connectors are added together, which keeps both arrays the same
                // length and in the same order.
                if (p.getDataLabel() != null && p.getDataLabel().isVisible() && seg.getCurrent() > 0)
                {
                    labels.addItem(new ConnectorShapeNode(seg, p));
                    connectors.addItem(new ConnectorRouter(p));
                }
            }

            this.labels = labels.toArray(new ConnectorShapeNode[0]);
            this.connectors = connectors.toArray(new ConnectorRouter[0]);
        }
        else
        {
            // Nothing to layout in such case
            labels = new ConnectorShapeNode[0];
            // Emptying segments makes the measure, layout and child loops do nothing.
            segments = new TimedStep[0];
            connectors = new ConnectorRouter[0];
        }

        // Add all elements as children
        for (TimedStep seg : segments)
        {
            addChild(seg);
        }

        for (ConnectorRouter con : connectors)
        {
            addChild(con);
        }

        for (ConnectorShapeNode rect : labels)
        {
            addChild(rect);
        }
    }

    @Override
    protected RangedValue[] items()
    {
        // The base distributor works on the segments only, not on labels or connectors.
        return segments;
    }

    /**
     * Measures the segments within the given bounds, each with a height
     * proportional to its share, and measures the labels and connectors.
     * 
     * @param bounds Initial boundary coordinates.
     */
    @Override
    protected void measureCore(TextEvent bounds)
    {
        LayoutBounds2 rect = (LayoutBounds2) bounds;
        // Segments stack downwards from the top of the bounds.
        float u = rect.getTop();

        for (TimedStep sub : segments)
        {
            // Each height is the segment's magnitude over the accumulated total: limits 1 and -3
            // with total 4 give 0.25 and 0.75 of the height.
            double portion = MathHelper.abs(sub.getLimit()) / getDescendantsSorted();
            sub.measure(new LayoutBounds2(rect.getWidth(), 
                rect.getHeight() * (float) portion,
                rect.getLeft(),
                u));

            // The next segment starts at this one's bottom, so segments never overlap.
            u += sub.getHeight();
        }

        // Measure labels with their own size
        for (ConnectorShapeNode r : labels)
        {
            r.measure(r.getLabelSize());
        }

        for (ConnectorRouter r : connectors)
        {
            // Connectors get the full bounds, not a per-label size.
            r.measure(bounds);
        }
    }

    @Override
    protected void layoutCore(TextEvent bounds)
    {
        // Place segments
        float u = 0;
        for (TimedStep l : segments)
        {
            // Segments must be placed before labels and connectors, which read segment positions.
            l.setTop(u);
            u += l.getHeight();
            l.layout();
        }

        // Place labels
        layoutLabels((LayoutBounds2) bounds);

        // Route connectors
        routeConnectors();
    }

    /**
     * Places all labels next to their segments.
     * 
     * @param bounds Initial boundary coordinates.
     */
    private void layoutLabels(LayoutBounds2 bounds)
    {
        // Outer bounds are the root's size, moved by the negated bounds origin.
        RectangleF2 outerBounds = new RectangleF2(
            -bounds.getLeft(), 
            -bounds.getTop(), 
            getRoot().getWidth(), 
            getRoot().getHeight());

        for (int i = 0; i < labels.length; i++)
        {
            ConnectorShapeNode lbl = labels[i];
            TimedStep seg = lbl.hasLegendKey();
            PointF2 location = new PointF2();
            // Gap between segment and label.
            float bevel = 3;

            switch (lbl.isEffectivelyVisible())
            {
                case 0x2: // centered on the segment
                    seg.getCenter().cloneTo(location);
                    break;
                case 0x4: // below the segment
                    // Adding half the label height puts the label's center one gap below the
                    // segment.
                    location = new PointF2(seg.getCenter().getX(), seg.getBottom() + bevel + lbl.getHeight() / 2);
                    break;
                default: // right of the segment
                    location = new PointF2(seg.getLeft() + seg.getWidth() + bevel + lbl.getWidth() / 2, seg.getCenter().getY());
                    break;
            }

            // Compute the final label position within the outer bounds
            location = lbl.fitLocation(location.clone(), outerBounds.clone()).clone();
            lbl.setLeft(location.getX());
            lbl.setTop(location.getY());
            lbl.layout();

            // A connector is only needed for a label that has an offset
            connectors[i].setFinished(lbl.getOffsetX() != 0 || lbl.getOffsetY() != 0);
        }
    }

    /**
     * Routes the connectors from their segments to their labels.
     */
    private void routeConnectors()
    {
        for (int i = 0; i < connectors.length; i++)
        {
            ConnectorRouter con = connectors[i];

            // Only connectors for which clearFlags() is true get a route, but every connector is
            // still laid out.
            if (con.clearFlags())
            {
                // Same index as the connector, relying on the pairing made in the constructor.
                ConnectorShapeNode label = labels[i];
                TimedStep seg = label.hasLegendKey();

                // Candidate anchors are the segment's left and right edges at its vertical center.
                PointF2[] points = new PointF2[2];
                points[0] = new PointF2(seg.getLeft(), seg.getCenter().getY());
                points[1] = new PointF2(seg.getLeft() + seg.getWidth(), seg.getCenter().getY());

                con.applyLineStyle(con.connectPoints(label.getBounds().clone(), points, label.getPlacement()));
            }

            con.layout();
        }
    }

    @Override
    protected void roundAllocate(double total, RangedValue[] subsections)
    {
        this.amount = total;
        // The total restarts at zero and becomes the sum of magnitudes, which measureCore divides
        // by.
        setTotal(0);
        for (RangedValue sub : subsections)
        {
            double right = MathHelper.abs(sub.getLimit());
            setTotal(getDescendantsSorted() + right);
            // Share uses the passed total, not the sum built here: limit -2 with total 8 gives
            // 0.25.
            sub.setCurrent(right / total);
        }
    }

    @Override
    protected void reset()
    {
        // Reset all children
        for (ItemAction ctr : getChildren())
        {
            // Resets segments, connectors and labels alike.
            ctr.resetLayout();
        }
    }
}
