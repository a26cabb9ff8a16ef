/*
 * Carries the frame, matrix, path, slide and render context used to render one shape, with an
 * optional parent and source index.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

final class ShapeContext3
{
	public RenderContext3 parentShape;
	public final IShapeFrame frame;
	public final Matrix2 layoutInfo;
	public final GraphicsPath2 formatInfo;
	public final IBaseSlide slide;
	public final SlideRenderContext context;
	public final int sourceIndex;

	/**
	 * Top-level form: there is no parent, and sourceIndex -1 marks the absence of a source index.
	 */
	public ShapeContext3(IShapeFrame frm, Matrix2 layoutInfo, GraphicsPath2 formatInfo, IBaseSlide slide, SlideRenderContext context)
	{
		this.frame = frm;
		this.layoutInfo = layoutInfo;
		this.formatInfo = formatInfo;
		this.slide = slide;
		this.sourceIndex =  -1;
		this.context = context;
	}

	/**
	 * Child form: the matrix is taken from the parent, so parentShape must not be null.
	 */
	public ShapeContext3(IShapeFrame frm, RenderContext3 parentShape, GraphicsPath2 formatInfo, IBaseSlide slide, int index, SlideRenderContext context)
	{
		this.parentShape = parentShape;
		this.frame = frm;
		this.layoutInfo = parentShape.getMatrix();
		this.formatInfo = formatInfo;
		this.slide = slide;
		this.sourceIndex = index;
		this.context = context;
	}
}
