/*
 * Record object carrying a rectangle, a declared length and a byte array. The length and the array
 * are set separately, and nothing here checks that they agree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ImageStream extends ObjectBase
{
	private final Rectangle2 matrix = new Rectangle2();
	private int length;
	private byte[] data;

	public ImageStream(ObjectBase header)
	{
		super(header);
	}

	public Rectangle2 getMatrix() { return this.matrix; }

	/**
	 * The rectangle field is final, so this setter fills it through CloneTo instead of replacing
	 * it.
	 */
	public void setMatrix(Rectangle2 value) { value.CloneTo(this.matrix); }

	public int getLength() { return this.length; }

	public void setLength(int value) { this.length = value; }

	public byte[] getData() { return this.data; }

	public void setData(byte[] value) { this.data = value; }
}
