/*
 * Holds the text, font, colour and rotation for a chart or axis title and places it within a chart
 * layout. The constructor resolves everything once. Rotation comes from the title's text format or
 * its text frame, and text comes from the series name, the frame's raw text or a default caption.
 * layoutTitle and layoutTitleAt position manually placed titles the same way, then apply styles
 * and draw; the second passes an alpha value to LabelDrawer.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatHelper;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ChartTitleBox
{
	private String text;
	private EditorFont textFormat;
	ChartStyleApplier format;
	private float rotation;
	private ChartTitle title;
	private ChartLayout context;

	ChartTitleBox(ChartTitle title, ChartLayout context, boolean chartTitle)
	{
		Chart el = (Chart)title.getChart();

		this.context = context;
		this.title = title;

		TextFrame textFrame = (TextFrame)title.getTextFrameForOverriding();
		format = new ChartStyleApplier((Format)title.getFormat(), context, title);

		// Rotation falls back from the title's text block to the text frame. An angle that is
		// still missing becomes 0 when the frame's vertical type is not -1; otherwise it stays
		// NaN.
		this.rotation = ((TextFrameFormat)title.getTextFormat().getTextBlockFormat()).getRotationAngle();
		if (FloatHelper.isNaN(this.rotation) && textFrame != null)
		{
			this.rotation = ((TextFrameFormat)textFrame.getTextFrameFormat()).getRotationAngle();
			if (FloatHelper.isNaN(this.rotation))
			{
				if (textFrame.getTextFrameFormat().getTextVerticalType() != -1)
				{
					this.rotation = 0;
				}
			}
		}
		// Stored angles are negated, so 30 becomes -30; NaN is kept as is and is later drawn as 0.
		this.rotation = FloatHelper.isNaN(this.rotation) ? this.rotation : this.rotation * -1;

		boolean autotitle = ((DocumentProperties)context.getChart().getPresentation().getDocumentProperties()).isAutoTitle();
		// The first series' name is used only for a chart title without its own text frame, when
		// the auto-title property is on and the chart has one series or type 26.
		if (chartTitle && textFrame == null && (el.getChartData().getSeries().size() == 1 || el.getType() == 26) && autotitle)
		{
			this.text = ((ChartSeriesAdapter)context.getAllSeries().get_Item(0)).getSeriesName();
		}
		else
		{
			if (textFrame != null)
			{
				if (getContext().getChart().isMultiLine())
				{
					this.text = textFrame.getRawText();
				}
				else
				{
					// For charts not flagged multi-line, each carriage return becomes the platform
					// newline, so A\rB becomes A, the platform newline, then B.
					this.text = StringHelper.replace(textFrame.getRawText(), "\r", PlatformEnvironment.getNewLine());
				}
			}
			else
			{
				this.text = chartTitle ? "Chart Title" : "Axis Title";
			}
		}
		this.textFormat = el.toEditorFont(title.getTextFormat());
	}

	public final String getText()
	{
		return text;
	}

	public final EditorFont getTextFormat()
	{
		return textFormat;
	}

	public final Color2 getTextColor()
	{
		Chart el = context.getChart();
		// Theme 1 is chosen when the style is 40 or more (40 + 1 > 40), theme 0 otherwise; that
		// theme's brush colour is the default passed to createFontColor.
		byte theme = el.getStyle() + 1 > 40 ? (byte)1 : (byte)0;
		Color2 result = el.getBrush(theme).toColor();
		return el.createFontColor(title.getTextFormat(), result.toBrush());
	}

	public final float getRotation()
	{
		return rotation;
	}

	public final void setRotation(float value)
	{
		rotation = value;
	}

	final ChartLayout getContext()
	{
		return context;
	}

	final Size2 buildLayout(SizeF2 size)
	{
		return ShapeTextLayout.fitShapeToText(getText(), getRotation(), getTextFormat(), 1, context, size.getSize());
	}

	final void layoutTitle(ChartLayout layout)
	{
		// Only titles with both X and Y set are repositioned. The fractions scale the layout box,
		// so X4 of 10, Width41 of 200 and X of 0.5 give 110.
		if (!FloatHelper.isNaN(title.getX()) && !FloatHelper.isNaN(title.getY()))
		{
			Rectangle2 bounds = format.sourceStyle.getBounds();
			bounds.setX(TypeHelper.toInt(Float.valueOf(layout.getX4() + layout.getWidth41() * title.getX()), 13));
			bounds.setY(TypeHelper.toInt(Float.valueOf(layout.getY4() + layout.getHeight27() * title.getY()), 13));
			bounds.setX(bounds.getX() < 0 ? 0 : bounds.getX());
			bounds.setY(bounds.getY() < 0 ? 0 : bounds.getY());
			// A box that would pass the layout's right edge is moved left to end on it. With that
			// 110 and a width of 150, the right edge of 260 exceeds 210, so X becomes 60.
			if (bounds.getRight() > layout.getX4() + layout.getWidth41())
			{
				bounds.setX(TypeHelper.toInt(Float.valueOf(layout.getX4() + layout.getWidth41() - bounds.getWidth()), 13));
			}
			bounds.setSize(format.sourceStyle);
		}
		format.applyStyles();
		ShapeTextLayout.placeShape(RectangleF2.fromBounds(format.sourceStyle).copyRect(), getText(), FloatHelper.isNaN(getRotation()) ? 0 : TypeHelper.toInt(Float.valueOf(getRotation()), 13), getTextFormat(), getTextColor().toBrush(), 1, 2, layout);
	}

	final void layoutTitleAt(ChartLayout layout, float alpha)
	{
		if (!FloatHelper.isNaN(title.getX()) && !FloatHelper.isNaN(title.getY()))
		{
			Rectangle2 bounds = format.sourceStyle.getBounds();
			bounds.setX(TypeHelper.toInt(Float.valueOf(layout.getX4() + layout.getWidth41() * title.getX()), 13));
			bounds.setY(TypeHelper.toInt(Float.valueOf(layout.getY4() + layout.getHeight27() * title.getY()), 13));
			bounds.setX(bounds.getX() < 0 ? 0 : bounds.getX());
			bounds.setY(bounds.getY() < 0 ? 0 : bounds.getY());
			if (bounds.getRight() > layout.getX4() + layout.getWidth41())
			{
				bounds.setX(TypeHelper.toInt(Float.valueOf(layout.getX4() + layout.getWidth41() - bounds.getWidth()), 13));
			}
			bounds.setSize(format.sourceStyle);
		}
		format.applyStyles();
		LabelDrawer.placeLabel(RectangleF2.fromBounds(format.sourceStyle).copyRect(), getText(), FloatHelper.isNaN(getRotation()) ? 0 : TypeHelper.toInt(Float.valueOf(getRotation()), 13), getTextFormat(), getTextColor().toBrush(), 1, 2, layout, alpha);
	}
}
