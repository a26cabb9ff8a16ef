/*
 * Represents one path command as a type code plus a float array, replayed onto a geometry3 target
 * by drawTo. The static factories fix the array layout: two values for move and line, four for a
 * quadratic (control, then end), and six for a cubic (two controls, then end).
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.util.Arrays;

public class StrokeItem
{

	static final int TYPE_MOVE_TO = 2;
	static final int TYPE_LINE_TO = 4;
	static final int TYPE_QUAD_TO = 6;
	static final int TYPE_CUBIC_TO = 8;
	static final int TYPE_CLOSE = 10;

	/**
	 * Mutable so that drawBackward can replay an item as a move and then restore its type.
	 */
	private int type;

	private float[] coordinates;

	public static StrokeItem moveTo(float x, float y)
	{
		return new StrokeItem(TYPE_MOVE_TO, new float[]
		{ x, y });
	}

	public static StrokeItem lineTo(float x, float y)
	{
		return new StrokeItem(TYPE_LINE_TO, new float[]
		{ x, y });
	}

	public static StrokeItem quadTo(float cx, float cy, float x, float y)
	{
		return new StrokeItem(TYPE_QUAD_TO, new float[]
		{ cx, cy, x, y });
	}

	public static StrokeItem cubicTo(float cx0, float cy0, float cx1, float cy1, float x, float y)
	{
		return new StrokeItem(TYPE_CUBIC_TO, new float[]
		{ cx0, cy0, cx1, cy1, x, y });
	}

	public StrokeItem(StrokeItem src)
	{
		// Arrays.copyOf gives the copy its own coordinates, so the two items share no array.
		this(src.getType(), Arrays.copyOf(src.coordinates, src.coordinates.length));
	}

	private StrokeItem(int type, float[] coordinates)
	{
		// Only this constructor checks the type; setType stores any value without a check.
		if (type != TYPE_MOVE_TO && type != TYPE_LINE_TO && type != TYPE_QUAD_TO && type != TYPE_CUBIC_TO &&
				type != TYPE_CLOSE)
		{
			throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem");
		}
		this.type = type;
		this.coordinates = coordinates;
	}

	public int getType()
	{
		return type;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}

	public PointF2 toPoint()
	{
		// Returns the end point, held in the last two coordinates, so quadTo(1, 2, 3, 4) gives (3,
		// 4); a close item has no point and yields null.
		switch (type)
		{
			case TYPE_MOVE_TO:
				return new PointF2(coordinates[0], coordinates[1]);
			case TYPE_LINE_TO:
				return new PointF2(coordinates[0], coordinates[1]);
			case TYPE_QUAD_TO:
				return new PointF2(coordinates[2], coordinates[3]);
			case TYPE_CUBIC_TO:
				return new PointF2(coordinates[4], coordinates[5]);
			case TYPE_CLOSE:
				return null;
			default:
				throw new IllegalArgumentException("Illegal type " + type + " for StrokeItem ");
		}
	}

	public void drawTo(com.belvovio.editor.internal.geometry3.PathSink target)
	{
		// A cubic maps to the target's curveTo, and a type code outside the five constants draws
		// nothing.
		switch (type)
		{
			case TYPE_MOVE_TO:
				target.moveTo(coordinates[0], coordinates[1]);
				break;
			case TYPE_LINE_TO:
				target.lineTo(coordinates[0], coordinates[1]);
				break;
			case TYPE_QUAD_TO:
				target.quadTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
				break;
			case TYPE_CUBIC_TO:
				target.curveTo(coordinates[0], coordinates[1], coordinates[2], coordinates[3], coordinates[4], coordinates[5]);
				break;
			case TYPE_CLOSE:
				target.closePath();
				break;
		}
	}
}
