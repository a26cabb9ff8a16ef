/*
 * Picks an ImageConverter for a BufferedImage from the channel setting in EncoderSettings and the
 * image's BufferedImage type. Channel values 0, 1 and 4 each accept only a few specific image
 * types. Values 2 and 3 depend only on whether CodecRegistry reports itself available. Any other
 * value throws ArgumentOutOfRangeException. When a known channel value meets an unlisted image
 * type, the method returns null, and callers must handle that.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

public class ColorConverterFactory2
{
	public static ImageConverter create(BufferedImage img, EncoderSettings encoderSettings)
	{
		switch (encoderSettings.getChannels())
		{
			case 0:
			{
				// Indexed images qualify only when their raster's data buffer holds bytes; other
				// indexed images fall through to null.
				if (img.getType() == BufferedImage.TYPE_BYTE_GRAY ||
						(img.getType() == BufferedImage.TYPE_BYTE_INDEXED
						&& img.getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE))
				{
					return new GrayscaleByteConverter();
				}
				
				break;
			}
			case 1:
			{
				if (img.getType() == BufferedImage.TYPE_INT_RGB ||
					img.getType() == BufferedImage.TYPE_INT_ARGB)
					return new IntPackedRgbConverter();
				else if (img.getType() == BufferedImage.TYPE_INT_BGR)
					return new IntPackedBgrConverter();
				else if (img.getType() == BufferedImage.TYPE_3BYTE_BGR)
					return new ByteToRgbConverter();
				else if (img.getType() == BufferedImage.TYPE_4BYTE_ABGR)
					return new BgrByteImageConverter();

				break;
			}
			case 4:
			{
				if (img.getType() == BufferedImage.TYPE_3BYTE_BGR)
					return new BgrSwapConverter();
				else if (img.getType() == BufferedImage.TYPE_INT_RGB)
					return new IntToRgbBytesConverter();

				break;
			}
			// Both values share one branch, so 2 and 3 yield the same converter when the codec is
			// available.
			case 2:
			case 3:
			{
				if (CodecRegistry.isAvailable())
				{
					return new CodecImageConverter();
				}
				break;
			}
			default:
			{
				throw new ArgumentOutOfRangeException("dstColorType");
			}
		}

		// Reached only after a break, meaning the channel value was valid but no image type
		// matched.
		return null;
	}
}
