package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * The META_POLYLINE record: a series of connected line segments drawn with the current pen, not
 * closed and not filled. NumberOfPoint is the count read from the record; APoints holds the
 * points.
 */
public class WmfPolyLine extends WmfObject {
	private short numberOfPoint;
	private Point[] aPoints;

	public short getNumberOfPoint() {
		return this.numberOfPoint;
	}

	public void setNumberOfPoint(short value) {
		this.numberOfPoint = value;
	}

	public Point[] getAPoints() {
		return this.aPoints;
	}

	public void setAPoints(Point[] value) {
		this.aPoints = value;
	}
}
