package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;

/**
 * Constructs path of translated line segments.
 */
public interface CurveBuilder
{
	/**
	 * Builds the translated path.
	 * 
	 * @param path The outline of the actual stroke path.
	 * 
	 * @return The build result.
	 */
	Result build(Path2 path);

	/**
	 * Besides the path, the result carries the state a caller needs to go on. transform stays null
	 * unless an arc rotation was applied, and controlPoint may be null.
	 */
	public static class Result
	{
		/**
		 * The path of actual points.
		 */
		public Path2 path;
		/**
		 * The current transform.
		 */
		public Canvas transform;
		/**
		 * The current point in graphics space.
		 */
		public PointF2 currentPoint;
		/**
		 * The unit direction vector of actual segment.
		 */
		public PointF2 controlPoint;
	}
}
