/*
 * Builds graphics paths from move, line, arc and curve commands and collects the finished ones in
 * a list. Only one path is under construction at a time. moveTo or arcTo starts it with an id from
 * the IdSequence, and later segment calls extend it. fillPath, strokePath or endPath apply their
 * settings, append it to the path list and clear it. Only endPath also keeps the finished path as
 * the pending path, and reset discards all of this state.
 */
package com.belvovio.editor.internal.c.a.s.internal.textgroup;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Region2;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.core.port.runtime.internal.painting.PaintState;

public class PathBuilder implements PathOperations {
	private GraphicsPath2 currentPath;
	public final GraphicsPath2 getCurrentPath() {
		return currentPath;
	}
	/**
	 * Supplies each new path's id, so paths are numbered in the order they were started.
	 */
	private final IdSequence orderer;
	
	private List<GraphicsPath2> paths;
	public final List<GraphicsPath2> getPaths() {
		return paths;
	}
	private void setPaths(List<GraphicsPath2> paths) {
		this.paths = paths;
	}
	
	private GraphicsPath2 pendingPath;
	public final GraphicsPath2 getPendingPath() {
		return pendingPath;
	}
	private void setPendingPath(GraphicsPath2 pendingPath) {
		this.pendingPath = pendingPath;
	}


	public PathBuilder(IdSequence orderer) {
		if (orderer == null) {
			throw new ArgumentNullException("IOrderer instance can not be null.");
		}

		this.orderer = orderer;
		setPaths(new List<GraphicsPath2>());
	}

	// PathOperations
	public final void moveTo(PointF2 p) {
		// Only moveTo and arcTo start a path; lineTo, cubicTo and closeFigure called before either
		// are ignored.
		if (currentPath == null) {
			int newId = orderer.nextId();
			currentPath = new GraphicsPath2(p.copy(), newId);
		}

		// A new path gets the point twice: once as its constructor start and again through this
		// move.
		currentPath.moveTo(p.copy());
	}

	public final void lineTo(PointF2 p) {
		if (currentPath != null) {
			currentPath.lineTo(p.copy());
		}
	}

	public final void arcTo(PointF2 crp, float radius1, float radius2, float startAngle) {
		if (currentPath == null) {
			int newId = orderer.nextId();
			currentPath = new GraphicsPath2(crp.copy(), radius1, radius2, newId, startAngle);
		} else {
			currentPath.addRectangle(crp.copy(), radius1, radius2, startAngle);
		}
	}

	public final void cubicTo(PointF2 p1, PointF2 p2, PointF2 p3) {
		if (currentPath != null) {
			currentPath.cubicTo(p1.copy(), p2.copy(), p3.copy());
		}
	}

	public final void closeFigure() {
		if (currentPath != null) {
			currentPath.close();
		}
	}

	public final void fillPath(Color2 baseColor, int fillMode, BezierCurve cmyk, Region2 gradient, ImageElement pattern, Matrix2 clip, PaintState fillAlpha) {
		if (currentPath != null) {
			currentPath.reset(baseColor.copy(), fillMode, cmyk, gradient, pattern, clip, fillAlpha);
			this.getPaths().addItem(currentPath);
			// With the current path cleared, the next moveTo or arcTo starts a new path with a
			// fresh id.
			currentPath = null;

			// A filled path is not kept as pending; only endPath sets the pending path.
			setPendingPath(null);
		}
	}

	public final void strokePath(Color2 color, float lineWidth, int capStyle, int joinStyle, float miterLimit, float opacity, float[] dashPattern, Matrix2 clip, PaintState fillAlpha) {
		if (color == null) {
			throw new ArgumentNullException("Color instance for StrokePath method can not be null.");
		}

		if (color == null) {
			throw new ArgumentNullException("PdfLineDashPattern instance for StrokePath method can not be null.");
		}

		// Once the color check passes, a call with no current path does nothing.
		if (currentPath != null) {
			currentPath.configureDash(color.copy(), lineWidth, capStyle, joinStyle, miterLimit, opacity, dashPattern, clip, fillAlpha);
			this.getPaths().addItem(currentPath);
			currentPath = null;
			setPendingPath(null);
		}
	}

	public final void endPath() {
		if (currentPath != null) {
			currentPath.setFilled(true);
			this.getPaths().addItem(currentPath);
			// the finished path stays available as the pending path
			setPendingPath(currentPath);
			currentPath = null;
		}
	}

	public final void reset() {
		currentPath = null;
		setPendingPath(null);
		// The IdSequence is not reset here, so ids keep rising across resets unless the sequence's
		// own reset is called.
		this.getPaths().clear();
	}
}
