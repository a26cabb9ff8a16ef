/*
 * Receives stroke outline pieces in forward and reverse form, groups them into figures, and
 * flushes them with caps through strokeCurveSegment. AbstractPath passes all six
 * strokeCurveSegment points to CapFactory, and its getFirstFigure and getLastFigure throw when no
 * figure exists.
 */
package com.belvovio.editor.internal.c.a.s.internal.paths;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public interface PathSink
{

	void moveTo(float x, float y);

	void lineTo(float x, float y);

	void appendMoveTo(float x, float y);

	void appendLineTo(float x, float y);

	void quadTo(float x0, float y0, float x1, float y1, float x2, float y2);

	void cubicTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3);

	void lineToReverse(float x, float y);

	void reverseQuadTo(float x0, float y0, float x1, float y1, float x2, float y2);

	void reverseCubicTo(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3);

	void newFigure();

	void strokeCurveSegment(PointF2 start, PointF2 control1, PointF2 control2, PointF2 end, PointF2 extra0, PointF2 extra1);

	PathFigure getFirstFigure();

	PathFigure getLastFigure();
}
