/*
 * Reads a single PNG image through the javax.imageio reader interface. The input is either a
 * Stream or an ImageInputStream copied into memory. initReader decodes the header lazily on the
 * first call that needs it. The decoder, its metadata and the needsConversion flag are then shared
 * by all later calls. needsConversion decides whether getImageTypes offers native gray, indexed or
 * RGB layouts or only 32-bit ABGR/ARGB ones. read fills the chosen destination row by row with the
 * converter for the PNG color type, then attaches the properties that PngImageWriter reads back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.imagetypes.PngImageTypes;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecodeException;
import com.belvovio.editor.internal.c.a.pd.internal.pngcodec.PngDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.pngmeta.IndexedPalette;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class PngImageReader extends ImageReader {

	// Color type
	static final int colorGray = 0;
	static final int colorRgb = 2;
	static final int colorPalette = 3;
	static final int colorGrayAlpha = 4;
	static final int colorRgba = 6;

	private boolean initialized = false;
	private PngDecoder pngReader = null;
	/**
	 * Filled once by initReader; later calls reuse the same decoder and metadata.
	 */
	private IndexedPalette pngInfo = null;
	private boolean needsConversion = false;

	/**
	 * Constructs ImageReader and sets its originating provider.
	 * 
	 * @param originatingProvider
	 */
	public PngImageReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	@Override
	public void setInput(Object input) {
		// Only stores the source; initReader later treats it as a Stream or else casts it to
		// ImageInputStream.
		this.input = input;
	}

	private void initReader() {
		if (initialized)
			return;

		checkInput();
		if (input instanceof Stream)
			pngReader = new PngDecoder(((Stream) input).toInputStream(), "pnginput");
		else
			pngReader = new PngDecoder(readAllBytes((ImageInputStream) input), "pnginput");
		// Header reading, configuration and the metadata lookup run in this order; needsConversion
		// comes last because it reads both pngReader.header and pngInfo.
		pngReader.readHeader();
		pngReader.configure(true);
		pngInfo = pngReader.getPngInfo();
		needsConversion = computeNeedsConversion();
		initialized = true;
	}

	/**
	 * True when the pixels cannot stay in a native layout. 16-bit RGB or RGBA (48 or 64 bits per
	 * pixel) returns true at the first test. Gray-alpha always returns true, and so does 2-bit
	 * palette. 8-bit gray returns true, since only 1-bit gray passes. 8-bit RGBA returns false
	 * even with transparency. 8-bit RGB, 1-bit gray or a 4-bit palette falls through: false
	 * without a transparency chunk, true with one.
	 */
	private boolean computeNeedsConversion() {
		if (pngReader.header.bitsPerPixel > 32)
			return true;

		switch (pngInfo.getHeader().getColorType()) {
		case PngImageReader.colorGrayAlpha:
			return true;
		case PngImageReader.colorPalette:
			if (pngInfo.getHeader().getBitDepth() == 2)
				return true;
			break;
		case PngImageReader.colorGray:
			if (pngReader.header.bitsPerPixel != 1)
				return true;
			break;
		case PngImageReader.colorRgba:
			return false;
		}
		if (pngInfo.getTransparency() != null)
			return true;

		return false;
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException {
		checkInput();
		// A PNG holds one image, so index 0 is the only one checkImageIndex accepts.
		return 1;
	}

	@Override
	public int getWidth(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);
		initReader();
		return pngInfo.getHeader().getWidth();
	}

	@Override
	public int getHeight(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);
		initReader();
		return pngInfo.getHeader().getHeight();
	}

	/**
	 * Each color type checks its bit depth against the PNG set. It then offers its native layout,
	 * or, when needsConversion is set, only TYPE_4BYTE_ABGR and TYPE_INT_ARGB. Gray-alpha and RGBA
	 * always get the latter pair.
	 */
	@Override
	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
		checkImageIndex(imageIndex);
		initReader();
		int bitDepth = pngInfo.getHeader().getBitDepth();
		int colorType = pngInfo.getHeader().getColorType();

		List<ImageTypeSpecifier> types = new ArrayList<ImageTypeSpecifier>(1);
		switch (colorType) {
		// The default branch comes first but applies only to color types that match none of the
		// cases below.
		default:
			throw new ArgumentOutOfRangeException2("PNG image type should be on of "
					+ "(0 - Greyscale, 2 - Truecolour, 3 - Indexed-colour, 4 - Greyscale with alpha, 6 - Truecolour with alpha) but got "
					+ colorType);
		case colorGray:
			addGrayscaleTypes(types, bitDepth);
			break;
		case colorRgb:
			addRgbTypes(types, bitDepth);
			break;
		case colorPalette:
			addIndexedTypes(types, bitDepth);
			break;
		case colorGrayAlpha:
			addGrayAlphaTypes(types, bitDepth);
			break;
		case colorRgba:
			addRgbaTypes(types, bitDepth);
			break;
		}

		return types.iterator();
	}

	private void addGrayscaleTypes(List<ImageTypeSpecifier> types, int bitDepth) {
		if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8 && bitDepth != 16)
			throw new ArgumentOutOfRangeException2(
					"BitDepth for Greyscale PNG image should be one of (1, 2, 4, 8, 16) but got " + bitDepth);

		// Only 1-bit gray without transparency reaches the native branch, so the gray type is
		// built for depth 1.
		if (needsConversion)
			addTrueColorTypes(types);
		else
			types.add(PngImageTypes.gray(bitDepth));
	}

	private void addGrayAlphaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
		if (bitDepth != 8 && bitDepth != 16)
			throw new ArgumentOutOfRangeException2(
					"BitDepth for Greyscale with alpha PNG image should be one of (8, 16) but got " + bitDepth);

		addTrueColorTypes(types);
	}

	private void addIndexedTypes(List<ImageTypeSpecifier> types, int bitDepth) {
		if (bitDepth != 1 && bitDepth != 2 && bitDepth != 4 && bitDepth != 8)
			throw new ArgumentOutOfRangeException2(
					"BitDepth for Indexed-colour PNG image should be one of (1, 2, 4, 8) but got " + bitDepth);

		// The native branch is reached for 1, 4 or 8-bit palettes without transparency; the type
		// is built from the palette's three component arrays.
		if (needsConversion)
			addTrueColorTypes(types);
		else
			types.add(PngImageTypes.indexed(bitDepth, pngInfo.getPalette().getRgb()[0], pngInfo.getPalette().getRgb()[1],
					pngInfo.getPalette().getRgb()[2]));
	}

	private void addRgbTypes(List<ImageTypeSpecifier> types, int bitDepth) {
		if (bitDepth != 8 && bitDepth != 16)
			throw new ArgumentOutOfRangeException2(
					"BitDepth for Truecolour PNG image should be one of (8, 16) but got " + bitDepth);

		if (needsConversion) {
			addTrueColorTypes(types);
		} else {
			types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_3BYTE_BGR));
			types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
			types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_BGR));
		}
	}

	private void addRgbaTypes(List<ImageTypeSpecifier> types, int bitDepth) {
		if (bitDepth != 8 && bitDepth != 16)
			throw new ArgumentOutOfRangeException2(
					"BitDepth for Truecolour with alpha PNG image should be one of (8, 16) but got " + bitDepth);

		addTrueColorTypes(types);
	}

	private void addTrueColorTypes(List<ImageTypeSpecifier> types) {
		types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
		types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB));
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException {
		return null;
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IIOException {
		checkImageIndex(imageIndex);
		initReader();
		return pngInfo;
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
		checkImageIndex(imageIndex);
		// Properties are attached after decoding, so read returns a new BufferedImage that shares
		// the decoded raster.
		return addMetadataProperties(decodeImage(param), imageIndex);
	}

	private BufferedImage decodeImage(ImageReadParam param) throws IOException {
		initReader();
		final int srcWidth = pngReader.header.width;
		final int srcHeight = pngReader.header.height;
		// getDestination uses the param's destination or type when given, and otherwise the first
		// entry from getImageTypes.
		BufferedImage result = getDestination(param, getImageTypes(0), srcWidth, srcHeight);
		// A PngDecodeException stops the conversion and is swallowed. Rows already written stay in
		// result, later rows keep what the destination held, and the decoder is still released
		// below.
		try {
			final int colorModel = pngInfo.getHeader().getColorType();
			final PngRowConverter conv = createRowConverter(colorModel, result);
			conv.convert();
		} catch (PngDecodeException e) {
			// decoding errors are ignored; the rows read so far are kept
		}
		pngReader.release();
		return result;
	}

	/**
	 * Unknown color type codes have already been rejected by getImageTypes during getDestination,
	 * before this switch runs.
	 */
	private PngRowConverter createRowConverter(int colorModel, BufferedImage destination) {
		switch (colorModel) {
		case PngImageReader.colorGray:
			return new GrayConverter(pngReader, destination);
		case PngImageReader.colorRgb:
			return new RgbConverter(pngReader, destination);
		case PngImageReader.colorPalette:
			return new PaletteConverter(pngReader, destination);
		case PngImageReader.colorGrayAlpha:
			return new GrayAlphaConverter(pngReader, destination);
		case PngImageReader.colorRgba:
			return new RgbaConverter(pngReader, destination);
		default:
			throw new ArgumentOutOfRangeException2("colorModel",
					"should be Gray(0), GrayAlpha(4), Palette(3), Rgb(2), Rgba(6)");
		}
	}

	/**
	 * Builds the properties that PngImageWriter reads. dpiX and dpiY are set only when both
	 * resolutions are positive. bitspPixel holds the decoded bits per pixel, replaced by 32 plus a
	 * pixelFormat code when needsConversion is set. Example: 8-bit gray stores bitspPixel 32 with
	 * the code; 1-bit gray without transparency stores 1.
	 */
	private BufferedImage addMetadataProperties(BufferedImage result, int imageIndex) throws IIOException {
		Hashtable<String, Object> properties = new Hashtable<String, Object>();
		int bitsPerPixel = pngReader.header.bitsPerPixel;
		double[] resolution = pngInfo.getPhysicalResolution();
		if (resolution[0] > 0.0 && resolution[1] > 0.0) {
			properties.put("dpiX", (float) (resolution[0]));
			properties.put("dpiY", (float) (resolution[1]));
		}
		properties.put("bitspPixel", bitsPerPixel);
		if (needsConversion) {
			properties.put("pixelFormat", (int) 2498570);
			properties.put("bitspPixel", (int) 32);
		}

		return new BufferedImage(result.getColorModel(), result.getRaster(), result.isAlphaPremultiplied(), properties);
	}

	private void checkInput() {
		if (this.input == null)
			throw new InvalidOperationException2("No input source set!");
	}

	private void checkImageIndex(int imageIndex) {
		if (imageIndex != 0)
			throw new IndexOutOfBoundsException("imageIndex != 0!");
	}

	/**
	 * Copies the remaining bytes of the stream into an in-memory stream in 1024-byte blocks; mark
	 * and reset leave the source position as it was. Returns null for a null stream or on an
	 * IOException.
	 */
	private static InputStream readAllBytes(ImageInputStream stream) {

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			if (stream == null)
				return null;
			stream.mark();
			byte[] buf = new byte[1024];
			int p = 0;
			while ((p = stream.read(buf)) > -1) {
				baos.write(buf, 0, p);
			}
			baos.flush();
			InputStream res = new ByteArrayInputStream(baos.toByteArray());

			stream.reset();
			return res;
		} catch (IOException e) {
			return null;
		}
	}

}
