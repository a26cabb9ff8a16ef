/*
 * Converts AWT images to encoded bytes. encode delegates to ImageIO. encodeWithAlpha writes BMP
 * data, behind a 24-bit header it builds itself, when the image has alpha and no transparent
 * colour is given; in every other case it writes JPG.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.ImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.EncoderParams;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.BitmapWriter;
import com.belvovio.editor.internal.c.a.pd.internal.bitmap.BitmapInfo;
import com.belvovio.editor.internal.c.a.pd.internal.bitmap.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.PropertyMap;

import java.awt.Color;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageEncoder {
	/**
	 * The bit depth written into the header that createImageInfo builds.
	 */
	private static final int BITS_PER_PIXEL = 24;

	/**
	 * The extension is upper-cased and used as the ImageIO format name, and any IOException is
	 * rethrown as a RuntimeException.
	 */
	public static byte[] encode (RenderedImage image, String extension) {
		try {
			ByteArrayOutputStream stm = new ByteArrayOutputStream();
			ImageIO.write(image, extension.toUpperCase(), stm);
			stm.flush();
			stm.close();
			return stm.toByteArray();
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}

	public static byte[] encodeWithAlpha (RenderedImage image, Color transparentColor){
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Both conditions must hold for the BMP path; an image with alpha plus a transparent
		// colour takes the JPG branch.
		if (image.getColorModel().hasAlpha() && transparentColor == null) {
			PropertyMap map = new PropertyMap();
			map.put(EncoderParams.TRANSPARENT_COLOR, transparentColor);
			map.setProperty(EncoderParams.COMPRESSION, "BGR");
			map.put(EncoderParams.ROWS_PER_STRIP, 1);
			try {
				ImageWriter.write(image, "BMP", map, stream);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			byte[] bmp = stream.toByteArray();
			// A header sized from the image is written first, and the BMP bytes from ImageWriter
			// follow it in the same output.
			BitmapInfo header = createImageInfo(image);
			ByteArrayOutputStream output = new ByteArrayOutputStream(header.getSize());
			BitmapWriter bitmap = new BitmapWriter(output);
			try {
				header.writeTo(bitmap);
				bitmap.write(bmp, 0, bmp.length);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			return output.toByteArray();
		} else {
			try {
				ImageWriter.write(image, "JPG", new PropertyMap(), stream);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return stream.toByteArray();
		}
	}

	/**
	 * Describes a 24-bit, single-plane, uncompressed bitmap at 96 dpi with no palette; build is
	 * called only after every field is set.
	 */
	private static BitmapInfo createImageInfo(RenderedImage image)
	{
		BitmapInfo info = new BitmapInfo();
		info.setHeight(image.getHeight());
		info.setWidth(image.getWidth());
		info.setXDpi(96);
		info.setYDpi(96);
		info.setPalette((ColorTable) null);
		info.setBitCount(BITS_PER_PIXEL);
		info.setPlanes(1);
		info.setCompression(0);

		info.build();

		return info;
	}
}
