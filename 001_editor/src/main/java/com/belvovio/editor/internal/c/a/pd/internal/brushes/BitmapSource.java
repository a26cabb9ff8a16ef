/*
 * Image source that holds a settable bitmap image and an optional PDF dictionary, on top of the
 * mask, interpolate and decode settings passed to ImageSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.image.ImageSource;

public class BitmapSource extends ImageSource
{
	private BitmapImage image;

	public BitmapImage getImage()
	{
		return this.image;
	}

	public void setImage(BitmapImage value)
	{
		this.image = value;
	}

	private PdfDictionary dictionary;

	public PdfDictionary getDictionary()
	{
		return this.dictionary;
	}

	public BitmapSource(boolean mask, boolean interpolate, BitReader decode)
	{
		super(mask, interpolate, decode);
	}

	/**
	 * The dictionary is set only here and has no setter, so the three-argument constructor leaves
	 * it null.
	 */
	public BitmapSource(boolean mask, boolean interpolate, BitReader decode, PdfDictionary dictionary)
	{
		this(mask, interpolate, decode);
		this.dictionary = dictionary;
	}
}
