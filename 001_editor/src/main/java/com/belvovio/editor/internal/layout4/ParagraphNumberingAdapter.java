/*
 * A transformed shape whose fill, transform and outline come from overridden factories: the fill
 * depends on the isListed flag given at construction, and the transform wraps the matrix, outline
 * fill and context index in a NodeRangeFilter.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphNumberingAdapter extends TransformedShape
{
	ParagraphNumberingAdapter(ShapeProperties3 shapeContainer, int index, boolean isListed)
	{
		super(shapeContainer, index);
		this.isListed = isListed;
	}

	@Override
	protected final ShapeFill createFill()
	{
		return StyleResolver2.applyFill(context, isListed, documentType);
	}

	@Override
	protected final NodeRangeFilter applyTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform, com.belvovio.editor.internal.support.internal.ColorSource outlineFill)
	{
		return new NodeRangeFilter(true, transform, outlineFill, context.getIndex());
	}

	@Override
	protected final MathLayoutStrategy createOutline()
	{
		return new CornerRoundingBuilder();
	}
	private boolean isListed;
}
