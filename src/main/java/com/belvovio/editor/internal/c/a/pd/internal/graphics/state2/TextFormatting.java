/*
 * Record object gathering text drawing data: a rectangle, an array of glyph points, an integer
 * position and size, a Matrix2 kept in the font field, five integer font metrics, and two
 * StreamPayload values for fill and stroke. Only the rectangle sits in a final field filled
 * through CloneTo, and every other setter stores its value as passed. With no no-argument
 * constructor, each instance takes its type and size from an existing header record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

public final class TextFormatting extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private Point2[] glyphs;
	private int x;
	private int y;
	private int width;
	private int height;
	/**
	 * The field named font holds a Matrix2, not a font object, and code reading it gets that type.
	 */
	private Matrix2 font;
	private int ascent;
	private int descent;
	private int lineSpacing;
	private int capHeight;
	private int xHeight;
	private StreamPayload fillStyle;
	private StreamPayload strokeStyle;

	public TextFormatting(ObjectBase header)
	{
		super(header);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public Point2[] getGlyphs() { return this.glyphs; }

	/**
	 * The glyph array is kept by reference, so edits to the caller's array show through getGlyphs.
	 */
	public void setGlyphs(Point2[] value) { this.glyphs = value; }

	public int getX() { return this.x; }

	public void setX(int value) { this.x = value; }

	public int getY() { return this.y; }

	public void setY(int value) { this.y = value; }

	public int getWidth() { return this.width; }

	public void setWidth(int value) { this.width = value; }

	public int getHeight() { return this.height; }

	public void setHeight(int value) { this.height = value; }

	public Matrix2 getFont() { return this.font; }

	public void setFont(Matrix2 value) { this.font = value; }

	public int getAscent() { return this.ascent; }

	public void setAscent(int value) { this.ascent = value; }

	public int getDescent() { return this.descent; }

	public void setDescent(int value) { this.descent = value; }

	public int getLineSpacing() { return this.lineSpacing; }

	public void setLineSpacing(int value) { this.lineSpacing = value; }

	public int getCapHeight() { return this.capHeight; }

	public void setCapHeight(int value) { this.capHeight = value; }

	public int getXHeight() { return this.xHeight; }

	public void setXHeight(int value) { this.xHeight = value; }

	public StreamPayload getFillStyle() { return this.fillStyle; }

	public void setFillStyle(StreamPayload value) { this.fillStyle = value; }

	public StreamPayload getStrokeStyle() { return this.strokeStyle; }

	public void setStrokeStyle(StreamPayload value) { this.strokeStyle = value; }
}
