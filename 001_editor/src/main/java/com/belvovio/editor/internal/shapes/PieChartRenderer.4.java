package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.render.shapes.drawing.base.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

final class PieChartRenderer {
    private static float TOLERANCE = 0.05F;
    private static float OVERLAP_RATIO = 0.6F;

    // Draws a pie of pie: the main pie, the secondary pie made of the split-off points,
    // the lines connecting both pies and the data labels.
    private static void drawPieOfPie(DrawingCanvas canvas, ChartModel chartModel, Bounds bounds, ChartSeries series) throws Exception {
        int leftMargin = chartModel.getLeftMargin();
        int rightMargin = chartModel.getRightMargin();
        chartModel.reset();

        DrawingObject seriesObject = series.getDrawingObject();

        int core1CenterX = bounds.getX() + leftMargin;
        int core1CenterY = bounds.getY() + bounds.getHeight() / 2;
        int core2CenterX = bounds.getX() + bounds.getWidth() - rightMargin;
        int core2CenterY = bounds.getY() + bounds.getHeight() / 2;

        chartModel.getFontSettings();

        int seriesIdx = series.getSeriesIndex();
        ShapeList chartObjects = series.getPoints();
        int objectsCount = chartObjects.getCount();

        ArrayList<Double> values = new ArrayList<Double>();
        ArrayList<Double> explodedValues = new ArrayList<Double>();
        ArrayList<DrawingObject> objects = new ArrayList<DrawingObject>();
        ArrayList<DrawingObject> explodedObjects = new ArrayList<DrawingObject>();
        double valueSum = 0;
        double explodedValueSum = 0;
        double sumAbs = 0;

        // The absolute total of all points is used for split type 3 and for label percentages.
        for (int i = 0; i < objectsCount; i++)
            sumAbs += Math.abs(chartObjects.getItem(i).getValue());

        // split the points between the main pie and the secondary pie
        if (series.getSplitType() == 4)
            for (int i = 0; i < objectsCount; i++) {
                int j = 0;
                for (; series.getExplodedIndexes() != null && j < series.getExplodedIndexes().length; j++)
                    if (i == series.getExplodedIndexes()[j]) {
                        // Points with a matching index go to the secondary pie. The break keeps a
                        // duplicated index from adding the point twice.
                        chartObjects.getItemAt(i).locked2 = true;
                        ListUtil.add(explodedObjects, chartObjects.getItem(i));
                        ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                        explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                        break;
                    }

                // If the inner loop ran to the end without a match, the point stays in the main
                // pie.
                if (series.getExplodedIndexes() == null || series.getExplodedIndexes().length == 0 || j == series.getExplodedIndexes().length) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else if (series.getSplitType() == 3)
            for (int i = 0; i < objectsCount; i++) {
                // Compares the signed share of the absolute total, so negative points fall below
                // any non-negative split value. With all values zero this is 0/0 = NaN, the test
                // is false, and every point goes to the secondary pie.
                if (chartObjects.getItem(i).getValue() / sumAbs * 100 >= series.getSplitValue()) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else if (series.getSplitType() == 2)
            for (int i = 0; i < objectsCount; i++) {
                // Compares the signed value, not its absolute value.
                if (chartObjects.getItem(i).getValue() >= series.getSplitValue()) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
            }
        else {
            int splitCount;

            if (series.getSplitType() == 1) {
                // The last splitCount points go to the secondary pie, capped at the point count. A
                // negative count leaves every point in the main pie.
                splitCount = (int) series.getSplitValue();
                if (splitCount > objectsCount) splitCount = objectsCount;
            } else
                splitCount = MathUtils.round((double) (objectsCount / 3f));


            for (int i = 0; i < objectsCount; i++)
                if (i < objectsCount - splitCount) {
                    ListUtil.add(objects, chartObjects.getItem(i));
                    ListUtil.add(values,  Math.abs(chartObjects.getItem(i).getValue()));
                    valueSum += Math.abs(chartObjects.getItem(i).getValue());
                } else {
                    chartObjects.getItemAt(i).locked2 = true;
                    ListUtil.add(explodedObjects, chartObjects.getItem(i));
                    ListUtil.add(explodedValues,  Math.abs(chartObjects.getItem(i).getValue()));
                    explodedValueSum += Math.abs(chartObjects.getItem(i).getValue());
                }
        }

        double rotation;

        // the first slice of the main pie stands for the whole secondary pie
        if (explodedValues.size() == 0) {
            // Index 0 always belongs to the aggregate slice, even with nothing split off. Its zero
            // value keeps objects and values aligned and is skipped when drawing.
            values.add(0, 0d);
            objects.add(0, seriesObject);
        } else {
            values.add(0, explodedValueSum);
            valueSum += explodedValueSum;
            objects.add(0, seriesObject);
        }

        // Turns the main pie so the aggregate slice is centred on angle 0, facing the secondary
        // pie on the right. Example: aggregate 25 of 100 spans 90°, so it runs from -45° to 45°.
        rotation = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) rotation = 0;

        double totalArea = 0;
        double totalRotation = rotation;
        // Shrinks the radius so that radius plus explosion offset fits the margin. Example: margin
        // 100 and explosion 25 give radius 80, and 80 + 80 * 0.25 = 100.
        double sectorRadius1 = (double) leftMargin / (1 + series.getExplosion() / 100F);
        RectF rect1 = new RectF((float) (core1CenterX - sectorRadius1), (float) (core1CenterY - sectorRadius1), (float) (2 * sectorRadius1), (float)(2 * sectorRadius1));
        rotation = -totalRotation;

        // fill the slices of the main pie
        for (int j = 0; j < values.size(); j++) {
            if (values.get(j) != 0) {
                if (j == 0) {
                    Color fillColor = chartModel.getPalette(series.getColorIndex()).getColor(objectsCount);
                    if (seriesObject != null) seriesObject.getFill3().setColor(fillColor);
                }

                DrawingObject drawObj = objects.get(j);

                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(values.get(j), valueSum);
                // Keeps the pie path from having zero sweep.
                if (sweepAngle == 0) sweepAngle = 0.001;
                PointF2 rectCenter = new PointF2(core1CenterX, core1CenterY);
                GraphicsState state = null;

                // State is saved only for exploded slices and restored after drawing, so each
                // exploded slice draws with its own state.
                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    rectCenter = findAnchor(drawObj, rect1, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();
                path.addPie(rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight(), (float) totalRotation, (float) sweepAngle);
                RectF rotatedRect1 = rotatedBounds(rect1, (float) startAngle, (float) sweepAngle);
                Brush2 seriesBrush = FillHelper.createBrush(drawObj.getFill3(), rotatedRect1);

                canvas.fillPath(seriesBrush, path);

                if (seriesBrush != null) seriesBrush.release();

                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }

                // Bounds hold the slice centre and half the pie size. Left and top hold the start
                // and end angles in degrees.
                drawObj.setBounds(new RectF(rectCenter.getX(), rectCenter.getY(), (float) rect1.getWidth() / 2, (float) rect1.getHeight() / 2));
                drawObj.setLeft((float) totalRotation);
                drawObj.setTop((float) (totalRotation + sweepAngle));

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // Must repeat the fill loop's start angle so the outlines land on the fills.
        totalRotation = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        rotation = -totalRotation;

        // outline the slices of the main pie
        for (int j = 0; j < values.size(); j++) {
            if (values.get(j) != 0) {
                DrawingObject drawObj = objects.get(j);

                Canvas sPen = BorderPainter.createPen(drawObj.getLine2());
                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(values.get(j), valueSum);

                if (sweepAngle == 0) sweepAngle = 0.001;

                GraphicsState state = null;

                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    findAnchor(drawObj, rect1, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();

                // A full circle is drawn as an arc so no radius line from the centre is stroked.
                if (sweepAngle == 360)
                    path.addArc(rect1, (float) startAngle, (float) sweepAngle);
                else
                    path.addPie(rect1.getX(), rect1.getY(), rect1.getWidth(), rect1.getHeight(), (float) totalRotation, (float) sweepAngle);

                canvas.drawPath(sPen, path);
                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }


                if (sPen != null) sPen.dispose();

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // The secondary pie starts at plus half the aggregate angle. Example: aggregate 25 of 100
        // gives a start of 45°.
        totalRotation = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        double sectorRadius2 = (double) rightMargin / (1 + series.getExplosion() / 100F);
        RectF rect2 = new RectF((float) (core2CenterX - sectorRadius2), (float) (core2CenterY - sectorRadius2), (float) (2 * sectorRadius2), (float) (2 * sectorRadius2));

        rotation = -totalRotation;
        // fill the slices of the secondary pie
        for (int j = 0; j < explodedValues.size(); j++) {
            if (explodedValues.get(j) != 0) {
                DrawingObject drawObj = explodedObjects.get(j);

                double startAngle = totalRotation;
                double sweepAngle = proportionalAngle(explodedValues.get(j), explodedValueSum);

                if (sweepAngle == 0) sweepAngle = 0.001;
                PointF2 rectCenter = new PointF2(core2CenterX, core2CenterY);
                GraphicsState state = null;
                if (drawObj.getExplosion() > 0) {
                    state = canvas.saveState();
                    rectCenter = findAnchor(drawObj, rect2, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                }

                GeometryPath path = new GeometryPath();
                path.addPie(rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight(), (float) totalRotation, (float) sweepAngle);

                RectF rotatedRect2 = rotatedBounds(rect2, (float) startAngle, (float) sweepAngle);
                Brush2 seriesBrush = FillHelper.createBrush(drawObj.getFill3(), rotatedRect2);

                try {
                    canvas.fillPath(seriesBrush, path);
                } finally {
                    if (seriesBrush != null) seriesBrush.dispose();
                }


                if (drawObj.getExplosion() > 0) {
                    canvas.restoreState(state);
                }

                drawObj.setBounds(new RectF(rectCenter.getX(), rectCenter.getY(), (float) rect2.getWidth() / 2, (float) rect2.getHeight() / 2));
                drawObj.setLeft((float) totalRotation);
                drawObj.setTop((float) (totalRotation + sweepAngle));

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        totalRotation = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 360 / 2;

        if (values.size() == 1) totalRotation = 0;

        rotation = -totalRotation;

        // Indexed like explodedValues. Entries for zero values stay 0.
        double[] starts = new double[explodedValues.size()];
        double[] sweeps = new double[explodedValues.size()];

        // outline the slices of the secondary pie and remember their angles
        for (int j = 0; j < explodedValues.size(); j++) {
            if (explodedValues.get(j) != 0) {
                DrawingObject drawObj = explodedObjects.get(j);
                GraphicsState state = null;
                Canvas sPen = BorderPainter.createPen(drawObj.getLine2());
                double startAngle = totalRotation;
                double sweepAngle;

                try {
                    sweepAngle = proportionalAngle(explodedValues.get(j), explodedValueSum);
                    if (sweepAngle == 0) sweepAngle = 0.001;

                    if (drawObj.getExplosion() > 0) {
                        state = canvas.saveState();
                        findAnchor(drawObj, rect2, totalRotation, (float) (sweepAngle == 0 ? 0.01 : sweepAngle), rotation);
                    }

                    GeometryPath path = new GeometryPath();

                    if (sweepAngle == 360)
                        path.addArc(rect2, (float) startAngle, (float) sweepAngle);
                    else
                        path.addPie(rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight(), (float) totalRotation, (float) sweepAngle);

                    canvas.drawPath(sPen, path);

                    if (drawObj.getExplosion() > 0) {
                        canvas.restoreState(state);
                    }
                } finally {
                    if (sPen != null) sPen.release();
                }

                starts[j] = totalRotation;
                sweeps[j] = sweepAngle;

                totalRotation += sweepAngle;
                rotation -= sweepAngle;
            }
        }

        // With no split-off points, the secondary pie is still shown as a dark grey disc with a
        // 3-unit black outline.
        if (explodedValues.size() == 0) {
            canvas.fillShape(new SolidBrush2(Color.fromArgb(64, 64, 64)), rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight());
            canvas.strokeShape(new Canvas(Color.fromArgb(0, 0, 0), 3f), rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight());
        }

        // connector lines between the two pies
        if (series.hasConnectors() && valueSum != 0 && explodedValues.size() > 0) {
            // When the aggregate slice spans more than half the main pie, its edges face away from
            // the secondary pie. The lines then use one angle phi, above and below the axis, on
            // both circles. Screen y grows downward, hence centre minus r * sin.
            if (Math.abs(values.get(0)) / valueSum * 2 * Math.PI > Math.PI) {
                double phi = Math.acos((sectorRadius1 - rightMargin) / (core2CenterX - core1CenterX));
                PointF2 A = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(phi)));
                PointF2 B = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(phi)), (float) (core2CenterY - sectorRadius2 * Math.sin(phi)));
                PointF2 C = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(-phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(-phi)));
                PointF2 D = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(-phi)), (float) (core2CenterY - sectorRadius2 * Math.sin(-phi)));

                // The aggregate slice is centred on angle 0, so its explosion moves A and C along
                // x only, by radius * explosion / 100.
                if (seriesObject.getExplosion() > 0) {
                    float exp1 = (float) (sectorRadius1 * seriesObject.getExplosion() / 100.0);

                    A.setX(A.getX() + exp1);
                    C.setX(C.getX() + exp1);
                }

                // Finds the secondary slice under the connector end. The point index counts past
                // the main-pie points, values.size() - 1 excluding the aggregate slice.
                int column = findSliceIndex(starts, sweeps, phi * 180 / Math.PI);
                DrawingObject itemI1 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI1.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI1.getExplosion() / 100.0);
                    // The slice's middle is converted to counter-clockwise radians to match the
                    // flipped y. Example: start 30 and sweep 40 give a middle of 50°, which is
                    // used as 310°.
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    D.setX(D.getX() + (float) (offX * Math.cos(angle)));
                    D.setY(D.getY() - (float) (offX * Math.sin(angle)));
                }

                column = findSliceIndex(starts, sweeps, 360 - phi * 180 / Math.PI);
                DrawingObject itemI2 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI2.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI2.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    B.setX(B.getX() + (float) (offX * Math.cos(angle)));
                    B.setY(B.getY() - (float) (offX * Math.sin(angle)));
                }

                BorderPainter.strokeBetween(canvas,A, B, series.getConnectorPen());
                BorderPainter.strokeBetween(canvas,C, D, series.getConnectorPen());
            } else {
                // Otherwise A and C are the ends of the aggregate slice's edges at +/-phi, half
                // its angle. Alpha adds acos(r2 / l), the angle between the centre-to-point line
                // and the tangent point, so B and D are where lines from the edge end meet the
                // secondary circle.
                double phi = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * Math.PI;

                if (values.size() == 1) phi = 0;

                double E_1x = core1CenterX + sectorRadius1 * Math.cos(phi);
                double E_1y = core1CenterY - sectorRadius1 * Math.sin(phi);
                double l = Math.sqrt(Math.pow(E_1y - core2CenterY, 2f) + Math.pow(E_1x - core2CenterX, 2f));
                double alpha = Math.acos((core2CenterX - E_1x) / l) + Math.acos(sectorRadius2 / l);
                PointF2 A = new PointF2((float) E_1x, (float) E_1y);
                PointF2 B = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(Math.PI - alpha)), (float) (core2CenterY - sectorRadius2 * Math.sin(Math.PI - alpha)));
                PointF2 C = new PointF2((float) (core1CenterX + sectorRadius1 * Math.cos(-phi)), (float) (core1CenterY - sectorRadius1 * Math.sin(-phi)));
                PointF2 D = new PointF2((float) (core2CenterX + sectorRadius2 * Math.cos(Math.PI + alpha)), (float) (core2CenterY - sectorRadius2 * Math.sin(Math.PI + alpha)));

                if (seriesObject.getExplosion() > 0) {
                    float exp1 = (float) (sectorRadius1 * seriesObject.getExplosion() / 100.0);

                    A.setX(A.getX() + exp1);
                    C.setX(C.getX() + exp1);
                }

                int column = findSliceIndex(starts, sweeps, alpha * 180 / Math.PI);
                DrawingObject itemI1 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI1.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI1.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    D.setX(D.getX() + (float) (offX * Math.cos(angle)));
                    D.setY(D.getY() - (float) (offX * Math.sin(angle)));
                }

                column = findSliceIndex(starts, sweeps, 360 - alpha * 180 / Math.PI);
                DrawingObject itemI2 = series.getPoints().getItemAt(values.size() - 1 + column);

                if (itemI2.getExplosion() > 0) {
                    float offX = (float) (sectorRadius2 * itemI2.getExplosion() / 100.0);
                    double angle = (360 - starts[column] - sweeps[column] / 2) * Math.PI / 180;
                    angle %= Math.PI * 2;
                    B.setX(B.getX() + (float) (offX * Math.cos(angle)));
                    B.setY(B.getY() - (float) (offX * Math.sin(angle)));
                }

                BorderPainter.strokeBetween(canvas, A, B, series.getConnectorPen());
                BorderPainter.strokeBetween(canvas, C, D, series.getConnectorPen());
            }
        }

        DataLabelState dl = series.getDataLabelState();

        // Label angles run counter-clockwise because y is flipped at the end, so they are the
        // drawing angles negated. Starting at plus half the aggregate angle puts the aggregate
        // label at T = 0.
        double curAngle = valueSum == 0 ? 0 : Math.abs(values.get(0)) / valueSum * 180;

        if (values.size() == 1) curAngle = 0;

        double currentSum = 0;
        float spacing = chartModel.getItemSpacing();

        // draw data labels
        for (int j = 0; j < values.size() + explodedValues.size(); j++) {
            Brush2 seriesBrush = null;
            DrawingObject obj = null;

            if (j < values.size()) obj = objects.get(j);
            else obj = explodedObjects.get(j - values.size());

            int pointIndx = obj.getIndex();

            // Index -1 tells measureItem and drawItem this is the aggregate slice, not a series
            // point.
            if (j == 0) pointIndx = -1;

            double explosionParameter = 0;

            if (obj != null) {
                dl = obj.getTextBox();
                explosionParameter = obj.getExplosion() / 100F;
            }

            float spacing1;

            if (dl.getSeriesData().getFont().isBold())
                spacing1 = chartModel.getFontHeight() * 0.175f;
            else
                spacing1 = chartModel.getFontHeight() * 0.2f;

            double angleI = 0, sweepAngle = 0, r = 0, R2 = 0, A = 0, B = 0;
            double percent;

            if (j < values.size()) {
                // The percentage is of the whole series, not of one pie. The aggregate label
                // therefore shows the secondary pie's total share.
                percent = sumAbs == 0 ? 0 : values.get(j) / sumAbs;
                sweepAngle = valueSum == 0 ? 0 : values.get(j) / valueSum * 360;
                // angleI holds the radius of the pie the label belongs to, and r holds the
                // explosion offset.
                angleI = sectorRadius1;
                r = sectorRadius1 * explosionParameter;
            } else {
                percent = sumAbs == 0 ? 0 : explodedValues.get(j - values.size()) / sumAbs;

                // the secondary pie starts its labels from its own start angle
                if (j == values.size()) {
                    // The secondary pie's drawing start of +h degrees becomes -h in label angles,
                    // so the walk restarts there.
                    curAngle = valueSum == 0 ? 0 : -Math.abs(values.get(0)) / valueSum * 180;

                    if (values.size() == 1) curAngle = 0;
                }

                sweepAngle = explodedValueSum == 0 ? 0 : explodedValues.get(j - values.size()) / explodedValueSum * 360;
                angleI = sectorRadius2;
                r = sectorRadius2 * explosionParameter;
            }

            SizeF2 labelSize = new SizeF2(0, 0);

            labelSize = measureItem(canvas, chartModel.getFontSettings(), seriesIdx, pointIndx, percent, spacing1, spacing, values.get(0));

            // Zero-sweep slices get no label, except the aggregate slice, which is always
            // labelled.
            if (sweepAngle != 0 || j == 0) {
                // Java % keeps the sign, so T can be negative, e.g. -100.
                double T = (curAngle - sweepAngle / 2f) % 360;

                double alpha = T * Math.PI / 180;
                double x = 0, y = 0;
                double textX = 0, textY = 0;

                switch (dl.getPosition()) {
                    case 1:
                        // The label is centred on the mid-radius point. y is still upward here, so
                        // adding half the height lifts the top edge.
                        A = r + angleI * 0.5;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);
                        x -= labelSize.getWidth() / 2F;
                        y += labelSize.getHeight() / 2F;
                        break;
                    case 3:
                        // 0.97 of the radius is just inside the edge. The default 1.03 is just
                        // outside.
                        A = r + angleI * 0.97;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);
                        // One-element arrays let the helper return the adjusted x and y.
                        double[] Xs1 = new double[1];
                        double[] Ys1 = new double[1];
                        Xs1[0] = x;
                        Ys1[0] = y;
                        offsetByQuadrant(Xs1, Ys1, T, labelSize);
                        x = Xs1[0];
                        y = Ys1[0];
                        break;
                    default:
                        A = r + angleI * 1.03;
                        x = A * Math.cos(alpha);
                        y = A * Math.sin(alpha);

                        double[] Xs2 = new double[1];
                        double[] Ys2 = new double[1];
                        Xs2[0] = x;
                        Ys2[0] = y;
                        offsetByAngle(Xs2, Ys2, T, labelSize);
                        x = Xs2[0];
                        y = Ys2[0];

                        // custom position: apply the label's own angle and offset
                        if (dl.getPosition() == 9) {
                            if (!dl.getSeriesData().isAutoRotate())
                                alpha = (alpha - dl.getSeriesData().getAngle() * Math.PI / 180) % (Math.PI * 2);

                            if (!dl.getSeriesData().isNoOffset())
                                A += angleI * dl.getSeriesData().getOffset() / 500.0;

                            x = A * Math.cos(alpha);
                            y = A * Math.sin(alpha);
                            double[] Xs3 = new double[1];
                            double[] Ys3 = new double[1];
                            Xs3[0] = x;
                            Ys3[0] = y;
                            offsetByAngle(Xs3, Ys3, T, labelSize);
                            x = Xs3[0];
                            y = Ys3[0];
                        }
                        break;
                }

                // Screen y grows downward, so y is subtracted from the centre.
                if (j < values.size()) {
                    textX = core1CenterX + x;
                    textY = core1CenterY - y;
                } else {
                    textX = core2CenterX + x;
                    textY = core2CenterY - y;
                }

                drawItem(canvas, chartModel, seriesIdx, pointIndx, percent, new RectF((float) textX, (float) textY, labelSize.getWidth(), labelSize.getHeight()), values.get(0));

                curAngle -= sweepAngle;
            }
        }
    }

}
