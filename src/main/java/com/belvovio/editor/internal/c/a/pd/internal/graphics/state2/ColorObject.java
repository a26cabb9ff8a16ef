/*
 * Record object holding a rectangle, an integer mode and a TileSet color. The rectangle is a final
 * field filled through CloneTo, while mode and color are stored exactly as passed, so a null color
 * is kept and later returned as null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ColorObject extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private int mode;
	private TileSet color;

	public ColorObject(ObjectBase header)
	{
		super(header);
	}

	public ColorObject()
	{
		// Records built without a header get object type 74.
		super(74);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getMode() { return this.mode; }

	public void setMode(int value) { this.mode = value; }

	public TileSet getColor() { return this.color; }

	public void setColor(TileSet value) { this.color = value; }
}
