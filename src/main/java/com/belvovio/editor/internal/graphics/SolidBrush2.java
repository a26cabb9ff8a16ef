package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.c.a.c.Color;

import java.awt.Paint;

/**
 * A brush of one color. The empty color paints as fully transparent.
 */
public final class SolidBrush2 extends Brush2 {

	private Color color;

	public SolidBrush2(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return this.color;
	}

	public void setColor(Color value) {
		this.color = value;
	}

	@Override
	public Paint getPaint() {
		return new java.awt.Color(this.color.toArgb(), true);
	}

	@Override
	public Brush2 copy() {
		return new SolidBrush2(this.color);
	}
}
