/*
 * Lays out and styles an axis title as a text shape for an axis renderer by filling in the hooks
 * of ShapeTextBase. The constructor takes the title model from the renderer, and createText places
 * the title text. setShape, getRotation and drawBackground read the axis title's formats through
 * the renderer on every call. In each of them, values from the title's overriding text frame are
 * applied after the title's own text format, so they take precedence when they are set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class AxisTitleShapeFormatter extends ShapeTextBase
{
	private ChartTitleBox model;
	private AxisRenderer2 chart;

	AxisTitleShapeFormatter(AxisRenderer2 chart)
	{
		model = chart.getAxisTitle();
		this.chart = chart;
	}
	
	/**
	 * Sets title's text.
	 */
	@Override
	protected void createText(SizeF2 size)
	{
		// The title is anchored at 80% of the layout width and height, so a 500 by 300 layout puts
		// it at (400, 240).
		ChartLayout context = model.getContext();
		PointF3 location = new PointF3(context.getLayoutWidth(), context.getLayoutHeight());
		PointF3.multiply(location, 0.8f).copyTo(location);

		AutoShape labelShape = addText(model.getText(), location.x, location.y);
		applyPortionFormat(labelShape.getTextContent().getTextFormat());
	}
	
	final int getAxisPosition()
	{
		return this.chart.getAxis().getPosition();
	}

	/**
	 * Left empty, so this base step adds nothing for the axis title beyond what createText placed.
	 */
	@Override
	protected void arrangeText(SizeF2 size)
	{
	}

	@Override
	protected void completeText(SizeF2 size)
	{
	}
	
	@Override
	protected EditorFont clearFlags()
	{
		return model.getTextFormat();
	}

	@Override
	protected Color2 getTextStyle()
	{
		return model.createFontStyle();
	}

	@Override
	protected float getRotation()
	{
		// Rotation is resolved in rising priority. It starts at 90 for axis positions 1 or 2 and
		// at 0 otherwise. Next comes the title's vertical text type: 0 gives 0, 1 to 5 give 90,
		// and any other value keeps the earlier result. A non-NaN rotation angle comes after that,
		// and the same two checks then run on the overriding text frame. Angles are negated, so a
		// stored 30 returns -30.
		float rotation = this.chart.getAxis().getPosition() == 1 || this.chart.getAxis().getPosition() == 2 ? 90.0f : 0;

		switch (this.chart.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType())
		{
			case 0:
				rotation = 0.0f;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				rotation = 90.0f;
				break;
		}

		if (!SingleUtils.isNaN(this.chart.getAxis().getTitle().getTextFormat().getTextBlockFormat().getRotationAngle()))
			rotation = this.chart.getAxis().getTitle().getTextFormat().getTextBlockFormat().getRotationAngle() * -1.0f;

		if (this.chart.getAxis().getTitle().getTextFrameForOverriding() != null)
		{
			switch (this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType())
			{
				case 0:
					rotation = 0.0f;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					rotation = 90.0f;
					break;
			}

			if (!SingleUtils.isNaN(this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle()))
				rotation = this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle() * -1.0f;
		}

		return rotation;
	}
	
	@Override
	protected void setShape(AutoShape shape)
	{
		applyPortionFormat(this.chart.getAxis().getTitle().getTextFormat());

		// A vertical type of -1 leaves the shape's own type untouched, and the overriding frame's
		// type, checked next, replaces the title's.
		if (this.chart.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1)
			shape.getTextFrame().getTextFrameFormat().setTextVerticalType(
				this.chart.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType());

		if (this.chart.getAxis().getTitle().getTextFrameForOverriding() != null)
		{
			if (this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType() != -1)
			{
				shape.getTextFrame().getTextFrameFormat().setTextVerticalType(
					this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType());
			}
		}

		applyMargins(shape);
	}

	private void applyMargins(AutoShape shape)
	{
		// The left and right insets each fall back to 3.0 when there is no overriding frame or its
		// margin is NaN. The other two inset components are carried over from the current insets.
		// For example, an override left margin of 7 with a NaN right margin yields left 7 and
		// right 3.
		float defaultValue = 3.0f;

		TextFrameFormat frameFormat = (TextFrameFormat)shape.getTextFrame().getTextFrameFormat();
		ITextFrameFormat userFormat = null;
		if (this.chart.getAxis().getTitle().getTextFrameForOverriding() != null)
			userFormat = this.chart.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat();

		Vector4D value = frameFormat.getInsets().copy();
		value.x = userFormat != null && !DoubleUtils.isNaN(userFormat.getMarginLeft()) ? userFormat.getMarginLeft() : defaultValue;
		value.z = userFormat != null && !DoubleUtils.isNaN(userFormat.getMarginRight()) ? userFormat.getMarginRight() : defaultValue;
		frameFormat.setInsets(value.copy());
	}

	@Override
	protected void drawBackground()
	{		
		// Line, fill and effects of the title's format are drawn over the render target's bounds
		// before the base background. Both color arguments are copies of Color2.ArgbConstants.
		ShapeLineRenderer.drawLineAndEffects(
			Color2.ArgbConstants.copy(),
			Color2.ArgbConstants.copy(),
			this.chart.getChartContext(), this.getRenderTarget().getBounds(),
			(LineFormat)this.chart.getAxis().getTitle().getFormat().getLine(),
			(FillFormat)this.chart.getAxis().getTitle().getFormat().getFill(),
			this.chart.getAxis().getTitle().getFormat().getEffect());

		super.drawBackground();
	}
}
