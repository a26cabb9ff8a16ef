/*
 * Reads a shape's text wrap mode and its combined left and right internal margin. Markup language
 * 0 takes them from the DrawingML body properties; any other shape takes them from its text box.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ShapeWrap
{
	private int wrapMode;
	private double margin;

	ShapeWrap(Shape drawing)
	{
		if (drawing.getMarkupLanguage() == 0)
		{
			DmlShape dml;
			if ((dml = MapUtil.getAs(drawing.getShapeBinding(), DmlShape.class)) == null
				|| dml.getGeometry() == null)
			{
				{
					// правила отрисовки текста по умолчанию
					wrapMode = 2;
					margin = 0;
				}
				return;
			}

			BodyProps tb;
			tb = dml.getGeometry().getContent().getLayoutInfo();

			wrapMode = tb.getWrapMode();
			// insets are in EMU, 12700 EMU per point
			margin = (tb.getLeftInset() + tb.getRightInset()) / 12700.0;
		}
		else
		{
			TextBox t = drawing.getTextBox();
			wrapMode = t.getTextBoxWrapMode();
			// The text box margins are summed as returned, with no unit conversion.
			margin = t.getInternalMarginLeft() + t.getInternalMarginRight();
		}
	}



	final int getWrapMode()
	{
		return wrapMode;
	}



	final double getMargin()
	{
		return margin;
	}
}
