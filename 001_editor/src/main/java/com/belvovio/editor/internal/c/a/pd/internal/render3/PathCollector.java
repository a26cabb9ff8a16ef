/*
 * Merges every visited path, nested ones included, into a single clip region. When a path starts
 * while another is still being built, the unfinished outer path is pushed on a stack and the base
 * visitor starts a fresh one. At each path end the current path gets its transform, is added to
 * the region, and the outer path is popped back so its remaining figures continue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render3;

import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

/// <summary>
/// Path geometry visitor for combining of several paths into one object
/// </summary>
class PathCollector extends PathGeometryVisitor
{
	// Stack of the paths interrupted by nested paths
	private final ObjectStack<GeometryPath> pendingFigures = new ObjectStack<GeometryPath>();
	// path to collect info
	private ClipRegion pathCollection;

	public PathCollector()
	{
	}

	public ClipRegion getPathCollection()
	{
		return this.pathCollection;
	}
	
	@Override
	public void visitPathStart(PathObject path)
	{
		if (this.getCurrentPath() != null)
		{
			// Must happen before the base call, which replaces the current path with a new one.
			pendingFigures.push(this.getCurrentPath());
		}

		super.visitPathStart(path);
	}

	@Override
	public void visitPathEnd(PathObject path)
	{
		if (path.getTransform() != null)
		{
			Matrix2 matrix = TransformConverter.toFloatMatrix(path.getTransform());
			try
			{
				// The transform is applied before the path is added, so the region holds
				// transformed geometry; the matrix is released even if the transform throws.
				getCurrentPath().transform(matrix);
			}
			finally
			{
				if (matrix != null)
				{
					matrix.dispose();
				}
			}
		}

		// The first finished path seeds the region; later ones are added to it.
		if (pathCollection == null) { pathCollection = new ClipRegion(getCurrentPath()); }
		else { pathCollection.addPath(getCurrentPath()); }

		// With an empty stack the finished path stays current.
		if (pendingFigures.size() != 0)
		{
			setCurrentPath(pendingFigures.pop());
		}
	}
}
