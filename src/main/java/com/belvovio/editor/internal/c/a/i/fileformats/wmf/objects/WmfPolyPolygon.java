package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * The META_POLYPOLYGON record: several closed polygons filled together in the current fill mode.
 * NumberOfPolygons and APointsPerPolygon are the counts read from the record; APoints holds one
 * point array per polygon.
 */
public class WmfPolyPolygon extends WmfObject {
	private int numberOfPolygons;
	private int[] aPointsPerPolygon;
	private Point[][] aPoints;

	public int getNumberOfPolygons() {
		return this.numberOfPolygons;
	}

	public void setNumberOfPolygons(int value) {
		this.numberOfPolygons = value;
	}

	public int[] getAPointsPerPolygon() {
		return this.aPointsPerPolygon;
	}

	public void setAPointsPerPolygon(int[] value) {
		this.aPointsPerPolygon = value;
	}

	public Point[][] getAPoints() {
		return this.aPoints;
	}

	public void setAPoints(Point[][] value) {
		this.aPoints = value;
	}
}
