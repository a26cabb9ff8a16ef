package com.belvovio.editor.internal.c.a.s.internal.path;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.geometry3.PathSink;

/**
 * A vector graphics path element.
 * Type codes: 2 move to, 4 line to, 6 quadratic curve, 8 cubic curve, 10 close.
 */
public class PathItem
{
    /**
     * Must be one of 2, 4, 6, 8 or 10. The constructor enforces this, but setType does not.
     */
    private int type;
    /**
     * Points are stored per type as coordinate pairs. Move and line hold {x, y}, quadratic holds
     * {cx, cy, x, y}, cubic holds {cx1, cy1, cx2, cy2, x, y}, and close holds none. The end point
     * is always the last pair.
     */
    private float[] points;

    /**
     * Creates a new instance of the PathItem class.
     *
     * @param type  The element type.
     * @param points The element points.
     */
    private PathItem(int type, float[] points)
    {
        if (type != 2 &&
            type != 4 &&
            type != 6 &&
            type != 8 &&
            type != 10)
        {
            throw new IllegalArgumentException("Illegal type " + type + " for PathItem");
        }

        this.type = type;
        this.points = points;
    }

    /**
     * Returns the type of this path item.
     *
     * @return The type of this path item.
     */
    public int getType()
    {
        return this.type;
    }

    /**
     * Sets the type of the path item.
     *
     * @param value The type of this path item.
     */
    public void setType(int value)
    {
        // Neither checks nor resizes points. The array must already be long enough for the new
        // type, or getEndPoint, setEndPoint and drawTo index past its end.
        this.type = value;
    }

    /**
     * Returns the points of this path item.
     *
     * @return An array containing the points of this path item.
     */
    public float[] getPoints()
    {
        // Returns the backing array itself, so writes through it change this item.
        return this.points;
    }

    /**
     * Sets the first coordinate pair of this path item.
     *
     * @param value The first point of the item.
     */
    public void setPoint(PointF2 value)
    {
        // Writes indices 0 and 1, so it throws on a close item, whose array is empty.
        this.points[0] = value.getX();
        this.points[1] = value.getY();
    }

    /**
     * Sets the coordinates of the end point of this path item.
     *
     * @param value The end point of the path item.
     */
    public void setEndPoint(PointF2 value)
    {
        // Only the last pair is replaced; control points keep their values.
        switch (this.type)
        {
            case 2: // move to
                this.points[0] = value.getX();
                this.points[1] = value.getY();
                break;

            case 4: // line to
                this.points[0] = value.getX();
                this.points[1] = value.getY();
                break;

            case 6: // quadratic curve
                this.points[2] = value.getX();
                this.points[3] = value.getY();
                break;

            case 8: // cubic curve
                this.points[4] = value.getX();
                this.points[5] = value.getY();
                break;

            case 10: // close
                break;

            default:
                throw new IllegalArgumentException("Illegal type " + this.type + " for PathItem ");
        }
    }

    /**
     * Returns the coordinates of the end point.
     *
     * @return The end point of the item.
     */
    public PointF2 getEndPoint()
    {
        switch (this.type)
        {
            case 2: // move to
                return new PointF2(this.points[0], this.points[1]);

            case 4: // line to
                return new PointF2(this.points[0], this.points[1]);

            case 6: // quadratic curve
                return new PointF2(this.points[2], this.points[3]);

            case 8: // cubic curve
                return new PointF2(this.points[4], this.points[5]);

            case 10: // close
                // A close item has no end point, so callers receive null.
                return null;
        }

        // Reached only for a type stored through setType.
        throw new IllegalArgumentException("Illegal type " + this.type + " for PathItem ");
    }

    /**
     * Draws this path item to the given sink.
     *
     * @param sink The sink.
     */
    public void drawTo(PathSink sink)
    {
        // A type outside the five codes draws nothing here, while getEndPoint throws for it.
        switch (this.type)
        {
            case 2: // move to
                sink.moveTo(this.points[0], this.points[1]);
                break;

            case 4: // line to
                sink.lineTo(this.points[0], this.points[1]);
                break;

            case 6: // quadratic curve
                sink.quadTo(this.points[0], this.points[1], this.points[2], this.points[3]);
                break;

            case 8: // cubic curve
                sink.curveTo(this.points[0], this.points[1], this.points[2], this.points[3], this.points[4], this.points[5]);
                break;

            case 10: // close
                sink.closePath();
                break;
        }
    }

    /**
     * Creates a new move to path item.
     *
     * @param x The x-coordinate of the target point.
     * @param y The y-coordinate of the target point.
     * @return The created path item.
     */
    public static PathItem moveTo(float x, float y)
    {
        return new PathItem(2, new float[]{x, y});
    }

    /**
     * Creates a new line to path item.
     *
     * @param x The x-coordinate of the target point.
     * @param y The y-coordinate of the target point.
     * @return The created path item.
     */
    public static PathItem lineTo(float x, float y)
    {
        return new PathItem(4, new float[]{x, y});
    }

    /**
     * Creates a new quadratic curve to path item.
     *
     * @param cx The x-coordinate of the vertex.
     * @param cy The y-coordinate of the vertex.
     * @param x The x-coordinate of the target point.
     * @param y The y-coordinate of the target point.
     * @return The created path item.
     */
    public static PathItem quadTo(float cx, float cy, float x, float y)
    {
        return new PathItem(6, new float[]{cx, cy, x, y});
    }

    /**
     * Creates a new cubic curve to path item.
     *
     * @param cx1 The x-coordinate of the first vertex.
     * @param cy1 The y-coordinate of the first vertex.
     * @param cx2 The x-coordinate of the last vertex.
     * @param cy2 The y-coordinate of the last vertex.
     * @param x The x-coordinate of the target point.
     * @param y The y-coordinate of the target point.
     * @return The created path item.
     */
    public static PathItem cubicTo(float cx1, float cy1, float cx2, float cy2, float x, float y)
    {
        return new PathItem(8, new float[]{cx1, cy1, cx2, cy2, x, y});
    }

    /**
     * Creates a new close path item.
     *
     * @return The created path item.
     */
    public static PathItem close()
    {
        // Uses an empty array rather than null, so getPoints().length is 0 for a close.
        return new PathItem(10, new float[0]);
    }
}
