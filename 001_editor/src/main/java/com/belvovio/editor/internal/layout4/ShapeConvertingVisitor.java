/*
 * Converts math objects to shapes, emitting a shape only for the outermost one: convert raises a
 * nesting depth and convertChildren lowers it, so depth 1 marks the top level.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeConvertingVisitor extends OfficeMathConverter
{
	private int depth;

	ShapeConvertingVisitor(Document document)
	{
		super(document, 30);
	}

	@Override
	final int convert(OfficeMath math, DocumentSaver2 handler) throws Exception
	{
		++depth;
		return super.convert(math, handler);
	}

	@Override
	final int convertChildren(OfficeMath math, DocumentSaver2 handler) throws Exception
	{
		// Only the outermost math object is emitted as a shape.
		if (depth == 1)
		{
			Shape shape;
			// Uses the shape convertMath stored for this math and has it accept the handler before
			// the children are converted.
			shape = MapUtil.lookup(getMathToShapes(), math);
			shape.accept(handler);
		}

		--depth;
		return super.convertChildren(math, handler);
	}

	@Override
	protected final boolean convertMath(OfficeMath math, DocumentSaver2 handler) throws Exception
	{
		// The new shape is recorded in both maps, so it can be found from the math and the math
		// from the shape.
		if (depth == 1)
		{
			Shape shape = createShape(math);
			MapUtil.put(getMathToShapes(), math, shape);
			MapUtil.put(getShapeToMath(), shape, math);


			shape.setShapeAttr(780, "");
		}
		return false;
	}

	@Override
	protected final void insertMath(OfficeMath math, Shape shape)
	{

	}
}
