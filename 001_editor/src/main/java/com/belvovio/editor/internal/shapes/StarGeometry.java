/*
 * Builds a ten-point star inside an ellipse stretched to the box; the static getDecagonPoints
 * returns the ten outer points of that same ellipse. createGeometry stores the rectangle spanned
 * by three inner vertices in bounds. applyBounds passes bounds to drawText, so createGeometry must
 * run first or the text area stays empty.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.system.lang.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class StarGeometry extends BaseShape {
	private RectF bounds;

	StarGeometry(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception {
		super(canvas, x, y, style);
		bounds = RectF.empty();
	}

	@Override
	GeometryPath createGeometry(RectF box) {
		float x = box.getX(), y = box.getY();
		float width = box.getWidth(), height = box.getHeight();
		float adjust = 0;
		if (shape.getAdjustValues() != null) {
			if (shape.getAdjustValues().values.size() > 0) {
				// Both branches resolve to the height: the min when width > height, the max
				// otherwise. Example: height 100 with the default 42533 gives adjust 42.533.
				if (width > height)
					adjust = (float) (Math.min(width, height) * AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000);
				else
					adjust = (float) (Math.max(width, height) * AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000);
			} else {
				if (width > height)
					adjust = (float) (Math.min(width, height) * 42533 / 100000);
				else
					adjust = (float) (Math.max(width, height) * 42533 / 100000);
			}
		} else {
			if (width > height)
				adjust = (float) (Math.min(width, height) * 42533 / 100000);
			else
				adjust = (float) (Math.max(width, height) * 42533 / 100000);
		}
		// hd is the ellipse width whose points at 18 degrees either side of horizontal touch the
		// box sides; width 100 gives about 105.15.
		float hd = (float) (width / Math.cos(AngleMath.toRadians(18.0)));
		// This equals 2 * adjust, the inner vertical diameter; vd scales it by hd / height to get
		// the inner horizontal one.
		float adjust_Hd = height - 2 * (box.getHeight() / 2 - adjust);
		float vd = (adjust_Hd * hd) / height;
		// Since hd * cos 18 = width, this moves left by (hd - width) / 2 so the ellipse is centred
		// on the box.
		float left = (float) (x - (hd * (1 - Math.cos(AngleMath.toRadians(18.0)))) / 2);
		GeometryPath path = new GeometryPath();
		PointF2[] pt5 = new PointF2[3];
		PointF2[] pt4 = new PointF2[3];
		// outer vertices every 36 degrees, inner vertices halfway between them
		for (int i = 0; i < 10; i++) {
			// Coordinates are truncated to int, and y subtracts the sine, so angles run
			// counter-clockwise on screen.
			pt5[0] = new PointF2(((int) (left + hd / 2 + ((Math.cos(AngleMath.toRadians(18 + (i * 36)))) * hd) / 2)),
                    (int) (y + height / 2 - ((Math.sin(AngleMath.toRadians(18 + (i * 36)))) * height) / 2));
			pt5[2] = new PointF2((int) (left + hd / 2 + ((Math.cos(AngleMath.toRadians(18 + ((i + 1) * 36)))) * hd) / 2),
                    (int) (y + height / 2 - ((Math.sin(AngleMath.toRadians(18 + ((i + 1) * 36)))) * height) / 2));
			pt5[1] = new PointF2((int) (left + hd / 2 + ((Math.cos(AngleMath.toRadians(36 + (i * 36)))) * vd) / 2),
                    (int) (y + height / 2 - ((Math.sin(AngleMath.toRadians(36 + (i * 36)))) * adjust_Hd) / 2));
			path.addLine(pt5[0], pt5[1]);
			path.addLine(pt5[1], pt5[2]);
			// inner vertices 0, 3 and 5 span the text box
			if (i == 0)
				pt4[0] = new PointF2(pt5[1].getX(), pt5[1].getY());
			else if (i == 3)
				pt4[1] = new PointF2(pt5[1].getX(), pt5[1].getY());
			else if (i == 5)
				pt4[2] = new PointF2(pt5[1].getX(), pt5[1].getY());
		}
		// Inner vertices at 36, 144 and 216 degrees are the upper-right, upper-left and lower-left
		// corners of the text box.
		bounds.setX(pt4[1].getX());
		bounds.setY(pt4[1].getY());
		bounds.setWidth((pt4[0].getX() - pt4[1].getX()));
		bounds.setHeight((pt4[2].getY() - pt4[1].getY()));
		return path;
	}

	@Override
	void applyBounds() throws Exception {
		super.drawText(bounds);
	}

	static PointF2[] getDecagonPoints(RectF rect) {
		float hd;
		float height = rect.getHeight();
		float width = rect.getWidth();
		float x = rect.getX(), y = rect.getY();
		float right = rect.getX() + width;
		float bottom = rect.getY() + height;
		hd = (float) (width / Math.cos(AngleMath.toRadians(18.0)));
		float left = (float) (x - (hd * (1 - Math.cos(AngleMath.toRadians(18.0)))) / 2);
		PointF2[] vertices = new PointF2[10];
		// Points start at -18 degrees and y adds the sine, so unlike createGeometry they run
		// clockwise on screen and are not truncated.
		for (int i = 0; i < vertices.length; i++)
			vertices[i] = new PointF2((float) (left + hd / 2 + (Math.cos(AngleMath.toRadians(-18 + (i * 36))) * hd) / 2),
					(float) (y + height / 2 + (Math.sin(AngleMath.toRadians(-18 + (i * 36))) * height) / 2));
		return vertices;
	}
}
