package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * The META_POLYGON record: a closed polygon outlined with the current pen and filled with the
 * current brush in the current fill mode. NumberOfPoint is the count read from the record;
 * APoints holds the vertices.
 */
public class WmfPolygon extends WmfObject {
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
