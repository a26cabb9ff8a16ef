/*
 * Chooses the ColorModelFactory that reads a locked bitmap region out into a new buffer, keyed on
 * the requested pixel format code. It handles exactly the same codes as the reader-side factory,
 * so each format has one reader and one writer. Unknown codes throw ArgumentException.
 */
package com.belvovio.editor.internal.imaging.writers;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.decode.Lightness8Converter;
import com.belvovio.editor.internal.decode.Abgr32Converter;
import com.belvovio.editor.internal.decode.Argb32Converter;
import com.belvovio.editor.internal.decode.LabPackedConverter;
import com.belvovio.editor.internal.decode.ColorModelFactory;
import com.belvovio.editor.internal.decode.AverageGrayConverter;
import com.belvovio.editor.internal.decode.BitThresholdConverter;
import com.belvovio.editor.internal.decode.Indexed4Writer;
import com.belvovio.editor.internal.decode.ColorCubeRowConverter;
import com.belvovio.editor.internal.decode.LabLookupConverter;
import com.belvovio.editor.internal.decode.Rgb24Converter;
import com.belvovio.editor.internal.decode.LabConverter;
import com.belvovio.editor.internal.decode.ChromaAConverter;
import com.belvovio.editor.internal.decode.ChromaBConverter;
import com.belvovio.editor.internal.decode.RgbToCmykConverter;
import com.belvovio.editor.internal.decode.YcckConverter;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.image.DataBuffer;

public class PixelWriterFactory {

	public ColorModelFactory createWriter(RasterBitmap image, LockInfo syncData) {
		// The switch keys on the lock info's requested format. The bitmap itself affects the
		// choice only through the color-space test and the data-type test.
		switch (syncData.getPixelFormat()) {
		case 8207:
			// As on the reader side, format 8207 depends on the color space: YcckColorSpace gives
			// YcckConverter and any other color space gives RgbToCmykConverter.
			return image.getBufferedImage().getColorModel().getColorSpace() instanceof YcckColorSpace
					? new YcckConverter(image, syncData)
					: (ColorModelFactory) new RgbToCmykConverter(image, syncData);
		case 135173:
			return new ChromaAConverter(image, syncData);
		case 135174:
			return new ChromaBConverter(image, syncData);
		case 137224:
			return new Rgb24Converter(image, syncData);
		case 139273:
		case 925707:
		case 2498570:
			// Byte-backed rasters get Abgr32Converter and all other data types get
			// Argb32Converter. These are the same three codes that the reader factory groups
			// together.
			if (image.getBufferedImage().getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE)
				return new Abgr32Converter(image, syncData);
			return new Argb32Converter(image, syncData);
		case 196865:
			return new BitThresholdConverter(image, syncData);
		case 197634:
			return new Indexed4Writer(image, syncData);
		case 198659:
			return new ColorCubeRowConverter(image, syncData);
		case 397319:
			return new Lightness8Converter(image, syncData);
		case 1052676:
			return new AverageGrayConverter(image, syncData);
		case 1060876:
			return new LabConverter(image, syncData);
		case 1851406:
			return new LabLookupConverter(image, syncData);
		case 3424269:
			return new LabPackedConverter(image, syncData);
		}
		// Every case returns, so this line is reached only for codes the switch does not list.
		throw new ArgumentException("Parameter is not valid");
	}
}
