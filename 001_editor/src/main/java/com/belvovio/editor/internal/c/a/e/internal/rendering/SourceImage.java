package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.e.internal.imagecodec.ImageCodec2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameCollection;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimension2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionArray;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionKind;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrame;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageHeaderInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * An in-memory bitmap representation of an image.
 */
public abstract class SourceImage implements DeepCloneable,
		IDisposable {

	/**
	 * Holds every frame. The collection object never changes; setFrame and dispose only empty or
	 * refill it.
	 */
	private final FrameCollection frames = new FrameCollection();

	protected int flags = 0;
	protected boolean multiFrame = false;
	private ImageCodec2 codec = null;
	private ImageOutputStream output = null;
	private Stream savedStream = null;

	@Override
	public void dispose() {
		// Only the frames are cleared. The codec, output and savedStream kept by a multi-frame
		// encode are left as they are.
		frames.clear();
	}

	protected SourceImage() {

	}

	/**
	 * Resolution comes from the image's dpiX and dpiY properties when they are Floats, otherwise
	 * from the default DPI.
	 */
	protected SourceImage(Image sourceImage, ImageFormat2 nativeFormat) {
		setFrame(new ImageFrame(sourceImage, null, nativeFormat, readDpi(sourceImage, "dpiX"), readDpi(sourceImage, "dpiY"), FrameDimensionKind.getPage()), false);
	}

	/**
	 * Only a Float counts. Null, UndefinedProperty, or a value of any other type such as Double
	 * yields DisplayInfo.getDefaultResolution().
	 */
	private float readDpi(Image sourceImage, String key) {
		Object dpiX = sourceImage.getProperty(key, null);
		return (dpiX != null && dpiX != Image.UndefinedProperty && dpiX instanceof Float) ? ((Float) dpiX)
				: DisplayInfo.getDefaultResolution();
	}

	/**
	 * A non-thumbnail frame replaces every existing frame; a thumbnail is appended beside the
	 * frames already held.
	 */
	protected void setFrame(ImageFrame frame, boolean isThumbnail) {
		if (!isThumbnail)
			frames().clear();
		frames().add(frame);
	}

	public FrameCollection frames() {
		return frames;
	}

	protected ImageFrame currentFrame() {
		return frames().getCurrentFrame();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract Object deepClone();

	/**
	 * Opens the stream as a new SourceImage.
	 *
	 * @param stream
	 *            The stream to open
	 */
	public static SourceImage open(Stream stream) {
		return open(stream, false);
	}

	/**
	 * Opens the stream as a new SourceImage.
	 *
	 * @param stream
	 *            The stream to open
	 * @param useEmbeddedColorManagement
	 *            to use embedded color management
	 */
	public static SourceImage open(Stream stream, boolean useEmbeddedColorManagement) {
		return openStream(stream, useEmbeddedColorManagement, true);
	}

	/**
	 * Opens the stream as a metafile image or a raster image.
	 *
	 * @param stream
	 *            stream
	 * @param useEmbeddedColorManagement
	 *            to use embedded color management
	 * @param validateImageData
	 *            not used
	 * @return source
	 */
	public static SourceImage openStream(Stream stream, boolean useEmbeddedColorManagement, boolean validateImageData) {
		// The type is chosen by BitUtils.isMetafile, and anything it rejects goes to RasterImage2.
		// validateImageData is never read.
		if (BitmapCropper.isMetafile(stream)) {
			return new TextEncoding(stream);
		} else {
			return new RasterBitmap(stream, useEmbeddedColorManagement);
		}
	}

	/**
	 * Extract bits per pixel
	 *
	 * @param format
	 *            pixel format
	 * @return Number of bits
	 */
	static public int bitsPerPixel(int format) {

		// Bits per pixel sits in bits 8–15. Example: 0x2000 gives (0x2000 >> 8) & 0xff = 32, and a
		// format with those bits clear gives 0.
		return ((format & 0xff00) > 0 ? ((format >> 8) & 0xff) : 0);
	}

	/**
	 * Checks bit 0x10000 of the pixel format.
	 *
	 * @param format
	 *            pixel format
	 * @return
	 */
	static public boolean hasFlag16(int format) {
		return ((format & 0x10000) != 0);
	}

	/**
	 * Checks bit 0x40000 of the pixel format.
	 *
	 * @param format
	 *            pixel format
	 * @return
	 */
	static public boolean hasFlag18(int format) {
		return ((format & 0x40000) != 0);
	}

	/**
	 * Gets the bounds of the Image; the unit is reported as pixels.
	 *
	 * @param unit
	 * @return Rectangle in specified units
	 */
	public RectangleF2 bounds(int[] unit) {
		// pixel unit
		unit[0] = 2;
		// The unit is written into unit[0] as a side output, so callers must pass an array of at
		// least one element. Bounds always start at the origin and span width() by height().
		return new RectangleF2(0.0F, 0.0F, width(), height());
	}

	/**
	 * Save image
	 *
	 * @param output
	 *            ImageOutputStream
	 * @param stream
	 *            Output stream (optional)
	 * @param codec
	 *            ImageCodec2 used to write the image
	 * @param parameters
	 *            Array of parameters
	 */
	protected abstract void saveImage(ImageOutputStream output,
			Stream stream, ImageCodec2 codec,
			FrameDimensionArray parameters);

	/**
	 * Encode the image into the supplied Stream, as the described ImageCodec2 encoding.
	 * 
	 * @param stream
	 *            The stream to save the image to
	 * @param codec
	 * @param encoderParameters
	 *            optional
	 */
	public void encode(Stream stream, ImageHeaderInfo codec, FrameDimensionArray encoderParameters) {
		// A null codec fails before any state is touched. The message names "encoder" as the
		// argument.
		if (codec == null) {
			throw new ArgumentNullException("encoder", "Value cannot be null.");
		}

		// Stored on the instance before saving, so the finally block and any subclass reading the
		// field see this call's mode.
		multiFrame = hasMultiFrame(encoderParameters);
		ImageCodec2 imageCodec = ImageCodec2.createWriter(codec.getPageGuid());
		imageCodec.setSequenceMode(multiFrame);
		try {
			MemoryCacheImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
			saveImage(output, stream, imageCodec, encoderParameters);
			// The image output is flushed before the target stream so its buffered bytes reach the
			// stream first.
			output.flush();
			stream.flush();
			// Only in multi-frame mode are the output, stream and codec kept on this instance,
			// matching the codec left undisposed below.
			if (multiFrame) {
				this.output = output;
				this.savedStream = stream;
				this.codec = imageCodec;
			}
		} catch (IOException ex) {
			// The checked IOException is rethrown as the library's unchecked IOException, keeping
			// the original as the cause.
			throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
		} finally {
			if (!multiFrame) {// in multi-frame mode the codec stays open for further frames
				imageCodec.dispose();
			}
		}
	}

	/**
	 * Saves this SourceImage to the specified Stream in the specified format.
	 * 
	 * @param stream
	 *            The Stream where the SourceImage will be saved.
	 * @param format
	 *            The ImageFormat2 for this SourceImage.
	 */
	public void save(Stream stream, ImageFormat2 format) {
		save(stream, format, true);
	}

	private void save(Stream stream, ImageFormat2 format, boolean strict) {
		// icon output falls back to PNG unless the image itself is an icon
		if (!format().getGuid().equals(ImageFormat2.getIcon().getGuid())
				&& ImageFormat2.getIcon().getGuid().equals(format.getGuid())) {
			format = ImageFormat2.getPng();
		}

		// A null encoder is not rejected here; encode rejects it by throwing
		// ArgumentNullException.
		ImageHeaderInfo codec = ImageCodec2.getEncoderInfo(ImageCodec2.idOf(format));
		if (strict) {
			// Strict mode rejects an encoder found under a different id than the one requested,
			// and throws ArgumentNullException for it.
			if (codec != null && !codec.getPageGuid().equals(ImageCodec2.idOf(format))) {
				throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + codec.getName() + ":" + codec.getResolutionGuid());
			}
		}
		encode(stream, codec, null);
	}

	/**
	 * Sets the resolution for this SourceImage.
	 *
	 * @param dpiX
	 *            The horizontal resolution, in dots per inch.
	 * @param dpiY
	 *            The vertical resolution, in dots per inch.
	 */
	public void setResolution(float dpiX, float dpiY) {
		// Zero, negative and NaN resolutions are rejected, but infinity passes. Only the current
		// frame is changed.
		if (dpiX <= 0 || dpiY <= 0 || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN()) {
			throw new ArgumentException("Parameter is not valid");
		}

		currentFrame().setHorizontalResolution(dpiX);
		currentFrame().setVerticalResolution(dpiY);
		// Set only after both values are stored, so a rejected call leaves flags untouched.
		flags |= 0x1000;
	}

	private boolean hasMultiFrame(FrameDimensionArray encParamArray) {
		// Multi-frame means some parameter of dimension DIMENSION_07 has depth 18.
		return hasParameter(encParamArray, 18);
	}

	private boolean hasParameter(FrameDimensionArray encParamArray, int value) {
		boolean hasTheSameValue = false;

		// The scan does not stop at a match, so a null entry anywhere in the array throws. A null
		// array or a null frame list returns false.
		if (encParamArray != null && encParamArray.getFrames() != null) {
			FrameDimensionInfo[] encParamList = encParamArray
					.getFrames();

			for (FrameDimensionInfo param : encParamList) {
				if (param == null) {
					throw new ArgumentNullException("param can't be null");
				}
				if (param.getDimension().equals(FrameDimension2.DIMENSION_07)) {
					if (param.getDepth() == value) {
						hasTheSameValue = true;
					}
				}
			}
		}
		return hasTheSameValue;
	}

	protected void applyProperties(FrameDimensionArray encoderParams, ImageFrame targetFrame) {
		// The pixel format is recomputed through computePixelFormat on each call. DPI stored here
		// is the effective value, which is the default when the frame holds 1 or less.
		int pixelFormat = pixelFormat();
		targetFrame.setProperty("pixelFormat", pixelFormat);
		targetFrame.setProperty("bitspPixel", bitsPerPixel(pixelFormat));
		targetFrame.setProperty("dpiX", dpiX());
		targetFrame.setProperty("dpiY", dpiY());
		if (encoderParams != null) {
			FrameDimensionInfo[] frameInfoGroup = encoderParams
					.getFrames();
			// Each encoder parameter becomes {dimension GUID, depth, height, width}, kept in the
			// array's order.
			Object[] properties = new Object[frameInfoGroup.length];
			int i = 0;
			for (FrameDimensionInfo frameInfo : frameInfoGroup) {
				properties[i++] = new Object[] { frameInfo.getDimension().getGuid(), frameInfo.getDepth(),
						frameInfo.getHeight(), frameInfo.getWidth() };
			}
			targetFrame.setProperty("encoderParameters", properties);
		}
	}

	/**
	 * Gets the height, in pixels, of the SourceImage.
	 * 
	 * @return int height, in pixels, of the SourceImage.
	 */
	public int height() {
		return currentFrame().getImage().getHeight(null);
	}

	/**
	 * Gets the horizontal resolution, in dots per inch, of the SourceImage.
	 * 
	 * @return float horizontal resolution, in dots per inch, of the SourceImage.
	 */

	public float dpiX() {
		// Resolutions of 1 or less count as unset. Example: 0 or 1 returns the default DPI, while
		// 96.5 returns 96.5.
		if (currentFrame().getHorizontalResolution() <= 1) {
			return DisplayInfo.getDefaultResolution();
		}
		return currentFrame().getHorizontalResolution();
	}

	protected abstract int computePixelFormat();

	// Helper method to convert image type to pixel format
	static protected int toPixelFormat(int imageType, int bitDepth) {
		// Maps a BufferedImage type to a pixel format. For TYPE_BYTE_BINARY the result depends on
		// bitDepth being 1, 8, or anything else.
		switch (imageType) {
		case BufferedImage.TYPE_INT_RGB:
			return 139273;
		case BufferedImage.TYPE_INT_ARGB:
		case BufferedImage.TYPE_4BYTE_ABGR:
			return 2498570;
		case BufferedImage.TYPE_INT_ARGB_PRE:
		case BufferedImage.TYPE_4BYTE_ABGR_PRE:
			return 925707;
		case BufferedImage.TYPE_3BYTE_BGR:
			return 137224;
		case BufferedImage.TYPE_USHORT_565_RGB:
			return 135174;
		case BufferedImage.TYPE_USHORT_555_RGB:
			return 135173;
		case BufferedImage.TYPE_BYTE_GRAY:
		case BufferedImage.TYPE_BYTE_INDEXED:
			return 198659;
		case BufferedImage.TYPE_USHORT_GRAY:
			return 1052676;
		case BufferedImage.TYPE_BYTE_BINARY:
			return bitDepth == 1 ? 196865
					: (bitDepth == 8 ? 198659 : 197634);
		}
		// Any other type, including TYPE_CUSTOM, gives 0. bitsPerPixel reads 0 as 0 bits, and
		// fromPixelFormat maps it to TYPE_INT_ARGB.
		return 0;
	}

	// Helper method to convert pixel format back to image type
	static public int fromPixelFormat(int format) {
		// This is not an exact inverse of toPixelFormat. TYPE_INT_ARGB comes back as
		// TYPE_4BYTE_ABGR, TYPE_INT_ARGB_PRE as TYPE_4BYTE_ABGR_PRE, TYPE_BYTE_GRAY as
		// TYPE_BYTE_INDEXED, and both binary depths as TYPE_BYTE_BINARY.
		switch (format) {
		case 135173:
			return BufferedImage.TYPE_USHORT_555_RGB;
		case 135174:
			return BufferedImage.TYPE_USHORT_565_RGB;
		case 137224:
			return BufferedImage.TYPE_3BYTE_BGR;
		case 139273:
			return BufferedImage.TYPE_INT_RGB;
		case 196865:
		case 197634:
			return BufferedImage.TYPE_BYTE_BINARY;
		case 198659:
			return BufferedImage.TYPE_BYTE_INDEXED;
		case 925707:
			return BufferedImage.TYPE_4BYTE_ABGR_PRE;
		case 1052676:
			return BufferedImage.TYPE_USHORT_GRAY;
		case 2498570:
			return BufferedImage.TYPE_4BYTE_ABGR;
		default:
			return BufferedImage.TYPE_INT_ARGB;
		}
	}

	/**
	 * Gets the pixel format of the SourceImage.
	 * 
	 * @return The pixel format of the SourceImage.
	 */

	public int pixelFormat() {
		return computePixelFormat();
	}

	/**
	 * Gets the ImageFormat2 of this Image.
	 * 
	 * @return The ImageFormat2 of this Image.
	 */
	public ImageFormat2 format() {
		return currentFrame().getFormat();
	}

	/**
	 * Gets the width and height of this SourceImage.
	 * 
	 * @return A IntSize structure that represents the width and height of this SourceImage.
	 */
	public Size2 intSize() {
		return new Size2(width(), height());
	}

	/**
	 * Gets the vertical resolution, in dots per inch, of the SourceImage.
	 * 
	 * @return float vertical resolution, in dots per inch, of the SourceImage.
	 */

	public float dpiY() {
		if (currentFrame().getVerticalResolution() <= 1) {
			return DisplayInfo.getDefaultResolution();
		}
		return currentFrame().getVerticalResolution();
	}

	/**
	 * Gets the width, in pixels, of the SourceImage.
	 * 
	 * @return int width, in pixels, of this SourceImage.
	 */

	public int width() {
		return currentFrame().getImage().getWidth(null);
	}

	/**
	 * Convert Image to SourceImage
	 *
	 * @param image
	 * @param format
	 * @param defaultImageType
	 * @return
	 */
	static SourceImage fromImage(Image image, ImageFormat2 format, int defaultImageType) {
		// A BufferedImage is wrapped as is. Any other Image is first drawn once onto a new buffer
		// of defaultImageType at its reported size.
		if (image instanceof BufferedImage)
			return new RasterBitmap(image, format);
		BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null),
				defaultImageType);
		Graphics2D graphics = buffered.createGraphics();
		graphics.drawImage(image, 0, 0, null);
		graphics.dispose();
		return new RasterBitmap(buffered, format);
	}

	/**
	 * Reads all data from stream.
	 *
	 * @param is
	 * @return Stream
	 * @throws IOException
	 */
	public static InputStream readAll(ImageInputStream is) throws IOException {
		// Loads everything left in the stream into memory, 10240 bytes per read, until read
		// returns -1. The input stream is not closed here.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[10240];
		int cnt;
		while ((cnt = is.read(buf)) >= 0) {
			out.write(buf, 0, cnt);
		}

		out.close();
		byte[] bytesArray = out.toByteArray();
		InputStream bais = null;
		return new ByteArrayInputStream(bytesArray);
	}
}
