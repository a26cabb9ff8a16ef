/*
 * Chooses a pixel unpacker from the format code in DecodeParams and builds it with the same three
 * arguments the caller passed. The factory holds no state, so each call returns a new object. Two
 * cases inspect the target BufferedImage to choose between two unpackers. Every other known code
 * maps to exactly one class, and an unknown code raises ArgumentException.
 */
package com.belvovio.editor.internal.imaging.indexed;

import java.awt.image.DataBuffer;

import com.belvovio.editor.internal.c.a.pd.internal.colorspaces.ColorTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.decoding.DecodeParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Argb1555Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Argb64Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Cmyk32ReorderUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Cmyk32Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Gray16Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.IccRgbUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Indexed1BitUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Indexed4BitUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Indexed8BitUnpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Pargb64Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.PixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Rgb24Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Rgb48Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Rgb555Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.Rgb565Unpacker;
import com.belvovio.editor.internal.c.a.pd.internal.pixelcodec.YcckToCmykUnpacker;

public class PixelDecoderFactory
{
	/**
	 * @param image BitmapImage
	 * @param decodeParams DecodeParams
	 * @param pixelsBuffer BitmapBuffer
	 * @return PixelDecoder
	 */
	public PixelDecoder createDecoder(BitmapImage image, DecodeParams decodeParams, BitmapBuffer pixelsBuffer)
	{
		// Picks the unpacker matching the pixel format code
		switch (decodeParams.getFormat())
		{
			case 8207:
			{
				// Only this case and the three-code group below touch image.getBufferedImage();
				// the other cases build the unpacker without reading the image. A colour space
				// implementing ColorTransformer selects YcckToCmykUnpacker, and any other colour
				// space selects IccRgbUnpacker.
				if (image.getBufferedImage().getColorModel().getColorSpace() instanceof ColorTransformer)
				{
					return new YcckToCmykUnpacker(image, decodeParams, pixelsBuffer);
				}
				return new IccRgbUnpacker(image, decodeParams, pixelsBuffer);
			}

			case 135173:
				return new Rgb555Unpacker(image, decodeParams, pixelsBuffer);

			case 135174:
				return new Rgb565Unpacker(image, decodeParams, pixelsBuffer);

			case 137224:
				return new Rgb24Unpacker(image, decodeParams, pixelsBuffer);

			// These three codes share one decision: a byte-typed destination DataBuffer gets
			// Cmyk32ReorderUnpacker, and any other data type gets Cmyk32Unpacker. Code 139273 is
			// also the one for which Argb32Decoder forces opaque alpha.
			case 139273:
			case 925707:
			case 2498570:
			{
				int dataType = image.getBufferedImage().getRaster().getDataBuffer().getDataType();
				if (dataType == DataBuffer.TYPE_BYTE)
				{
					return new Cmyk32ReorderUnpacker(image, decodeParams, pixelsBuffer);
				}
				else
				{
					return new Cmyk32Unpacker(image, decodeParams, pixelsBuffer);
				}
			}

			case 196865:
				return new Indexed1BitUnpacker(image, decodeParams, pixelsBuffer);

			// Code 197634 is the format that AbstractPixelDecoder.validateFormat exempts from the
			// width limit.
			case 197634:
				return new Indexed4BitUnpacker(image, decodeParams, pixelsBuffer);

			case 198659:
				return new Indexed8BitUnpacker(image, decodeParams, pixelsBuffer);

			case 397319:
				return new Argb1555Unpacker(image, decodeParams, pixelsBuffer);

			// Code 1052676 is the requested format that validateFormat rejects when getFormat()
			// differs.
			case 1052676:
				return new Gray16Unpacker(image, decodeParams, pixelsBuffer);

			case 1060876:
				return new Rgb48Unpacker(image, decodeParams, pixelsBuffer);

			case 1851406:
				return new Pargb64Unpacker(image, decodeParams, pixelsBuffer);

			case 3424269:
				return new Argb64Unpacker(image, decodeParams, pixelsBuffer);

			// Codes absent from this switch fail here rather than returning null.
			default:
				throw new ArgumentException("Parameter is not valid");
		}
	}
}
