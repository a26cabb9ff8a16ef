package com.belvovio.editor.internal.thirdparty.graphics.core.internal.paint;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;

/**
 * Helps to preprocess path for further filling with brush
 */
public class PathTransformer {

	/**
	 * Applies transformations to source path and returns new flattened
	 * transformed path
	 * 
	 * @param srcPath
	 *            Source path to be transformed
	 * @param matrix
	 *            Transformation matrix
	 * @return Transformed flattened path data
	 */
	public static GraphicsPath2 transformPath(GraphicsPath2 srcPath, Matrix2 matrix) {
		// The transform and the rounding below change only the clone, never srcPath.
		GraphicsPath2 transformedPath = (GraphicsPath2) srcPath.deepClone();

		// Apply transformation and round each point to whole coordinates
		if (!matrix.isIdentity()) {
			transformedPath.transform(matrix);
			PathData pathData = transformedPath.getPathData();
			FloatPoint[] points = pathData.getPoints();
			for (FloatPoint point : points) {
				// Points are rounded to whole device pixels, so 10.5 becomes 11 and -10.5 becomes
				// -10.
				point.setX(Math.round(point.getX()));
				point.setY(Math.round(point.getY()));
			}
			// The path is rebuilt from the rounded points with the original point types.
			transformedPath = new GraphicsPath2(points, pathData.getTypes());
		}

		// Flatten path geometry to split curve segments to sets of lines
		transformedPath.flatten(null, 0.25f);

		return transformedPath;
	}
}
