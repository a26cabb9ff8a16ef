package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

///	<summary>
///	Represents a <see cref="DrawingBrush" /> that fills with image bytes.
///	</summary>
public class TextureBrush2 extends Shading2
{
	private byte[] imageBytes;
	///	<summary>
	///	The lower bound.
	///	</summary>
	private float lowerBound = -Float.MAX_VALUE;
	///	<summary>
	///	The colors of the texture.
	///	</summary>
	private DrawingColor[] colors;
	///	<summary>
	///	The texture rectangle.
	///	</summary>
	private final RectangleF2 transform;

	///	<summary>
	///	Initializes a new instance of the <see cref="TextureBrush2"/> class.
	///	</summary>
	///	<param name="imageBytes">image bytes to fill shape</param>
	public TextureBrush2(byte[] imageBytes)
	{
		// Uses a lower bound of 0.
		this(imageBytes, 0);
	}

	public TextureBrush2(byte[] imageBytes, int lowerBound)
	{
		super(BrushType.TEXTURE);

		// The brush's own rectangle. applyTransform writes into it and never replaces it.
		this.transform = RectangleF2.getEmpty();

		// imageBytes is kept by reference and may be null. colors stays null until setColors is
		// called.
		this.imageBytes = imageBytes;
		this.applyTransform(new RectangleF2());
		// The int argument widens to float here.
		this.setLowerBound(lowerBound);
	}

	public byte[] getImageBytes()
	{
		return this.imageBytes;
	}

	public void setImageBytes(byte[] value)
	{
		this.imageBytes = value;
	}

	public float getLowerBound()
	{
		return this.lowerBound;
	}

	public void setLowerBound(float value)
	{
		this.lowerBound = value;
	}

	public DrawingColor[] getColors()
	{
		return colors;
	}

	public void setColors(DrawingColor[] value)
	{
		this.colors = value;
	}

	///	<summary>
	///	Gets rect.
	///	</summary>
	public RectangleF2 getTransform()
	{
		return this.transform;
	}

	///	<summary>
	///	Copies the given rectangle into this brush's rectangle.
	///	</summary>
	///	<param name="rect">
	///	The rectangle to copy.
	///	</param>
	public void applyTransform(RectangleF2 rect)
	{
		rect.copyTo(this.transform);
	}
}
