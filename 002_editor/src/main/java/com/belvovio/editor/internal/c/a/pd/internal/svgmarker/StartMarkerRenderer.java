/*
 * Places the marker at the first point of a path: the canvas matrix is translated to pts[0],
 * rotated by the given orient angle or by the direction from pts[1] to pts[0], then scaled to the
 * marker size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgmarker;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class StartMarkerRenderer extends MarkerRenderer {
	@Override
	protected void placeMarker(PointF2[] pts, Matrix2 matrix,
							   float scaleX, float scaleY, int offset) {
		placeMarker(pts, matrix, scaleX, scaleY, offset, null);
	}

	@Override
	protected void placeMarker(PointF2[] pts, Matrix2 matrix, float scaleX,
			float scaleY, int offset, Float angle) {
		// Needs at least two points, which renderMarkers checks before calling.
		PointF2 start = pts[0].copy();
		float angle0;
		if (angle == null) {
			// orient along the direction from the second point to the first
			PointF2 pointF3Continue = pts[1].copy();
			// atan2 gives radians, which are converted to degrees and rounded to 14 digits. With
			// pts[0]=(0,0) and pts[1]=(10,0) the angle is 180, pointing away from the path.
			angle0 = TypeHelper.roundTo(MathHelper.atan2(start.getY() - pointF3Continue.getY(),
					start.getX() - pointF3Continue.getX())
					* 180.0 / 3.141592653589793, 14);
		} else {
			angle0 = angle;
		}
		matrix.translate(start.getX(), start.getY());
		matrix.rotate(angle0);
		matrix.scale(scaleX, scaleY);
	}

	@Override
	protected String getMarkerAttribute() {
		return "marker-start";
	}
}
