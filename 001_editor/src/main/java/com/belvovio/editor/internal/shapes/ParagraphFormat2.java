/*
 * Plain holder for paragraph layout values (spacing, indent, margins, font, styles, hidden flag,
 * outline level), with no behavior.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ParagraphFormat2
{
	 Style baseStyle;
	 float spacingBefore;
	 float spacingAfter;
	 float indent;
	 String fontName;
	 Style overrideStyle;
	 boolean hidden;
	 ArrayList items = new ArrayList();
	 float lineSpacing;
	 float topMargin;
	 float bottomMargin;
	 int outlineLevel;
}
