/*
 * Turns parallel arrays of points and per-point type bytes into a GeneralPath and draws it on
 * render. The subclasses' load methods fill pointTypes, points and bounds; buildPath and
 * renderRecord only read them.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class AbstractPathRecord extends BaseRecord {

	/**
	 * Holds one type byte per entry of points, with the same indices.
	 */
	byte[] pointTypes;
	Rectangle bounds;
	Point[] points;

	public GeneralPath buildPath() {
		GeneralPath path = new GeneralPath();
		// i advances by the number of points each segment uses: one for a move or a line, and
		// three for a cubic curve, which takes the next three points as two control points and an
		// end point. For example, types 6, 2, 4, 4, 5 give a moveTo, a lineTo and one curveTo over
		// points 2 to 4. Bit 0 of the last byte, 5, then closes the figure.
		for (int i = 0; i < pointTypes.length; ) {
			// bits 1-2 select the segment kind, bit 0 closes the figure
			switch (pointTypes[i] & 0x06) {
				case 0x06:
					path.moveTo(points[i].x, points[i].y);
					i++;
					break;
				case 2:
					path.lineTo(points[i].x, points[i].y);
					i++;
					break;
				case 4:
					path.curveTo(points[i].x, points[i].y,
							points[i + 1].x, points[i + 1].y,
							points[i + 2].x, points[i + 2].y);
					i += 3;
					break;
				default:
					break;
			}
			// The close flag is taken from the last point the segment used, which is index i - 1
			// after advancing.
			if ((pointTypes[i - 1] & 1) != 0)
				path.closePath();
		}
		return path;
	}

	@Override
	protected void renderRecord(GraphicsModeController renderer, Metafile meta, int recordOffset) throws EmfException2 {
		renderer.drawShape(buildPath());
	}
}
