/*
 * Chooses the strip encoder for a TIFF write from the compression code in the options, passing
 * image width and height to each. Several codes share an encoder class, as 2, 3 and 4 do with
 * CcittFaxCodec. The Deflate and LZW branches also configure the new encoder from the options.
 * Code 7 instead changes the options themselves, setting rows per strip and adding two tags before
 * the encoder is built. Any other code throws ArgumentOutOfRangeException2 naming it through
 * TiffCompressions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff4;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.CcittFaxCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.DeflateCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.DirectStripWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.LazyStripEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.PackBitsCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imagecodec.PredictorStripWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.TiffCompressions;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.tiff.value2.ShortField;
import com.belvovio.editor.internal.tiff.value2.TiffShortArrayValue;

class TiffCodecFactory {
	public static TiffTiledImage createCodec(TiffOptions2 options, int width,
			int height) {
		switch (options.getCompression()) {
		case 1:
			return new DirectStripWriter(options, width, height);
		case 32773:
			return new PackBitsCodec(options, width, height);
		case 2:
		case 3:
		case 4:
			return new CcittFaxCodec(options, width, height);
		// Codes 8 and 32946 share one Deflate setup: strip count takes samples per pixel,
		// predictor stride the first channel's bits, and strip offset one row's sample count, e.g.
		// width 100 with 3 samples gives 300.
		case 8:
		case 32946:
			final int imageIndex = 1;
			DeflateCodec deflate = new DeflateCodec(options, width, height,
					true);
			deflate.setStripCount(options.getSamplesPerPixel());
			deflate.setPredictorStride(options.getBitsPerSample()[0]);
			deflate.setStripOffset(width * options.getSamplesPerPixel());
			return deflate;
		case 5:
			PredictorStripWriter lzw = new PredictorStripWriter(options, width,
					height);
			// The setters receive, in order: x position, samples per pixel, first-channel bits,
			// width times samples per pixel (e.g. 100 × 3 = 300), then a fixed 8.
			lzw.setSampleCount(options.getXPosition());
			lzw.setBitDepth(TypeHelper.toInt32(options.getSamplesPerPixel(), 8));
			lzw.setRowCount(TypeHelper.toInt32(options.getBitsPerSample()[0], 8));
			lzw.setSampleDepth(width
					* TypeHelper.toInt32(options.getSamplesPerPixel(), 8));
			lzw.setColumnCount(8);
			return lzw;
		case 7:
			// Rows per strip equal to the height puts the whole image into a single strip.
			options.setRowsPerStrip(TypeHelper.toInt64(height, 9));

			// Tag 530 gets the pair 2, 2 and tag 284 gets 1; both are added to the options before
			// LazyStripEncoder is built from them.
			TiffShortArrayValue yCbCrSubsamping = new TiffShortArrayValue(
					530);
			yCbCrSubsamping
					.setShorts(new short[] { 2, 2, // Y Cb Cr sub sampling
							// values
					});
			ShortField planarConfiguration = new ShortField(284);
			planarConfiguration.setValues(new int[] { 1 });
			options.addTag(yCbCrSubsamping);
			options.addTag(planarConfiguration);
			return new LazyStripEncoder(options, width, height);
		default:
			throw new ArgumentOutOfRangeException2(StringUtil.concat(new String[] {
					"codec not supported - Codec #",
					EnumBase.getName(TiffCompressions.class, options.getCompression()) }));
		}
	}
}
