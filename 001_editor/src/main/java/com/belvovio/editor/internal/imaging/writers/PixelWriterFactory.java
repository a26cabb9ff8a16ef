package com.belvovio.editor.internal.imaging.writers;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Argb1555Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Argb32ByteWriter;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Argb32IntWriter;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Argb64Writer;
import com.belvovio.editor.internal.decode.ColorModelFactory;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Gray16Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Indexed1Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Indexed4Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Indexed8Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.PArgb64Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Rgb24Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Rgb48Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Rgb555Writer;
import com.belvovio.editor.internal.imaging.drawing.core.internal.decode.Rgb565Writer;
import com.belvovio.editor.internal.decode.RgbToCmykConverter;
import com.belvovio.editor.internal.decode.YcckConverter;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterImage2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.image.DataBuffer;

/**
 * Maps the format code returned by syncData.getHeight() to the writer that copies pixels out of
 * image for a lock. It handles the same codes as PixelReaderFactory.
 */
public class PixelWriterFactory {

	public ColorModelFactory CreateWriter(RasterImage2 image, LockInfo syncData) {
		switch (syncData.getHeight()) {
		// For this code the choice depends on the image's color space: a YcckColorSpace gets
		// YcckConverter, and any other gets RgbToCmykConverter.
		case 8207:
			return image.getBufferedImage().getColorModel().getColorSpace() instanceof YcckColorSpace
					? new YcckConverter(image, syncData)
					: (ColorModelFactory) new RgbToCmykConverter(image, syncData);
		case 135173:
			return new Rgb555Writer(image, syncData);
		case 135174:
			return new Rgb565Writer(image, syncData);
		case 137224:
			return new Rgb24Writer(image, syncData);
		// These three codes share one path. The writer follows the raster's storage:
		// Argb32ByteWriter for a byte-backed DataBuffer, Argb32IntWriter for any other data type.
		case 139273:
		case 925707:
		case 2498570:
			if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
				return new Argb32ByteWriter(image, syncData);
			return new Argb32IntWriter(image, syncData);
		case 196865:
			return new Indexed1Writer(image, syncData);
		case 197634:
			return new Indexed4Writer(image, syncData);
		case 198659:
			return new Indexed8Writer(image, syncData);
		case 397319:
			return new Argb1555Writer(image, syncData);
		case 1052676:
			return new Gray16Writer(image, syncData);
		case 1060876:
			return new Rgb48Writer(image, syncData);
		case 1851406:
			return new PArgb64Writer(image, syncData);
		case 3424269:
			return new Argb64Writer(image, syncData);
		}
		// Any code not listed above ends here, including zero and negative values.
		throw new ArgumentException("Parameter is not valid");
	}
}
