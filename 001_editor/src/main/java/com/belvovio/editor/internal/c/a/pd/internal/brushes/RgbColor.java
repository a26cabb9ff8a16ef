package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class RgbColor implements Color2
{
	private com.belvovio.editor.internal.c.a.c.Color color = new com.belvovio.editor.internal.c.a.c.Color();

	/**
	 * Java bytes are signed, so & 0xFF maps e.g. (byte)-1 to 255 before the color is built.
	 */
	public RgbColor(byte red, byte green, byte blue)
	{
		com.belvovio.editor.internal.c.a.c.Color.fromRgb(red & 0xFF, green & 0xFF, blue & 0xFF).copyTo(this.color);
	}

	/**
	 Default color
	 */
	public RgbColor()
	{
		com.belvovio.editor.internal.c.a.c.Color.DEFAULT_COLOR.copyTo(this.color);
	}
	/**
	 Get red component
	 */
	public byte getRed()
	{
		return color.getR();
	}
	/**
	 Get green component
	 */
	public byte getGreen()
	{
		return color.getG();
	}
	/**
	 Get blue component
	 */
	public byte getBlue()
	{
		return color.getB();
	}

	/**
	 Get color for platform specific object
	 */
	@Override
	public Object getNativeObject()
	{
		// Returns the held instance itself, so changing it changes this color.
		return color;
	}
	/**
	 Copy color from platform specific object
	 */
	public void copyFrom(Object obj)
	{
		((com.belvovio.editor.internal.c.a.c.Color)obj).copyTo(this.color);
	}

	/**
	 Get alpha component of color (0 to 255)
	 */
	@Override
	public byte getAlpha()
	{
		return this.color.getA();
	}

	/**
	 Set alpha component of color (0 to 255)
	 */
	@Override
	public void setAlpha(byte value)
	{
		// The RGB bytes are kept and only alpha is replaced, then the result is copied back into
		// the held instance.
		com.belvovio.editor.internal.c.a.c.Color.fromAlpha(value & 0xFF, this.color.copy()).copyTo(this.color);
	}

	/**
	 Clone color represtend.
	 Preserves real class type
	 @return cloned color object
	 */
	@Override
	public Color2 cloneColor()
	{
		// The RGB constructor takes no alpha, so alpha is copied in a second step.
		RgbColor clr = new RgbColor(getRed(), getGreen(), getBlue());
		clr.setAlpha(getAlpha());
		return clr;
	}
}
