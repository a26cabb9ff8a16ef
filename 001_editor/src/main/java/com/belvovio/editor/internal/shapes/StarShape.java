/*
 * Builds the outline of a five-pointed star fitted to a rectangle as ten connected line segments
 * that alternate outer and inner vertices. The static ShapeContext2.shapeType selects upright (1,
 * 4) or vertically flipped (2, 3) drawing, so it must be set before createRegion runs; any other
 * value returns an empty path.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * 星形
 * 
 */
class StarShape extends BaseGeometry{
    
	StarShape(DrawingCanvas dc, float x, float y, ShapeOptions so) {
		super(dc, x, y, so);
	}

	@Override
	GeometryPath createRegion(RectF shape2) {
		float left = shape2.getX();
		float top = shape2.getY();
		float width = shape2.getWidth();
		float height = shape2.getHeight();
		float r = (float) 0;
		float R = height / 2 * 0.4f;
		// longR is chosen so the outer vertex at 90 degrees lands on the top edge and those at 234
		// and 306 degrees on the bottom edge: longR/2 times (1 + sin 54) equals height. With
		// height 100, longR is about 110.6.
		float longR = (float) ((2 * height) / (1 + Math.sin(AngleUtil.toRadians(54))));
		float wr = (float) (width / Math.cos(AngleUtil.toRadians(18)));// 底面宽
		// With height 100, R is 20 and wR is about 110.6 - (50 - 20 + 6) * 2 = 38.6; HR scales it
		// horizontally by wr/longR.
		float wR = longR - (float) ((shape2.getHeight() / 2 - R + 6) * 2);// 内部面高
		float HR = (float) (wR * wr / longR);// 宽面宽
		// X shifts the star so the outer vertices at 162 and 18 degrees sit exactly on left and
		// left + width: left - wr(1 - cos18)/2 + wr(1 + cos18)/2 = left + wr cos18 = left + width.
		float X = (float) (left - (wr * (1 - Math.cos(AngleUtil.toRadians(18))) / 2));
		GeometryPath vertexPath = new GeometryPath();

		PointF2[] points = new PointF2[3];
		switch (ShapeContext2.shapeType) {
		case 1:
		case 4:
			// Each pass draws outer vertex j, the inner vertex 36 degrees further on, and the next
			// outer vertex; the fifth pass ends at 378 degrees, back at the first point, closing
			// the star. The sine is negated because y grows downward, and coordinates are
			// truncated to int.
			for (int j = 0; j < 5; j++) {
				points[0] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(18 + j * 72)) * wr / 2), (int) (top + longR / 2 + -Math.sin(AngleUtil.toRadians(18 + j * 72)) * longR / 2));
				points[1] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(54 + j * 72)) *  HR / 2), (int) (top + longR / 2 + -Math.sin(AngleUtil.toRadians(54 + j * 72)) * wR / 2));
				points[2] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(18 + (j + 1) * 72)) * wr / 2), (int) (top + longR / 2 + -Math.sin(AngleUtil.toRadians(18 + (j + 1) * 72)) * longR / 2));
				vertexPath.addLine(points[0], points[1]);
				vertexPath.addLine(points[1], points[2]);
			}
			break;
		case 2:
		case 3:
			// 垂直翻转
			for (int j = 0; j < 5; j++) {
				// Mirrors each y about top + longR/2, keeping x unchanged.
				points[0] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(18 + j * 72)) * wr / 2), (int) (top + longR - (longR / 2 + -Math.sin(AngleUtil.toRadians(18 + j * 72)) * longR / 2)));
				points[1] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(54 + j * 72)) *  HR / 2), (int) (top + longR - (longR / 2 + -Math.sin(AngleUtil.toRadians(54 + j * 72)) * wR / 2)));
				points[2] = new PointF2((int) (X + wr / 2 + Math.cos(AngleUtil.toRadians(18 + (j + 1) * 72)) * wr / 2), (int) (top + longR - (longR / 2 + -Math.sin(AngleUtil.toRadians(18 + (j + 1) * 72)) * longR / 2)));
				vertexPath.addLine(points[0], points[1]);
				vertexPath.addLine(points[1], points[2]);
			}
			break;
		}
				
		return vertexPath;
	}

}
