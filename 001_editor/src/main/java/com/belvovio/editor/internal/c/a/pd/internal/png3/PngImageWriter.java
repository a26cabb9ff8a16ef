/*
 * Writes a BufferedImage as PNG to a Stream through the javax.imageio writer interface. write
 * reads the bitspPixel, pixelFormat, dpiX and dpiY properties that PngImageReader attaches and
 * keeps them in fields for later steps. Images of 48 or 64 bits per pixel go to ImageIO's PNG
 * writer. Others are converted first when needsConversion asks for it, then encoded through
 * PngImage2. Color type, bit depth, palette and resolution come from the color model and
 * properties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.io.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.DoublePoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.PixelExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.PngOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class PngImageWriter extends ImageWriter {

	private Stream outputStream = null;
	/**
	 * Set from the image properties at the start of each write; needsConversion reads pixelFormat
	 * and bitsPerPixel, and buildPngInfo reads the resolution.
	 */
	private int pixelFormat;
	private int bitsPerPixel;
	private float dpiX;
	private float dpiY;

	public PngImageWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
	}

	/**
	 * Only Stream outputs are accepted; null is ignored, which leaves any earlier output in place.
	 */
	public void setOutput(Object output) {
		if (output instanceof Stream)
			this.outputStream = (Stream) output;
		else if (output != null)
			throw new IllegalArgumentException("Illegal output type!");
	}

	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return null;
	}

	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}

	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return null;
	}

	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}

	public void write(IIOMetadata streamMetadata, IIOImage theImage, ImageWriteParam param) throws IOException {

		if (this.outputStream == null)
			throw new InvalidOperationException2("output == null!");
		if (theImage == null)
			throw new IllegalArgumentException("image == null!");

		BufferedImage image = (BufferedImage) theImage.getRenderedImage();
		// A missing bitspPixel falls back to the color model's pixel size, for example 32 for a
		// TYPE_INT_ARGB image.
		bitsPerPixel = image.getProperty("bitspPixel").equals(BufferedImage.UndefinedProperty) ? image.getColorModel().getPixelSize()
				: (Integer) image.getProperty("bitspPixel");
		// A missing pixelFormat takes the default code 139273, which needsConversion tests for.
		pixelFormat = image.getProperty("pixelFormat").equals(BufferedImage.UndefinedProperty) ? (Integer) 139273
				: (Integer) image.getProperty("pixelFormat");
		Object temp;
		temp = image.getProperty("dpiX");
		if (temp != BufferedImage.UndefinedProperty)
			dpiX = (Float) temp;
		temp = image.getProperty("dpiY");
		if (temp != BufferedImage.UndefinedProperty)
			dpiY = (Float) temp;

		// Only 48- and 64-bit images go to the ImageIO PNG writer, along with the caller's
		// metadata and param; PngImage2 handles all other sizes.
		if (bitsPerPixel != 48 && bitsPerPixel != 64) {
			writeImage(prepareImage(image), theImage.getMetadata());
		} else {
			writeWithImageIO(streamMetadata, theImage, param);
		}
	}

	private void writeImage(BufferedImage image, IIOMetadata metadata) {
		int width = image.getWidth();
		int height = image.getHeight();
		PngImage2 pngImage = new PngImage2(width, height);
		PngOptions2 info = buildPngInfo(image, metadata);
		pngImage.setSettings(info.copy());
		pngImage.setHasAlpha(image.getColorModel().hasAlpha());
		Rectangle2 rect = pngImage.getBounds();

		// Pixels are first extracted in one piece. On OutOfMemoryError they are written in strips
		// a quarter of the height, and the last strip is shortened to fit. Example: height 103
		// gives 25-row strips at y 0, 25, 50 and 75, then 3 rows at y 100.
		try {
			pngImage.writePixels(rect, PixelExtractor.extract(image));
		} catch (OutOfMemoryError e) {
			// retry in horizontal strips of a quarter of the height
			int portionHeight = rect.getHeight() / 4;
			for (int y = 0; y < rect.getHeight();) {
				Rectangle2 portion = new Rectangle2(0, y, rect.getWidth(), portionHeight);
				pngImage.writePixels(portion, PixelExtractor.extract(image, portion));
				y += portionHeight;
				if (y + portionHeight > rect.getHeight()) {
					portionHeight = rect.getHeight() - y;
				}
			}
		}

		PngImage2.writeImage(this.outputStream, pngImage, info);
	}

	/**
	 * Maps the color model to PNG color types. An IndexColorModel gives type 3 with a palette, and
	 * its bit depth is the pixel size. Other models give 2 without alpha or 6 with it, and the bit
	 * depth is the first component's size.
	 */
	private PngOptions2 buildPngInfo(BufferedImage image, IIOMetadata metadata) {
		PngOptions2 info = new PngOptions2();

		// set color type for image
		if (image.getColorModel() instanceof IndexColorModel) {
			// indexed colour
			info.setColorType(3);
			// set bit depth
			info.setBitDepth((byte) image.getColorModel().getPixelSize());
			IndexColorModel icm = (IndexColorModel) image.getColorModel();
			// set palette in png
			int[] colors = new int[icm.getMapSize()];
			// getRGBs fills one ARGB int per palette entry, so the array is sized to the map size.
			icm.getRGBs(colors);
			info.setPalette(new ByteArrayStream(colors));
		} else {
			if (!image.getColorModel().hasAlpha()) {
				// truecolour
				info.setColorType(2);
				info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
			} else {
				// truecolour with alpha
				info.setColorType(6);
				info.setBitDepth((byte) image.getColorModel().getComponentSize(0));
			}
		}

		// set dpi for png
		DoublePoint resolution = new DoublePoint();
		resolution.setX(dpiX);
		resolution.setY(dpiY);
		if (resolution.getX() != 0 || resolution.getY() != 0) {
			info.setResolution(resolution);
		}
		return info;
	}

	private BufferedImage prepareImage(BufferedImage image) {
		if (needsConversion(image))
			return ImageConverter.toCompatibleImage(image);
		else
			return image;
	}

	/**
	 * Example: a TYPE_INT_ARGB image with no pixelFormat property has 32 bits and three color
	 * components, so it is converted. The same image from PngImageReader carries code 2498570, so
	 * it is written as it is.
	 */
	private boolean needsConversion(BufferedImage image) {
		return bitsPerPixel == 16 || (bitsPerPixel == 32 && image.getColorModel().getNumColorComponents() == 3
				&& pixelFormat == 139273) || pixelFormat == 8207;
	}

	private void writeWithImageIO(IIOMetadata metadata, IIOImage image, ImageWriteParam param) throws IOException {
		// The stream is wrapped for ImageIO and flushed after the write but is not closed here.
		ImageOutputStream output = new MemoryCacheImageOutputStream(this.outputStream.toOutputStream());

		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("PNG").next();
		writer.setOutput(output);
		writer.write(metadata, image, param);

		output.flush();
	}

}
