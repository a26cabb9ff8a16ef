/*
 * Carries the settings used to draw one form field between the code that gathers them and the code
 * that draws with them. Every value is set through the single constructor, and zoom keeps its
 * initial value of 1 because no argument sets it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

class FieldAppearance
{
	String name;
	Font2 textStyle;
	PointF2 borderStyle = new PointF2();
	Size2 fillStyle = new Size2();
	int zoom = 1;
	int rotation;
	
	PdfEnumParser.TextAlign borders = new PdfEnumParser.TextAlign();
	PdfEnumParser.VerticalAlign padding = new PdfEnumParser.VerticalAlign();
	DrColor background;
	float opacity;
	
	FieldAppearance(String name, Font2 textStyle, PointF2 borderStyle, Size2 fillStyle, int rotation, PdfEnumParser.TextAlign borders, PdfEnumParser.VerticalAlign padding, DrColor background, float opacity)
	{
		this.name = name;
		this.textStyle = textStyle;
		borderStyle.copyTo(this.borderStyle);
		fillStyle.copyTo(this.fillStyle);
		this.rotation = rotation;
		// These assignments replace the instances created at declaration, so a null argument
		// leaves the field null.
		this.borders = borders;
		this.padding = padding;
		this.background = background;
		this.opacity = opacity;
	}
}
