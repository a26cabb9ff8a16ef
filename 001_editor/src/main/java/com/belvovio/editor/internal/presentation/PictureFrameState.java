/*
 * Holds a picture frame's scale and mode, starting at NaN and -1, and calls notifyChanged after
 * either is set.
 */
package com.belvovio.editor.internal.presentation;

class PictureFrameState extends FillColorHolder
{
	private double scale;
	private byte mode;

	PictureFrameState(IPictureFrame parent)
	{
		super(parent);
		scale = Double.NaN;
		mode = -1;
	}

	public final double getScale()
	{
		return scale;
	}

	public final void setScale(double value)
	{
		scale = value;
		notifyChanged();
	}

	public final byte getMode()
	{
		return mode;
	}

	public final void setMode(byte value)
	{
		mode = value;
		notifyChanged();
	}
}
