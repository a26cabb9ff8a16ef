/*
 * Turns an image's decode array into doubles on first request and caches them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.samplers;

import com.belvovio.editor.internal.c.a.pd.internal.image3.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class NumberArrayReader implements NumberArrayProvider
{
	private ImageContent source;
	private double[] values;

	public NumberArrayReader(ImageContent source)
	{
		this.source = source;
	}

	@Override
	public ImageContent getSource()
	{
		return source;
	}

	@Override
	public double[] getValues()
	{
		// Built only once. While the source has no decode array, null is returned and the check
		// repeats on each call. Items that are not GlyphProperty numbers keep the default 0.0.
		if (values == null && source.getDecodeArray() != null)
		{
			values = new double[source.getDecodeArray().size()];
			for (int i = 0; i < source.getDecodeArray().size(); ++i)
			{
				PdfObject item = source.getDecodeArray().getItem(i);

				if (item instanceof GlyphProperty)
				{
					values[i] = item.asNumber().toDouble();
				}
			}
		}
		return values;
	}
}
