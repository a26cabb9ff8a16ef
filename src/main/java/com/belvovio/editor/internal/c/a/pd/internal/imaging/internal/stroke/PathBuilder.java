/*
 * Contract for collecting stroke outline commands. Plain methods extend a path forward, Front
 * methods add at the start of the first subpath, and Back methods add to a side that is replayed
 * in reverse. strokeBezier takes six points, and close ends the current subpath.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public interface PathBuilder
{
	void moveToFront(float x, float y);

	void lineToFront(float x, float y);

	void moveTo(float x, float y);

	void lineTo(float x, float y);

	void quadTo(float cx1, float cy1, float cx2, float cy2, float docX, float docY);

	void cubicTo(float cx1, float cy1, float cx2, float cy2, float cx3, float cy3, float docX, float docY);

	void lineToBack(float x, float y);

	void quadToBack(float cx1, float cy1, float cx2, float cy2, float docX, float docY);

	void cubicToBack(float cx1, float cy1, float cx2, float cy2, float cx3, float cy3, float docX, float docY);

	void close();

	void strokeBezier(PointF2 pt1, PointF2 pt2, PointF2 pt3, PointF2 p4, PointF2 p5, PointF2 pt6);

	/**
	 * In the builders shown, firstSubpath and lastSubpath index the list directly and never create
	 * a subpath.
	 */
	Subpath firstSubpath();

	Subpath lastSubpath();
}
