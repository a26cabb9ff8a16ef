/*
 * Computes the union of the bounding rectangles of shape nodes by visiting a ShapeResult. visitAll
 * first wraps an array into a ShapeResult. Each run starts from an empty rectangle and grows it as
 * each shape is visited.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ResultVisitor extends RenderVisitor
{
	private RectF result;
	private BoundsCalculator scanner = new BoundsCalculator();

	static RectF visitAll(ShapeNode[] shapes) throws Exception
	{
		ShapeResult res = new ShapeResult();
		res.addAll(shapes);
		return visitWith(res);
	}

	static RectF visitWith(ShapeResult shapes) throws Exception
	{
		ResultVisitor visitor = new ResultVisitor();
		return visitor.runVisit(shapes);
	}

	private RectF runVisit(ShapeResult shapes) throws Exception
	{
		result = RectF.empty();
		shapes.accept(this);
		return result;
	}

	@Override
	public final void visitShape(ShapeNode node) throws Exception
	{
		// Bounds are measured on a copy with its character properties cleared, so the visited node
		// keeps its own properties.
		ShapeNode copy = node.copy();
		copy.setCharacterProperties((CharacterProperties)null);
		RectF boundsRect = scanner.calculate((ShapeElement2)copy);
		// The first shape's bounds replace the empty starting rectangle rather than being unioned
		// with it.
		result = RectF.areEqual(result, RectF.empty()) ? boundsRect : RectF.union(result, boundsRect);
		super.visitShape(node);
	}
}
