/*
 * Wraps a Segment together with a scale factor. Every size, style, color and visibility query is
 * answered by the wrapped Segment, and only getScale reads this class's own field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class TextRun {

    private Segment box;
    private float scale;
    public float getWidth() {
		return this.box.getWidth();
	}

	/**
	 * Leaves the Segment null, so every getter except getScale throws NullPointerException on a
	 * run built this way.
	 */
	public TextRun() {

	}
	public TextRun(Segment box, float scale) {
		this.box = box;
		this.scale = scale;
	}

	/**
	 * The height argument is stored as the scale, and the Segment receives lineBounds.deepClone()
	 * rather than the caller's rectangle.
	 */
	public TextRun (float width, float height, Rectangle2 lineBounds, byte flags) {
		this.box = new Segment(width, lineBounds.deepClone(), flags);
		this.scale = height;
	}

	public float getScale() {
		return scale;
	}

	public Rectangle2 getColor() {
		return this.box.getColor();
	}

	public float getAscent() {
		return this.box.getAscent();
	}

	public boolean isBold() {
		return this.box.isBold();
	}

	public boolean isItalic() {
		return this.box.isItalic();
	}

	public boolean isUnderlined() {
		return box.isUnderlined();
	}

	public float getHeight() { return box.getHeight(); }

	public int getFlags() {
		return this.box.getFlags();
	}

	public boolean isHidden() {
		return this.box.isHidden();
	}

	public boolean isVisible() {
		return this.box.isVisible();
	}

}
