/*
 * Builds ApsFrame outlines for rounded corners from fixed coefficient tables. Each public method
 * picks one table and passes the bounds and two radii to buildPath. buildPath turns every row into
 * absolute points and emits a move, a curve, a line and a curve, in that order. The first radius
 * argument scales rows 0 and 1, and the second scales rows 2 and 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Строит контуры скругленных углов границы
 */
public class BezierPathBuilder
{
	/**
	 * These codes are only compared in the switch in buildPath, so all that matters is that they
	 * differ.
	 */
	private static final int OP_MOVE = 0;
	private static final int OP_LINE = 1;
	private static final int OP_CURVE = 3;		
	
	/**
	 * Multiplies a radius to set how far each curve's control points sit from its corner point.
	 */
	private static final double KAPPA = (1.75 - MathUtil.sqrt(2.0)) * 4.0f / 3.0f;
	/**
	 * Each row is a run of four-number groups (fx, rxFactor, fy, ryFactor), read as x = left +
	 * fx*width + rxFactor*rx and y = top + fy*height + ryFactor*ry. A four-number row gives one
	 * point, and a twelve-number row gives two control points and an end point. Row order must
	 * match segmentTypes.
	 */
	private static final double[][] CORNER_TOP_LEFT = new double[4][] ;
	private static final double[][] CORNER_TOP_RIGHT;
	private static final double[][] CORNER_BOTTOM_RIGHT;
	private static final double[][] CORNER_BOTTOM_LEFT;

	/**
	 * There is one operation per row index, so a table with more rows than this array fails on
	 * lookup.
	 */
	private final int[] segmentTypes = new int[] {OP_MOVE, OP_CURVE, OP_LINE, OP_CURVE};
	
	static {
		// Example: with bounds at x=10, y=20 and ry=5, this row gives the move point (10, 25). Row
		// 1 then curves to (10+rx, 20), and row 2, using the second radius's rx, draws to
		// (10+width-rx, 20).
		CORNER_TOP_LEFT[0] = new double[] {0, 0, 0, 1};
		CORNER_TOP_LEFT[1] = new double[] {0, 0, 0, KAPPA, 0, KAPPA, 0, 0, 0, 1, 0, 0};
		CORNER_TOP_LEFT[2] = new double[] {1, -1, 0, 0};
		CORNER_TOP_LEFT[3] = new double[] {1, -KAPPA, 0, 0, 1, 0, 0, KAPPA, 1, 0, 0, 1 };

		CORNER_TOP_RIGHT = new double[4][];
		CORNER_TOP_RIGHT[0] = new double[] {1, -1, 0, 0};
		CORNER_TOP_RIGHT[1] = new double[] {1, -KAPPA, 0, 0, 1, 0, 0, KAPPA, 1, 0, 0, 1 };
		CORNER_TOP_RIGHT[2] = new double[] {1, 0, 1, -1};
		CORNER_TOP_RIGHT[3] = new double[] {1, 0, 1, -KAPPA, 1, -KAPPA, 1, 0, 1, -1, 1, 0 };

		CORNER_BOTTOM_RIGHT = new double[4][];
		CORNER_BOTTOM_RIGHT[0] = new double[] {1, 0, 1, -1};
		CORNER_BOTTOM_RIGHT[1] = new double[] {1, 0, 1, -KAPPA, 1, -KAPPA, 1, 0, 1, -1, 1, 0 };
		CORNER_BOTTOM_RIGHT[2] = new double[] {0, 1, 1, 0};
		CORNER_BOTTOM_RIGHT[3] = new double[] {0, KAPPA, 1, 0, 0, 0, 1, -KAPPA, 0, 0, 1, -1 };

		CORNER_BOTTOM_LEFT = new double[4][];
		CORNER_BOTTOM_LEFT[0] = new double[] {0, 1, 1, 0};
		CORNER_BOTTOM_LEFT[1] = new double[] {0, KAPPA, 1, 0, 0, 0, 1, -KAPPA, 0, 0, 1, -1 };
		CORNER_BOTTOM_LEFT[2] = new double[] {0, 0, 0, 1};
		CORNER_BOTTOM_LEFT[3] = new double[] {0, 0, 0, KAPPA, 0, KAPPA, 0, 0, 0, 1, 0, 0 };
	}
	
	/**
	 * Создает направляющие для закругления: левое, верхнее
	 */
	public ApsFrame topLeftCorner(Rectangle2 bounds, PointF2 leftRadius, PointF2 topRadius) {
		return buildPath(CORNER_TOP_LEFT, bounds.copy(), leftRadius.copy(), topRadius.copy());
	}

	/**
	 * Создает направляющие для закругления: правое, верхнее
	 */
	public ApsFrame topRightCorner(Rectangle2 bounds, PointF2 rightRadius, PointF2 topRadius) {
		return buildPath(CORNER_TOP_RIGHT, bounds.copy(), rightRadius.copy(), topRadius.copy());
	}

	/**
	 * Создает направляющие для закругления: правое, нижнее
	 */
	public ApsFrame bottomRightCorner(Rectangle2 bounds, PointF2 rightRadius, PointF2 bottomRadius) {
		return buildPath(CORNER_BOTTOM_RIGHT, bounds.copy(), rightRadius.copy(), bottomRadius.copy());
	}

	/**
	 * Создает направляющие для закругления: левое, нижнее
	 */
	public ApsFrame bottomLeftCorner(Rectangle2 bounds, PointF2 bottomRadius, PointF2 leftRadius) {
		return buildPath(CORNER_BOTTOM_LEFT, bounds.copy(), bottomRadius.copy(), leftRadius.copy());
	}

	private ApsFrame buildPath(double[][] segments, Rectangle2 bounds, PointF2 primary, PointF2 secondary) {
		PointF2 last = PointF2.EMPTY.copy();		
		ApsFrame path = new ApsFrame();
		
		int curveCount = 0;
		// Runs once per row; the pass where i == segments.length only reaches the break.
		for (int i = 0; i <= segments.length; i++) {
			float[] buffer = new float[6];
			if (i == segments.length) 
				break;
			int elementIndex = 0;
			double[] element = segments[i];
			// Первые два сегмента используют первый радиус, остальные - второй
			float rx = MathUtil.scale(bounds.getWidth(), i <= 1 ? primary.getX() : secondary.getX());
			float ry = MathUtil.scale(bounds.getHeight(), i <= 1 ? primary.getY() : secondary.getY());
			// Each group of four coefficients gives one point, so buffer holds at most three x, y
			// pairs.
			for (int k = 0; k < element.length; k += 4)	{ 
				buffer[elementIndex++] = (float)(bounds.getX() + element[k] * bounds.getWidth() + element[k+1] * rx);
				buffer[elementIndex++] = (float)(bounds.getY() + element[k + 2] * bounds.getHeight() + element[k+3] * ry);							
			}
			// A move only records last; lines and curves start from last.
			switch(segmentTypes[i]) 
			{
			case OP_MOVE:
				last = new PointF2(buffer[0], buffer[1]);
				break;
			case OP_LINE: // LINE										
				PointF2 p1 = new PointF2(buffer[0], buffer[1]);
				path.addLine(last.copy(), p1.copy());
				p1.set(last);
				break;
			case OP_CURVE:
				PointF2 p2 = new PointF2(buffer[4], buffer[5]);
				CurveShape2 curve = new CurveShape2(last.copy(), 
						new PointF2(buffer[0], buffer[1]), 
						new PointF2(buffer[2], buffer[3]), p2.copy());
				p2.set(last);
				path.addCurve(curve);
				curveCount++;
				break;
			}			
		}
		
		return path;
	}
}
