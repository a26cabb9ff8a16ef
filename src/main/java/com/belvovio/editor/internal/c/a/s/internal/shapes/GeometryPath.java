package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.ArrayList;

/**
 * The path a preset geometry builds: sub-paths drawn in their own coordinate space (w, h) and
 * scaled to the size of the shape's context, and the text rectangle (in shape units). Arcs take
 * angles in 60000ths of a degree, clockwise from the positive x axis (y grows downwards), and are
 * stored as cubic Bézier segments.
 */
public final class GeometryPath
{
    /** Segment codes: close, move, line, quadratic and cubic Bézier. */
    public static final byte CLOSE = 0;
    public static final byte MOVE = 1;
    public static final byte LINE = 2;
    public static final byte QUADRATIC = 4;
    public static final byte CUBIC = 5;

    private static final double ANGLE_UNITS = 60000.0 * 180.0;
    private static final double FULL_CIRCLE = 21600000.0;

    private final ShapeContext context;
    private final ArrayList<SubPath> subPaths = new ArrayList<SubPath>();
    private SubPath current;
    private Rectangle2 textRect;

    public GeometryPath(ShapeContext context)
    {
        if (null == context)
        {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    /**
     * Starts a sub-path whose coordinates lie in a width by height space; a width or height of 0
     * means shape units on that axis.
     */
    public void beginPath(double width, double height, int fillMode, boolean extrusionOk, boolean stroke)
    {
        double scaleX = width > 0 ? this.context.getSize().getWidth() / width : 1;
        double scaleY = height > 0 ? this.context.getSize().getHeight() / height : 1;
        this.current = new SubPath(scaleX, scaleY, fillMode, extrusionOk, stroke);
        this.subPaths.add(this.current);
    }

    /**
     * Starts a new figure at the given point.
     */
    public void moveTo(double x, double y)
    {
        SubPath path = ensurePath();
        path.startX = x * path.scaleX;
        path.startY = y * path.scaleY;
        path.add(MOVE, path.startX, path.startY);
    }

    public void lineTo(double x, double y)
    {
        SubPath path = ensurePath();
        path.add(LINE, x * path.scaleX, y * path.scaleY);
    }

    public void quadTo(PointD2 control, PointD2 end)
    {
        SubPath path = ensurePath();
        path.add(QUADRATIC, control.getX() * path.scaleX, control.getY() * path.scaleY,
                end.getX() * path.scaleX, end.getY() * path.scaleY);
    }

    public void cubicTo(PointD2 control1, PointD2 control2, PointD2 end)
    {
        SubPath path = ensurePath();
        path.add(CUBIC, control1.getX() * path.scaleX, control1.getY() * path.scaleY,
                control2.getX() * path.scaleX, control2.getY() * path.scaleY,
                end.getX() * path.scaleX, end.getY() * path.scaleY);
    }

    /**
     * Adds an elliptic arc that starts at the current point. The start angle gives where the
     * current point lies on the ellipse; the arc turns by the sweep angle (positive clockwise).
     * Angles are in 60000ths of a degree and, as on screen, measured to the point on the ellipse
     * (not as the ellipse's parameter), so 5400000 is the bottom of the ellipse.
     */
    public void arcTo(double heightRadius, double widthRadius, double startAngle, double sweepAngle)
    {
        SubPath path = ensurePath();
        double rx = widthRadius * path.scaleX;
        double ry = heightRadius * path.scaleY;
        if (sweepAngle == 0 || (rx == 0 && ry == 0))
        {
            return;
        }

        double start = ellipseAngle(rx, ry, startAngle * Math.PI / ANGLE_UNITS);
        double sweep;
        if (MathHelper.abs(sweepAngle) >= FULL_CIRCLE)
        {
            sweep = sweepAngle > 0 ? 2 * Math.PI : -2 * Math.PI;
        }
        else
        {
            sweep = ellipseAngle(rx, ry, (startAngle + sweepAngle) * Math.PI / ANGLE_UNITS) - start;
            if (sweepAngle > 0 && sweep < 0)
            {
                sweep += 2 * Math.PI;
            }
            else if (sweepAngle < 0 && sweep > 0)
            {
                sweep -= 2 * Math.PI;
            }
        }

        double centreX = path.currentX - rx * MathHelper.cos(start);
        double centreY = path.currentY - ry * MathHelper.sin(start);
        // One cubic per quarter turn at most keeps the curve within a tiny fraction of the ellipse.
        int pieces = (int) MathHelper.ceiling(MathHelper.abs(sweep) / (Math.PI / 2) - 1e-9);
        if (pieces < 1)
        {
            pieces = 1;
        }
        double step = sweep / pieces;
        double k = 4.0 / 3.0 * MathHelper.tan(step / 4);
        double angle = start;
        for (int i = 0; i < pieces; i++)
        {
            double next = angle + step;
            double cos1 = MathHelper.cos(angle), sin1 = MathHelper.sin(angle);
            double cos2 = MathHelper.cos(next), sin2 = MathHelper.sin(next);
            path.add(CUBIC,
                    centreX + rx * (cos1 - k * sin1), centreY + ry * (sin1 + k * cos1),
                    centreX + rx * (cos2 + k * sin2), centreY + ry * (sin2 - k * cos2),
                    centreX + rx * cos2, centreY + ry * sin2);
            angle = next;
        }
    }

    /**
     * Closes the current figure; the current point returns to the figure's start.
     */
    public void close()
    {
        SubPath path = ensurePath();
        path.add(CLOSE);
        path.currentX = path.startX;
        path.currentY = path.startY;
    }

    /**
     * Sets the rectangle text is laid out in, in shape units.
     */
    public void setTextRect(Rectangle2 value)
    {
        this.textRect = value;
    }

    public Rectangle2 getTextRect()
    {
        return this.textRect;
    }

    public SubPath[] getSubPaths()
    {
        return this.subPaths.toArray(new SubPath[0]);
    }

    /**
     * Drawing before any beginPath goes to a sub-path in shape units, filled and stroked.
     */
    private SubPath ensurePath()
    {
        if (null == this.current)
        {
            beginPath(0, 0, 0, false, true);
        }

        return this.current;
    }

    /**
     * The parameter of the point of the ellipse (rx, ry) that lies at the given angle from its
     * centre.
     */
    private static double ellipseAngle(double rx, double ry, double angle)
    {
        if (rx == 0 || ry == 0)
        {
            return angle;
        }

        double t = MathHelper.atan2(rx * MathHelper.sin(angle), ry * MathHelper.cos(angle));
        // Keep the turn count of the given angle, so that sweeps measured from it stay whole.
        double turns = MathHelper.floor((angle - t + Math.PI) / (2 * Math.PI));
        return t + turns * 2 * Math.PI;
    }

    /**
     * One sub-path: its fill mode and stroke flags, and its segments in shape units.
     */
    public static final class SubPath
    {
        private final double scaleX;
        private final double scaleY;
        private final int fillMode;
        private final boolean extrusionOk;
        private final boolean stroke;
        private final ArrayList<Byte> commands = new ArrayList<Byte>();
        private final ArrayList<double[]> values = new ArrayList<double[]>();
        private double startX;
        private double startY;
        private double currentX;
        private double currentY;

        SubPath(double scaleX, double scaleY, int fillMode, boolean extrusionOk, boolean stroke)
        {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.fillMode = fillMode;
            this.extrusionOk = extrusionOk;
            this.stroke = stroke;
        }

        public int getFillMode()
        {
            return this.fillMode;
        }

        public boolean isExtrusionOk()
        {
            return this.extrusionOk;
        }

        public boolean isStroked()
        {
            return this.stroke;
        }

        public int getSegmentCount()
        {
            return this.commands.size();
        }

        /**
         * The code of a segment (CLOSE, MOVE, LINE, QUADRATIC or CUBIC).
         */
        public byte getCommand(int index)
        {
            return this.commands.get(index);
        }

        /**
         * The points of a segment, x and y in turn, in shape units; the last pair is its end.
         */
        public double[] getValues(int index)
        {
            return this.values.get(index).clone();
        }

        private void add(byte command, double... points)
        {
            this.commands.add(command);
            this.values.add(points);
            if (points.length >= 2)
            {
                this.currentX = points[points.length - 2];
                this.currentY = points[points.length - 1];
            }
        }
    }
}
