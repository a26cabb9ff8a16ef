/*
 * Converts between java.awt.Shape values and the package's NativePath and GraphicsPath2 path
 * types. toPathShape is the common entry point: toGraphicsPath sends any shape through it and
 * rebuilds a GraphicsPath2 from the point and type arrays that PathData reads. toPlainShape goes
 * the other way, unwrapping either path type to its GeneralPath.
 */
package com.belvovio.editor.internal.c.a.s.internal.variant;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;

public class ShapeUtils
{
	/**
	 * Null gives null. A NativePath is returned as is, and a GraphicsPath2 gives its own
	 * path, so neither is copied.
	 */
	public static NativePath toPathShape(java.awt.Shape shape)
	{
		if (shape == null)
		{
			return null;
		} else if (shape instanceof NativePath)
		{
			return (NativePath) shape;
		} else if (shape instanceof GraphicsPath2)
		{
			GraphicsPath2 path2 = (GraphicsPath2) shape;
			return path2.getPath();
		}

		// Any other shape is wrapped in a new NativePath built from it.
		return new NativePath(shape);
	}

	public static java.awt.geom.GeneralPath toPath(NativePath shape)
	{
		return shape.getPath();
	}

	public static GraphicsPath2 toGraphicsPath(java.awt.Shape shape)
	{
		NativePath path2 = toPathShape(shape);
		PathData pathData = new PathData(path2);
		GraphicsPath2 graphicsPath = new GraphicsPath2(pathData.getPoints(), pathData.getTypes());
		return graphicsPath;
	}

	public static java.awt.Shape toPlainShape(java.awt.Shape shape)
	{
		if (shape instanceof NativePath)
		{
			return toPath((NativePath) shape);
		} else if (shape instanceof GraphicsPath2)
		{
			return toPath(((GraphicsPath2) shape).getPath());
		}

		// Shapes of any other type fall through unchanged, and so does null, because instanceof is
		// false for null.
		return shape;
	}
}
