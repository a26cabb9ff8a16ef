package com.belvovio.editor.internal.c.a.s.internal.png;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageReaderSpi;

/**
 * Reader for a single PNG image. The decoding is handed on to the platform's (javax.imageio) PNG
 * reader; this class adds the image properties the codec table reads back ("dpiX", "dpiY",
 * "bitspPixel", "pixelFormat") and exposes 16-bit, grey-alpha and transparent images as ARGB.
 */
public class PngImageReader extends ImageReader {
	private final ImageReader platformReader = ImageIO.getImageReadersByFormatName("png").next();

	public PngImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	@Override
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		this.platformReader.setInput(input, seekForwardOnly, ignoreMetadata);
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException {
		return this.platformReader.getNumImages(allowSearch);
	}

	@Override
	public int getWidth(int imageIndex) throws IOException {
		return this.platformReader.getWidth(imageIndex);
	}

	@Override
	public int getHeight(int imageIndex) throws IOException {
		return this.platformReader.getHeight(imageIndex);
	}

	@Override
	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
		return this.platformReader.getImageTypes(imageIndex);
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException {
		return this.platformReader.getStreamMetadata();
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
		return this.platformReader.getImageMetadata(imageIndex);
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
		BufferedImage result = this.platformReader.read(imageIndex, param);
		IIOMetadataNode root = (IIOMetadataNode) this.platformReader.getImageMetadata(imageIndex)
				.getAsTree("javax_imageio_png_1.0");
		IIOMetadataNode header = (IIOMetadataNode) root.getElementsByTagName("IHDR").item(0);
		int bitDepth = Integer.parseInt(header.getAttribute("bitDepth"));
		String colorType = header.getAttribute("colorType");
		int channels = "RGBAlpha".equals(colorType) ? 4
				: "RGB".equals(colorType) ? 3 : "GrayAlpha".equals(colorType) ? 2 : 1;
		int bitsPerPixel = bitDepth * channels;

		// 16-bit channels, grey with alpha, 2-bit palettes, grey deeper than 1 bit and any
		// transparency chunk are exposed as ARGB true colour (8-bit RGBA already is).
		boolean needsConversion = bitsPerPixel > 32 || "GrayAlpha".equals(colorType)
				|| ("Palette".equals(colorType) && bitDepth == 2) || ("Grayscale".equals(colorType) && bitDepth != 1)
				|| (!"RGBAlpha".equals(colorType) && root.getElementsByTagName("tRNS").getLength() > 0);

		if (needsConversion) {
			BufferedImage argb = new BufferedImage(result.getWidth(), result.getHeight(),
					BufferedImage.TYPE_4BYTE_ABGR);
			Graphics2D g = argb.createGraphics();
			g.drawImage(result, 0, 0, null);
			g.dispose();
			result = argb;
		}

		Hashtable<String, Object> properties = new Hashtable<String, Object>();
		IIOMetadataNode phys = (IIOMetadataNode) root.getElementsByTagName("pHYs").item(0);

		// Dpi is set only for a pHYs chunk in pixels per metre with both axes positive.
		if (phys != null && "meter".equals(phys.getAttribute("unitSpecifier"))) {
			double dpiX = Long.parseLong(phys.getAttribute("pixelsPerUnitXAxis")) * 0.0254;
			double dpiY = Long.parseLong(phys.getAttribute("pixelsPerUnitYAxis")) * 0.0254;

			if (dpiX > 0.0 && dpiY > 0.0) {
				properties.put("dpiX", (float) dpiX);
				properties.put("dpiY", (float) dpiY);
			}
		}

		properties.put("bitspPixel", bitsPerPixel);

		if (needsConversion) {
			properties.put("pixelFormat", 2498570);
			properties.put("bitspPixel", 32);
		}

		// The returned image shares the decoded raster and only adds the properties.
		return new BufferedImage(result.getColorModel(), result.getRaster(), result.isAlphaPremultiplied(), properties);
	}

	@Override
	public void dispose() {
		this.platformReader.dispose();
	}
}
