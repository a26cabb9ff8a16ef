/*
 * Plain mutable pen description holding a style, a brush and a width, with no checks and no
 * defaults beyond zero and null.
 */
package com.belvovio.editor.internal.fileformats.opendocument.objects.pen;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush.OdBrush;

public class OdPen {
	/**
	 * Holds an OdPenStyle int code; the default 0 equals OdPenStyle.None.
	 */
	private int penStyle;
	private OdBrush brush;
	private int width;

	public final int getPenStyle() {
		return this.penStyle;
	}

	public final void setPenStyle(int value) {
		/*OdPenStyle*/
		this.penStyle = value;
	}

	public final OdBrush getBrush() {
		return this.brush;
	}

	public final void setBrush(OdBrush value) {
		this.brush = value;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setWidth(int value) {
		this.width = value;
	}

}
