/*
 * Builds a TIFF raster of the requested width and height when the export options are TIFF options,
 * and returns null otherwise. The options are cast to TiffOptions2; a non-null result is wrapped
 * in a new TiffFrame2 and then a TiffImage3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ImageResampler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterOptions;

public class CodecFactory implements ImageResampler
{
	@Override
	public Image2 resample(Section2 stream, RasterOptions exportOptions, int width, int height)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImage3 raster = null;

		// The null check below treats a null cast result as "not TIFF options".
		TiffOptions2 imageOptions = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(exportOptions, TiffOptions2.class);
		if (imageOptions != null)
		{
			raster = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImage3(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffFrame2(imageOptions, width, height));
		}

		// Still null unless TIFF options were found.
		return raster;
	}
}
