/*
 * Declares what a renderer offers beyond FormatSource: setting an int style, passing a Matrix2 to
 * setPaint, measuring or testing a TextBlock, measuring a width from a Border2 and building text
 * whose size comes back as a SizeF2.
 */
package com.belvovio.editor.internal.shapes;

interface Renderer extends com.belvovio.editor.internal.common.FormatSource
{
	void setStyle(int value);

	void setPaint(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 value);

	com.belvovio.editor.internal.graphics.RectF measureBounds(com.belvovio.editor.internal.graphics.TextBlock state);

	boolean isEmpty(com.belvovio.editor.internal.graphics.TextBlock state);

	float measureWidth(com.belvovio.editor.internal.graphics.Border2 padding);

	/**
	 * The createText overloads share the text and padding and differ in one extra argument, a
	 * PointF2 location, a SizeF2 draw size or an int wrap, each paired with RenderHints; this
	 * first one takes neither.
	 */
	com.belvovio.editor.internal.graphics.SizeF2 createText(String text, com.belvovio.editor.internal.graphics.Border2 padding);

	com.belvovio.editor.internal.graphics.SizeF2 createText(String text, com.belvovio.editor.internal.graphics.Border2 padding, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 location, com.belvovio.editor.internal.graphics.RenderHints hints);

	com.belvovio.editor.internal.graphics.SizeF2 createText(String text, com.belvovio.editor.internal.graphics.Border2 padding, com.belvovio.editor.internal.graphics.SizeF2 drawSize, com.belvovio.editor.internal.graphics.RenderHints hints);

	com.belvovio.editor.internal.graphics.SizeF2 createText(String text, com.belvovio.editor.internal.graphics.Border2 padding, int wrap, com.belvovio.editor.internal.graphics.RenderHints hints);
}
