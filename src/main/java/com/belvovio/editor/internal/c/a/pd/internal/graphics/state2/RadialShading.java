/*
 * Record object for a radial shading, laid out like LinearShading except that its integer is named
 * flags and its floats are start and end offsets. The rectangle is filled through CloneTo, and the
 * ImageInfo stop array is stored by reference, so null stays null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class RadialShading extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private int flags;
	private float startOffset;
	private float endOffset;
	private ImageInfo[] stops;

	public RadialShading(ObjectBase header)
	{
		super(header);
	}

	public RadialShading()
	{
		// Records built without a header get object type 97.
		super(97);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getFlags() { return this.flags; }

	public void setFlags(int value) { this.flags = value; }

	public float getStartOffset() { return this.startOffset; }

	public void setStartOffset(float value) { this.startOffset = value; }

	public float getEndOffset() { return this.endOffset; }

	public void setEndOffset(float value) { this.endOffset = value; }

	public ImageInfo[] getStops() { return this.stops; }

	public void setStops(ImageInfo[] value) { this.stops = value; }
}
