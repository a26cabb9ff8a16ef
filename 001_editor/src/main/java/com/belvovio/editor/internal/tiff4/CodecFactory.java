/*
 * Chooses and sets up the encoder that compresses a TIFF page, based on the compression scheme in
 * the page options. create switches on that scheme, builds the matching encoder for the given
 * width and height, and returns it as a CodecBase. For Deflate and LZW it also copies the sample
 * layout onto the encoder. For JPEG it changes the options themselves before building the encoder,
 * and any scheme without a case throws.
 */
package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.constants.TiffCompression;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.tiff.value.SShortArrayTagValue;
import com.belvovio.editor.internal.tiff.value.ShortArrayTagValue;
import com.belvovio.editor.internal.imaging.internal.codec.CcittEncoder;
import com.belvovio.editor.internal.imaging.internal.codec.DeflateEncoder;
import com.belvovio.editor.internal.imaging.internal.codec.LzwEncoder;
import com.belvovio.editor.internal.imaging.internal.codec.PackBitsEncoder;
import com.belvovio.editor.internal.imaging.internal.codec.PassThroughCodec;
import com.belvovio.editor.internal.imaging.internal.codec.StripEncoder;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

/// <summary>
/// Factory pattern for Codec
/// </summary>
class CodecFactory 
{
	/// <summary>
	/// Creates the specified data options.
	/// </summary>
	/// <param name="dataOptions">The data options.</param>
	/// <returns>Codec Base.</returns>
	public static CodecBase create(TiffOptions2 dataOptions, int width, int height)
	{
		CodecBase codec;

		switch (dataOptions.getCompression())
		{
			case TiffCompression.NoCompression:
			{
				codec = new PassThroughCodec(dataOptions, width, height);
				break;
			}
			// The three CCITT variants share one encoder, which gets the options and decides the
			// variant itself.
			case TiffCompression.CcittRle: 
			case TiffCompression.CcittFax3: 
			case TiffCompression.CcittFax4: 
			{
				codec = new CcittEncoder(dataOptions, width, height);
				break;
			}
			case TiffCompression.Deflate: 
            case TiffCompression.DeflateOld: 
            {
                DeflateEncoder deflate = new DeflateEncoder(dataOptions, width, height, true);
                deflate.setSamplesPerPixel(dataOptions.getSamplesPerPixel());
                deflate.setBitsPerSample(dataOptions.getBitsPerSample()[0]);
                // Row bytes assume one byte per sample, for example 3 samples per pixel at width
                // 100 gives 300 bytes per row. Only the first bits-per-sample entry is used.
                deflate.setRowBytes(dataOptions.getSamplesPerPixel() * width);

                codec = deflate;
                break;
            }
			case TiffCompression.Jpeg:
			{
				// Setting rows per strip to the full height makes the whole page a single strip.
				dataOptions.setRowsPerStrip(TypeHelper.toUnsignedLong(height, 9));
				// tag 530 (YCbCrSubSampling)
				SShortArrayTagValue sShort = new SShortArrayTagValue(530);
				sShort.setValues(new short[] { 2, 2 });

				// tag 284 (PlanarConfiguration)
				ShortArrayTagValue shortValue = new ShortArrayTagValue(284);
				shortValue.setValues(new int[] { 1 });
				// Both tags are added to the caller's options object, so the change remains after
				// create returns.
				dataOptions.addTag(sShort);
				dataOptions.addTag(shortValue);
				codec = new StripEncoder(dataOptions, width, height);
				break;
			}
			case TiffCompression.Lzw:
			{
				LzwEncoder lzw = new LzwEncoder(dataOptions, width, height);
				lzw.setPredictor(dataOptions.getPredictor());
				lzw.setSamplesPerPixel(TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				lzw.setBitsPerSample(TypeHelper.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
				lzw.setRowBytes(width * TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				// Bits per pixel is fixed at 8 whatever the samples per pixel or bits per sample
				// are.
				lzw.setBitsPerPixel(8);

				codec = lzw;
				break;
			}
			case TiffCompression.Packbits: 
			{
				codec = new PackBitsEncoder(dataOptions, width, height);						
				break;
			}
			default:
			{
				// The message carries the enum name of the compression value that had no case.
				throw new ArgumentOutOfRangeException(StringHelper.concat("codec not supported - Codec #", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffCompression.class, dataOptions.getCompression())));
			}
		}

		return codec;
	}
}
