/*
 * Draws a chart line series as connected paths, either straight segments or smoothed Bezier curves
 * when the series has smoothing on and more than two points are passed in. Consecutive points are
 * gathered into one path until the line format differs between a point and the next one. At that
 * point the path is drawn with that point's format and then reset. A point's own defined line
 * format wins over the series line format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.ms.System.Converter;

class LineSeriesRenderer extends ChartSeriesBase {

    LineSeriesRenderer(ItemSequence parentElement, ItemInfo2 model) {
        super(parentElement, model);
    }

    @Override
    protected final void collectDescendants(List<SeriesPoint> descendants) {
        // Smoothing needs at least three points because each curve segment reads neighbours on
        // both sides; with two or fewer points the straight path is used.
        if (getSeriesModel().getSeries().getSmooth() && descendants.size() > 2) {
            drawSmoothCurve(descendants);
        } else {
            drawStraightLines(descendants);
        }
    }

    private void drawSmoothCurve(List<SeriesPoint> descendants) {
        // Reference comparison: true only when the given list starts at the series' first point,
        // in which case that endpoint is duplicated so the first segment has a point before it.
        boolean isFirstPointExists = descendants.get_Item(0) == points.get_Item(0);
        boolean isLastPointExists = descendants.get_Item(descendants.size() - 1) == points.get_Item(points.size() - 1);

        PointF2 firstExistingPoint = new PointF2();
        PointF2 lastExistingPoint = new PointF2();
        // Counts the duplicated endpoints, from 0 to 2, and each one adds a slot to the smoothed
        // array.
        byte additionPoints = 0;
        if (isFirstPointExists) {
            float x = points.get_Item(0).getChartArea().getX();
            float y = points.get_Item(0).getChartArea().getY();
            firstExistingPoint = new PointF2(x, y);
            additionPoints += 1;
        }

        if (isLastPointExists) {
            float x = points.get_Item(points.size() - 1).getChartArea().getX();
            float y = points.get_Item(points.size() - 1).getChartArea().getY();
            lastExistingPoint = new PointF2(x, y);
            additionPoints += 1;
        }

        GraphicsPath2 graphicsPathBeziers = new GraphicsPath2();
        GraphicsPath2 graphicsPathBezierCurves = new GraphicsPath2();

        PointF2[] originalPointArray = descendants.convertAll(new Converter<SeriesPoint, PointF2>() {
            @Override
            public PointF2 invoke(SeriesPoint input) {
                return input.getChartArea();
            }
        }).toArray(new PointF2[0]);

        // With 4 points and both ends present the array has 4 + 2 = 6 slots; with neither end
        // present it has 4.
        PointF2[] smoothPointArray = (PointF2[]) ArrayHelper2.unboxing(
                ArrayHelper2.createInstance(Operators.typeOf(PointF2.class), originalPointArray.length + (additionPoints & 0xff)));
        // When an endpoint flag is false, its slot gets a default point, but the copy below
        // overwrites that slot because no extra slot was added for that end.
        firstExistingPoint.cloneTo(smoothPointArray[0]);
        lastExistingPoint.cloneTo(smoothPointArray[smoothPointArray.length - 1]);
        // Copying at offset 1 after a duplicated first point turns P0..P3 into P0,P0,P1,P2,P3,P3;
        // without the first end it becomes P0,P1,P2,P3,P3.
        ArrayHelper2.boxing((Object) originalPointArray).
                copyTo(ArrayHelper2.boxing((Object) smoothPointArray),
                        isFirstPointExists ? 1 : 0);

        for (int i = 1; i < descendants.size(); i++) {
            graphicsPathBeziers.addLine(smoothPointArray[i - 1].copy(), smoothPointArray[i].copy());

            //Adding bezier curve points for the smoothed segment
            if (smoothPointArray.length > 2) {
                // Index of the segment start in the smoothed array, shifted by one past a
                // duplicated first point.
                int pointNumber = isFirstPointExists ? i : i - 1;
                // Parsed as (first exists and index 1) or index 0: the first segment repeats its
                // start point as its own predecessor.
                if (isFirstPointExists && pointNumber == 1 || pointNumber == 0) {
                    graphicsPathBezierCurves.addBeziers(
                            SplineHelper.toBezierPoints(smoothPointArray[pointNumber].copy(),
                                    smoothPointArray[pointNumber].copy(), smoothPointArray[pointNumber + 1].copy(), smoothPointArray[pointNumber + 2].copy()));
                } else if (pointNumber == smoothPointArray.length - 2) {
                    // The final segment repeats its end point as its own follower.
                    graphicsPathBezierCurves.addBeziers(
                            SplineHelper.toBezierPoints(smoothPointArray[pointNumber - 1].copy(),
                                    smoothPointArray[pointNumber].copy(), smoothPointArray[pointNumber + 1].copy(), smoothPointArray[pointNumber + 1].copy()));
                } else {
                    PointF2[] bezierCurvePoints;
                    try {
                        // An inner segment uses one real neighbour on each side; in
                        // P0,P0,P1,P2,P3,P3 with i = 2 it reads P0,P1,P2,P3.
                        bezierCurvePoints = SplineHelper.toBezierPoints(smoothPointArray[pointNumber - 1].copy(), smoothPointArray[pointNumber].copy(), smoothPointArray[pointNumber + 1].copy(), smoothPointArray[pointNumber + 2].copy());
                    } catch (RuntimeException e) {
                        // Any runtime failure during conversion is rethrown as the library's
                        // general Exception type.
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception();
                    }

                    graphicsPathBezierCurves.addBeziers(bezierCurvePoints);
                }
            }

            // The format test is reached only when i is below the last index, so i + 1 stays in
            // range.
            if (i == descendants.size() - 1
                    || isFormatChanged(descendants.get_Item(i), descendants.get_Item(i + 1))) {
                // Draws the gathered curve with the format of the run's last point, then clears
                // both paths so the next run starts empty.
                getSeriesModel().drawPath(descendants.get_Item(i).getChartModel().getPlotArea().getBounds(),
                        (smoothPointArray.length > 2) ? graphicsPathBezierCurves : graphicsPathBeziers,
                        getLineFormat(descendants.get_Item(i)),
                        SenderPhoneWorkField.getChartLineWidth(getSeriesModel().getSeries().getChart()));
                graphicsPathBeziers.reset();
                graphicsPathBezierCurves.reset();
            }
        }
    }

    private LineFormat getLineFormat(SeriesPoint point) {
        // A data point's format is used only when it is defined and its line part is defined too;
        // otherwise the series line format applies.
        boolean isDataPointFormatNotEqualNull = point.getChartModel().getDataPoint().getDefinedFormat() != null &&
                !point.getChartModel().getDataPoint().getDefinedFormat().getLine().isFormatNotDefined();
        return isDataPointFormatNotEqualNull
                ? (LineFormat) point.getChartModel()
                .getDataPoint()
                .getFormat()
                .getLine()
                : (LineFormat) getSeriesModel()
                .getSeries()
                .getFormat()
                .getLine();
    }
    private boolean isFormatChanged(SeriesPoint point, SeriesPoint prevPoint) {

        // Format equality decides where one drawn run ends and the next begins.
        return !getLineFormat(point).equals(getLineFormat(prevPoint));
    }

    private void drawStraightLines(List<SeriesPoint> descendants) {
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        getSeriesModel().getRenderContext().getCanvas().getSettings().getMinimumSize().set(10, 10);
        for (int i = 1; i < descendants.size(); i++) {
            PointF2 startPoint = descendants.get_Item(i - 1).getChartArea().copy();
            PointF2 endPoint = descendants.get_Item(i).getChartArea().copy();

            // Clamps Y to ±1,000,000, so a point at -2,500,000 is drawn at -1,000,000.
            if (startPoint.getY() < -1000000) startPoint.setY(-1000000);
            if (endPoint.getY() < -1000000) endPoint.setY(-1000000);

            if (startPoint.getY() > 1000000) startPoint.setY(1000000);
            if (endPoint.getY() > 1000000) endPoint.setY(1000000);

            graphicsPath.addLine(startPoint.copy(), endPoint.copy());
            // if last point or the next point starts a new segment (line format changes)
            if (i == descendants.size() - 1
                    || isFormatChanged(descendants.get_Item(i), descendants.get_Item(i + 1))) {
                // The shadow is drawn before the line so the line is painted over it.
                getSeriesModel().drawPathShadow(descendants.get_Item(i).getChartModel().getPlotArea().getBounds(),
                        graphicsPath, getLineFormat(descendants.get_Item(i)),
                        SenderPhoneWorkField.getChartLineWidth(getSeriesModel().getSeries().getChart()));
                getSeriesModel().drawPath(descendants.get_Item(i).getChartModel().getPlotArea().getBounds(),
                        graphicsPath, getLineFormat(descendants.get_Item(i)),
                        SenderPhoneWorkField.getChartLineWidth(getSeriesModel().getSeries().getChart()));
                graphicsPath.reset();
            }
        }
    }

    @Override
    protected final float getDescendantsSorted() {
        // A fixed spacing layout yields point spacing and another layout base yields category
        // spacing. Otherwise the plot length is split evenly, so 400 across 8 points gives 50.
        if (Operators.is(getLayoutInfo().markers, FixedSpacingSeriesLayout.class))
            return (Operators.as(getLayoutInfo().markers, SpacedSeriesLayout.class)).getPointSpacing();
        else if (Operators.is(getLayoutInfo().markers, SeriesLayoutBase.class))
            return (Operators.as(getLayoutInfo().markers, SeriesLayoutBase.class)).getCategorySpacing();

        return getPlotLength() / points.size();
    }
}
