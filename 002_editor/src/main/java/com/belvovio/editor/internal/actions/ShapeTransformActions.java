/*
 * Relative path operators: each runnable reads float operands from arguments(), offsets the
 * graphics state's current point through moveBy, transformBy or scaleBy, and then calls complete()
 * on the argument reader. The helpers read the current point again on every call, so each operator
 * builds on the point left by the previous one.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.rendering.imaging.internal.graphics.GraphicsState;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ArgumentReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ShapeTransformActions extends OperatorBase
{
	public final Runnable clearAngle = new Runnable()
	{
		public void run()
		{
			graphicsState().setAngle(0);
			arguments().complete();
		}
	};
	public final java.lang.Runnable resetScale = new Runnable()
	{
		public void run()
		{
			graphicsState().resetScale();
			arguments().complete();
		}
	};
	public final java.lang.Runnable moveRight = new Runnable()
	{
		public void run()
		{
			// Single-operand forms offset one axis only and pass zero for the other.
			float dx = arguments().readFloat();
			moveBy(dx, 0);
		}
	};
	public final java.lang.Runnable moveDown = new Runnable()
	{
		public void run()
		{
			float dy = arguments().readFloat();
			moveBy(0, dy);
		}
	};
	public final java.lang.Runnable moveDiagonal = new Runnable()
	{
		public void run()
		{
			ArgumentReader reader = arguments();
			// Two-operand forms read the y offset first, then the x offset.
			float dy = reader.readFloat();
			float dx = reader.readFloat();
			moveBy(dx, dy);
		}
	};

	/**
	 * Adds the offsets to the current point and moves there, e.g. current (10,20) with dx 5 and dy
	 * -3 moves to (15,17); complete() runs only after the move.
	 */
	private void moveBy(float dx, float dy)
	{
		GraphicsState gs = graphicsState();
		PointF2 pt = gs.getCurrentPoint();
		gs.moveTo(pt.getX() + dx, pt.getY() + dy);
		super.arguments().complete();
	}

	public final java.lang.Runnable transformSix = new Runnable()
	{
		public void run()
		{
			ArgumentReader reader = arguments();
			float sx = reader.readFloat();
			float shx = reader.readFloat();
			float tx = reader.readFloat();
			// Only four operands are read; the zeroed values make the first point keep the current
			// y and the last step add nothing to x.
			float shy = 0;
			float sy = reader.readFloat();
			float ty = 0;
			transformBy(sy, shy, tx, shx, ty, sx);
		}
	};
	public final java.lang.Runnable transformSixReversed = new Runnable()
	{
		public void run()
		{
			ArgumentReader reader = arguments();
			// Here the zeroed values make the first point keep the current x and the last step add
			// nothing to y.
			float sx = 0;
			float ty = reader.readFloat();
			float tx = reader.readFloat();
			float shy = reader.readFloat();
			float sy = reader.readFloat();
			float shx = 0;
			transformBy(shx, sy, shy, tx, ty, sx);
		}
	};
	public final java.lang.Runnable transformSixAll = new Runnable()
	{
		public void run()
		{
			ArgumentReader reader = arguments();
			float sx = reader.readFloat();
			float shx = reader.readFloat();
			float tx = reader.readFloat();
			float shy = reader.readFloat();
			float sy = reader.readFloat();
			float ty = reader.readFloat();
			// Arguments are passed in a different order from the one they were read in.
			transformBy(ty, sy, shy, tx, shx, sx);
		}
	};

	/**
	 * Builds three chained points, each offset from the previous one: (x+shy, y+sy), then plus
	 * (ty, shx), then plus (tx, sx). For example, current (10,20) with transformSixAll reading
	 * 1..6 gives (16,25), (20,28) and (22,29).
	 */
	private void transformBy(float shy, float sy, float ty, float shx, float tx, float sx)
	{
		GraphicsState gs = super.graphicsState();
		PointF2 pt = gs.getCurrentPoint();
		float dy = pt.getY();
		float dx = pt.getX();
		gs.transformTo(dx + shy, dy + sy, dx + shy + ty, dy + sy + shx, dx + shy + ty + tx, dy + sy + shx + sx);
		super.arguments().complete();
	}

	public final java.lang.Runnable shiftRight = new Runnable()
	{
		public void run()
		{
			float dx = arguments().readFloat();
			scaleBy(dx, 0);
		}
	};
	public final java.lang.Runnable shiftDown = new Runnable()
	{
		public void run()
		{
			float dy = arguments().readFloat();
			scaleBy(0, dy);
		}
	};
	public final java.lang.Runnable shiftDiagonal = new Runnable()
	{
		public void run()
		{
			ArgumentReader reader = arguments();
			float dy = reader.readFloat();
			float dx = reader.readFloat();
			scaleBy(dx, dy);
		}
	};

	/**
	 * Uses the same offset arithmetic as moveBy but hands the result to shiftTo.
	 */
	private void scaleBy(float dx, float dy)
	{
		GraphicsState gs = graphicsState();
		PointF2 pt = gs.getCurrentPoint();
		gs.shiftTo(pt.getX() + dx, pt.getY() + dy);
		super.arguments().complete();
	}
}
