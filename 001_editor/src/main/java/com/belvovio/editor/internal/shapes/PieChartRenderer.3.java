package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.office.charts.shapes.platform.api.drawing.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.charts.shapes.render.drawing.Canvas;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

final class PieChartRenderer
{
    private static float TOLERANCE = .05f;
    private static float OVERLAP_RATIO = .6f;

    private static void drawPieSeries(DrawingCanvas canvas, ChartModel data, Bounds bounds, ChartSeries series) throws Exception
    {
        data.prepare();
        int serIx = series.getIndex();

        // Magnitudes are summed, so a negative value takes as much of the total as its positive
        // counterpart.
        double total = 0;
        ChartPointCollection points = series.getPoints();
        for (int i = 0; i < points.getCount(); i++)
            total += Math.abs(points.getItem(i).getValue());
        
        double x = bounds.getX() + bounds.getWidth() / 2.0;
        double y = bounds.getY() + bounds.getHeight() / 2.0;
        // Drawing angles start at series start minus 90 and grow per slice, while currentAngle
        // runs the opposite way from 90 minus start in y-up math terms; hence pY = y - offsetY.
        double startAngle = series.getStartAngle() - 90;
        double angleSum = 0;
        double currentAngle = 90 - series.getStartAngle();
        
        GeometryPath labelPath = new GeometryPath();

        ArrayList<GeometryPath> labelPaths = new ArrayList<GeometryPath>();

        // The radius shrinks so an exploded slice still fits the bounds: width 200 with 25%
        // explosion gives 100 / 1.25 = 80.
        double pointRadiusX = bounds.getWidth() / 2.0 / (1 + series.getExplosionPercent() / 100f);

        // Fill and outline each slice, moved away from the center by its explosion
        for (int i = 0; i < points.getCount(); i++)
        {
            points.getItemAt(i).getTextBox();
            double angle = proportionalAngle(points.getItem(i).getValue(), total);
            double centerX = (currentAngle - angle / 2.0) * Math.PI / 180.0 % (2.0 * Math.PI);

            DrawingObject point = points.getItemAt(i);
            double cx = pointRadiusX * (point.getPercent() / (float)100.0);
            double offsetX = cx * Math.cos(centerX);
            double offsetY = cx * Math.sin(centerX);
            double pX = x + offsetX;
            double pY = y - offsetY;
            RectF pointBounds = new RectF((float) (pX - pointRadiusX), (float) (pY - pointRadiusX),
                    (float) (2 * pointRadiusX), (float) (2 * pointRadiusX));

            // This runs after the mid-angle offset is computed, so only the drawn sweep of a
            // zero-value slice gets the tiny angle.
            if (angle == 0)
            	angle = .001;                

            GeometryPath pointFigure = new GeometryPath();
            pointFigure.addArc(pointBounds.getX(), pointBounds.getY(), pointBounds.getWidth(), pointBounds.getHeight(),
                    (float) startAngle, (float) angle);

            RectF extents = rotatedBounds(pointBounds, (float) startAngle, (float) angle);
            
            Brush brush = GeometryUtil.createBrush(point.getFill3(), extents);
            try
            {
                canvas.fill(brush, pointFigure);
            }
            finally
            {
                if (brush != null)
                {
                    brush.dispose();
                }
            }
            // The union of all slices is what labelBounds1 is measured from.
            labelPath.append(pointFigure, false);
            ListUtil.add(labelPaths, pointFigure);

            Canvas pen2 = ArcHelper.createCanvas(point.getLine2());
            try
            {
                canvas.drawPath(pen2, pointFigure);
            }
            finally
            {
                if (pen2 != null)
                    pen2.release();
            }

            // The bounds hold the slice center and radius, not a corner and size.
            point.setBounds(new RectF((float)pX, (float)pY, (float)pointRadiusX, (float) pointRadiusX));
            
            // Left and top hold the start and end drawing angles of the slice.
            point.setLeft((float) startAngle);
            point.setTop((float) (startAngle + angle));

            startAngle += angle;
            currentAngle -= angle;
        }

		double textboxAngle = 90 - series.getStartAngle();
        
        RectF labelBounds1 = PathBounds.getBounds(labelPath);
        // Anchor each data label at its slice's mid-angle and draw it
        for (int i = 0; i < points.getCount(); i++)
        {
            DrawingObject point = points.getItemAt(i);
            DataLabelState textbox = point.getTextBox();
            // An all-zero series gives every point an intensity of 0 instead of dividing by zero.
            double currentIntensity = (total == 0) ? 0 : Math.abs(point.getValue()) / total;
            double angle = proportionalAngle(points.getItem(i).getValue(), total);
            double centerX = (textboxAngle - angle / 2.0) % 360.0 * Math.PI / 180.0;
            textbox.angle = centerX;
            double percent = point.getPercent() / (float)100.0;
            // The anchor lies one radius plus the slice's explosion out along its mid-angle.
            double cx = (1 + percent) * pointRadiusX * Math.cos(centerX);
            double cy = (1 + percent) * pointRadiusX * Math.sin(centerX);
            double dx = x + cx;
            double dy = y - cy;

            RectF bds = textbox.bounds;
            drawItem(canvas, data, serIx, i, currentIntensity, bds, 0.0);
            textbox.anchor = new PointF2((float)dx, (float)dy);
            // The leader-line offset is 5% of the radius.
            float translate = (float) (pointRadiusX * TOLERANCE);
            if (series.hasLeaderLines() && (textbox.getSize() == 9 || textbox.getSize() == 0))
            {
                routeConnector(canvas, labelBounds1, labelPaths, series.getLeaderLineStyle(), bds, textbox.anchor,
                        translate);
            }
            textboxAngle -= angle;
        }
    }
}
