/*
 * Hands all encoding to the platform PNG writer and only adds resolution data. Output, metadata
 * and dispose calls go straight through, so setOutput must run before write. When the image has
 * both dpi properties, write builds image metadata, adds a pHYs node in pixels per metre, and
 * passes a new IIOImage on.
 */
package com.belvovio.editor.internal.c.a.s.internal.pngencoder;

import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Writer for a single PNG image. The encoding is handed on to the platform's (javax.imageio) PNG
 * writer; the "dpiX"/"dpiY" image properties the codec table attaches become the pHYs chunk.
 */
public class PngImageWriter extends ImageWriter {
	/**
	 * The first PNG writer ImageIO lists; next() throws if none is registered.
	 */
	private final ImageWriter platformWriter = ImageIO.getImageWritersByFormatName("png").next();

	public PngImageWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
	}

	@Override
	public void setOutput(Object output) {
		super.setOutput(output);
		// The platform writer does the actual encoding, so it needs the output as well as this
		// wrapper.
		this.platformWriter.setOutput(output);
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return this.platformWriter.getDefaultStreamMetadata(param);
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		return this.platformWriter.getDefaultImageMetadata(imageType, param);
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return this.platformWriter.convertStreamMetadata(inData, param);
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
		return this.platformWriter.convertImageMetadata(inData, imageType, param);
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage theImage, ImageWriteParam param) throws IOException {
		RenderedImage image = theImage.getRenderedImage();
		Object dpiX = image.getProperty("dpiX");
		Object dpiY = image.getProperty("dpiY");

		// Resolution is stored only when the image carries both dpi properties.
		if (dpiX instanceof Float && dpiY instanceof Float) {
			ImageTypeSpecifier type = ImageTypeSpecifier.createFromRenderedImage(image);
			// Metadata supplied by the caller is converted for this image type, and a null result
			// falls back to the defaults below, so mergeTree always has a target.
			IIOMetadata metadata = theImage.getMetadata() != null
					? this.platformWriter.convertImageMetadata(theImage.getMetadata(), type, param)
					: null;

			if (metadata == null) {
				metadata = this.platformWriter.getDefaultImageMetadata(type, param);
			}

			IIOMetadataNode phys = new IIOMetadataNode("pHYs");
			// Dividing by 0.0254 turns dots per inch into pixels per metre; for example, 72 dpi
			// gives 2834.6, which rounds to 2835.
			phys.setAttribute("pixelsPerUnitXAxis", Long.toString(Math.round((Float) dpiX / 0.0254)));
			phys.setAttribute("pixelsPerUnitYAxis", Long.toString(Math.round((Float) dpiY / 0.0254)));
			phys.setAttribute("unitSpecifier", "meter");
			IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
			root.appendChild(phys);
			metadata.mergeTree("javax_imageio_png_1.0", root);
			// The new IIOImage keeps the same image and thumbnails with the merged metadata,
			// leaving the caller's object unchanged.
			theImage = new IIOImage(image, theImage.getThumbnails(), metadata);
		}

		// Images without both Float properties arrive here unchanged.
		this.platformWriter.write(streamMetadata, theImage, param);
	}

	@Override
	public void dispose() {
		this.platformWriter.dispose();
	}
}
