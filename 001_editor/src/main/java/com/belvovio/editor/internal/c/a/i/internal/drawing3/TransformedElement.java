/*
 * Base for composite nodes that carry an optional matrix of their own and a target path. prepare
 * combines the incoming transform with the node's own matrix before the superclass prepares the
 * children. translate, scale, rotate and transformBy build a matrix and route it through
 * applyTransform. applyTransform visits the node and changes the target path's matrix, not this
 * node's matrix field.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ITransformed;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;

public abstract class TransformedElement extends CompositeNode2
	implements ITransformed
{
	protected Matrix2 matrix;
	protected Path2 target;

	@Override
	public Matrix2 getMatrix()
	{
		return matrix;
	}

	public void setMatrix(Matrix2 value)
	{
		matrix = value;
	}

	@Override
	public Path2 getTarget()
	{
		return target;
	}

	public void setTarget(Path2 value)
	{
		target = value;
	}

	@Override
	public void prepare(PointF2[] pointsCacheIdx, PointF2[] points,
			Matrix2 transform)
	{
		Matrix2 calculated;

		// If either matrix is null the other is used as it is, and if both are null, null is
		// passed on. When both exist, the incoming one is copied first so that multiply does not
		// change the caller's transform.
		if (transform == null || this.matrix == null)
		{
			calculated = transform != null ? transform : this.matrix;
		}
		else
		{
			calculated = transform.copy();
			calculated.multiply(this.matrix);
		}

		super.prepare(pointsCacheIdx, points, calculated);
	}

	public final void translate(float tx, float ty)
	{
		translate(tx, ty, 0);
	}

	/**
	 * order is passed to the target matrix's multiply as its mode, and the overloads without it
	 * use 0.
	 */
	public final void translate(float tx, float ty, int order)
	{
		Matrix2 matrix = new Matrix2();
		matrix.translate(tx, ty);
		applyTransform(matrix, order);
	}

	public final void scale(float sx, float sy)
	{
		scale(sx, sy, 0);
	}

	public final void scale(float sx, float sy, int order)
	{
		Matrix2 matrix = new Matrix2();
		matrix.scale(sx, sy);
		applyTransform(matrix, order);
	}

	public final void rotate(float angle)
	{
		rotate(angle, 0);
	}

	public final void rotate(float angle, int order)
	{
		Matrix2 matrix = new Matrix2();
		matrix.rotate(angle);
		applyTransform(matrix, order);
	}

	public final void transformBy(Matrix2 matrix)
	{
		applyTransform(matrix, 0);
	}

	public final void applyTransform(Matrix2 matrix, int order)
	{
		this.accept(new TransformApplier(matrix, order));
	}

	private static class TransformApplier extends ShapeVisitor
	{
		private final Matrix2 matrix;
		private final int mode;

		public TransformApplier(Matrix2 matrix, int mode)
		{
			this.matrix = matrix;
			this.mode = mode;
		}

		@Override
		public void visitCanvas(CanvasShape canvasShape)
		{
			// Canvas and stroke nodes reached by this visitor must be TransformedElement
			// instances, or the cast throws.
			applyTo((TransformedElement) canvasShape);
		}

		@Override
		public void visitStroke(Path2 path)
		{
			applyTo((TransformedElement) path);
		}

		private void applyTo(TransformedElement element)
		{
			Path2 target = element.getTarget();

			if (target != null)
			{
				// A target with no matrix gets a copy, so later multiplies on the target never
				// change the caller's matrix. mode only takes effect once a matrix exists.
				if (target.getMatrix() == null)
				{
					target.setMatrix(matrix.copy());
				}
				else
					target.getMatrix().multiply(matrix, mode);
			}
		}
	}
}
