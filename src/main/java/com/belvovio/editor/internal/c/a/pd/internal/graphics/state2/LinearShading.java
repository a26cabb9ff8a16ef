/*
 * Record object for a linear shading: a rectangle filled through CloneTo, an integer type, start
 * and end float values, and an array of ImageInfo stops. The stop array is stored by reference
 * exactly as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class LinearShading extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private int type;
	private float start;
	private float end;
	private ImageInfo[] stops;

	public LinearShading(ObjectBase header)
	{
		super(header);
	}

	public LinearShading()
	{
		// Records built without a header get type 96, while RadialShading uses 97.
		super(96);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getType() { return this.type; }

	public void setType(int value) { this.type = value; }

	public float getStart() { return this.start; }

	public void setStart(float value) { this.start = value; }

	public float getEnd() { return this.end; }

	public void setEnd(float value) { this.end = value; }

	public ImageInfo[] getStops() { return this.stops; }

	public void setStops(ImageInfo[] value) { this.stops = value; }
}
