package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.brush;

/** Texture fill with an image (the encoded bytes of the fill image).*/
public class OdPatternBrush extends OdBrush
{
	public final byte[] getPattern()
	{
		return (byte[])this.fieldpattern;
	}
	public final void setPattern(byte[] value)
	{
		this.fieldpattern = value;
	}

	private byte[] fieldpattern;

	@Override
	public int getBrushStyle()
	{
		return OdBrushStyle.Pattern;
	}

	/**
	 * The image bytes are copied, so the clone shares nothing with this brush.
	 */
	@Override
	public Object deepClone()
	{
		OdPatternBrush nodeCopy = new OdPatternBrush();
		nodeCopy.setPattern(fieldpattern != null ? fieldpattern.clone() : null);

		return nodeCopy;
	}
}
