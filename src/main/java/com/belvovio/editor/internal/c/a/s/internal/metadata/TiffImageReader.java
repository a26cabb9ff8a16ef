/*
 * Forwards the page count, sizes, type lists, metadata, decoding and disposal to the first TIFF
 * reader that ImageIO offers. Each answer comes straight from that wrapped reader. setInput must
 * run first, since it hands the input to both this reader and the wrapped one.
 */
package com.belvovio.editor.internal.c.a.s.internal.metadata;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

/**
 * Reader for the pages of a TIFF image. The decoding is handed on to the platform's
 * (javax.imageio, JDK 9 and later) TIFF reader; each page is one image index.
 */
public class TiffImageReader extends ImageReader {
	/**
	 * The reader is chosen when the instance is built; with no TIFF reader registered, next()
	 * throws NoSuchElementException and construction fails.
	 */
	private final ImageReader platformReader = ImageIO.getImageReadersByFormatName("tiff").next();

	public TiffImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	@Override
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
		// super.setInput records the input on this reader as well, so getInput here matches what
		// the wrapped reader decodes.
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		this.platformReader.setInput(input, seekForwardOnly, ignoreMetadata);
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException {
		// With allowSearch false, the wrapped reader may answer -1 instead of scanning the file.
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
		return this.platformReader.read(imageIndex, param);
	}

	@Override
	public void dispose() {
		this.platformReader.dispose();
	}
}
