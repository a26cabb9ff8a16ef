/*
 * Lays out a pie with a second pie beside it, plus optional series lines linking them. The
 * constructor builds the main pie and the second pie as children, and adds the lines only when the
 * series asks for them and the second pie has slices. onStateChanged and arrange both split the
 * outer bounds with computeSliceBounds. The first assigns the resulting bounds; the second turns
 * them into offsets from the outer origin, lays out each pie, and then places the lines between
 * the main pie's first slice and the second pie's slices around 90 and 270 degrees.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class PieChartLayout5 extends PieSliceLayout {
    private final PieChartLayout2 ringSeries;

    private final PieChartLayout2 pieSeries;

    /**
     * Null unless the series has series lines and the second pie is non-empty; every use checks
     * for null.
     */
    private SeriesLinesLayout leaderLines;

    public PieChartLayout5(ChartSeriesAdapter source) {
        super(source);
        source.getSeries().getType();

        this.pieSeries = new PieChartLayout2(this.isEffectivelyVisible(), source.getSeries(), this.clearFlags());
        // Assumes the main pie has at least one slice; its first slice is flagged as combined and
        // later anchors the series lines.
        this.pieSeries.getSlices()[0].setCombined(true);

        this.ringSeries = new PercentSeries(this.getEffectiveDepth(), source.getSeries(), this.getDescendantsSorted());
        this.ringSeries.setTotal(this.getTotal());

        if (source.getSeries().hasSeriesLines() && !this.ringSeries.isEmpty()) {
            this.leaderLines = new SeriesLinesLayout(source);
            // Added before the two pies, so it comes first in the child order.
            this.addChild(this.leaderLines);
        }

        this.addChild(this.pieSeries);
        this.addChild(this.ringSeries);
    }

    @Override
    protected void onStateChanged(SizeF2 value) {
        final LayoutBounds2 setBounds = (LayoutBounds2) value;

        LayoutBounds2 pieBounds;
        LayoutBounds2 ringBounds;
        LayoutBounds2[] boundsByRef = new LayoutBounds2[1];
        LayoutBounds2[] boundsByRef00 = new LayoutBounds2[1];
        this.computeSliceBounds(setBounds, boundsByRef, boundsByRef00);
        pieBounds = boundsByRef[0];
        ringBounds = boundsByRef00[0];

        this.pieSeries.setBounds(pieBounds);
        this.ringSeries.setBounds(ringBounds);
        if (this.leaderLines != null) {
            // The lines get the whole outer area because they connect both pies.
            this.leaderLines.setBounds(setBounds);
        }
    }

    @Override
    protected void arrange(SizeF2 value) {
        final LayoutBounds2 setBounds = (LayoutBounds2) value;
        LayoutBounds2 pieBounds;
        LayoutBounds2 ringBounds;

        LayoutBounds2[] boundsByRef = new LayoutBounds2[1];
        LayoutBounds2[] boundsByRef00 = new LayoutBounds2[1];
        this.computeSliceBounds(setBounds, boundsByRef, boundsByRef00);
        pieBounds = boundsByRef[0];
        ringBounds = boundsByRef00[0];

        // Offsets are relative to the outer origin: in the width 450, height 300 example below,
        // the main pie gets (0, 50) and the second pie (300, 75).
        this.pieSeries.setOffsetX(pieBounds.getX() - setBounds.getX());
        this.pieSeries.setOffsetY(pieBounds.getY() - setBounds.getY());
        this.pieSeries.performLayout();

        this.ringSeries.setOffsetX(ringBounds.getX() - setBounds.getX());
        this.ringSeries.setOffsetY(ringBounds.getY() - setBounds.getY());
        this.ringSeries.performLayout();

        if (this.leaderLines != null && !this.ringSeries.isEmpty()) {
            PointF2 inner0 = new PointF2();
            PointF2 outer0 = new PointF2();
            PointF2[] pointByRef = new PointF2[1];
            pointByRef[0] = inner0;
            PointF2[] pointByRef16 = new PointF2[1];
            pointByRef16[0] = outer0;
            this.placeExtremes(this.pieSeries.getSlices()[0], pointByRef, pointByRef16);
            // placeExtremes may replace the array element, so the result is copied back into the
            // local point.
            pointByRef[0].copyTo(inner0);
            pointByRef16[0].copyTo(outer0);

            Slice start0 = null;
            Slice end0 = null;

            // A slice from 60 to 120 degrees becomes start0 because it crosses 90; a slice
            // starting at 300 with sweep 180 ends at 480, and 480 % 360 = 120 > 90, so it also
            // qualifies by wrapping. For each end, the first matching slice wins.
            if (this.ringSeries.getSlices().length > 1) {
                // find the second pie's slices that cross 90 and 270 degrees
                for (Slice edge : this.ringSeries.getSlices()) {
                    double segStart0 = edge.getStartAngle();
                    double segEnd0 = edge.getStartAngle() + edge.getSweepAngle();
                    if (start0 == null) {
                        if (segEnd0 < 360 && segStart0 < 90 && segEnd0 > 90) {
                            start0 = edge;
                        } else if (segEnd0 > 360 && segEnd0 % 360 > 90) {
                            start0 = edge;
                        }
                    }

                    if (end0 == null && segStart0 < 270 && segEnd0 > 270) {
                        end0 = edge;
                    }
                }
            } else {
                // A second pie with a single slice supplies both ends.
                Slice range0 = this.ringSeries.getSlices()[0];
                end0 = range0;
                start0 = range0;
            }

            PointF2 pieStart0 = new PointF2(); 
            PointF2 pieCenter0 = new PointF2(); 
            PointF2 pieEnd0 = new PointF2(); 

            // pieCenter0 and pieStart0 start as the empty point, and setPoints receives that point
            // if no slice crossing 90 or 270 was found.
            PointF2 empty0 = PointF2.empty.copy();
            empty0.copyTo(pieCenter0);
            empty0.copyTo(pieStart0);

            if (start0 != null) {
                PointF2[] outer0ByRef = new PointF2[1];
                outer0ByRef[0] = pieEnd0;
                PointF2[] ringEnd0ByRef = new PointF2[1];
                ringEnd0ByRef[0] = pieCenter0;
                this.placeExtremes(start0, outer0ByRef, ringEnd0ByRef);
                outer0ByRef[0].copyTo(pieEnd0);
                ringEnd0ByRef[0].copyTo(pieCenter0);
            }

            if (end0 != null) {
                PointF2[] pieStart1ByRef = new PointF2[1];
                pieStart1ByRef[0] = pieStart0;
                PointF2[] pieEnd1ByRef = new PointF2[1];
                pieEnd1ByRef[0] = pieEnd0;
                this.placeExtremes(end0, pieStart1ByRef, pieEnd1ByRef);
                pieStart1ByRef[0].copyTo(pieStart0);
                pieEnd1ByRef[0].copyTo(pieEnd0);
            }

            // The lines receive the main slice's two extreme points, then the point taken from the
            // slice crossing 270 and the one from the slice crossing 90.
            this.leaderLines.setPoints(inner0.copy(), outer0.copy(), pieStart0.copy(), pieCenter0.copy());
            this.leaderLines.performLayout();
        }
    }

    // Fits the main pie, the gap and the second pie side by side into the outer bounds.
    private void computeSliceBounds(LayoutBounds2 outer, LayoutBounds2[] pieBounds, LayoutBounds2[] ringBounds) {
        // Gap width becomes a fraction of the main pie's diameter (100 gives 0.5), and the second
        // pie size, masked to its low 16 bits, becomes a percentage of that diameter (75 gives
        // 0.75).
        float gap = (float) this.getSeries().getSeries().getGapWidth() / 200.0F;
        float ratio = (float) (this.getSeries().getSeries().getSecondPieSize() & '\uffff') / 100.0F;
        // Width is shared among main pie, gap and second pie: width 450 with 0.5 and 0.75 gives
        // scale 450 / 2.25 = 200, a main pie of 200 and a second pie of 150.
        float scale = outer.getWidth() / (1.0F + gap + ratio);
        float pie = 1.0F * scale;
        float ring = ratio * scale;
        float outerHeight = outer.getHeight();
        // When the main pie is taller than the area, everything shrinks: with height 100 the scale
        // becomes 100, giving a main pie of 100, a second pie of 75 and a gap of 50.
        if (outerHeight < pie) {
            scale *= outerHeight / pie;
            pie = 1.0F * scale;
            ring = ratio * scale;
        }

        float container = gap * scale;
        // Centres the group horizontally: pieces of 200, 100 and 150 in width 450 leave a margin
        // of 0, while the height-100 case gives (450 - 225) / 2 = 112.5.
        float origin = outer.getX() + (outer.getWidth() - pie - container - ring) / 2.0F;
        pieBounds[0] = new LayoutBounds2(pie, pie, origin, outer.getY() + (outer.getHeight() - pie) / 2.0F);
        // Each square pie is centred vertically on its own, so with height 300 the main pie sits
        // 50 down and the second pie 75 down.
        ringBounds[0] = new LayoutBounds2(ring, ring, origin + pieBounds[0].getWidth() + container,
                outer.getY() + (outer.getHeight() - ring) / 2.0F);
    }
}
