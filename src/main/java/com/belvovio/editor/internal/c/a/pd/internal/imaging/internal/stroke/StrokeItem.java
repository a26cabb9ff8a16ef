/*
 * One buffered path command: a type code plus its coordinates, which can be replayed onto either
 * of two PathSink types. The static factories give each kind the coordinate count it needs, and
 * the private constructor rejects unknown codes. applyTo dispatches on the type to the matching
 * sink call. getPoint reads the command's end point, which is its last coordinate pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

import java.util.Arrays;

public class StrokeItem
{
	/**
	 * Type codes are spaced by two (2, 4, 6, 8, 10), and the constructor accepts only these.
	 */
	public static final int MOVE_TO = 2;
	public static final int LINE_TO = MOVE_TO + 2;
	public static final int QUAD_TO = LINE_TO + 2;
	public static final int CUBIC_TO = QUAD_TO + 2;
	public static final int CLOSE = CUBIC_TO + 2;

	private int type;
	/**
	 * Stored as x, y pairs in order, with the end point last: move and line use 2 floats, quad 4,
	 * cubic 6 and close none.
	 */
	private float[] coords;

	public static StrokeItem moveTo(float x, float y)
	{
		return new StrokeItem(MOVE_TO, new float[] { x, y });
	}

	public static StrokeItem lineTo(float x, float y)
	{
		return new StrokeItem(LINE_TO, new float[] { x, y });
	}

	public static StrokeItem quadTo(float x1, float y1, float x2, float y2)
	{
		return new StrokeItem(QUAD_TO, new float[] { x1, y1, x2, y2 });
	}

	public static StrokeItem cubicTo(float x1, float y1, float x2, float y2, float x3, float y3)
	{
		return new StrokeItem(CUBIC_TO, new float[] { x1, y1, x2, y2, x3, y3 });
	}

	public static StrokeItem close()
	{
		return new StrokeItem(CLOSE, new float[] { });
	}

	public StrokeItem(StrokeItem other)
	{
		// Copies the array, so the new item never shares coordinates with the old one.
		this(other.getType(), Arrays.copyOf(other.coords, other.coords.length));
	}

	private StrokeItem(int type, float[] coords)
	{
		if (type != MOVE_TO && type != LINE_TO && type != QUAD_TO && type != CUBIC_TO && type != CLOSE)
		{
			throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem");
		}

		this.type = type;
		this.coords = coords;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		// No check is made here; drainRight uses this to emit an item as MOVE_TO and then restore
		// its type. An unlisted value makes getPoint throw and applyTo emit nothing.
		this.type = type;
	}

	public float[] getCoords()
	{
		// Returns the stored array itself, so writes through it change this item.
		return coords;
	}

	public PointF2 getPoint()
	{
		// Example: a cubic with coords {1,2,3,4,5,6} yields (5,6), and a close yields null.
		switch(type)
		{
			case MOVE_TO:
				return new PointF2(coords[0], coords[1]);
			case LINE_TO:
				return new PointF2(coords[0], coords[1]);
			case QUAD_TO:
				return new PointF2(coords[2], coords[3]);
			case CUBIC_TO:
				return new PointF2(coords[4], coords[5]);
			case CLOSE:
				return null;
			default:
				throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
		}
	}

	public void applyTo(com.belvovio.editor.internal.geometry3.PathSink sink)
	{
		switch(type)
		{
			// When setType turns a quad or cubic into MOVE_TO, only its first pair is read, which
			// is its first control point.
			case MOVE_TO:
				sink.moveTo(coords[0], coords[1]);
				break;
			case LINE_TO:
				sink.lineTo(coords[0], coords[1]);
				break;
			case QUAD_TO:
				sink.quadTo(coords[0], coords[1], coords[2], coords[3]);
				break;
			case CUBIC_TO:
				sink.curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			case CLOSE:
				sink.closePath();
				break;
			// Unknown codes can only come from setType and are ignored.
			default:
				break;
		}
	}

	/**
	 * Same dispatch for a pathing.PathSink through its suffixed methods.
	 */
	public void applyTo(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink sink)
	{
		switch(type)
		{
			case MOVE_TO:
				sink.moveTo(coords[0], coords[1]);
				break;
			case LINE_TO:
				sink.lineTo4(coords[0], coords[1]);
				break;
			case QUAD_TO:
				sink.quadTo4(coords[0], coords[1], coords[2], coords[3]);
				break;
			case CUBIC_TO:
				sink.curveTo4(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
				break;
			case CLOSE:
				sink.closePath4();
				break;
			default:
				break;
		}
	}
}
