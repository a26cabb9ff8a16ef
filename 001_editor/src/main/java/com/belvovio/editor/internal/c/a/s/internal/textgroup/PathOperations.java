/*
 * Contract for building graphics paths: moveTo, lineTo, arcTo and cubicTo shape the current path,
 * closeFigure closes it, and fillPath, strokePath or endPath finish it. Finished paths are read
 * through getPaths and the path in progress through getCurrentPath. In PathBuilder, getPendingPath
 * returns the last path finished by endPath, and reset clears all three.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Region2;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.core.port.runtime.internal.painting.PaintState;

public interface PathOperations {
	List<GraphicsPath2> getPaths();

	GraphicsPath2 getPendingPath();

	GraphicsPath2 getCurrentPath();

	void moveTo(PointF2 p);

	void lineTo(PointF2 p);

	void arcTo(PointF2 crp, float radius1, float radius2, float startAngle);

	void cubicTo(PointF2 p1, PointF2 p2, PointF2 p3);

	void closeFigure();

	/**
	 * The paint arguments are applied to the current path at the moment it is finished.
	 */
	void fillPath(Color2 baseColor, int fillMode, BezierCurve cmyk, Region2 gradient, ImageElement pattern, Matrix2 clip, PaintState fillAlpha);

	void strokePath(Color2 color, float lineWidth, int capStyle, int joinStyle, float miterLimit, float opacity, float[] dashPattern, Matrix2 clip, PaintState fillAlpha);

	void endPath();

	void reset();
}
