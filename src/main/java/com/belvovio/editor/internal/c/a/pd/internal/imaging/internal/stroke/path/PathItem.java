/*
 * Stores one path command as a type code plus a flat float array, built by static factories and
 * replayed onto a PathSink by dispatchTo. The end point sits last in the array: two floats for
 * move and line, control then end for quad, two controls then end for cubic, and none for close.
 * getCoords and the setters work on that same array, so they change the item in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

import java.util.Arrays;

public class PathItem
{
    /**
     * Only these five even codes pass the constructor's check; any other value throws
     * IllegalArgumentException.
     */
    public static final int TYPE_MOVE_TO = 2;
    public static final int TYPE_LINE_TO = 4;
    public static final int TYPE_QUAD_TO = 6;
    public static final int TYPE_CUBIC_TO = 8;
    public static final int TYPE_CLOSE = 10;
    private int type;
    private float[] coords;


    public static PathItem moveTo(float x, float y)
    {
	return new PathItem(TYPE_MOVE_TO, new float[] { x, y });
    }

    public static PathItem lineTo(float x, float y)
    {
	return new PathItem(TYPE_LINE_TO, new float[] { x, y });
    }

    public static PathItem quadTo(float controlX, float controlY, float x, float y)
    {
	return new PathItem(TYPE_QUAD_TO, new float[] { controlX, controlY, x, y });
    }

    public static PathItem cubicTo(
		    float controlX1, float controlY1,
		    float controlX2, float controlY2,
		    float x, float y)
    {
	return new PathItem(TYPE_CUBIC_TO,
			new float[] {
			    controlX1, controlY1,
			    controlX2, controlY2,
			    x, y });
    }

    public static PathItem close()
    {
	return new PathItem(TYPE_CLOSE, new float[] {});
    }

    /**
     * Copies the coordinate array, so the new item can be edited without touching the original.
     */
    public PathItem(PathItem copy)
    {
	this(copy.getType(), Arrays.copyOf(copy.coords, copy.coords.length));
    }
    private PathItem(int type, float[] coords)
    {
	// Check if this type is valid
	switch (type)
	{
	case TYPE_MOVE_TO:
	case TYPE_LINE_TO:
	case TYPE_QUAD_TO:
	case TYPE_CUBIC_TO:
	case TYPE_CLOSE:
	    break;
	default:
	    throw new IllegalArgumentException(
			    "Illegal type " + type + " for PathItem");
	}

	this.type = type;
	this.coords = coords;
    }

    public int getType()
    {
	return type;
    }


    /**
     * No check here: an unknown code makes getEndPoint and setEndPoint throw, while dispatchTo
     * does nothing.
     */
    public void setType(int type) { this.type = type; }

    public float[] getCoords(){ return coords; }

	/**
	 * Writes coords[0] and coords[1]. These hold the end point for move and line but the first
	 * control point for quad and cubic. A close item has no coords, so this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setStartPoint(PointF2 newPoint) {
		
		coords[0] = newPoint.getX();
		coords[1] = newPoint.getY();
		
	}
	
    public void setEndPoint(PointF2 newPoint) {
		
		switch (type) {
	    case TYPE_MOVE_TO:
	    	coords[0] = newPoint.getX();
	    	coords[1] = newPoint.getY();
		    break;
		case TYPE_LINE_TO:
			coords[0] = newPoint.getX();
			coords[1] = newPoint.getY();
		    break;
		case TYPE_QUAD_TO:
			coords[2] = newPoint.getX();
			coords[3] = newPoint.getY();
		    break;
		case TYPE_CUBIC_TO:
			coords[4] = newPoint.getX();
			coords[5] = newPoint.getY();
		    break;
	
		case TYPE_CLOSE:
		    // A close item has no points
		    break;
		default:
		    throw new IllegalArgumentException(
				    "Illegal type " + type + " for PathItem ");
		}
	}

    /**
     * Builds a new PointF2 on each call, so changing the result leaves the item alone; close
     * returns null.
     */
    public PointF2 getEndPoint ()
    {
		switch (type) {
		case TYPE_MOVE_TO:
		    return new PointF2(coords[0], coords[1]);
		case TYPE_LINE_TO:
		    return new PointF2(coords[0], coords[1]);
		case TYPE_QUAD_TO:
		    return new PointF2(coords[2], coords[3]);
		case TYPE_CUBIC_TO:
		    return new PointF2(coords[4], coords[5]);
		case TYPE_CLOSE:
		    // A close item has no points
		    return null;
		default:
		    throw new IllegalArgumentException(
				    "Illegal type " + type + " for PathItem ");
		}
    }


    public void dispatchTo(PathSink sink)
    {
	switch (type)
	{
	case TYPE_MOVE_TO:
	    sink.moveTo(coords[0], coords[1]);
	    break;
	case TYPE_LINE_TO:
	    sink.lineTo4(coords[0], coords[1]);
	    break;
	case TYPE_QUAD_TO:
	    sink.quadTo4(coords[0], coords[1], coords[2], coords[3]);
	    break;
	case TYPE_CUBIC_TO:
	    sink.curveTo4(
			    coords[0], coords[1],
			    coords[2], coords[3],
			    coords[4], coords[5]);
	    break;
	case TYPE_CLOSE:
	    sink.closePath4();
	    break;
	}
    }
}
