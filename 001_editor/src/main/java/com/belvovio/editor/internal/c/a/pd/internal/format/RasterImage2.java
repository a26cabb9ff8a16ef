package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.BitmapHelper;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.EncoderLocator;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageBinarizer;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.PixelSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BrushBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GlyphEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameterTag;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.CodecParameters;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RasterImage2 
	implements Disposable
{
	boolean disposed = false;
	
	private static final double INCHES_TO_METERS = 0.0254;

	private static final int COLOR_MODE_RGB = 1;

	private static final int COLOR_MODE_GRAYSCALE = 2;

	private static final int COLOR_MODE_INDEXED = 4;

	private static final int LAYERED_PIXEL_FORMAT = 8207;

	private BitmapImage image;
	private int pixelFormatCode;
	private boolean useDefaultResolution;

	/** 
	 Creates an image with the specified size and default resolution DPI=96.
	 
	 @param width Image width in pixels.
	 @param height Image height in pixels.
	*/
	public RasterImage2(int width, int height)
	{
		this(width, height, 96f, 96f);
	}

	/** 
	 Creates an image with the specified size and resolution.
	 
	 @param width Image width in pixels.
	 @param height Image height in pixels.
	 @param horizontalResolution The horizontal resolution, in dots per inch, of the image.
	 @param verticalResolution The vertical resolution, in dots per inch, of the image.
	*/
	public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution)
	{
		this(width, height, horizontalResolution, verticalResolution, 2498570);
	}

	/** 
	 Creates an image with the specified size, resolution and format.
	 
	 @param width Image width in pixels.
	 @param height Image height in pixels.
	 @param horizontalResolution The horizontal resolution, in dots per inch, of the image.
	 @param verticalResolution The vertical resolution, in dots per inch, of the image.
	 @param pixelFormat The pixel format of the image.
	*/
	public RasterImage2(int width, int height, float horizontalResolution, float verticalResolution, int pixelFormat)
	{
		// Indexed formats are replaced by 2498570, so new blank images are never indexed. Formats
		// unknown to getPixelFormatCategory throw here.
		if (getPixelFormatCategory(pixelFormat) == 1)
		{
			pixelFormat = 2498570;
		}

		BitmapImage bitmap = new BitmapImage(width, height, pixelFormat);
		bitmap.setResolution(horizontalResolution, verticalResolution);
		assignImage(bitmap);
	}

	public RasterImage2(byte[] bmp)
	{
		MemoryStream2 memoryStream = new MemoryStream2(bmp);
		try
		{
			BitmapImage bitmap = new BitmapImage(memoryStream);
			// A format 8207 bitmap is copied into a new BitmapImage and the decoded one is
			// disposed. Other formats are kept as decoded.
			if (bitmap.getPixelFormat() == LAYERED_PIXEL_FORMAT)
			{
				assignImage(new BitmapImage(bitmap));
				bitmap.dispose();
			}
			else
			{
				assignImage(bitmap);
			}
		}
		finally
		{
			if (memoryStream != null)
			{
				memoryStream.dispose();
			}
		}

		// Parsed from the byte array, not the stream, because the stream has already been disposed
		// here.
		useDefaultResolution = BitmapHelper.parseHeader(bmp).isMultiFrame();
	}

	/** 
	 Creates an image from a texture brush.
	 
	 @param textureBrush A texture brush.
	*/
	public RasterImage2(Brush textureBrush)
	{
		this(textureBrush, true);
	}

	/** 
	 Creates an image from a texture brush.
	 
	 @param textureBrush A texture brush.
	 @param useTextureBounds Texture bounds flag passed to the brush conversion.
	*/
	public RasterImage2(Brush textureBrush, boolean useTextureBounds)
	{
		// Only brushes of type 2 are accepted; any other type throws.
		if (textureBrush.getType() != 2)
		{
			throw new ArgumentException2("Texture brush is expected.");
		}

		BrushBitmap brush = (BrushBitmap) com.belvovio.editor.internal.c.a.pd.internal.format.BrushConverter.toBrush(textureBrush, useTextureBounds);
		try
		{
			assignImage((BitmapImage) brush.getImage());
			useDefaultResolution = BitmapHelper.parseHeader(textureBrush.getData()).isMultiFrame() || BitmapHelper.hasAlphaChannel(textureBrush.getData());
		}
		finally
		{
			if (brush != null)
			{
				brush.dispose();
			}
		}
	}

	private RasterImage2(BitmapImage bitmap)
	{
		assignImage(bitmap);
	}

	public RasterImage2(BitmapImage bitmap, byte[] bmp)
	{
		assignImage(bitmap);
		useDefaultResolution = BitmapHelper.parseHeader(bmp).isMultiFrame() || BitmapHelper.hasAlphaChannel(bmp);
	}

	private void assignImage(BitmapImage bitmap)
	{
		this.image = bitmap;
		// The format code is computed once from the raw format; later replacements of the image do
		// not update it.
		this.pixelFormatCode = toFormatCode(image.getRawFormat());
	}

	/** 
	 Releases all unmanaged resources.
	*/
	public void dispose()
	{
		releaseResources(true);
		GarbageCollector.suppressFinalize(this);
	}

	/**
	 * A second call does nothing because of the disposed flag.
	 */
	protected void releaseResources(boolean disposing)
	{
		if (this.disposed)
		{
			return;
		}

		releaseImage();

		this.disposed = true;
	}

	/** 
	 Releases the underlying image.
	*/
	public void releaseImage()
	{
		// Once the image is null, any accessor that dereferences it throws a NullPointerException.
		if (image != null)
		{
			image.dispose();
			image = null;
		}
	}


	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	public float getHorizontalResolution()
	{
		// Reports 96 DPI while the flag is set, whatever the bitmap stores.
		return useDefaultResolution ? 96 : image.getHorizontalResolution();
	}

	public float getVerticalResolution()
	{
		return useDefaultResolution ? 96 : image.getVerticalResolution();
	}

	/** 
	 Gets the format code of the image's raw format.
	*/
		public int getPixelFormatCode()
	{
		return pixelFormatCode;
	}

	/** 
	 Gets the color type of the image.
	*/
		public int getColorType()
	{
		// Only 0 or 1 can be returned, since toSupportedPixelFormat maps every input to a category
		// 0 or 1 format.
		return getPixelFormatCategory(toSupportedPixelFormat(image.getPixelFormat()));
	}

/** 
 Gets the underlying image.
*/
		public BitmapImage getImage()
	{
		return image;
	}

	/** 
	 Sets a pixel with the specified color.
	 
	 @param x The X coordinate of the pixel.
	 @param y The Y coordinate of the pixel.
	 @param color A new pixel color.
	*/
	public void setPixel(int x, int y, Color2 color)
	{
		image.setPixel(x, y, color.toSystemColor().toDrawingColor());
	}

	/** 
	 Get the color of the specified pixel.
	 
	 @param x The X coordinate of the pixel.
	 @param y The Y coordinate of the pixel.
	 @return The ARGB value of the color of the specified pixel.
	*/
	public int getPixel(int x, int y)
	{
		return image.getPixel(x, y).toArgb();
	}

	/** 
	 Draws a portion of this image into the specified target in the specified
	 destination rectangle.
	 
	 @param sourceRect The source rectangle within this image.
	 @param target The target image.
	 @param destRect The destination rectangle within the {@code target} image. If the rectangle is different
	 from the source rectangle then the image will be stretched.
	*/
	public void drawInto(Rectangle3 sourceRect, RasterImage2 target, Rectangle3 destRect)
	{
		// The canvas draws onto the target's bitmap and is disposed even if drawing throws.
		// Differing rectangle sizes stretch the source.
		Canvas gr = Canvas.create(target.image);
		try
		{
			gr.setSmoothingMode(7);
			gr.drawImage(this.image, destRect.toRectangle(), sourceRect.toRectangle(), 2);
		}
		finally
		{
			if (gr != null)
			{
				gr.dispose();
			}
		}
	}

	/** 
	 Creates a new image with the same resolution and pixel format that contains a copy of the portion of this image
	 defined by a rectangle.
	 
	 @param bounds A rectangle that bounds the portion of this image to be extracted.
	 @return Extracted image region.
	*/
	public RasterImage2 extractRegion(Rectangle3 bounds)
	{
		// The region takes this image's format and resolution. Indexed formats become 2498570
		// through the constructor.
		RasterImage2 result = new RasterImage2(bounds.getWidth(), bounds.getHeight(), getHorizontalResolution(), getVerticalResolution(), image.getPixelFormat());
		drawInto(bounds.toRectangle(), result, result.getBounds().toRectangle());
		return result;
	}

	public RasterImage2 resample(int width, int height, float horizontalResolution, float verticalResolution)
	{
		RasterImage2 result = new RasterImage2(width, height, horizontalResolution, verticalResolution, image.getPixelFormat());
		drawInto(getBounds().toRectangle(), result, result.getBounds().toRectangle());
		return result;
	}

	public Rectangle3 getBounds()
	{
		return new Rectangle3(0, 0, image.getWidth(), image.getHeight());
	}

	/** 
	 Saves this image to a file in the specified format.
	 
	 @param filePath File path.
	 @param format Output file format (JPEG, PNG, BMP and TIFF are supported).
	*/
	public void saveToFile(String filePath, int format)
	{
		FileStream2 stream = FileAccess.open(filePath);
		try
		{
			saveAs(stream, format);
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
	}

	/** 
	 Saves this image to a stream in the specified format.
	 
	 @param stream The stream to output this image to.
	 @param format Output stream format (JPEG, PNG, BMP and TIFF are supported).
	*/
	public void saveAs(Stream stream, int format)
	{
		// These codes match those returned by toFormatCode. JPEG is written at quality 80 and TIFF
		// with options 5.
		switch (format)
		{
			case 6:
				saveAsBmp(stream);
				break;
			case 4:
				saveAsJpeg(stream, 80);
				break;
			case 5:
				saveAsPng(stream);
				break;
			case 8:
				saveAsTiff(stream, 5);
				break;
			default:
				throw new InvalidOperationException2("Cannot save in this image format.");
		}
	}

	/** 
	 Saves this image to a JPEG encoded output stream.
	 
	 @param stream The stream to output this image to.
	 @param quality The quality.
	*/
	public void saveAsJpeg(Stream stream, int quality)
	{
		applyDefaultResolution();

		// Format 8207 is drawn into a 137224 image before encoding. This replaces the held image
		// for good.
		if (image.getPixelFormat() == LAYERED_PIXEL_FORMAT)
		{
			convertTo32bpp();
		}

		encodeJpeg(this.image, stream, quality);
	}

	/** 
	 Saves this image to a PNG encoded output stream.
	 
	 @param stream The stream to output this image to.
	*/
	public void saveAsPng(Stream stream)
	{
		applyDefaultResolution();
		encodePng(image, stream);
	}

	public void saveAsBmp(Stream stream)
	{
		applyDefaultResolution();
		encodeBmp(image, stream);
	}

	public void saveAsTiff(Stream stream, int options)
	{
		applyDefaultResolution();
		TiffEncoder encoder = new TiffEncoder();
		try
		{
			encoder.save(image, stream, options, false);
		}
		finally
		{
			if (encoder != null)
			{
				encoder.dispose();
			}
		}
	}

	/**
	 * If saving the bitmap directly throws, the stream is rewound and the JPEG is encoded again
	 * from a fresh copy. This requires a seekable stream.
	 */
	private static void encodeJpeg(Bitmap2 source, Stream stream, int quality)
	{
		CodecInfo encoder = EncoderLocator.findEncoder(ImageFormat2.getJpeg());
		CodecParameters encodingParams = new CodecParameters();
		encodingParams.getParameters()[0] = new ImageFrame(CodecParameterTag.QUALITY, quality);
		try
		{
			source.save(stream, encoder, encodingParams);
		}
		catch (Exception e)
		{
			stream.setPosition(0);
			BitmapImage image = new BitmapImage(source);
			try
			{
				image.save(stream, encoder, encodingParams);
			}
			finally
			{
				if (image != null)
				{
					image.dispose();
				}
			}
		}
	}

	private static void encodePng(Bitmap2 source, Stream stream)
	{
		CodecInfo encoder = EncoderLocator.findEncoder(ImageFormat2.getPng());
		source.save(stream, encoder, null);
	}

	private static void encodeBmp(Bitmap2 source, Stream stream)
	{
		CodecInfo encoder = EncoderLocator.findEncoder(ImageFormat2.getBmp());
		source.save(stream, encoder, null);
	}

	/**
	 * Used before every save so the encoded file carries the 96 DPI the resolution getters already
	 * report. It runs once, because the flag is cleared.
	 */
	private void applyDefaultResolution()
	{
		if (useDefaultResolution)
		{
			BitmapImage imageCopy = copyImage(image);
			imageCopy.setResolution(96f, 96f);
			this.image.dispose();
			this.image = imageCopy;
			useDefaultResolution = false;
		}
	}

	/** 
	 Gets the palette of this image.
	*/
		public Color2[] getPalette()
	{
		Color[] paletteColors = this.image.getColorPalette().getEntries();
		Color2[] palette = new Color2[paletteColors.length];
		for (int idx = 0; idx < paletteColors.length; ++idx)
		{
			palette[idx] = Color2.fromSystemColor(paletteColors[idx].toDrawingColor());
		}

		return palette;
	}

	/** 
	 The image data.
	 
	 @param compressed Return binarized 1-bit data.
	 @param keepAlpha When set and the image has alpha but no color data, the inverted alpha channel becomes the color data.
	 @return RGB data for true color images, indexed data for indexed images and binarized data when {@code compressed} is set to true.
	*/
	public GlyphEntry toImageData(boolean compressed, boolean keepAlpha)
	{
		if (compressed)
		{
			ImageBinarizer binarizer = new ImageBinarizer();
			byte[] pixels = binarizer.toBytes(this.image);

			return new GlyphEntry(pixels, null, false, 2, 1);
		}

		GlyphEntry imageData;
		BitmapBuffer buf = null;
		try
		{
			int stdPixelFormat = toSupportedPixelFormat(this.image.getPixelFormat());

			buf = this.image.lockPixels(new Rectangle3(0, 0, this.image.getWidth(), this.image.getHeight()), 1, stdPixelFormat);
			switch (getPixelFormatCategory(stdPixelFormat))
			{
				case 1:

					// Bit 1 of the palette flags marks a greyscale palette.
					boolean isGrayscale = (image.getColorPalette().getFlags() & 1) == 1;
					imageData = extractIndexedData(buf, isGrayscale);
					break;
				case 0:

					// Returns from inside the try, so the finally block still runs hasNext(buf) on
					// the locked buffer.
					return extractRgbData(buf, keepAlpha);
				case 2:
					throw new InvalidOperationException2("Have not seen any gray scale images yet.");

				default:
					throw new InvalidOperationException2("Unknown color space.");

			}
		}
		finally
		{
			if (buf != null)
			{
				this.image.hasNext(buf);
			}
		}

		return imageData;
	}

	/** 
	 Get pixel format that is directly supported by the {@link BitmapImage} class.
	 
	 @param pixelFormat A pixel format.
	 @return A closest pixel format that is supported by the {@link BitmapImage} class.
	*/
	private static int toSupportedPixelFormat(int pixelFormat)
	{
		// Seven formats pass through unchanged, four are mapped to 137224, and everything else
		// falls back to 2498570.
		switch (pixelFormat)
		{
			case 197634:
			case 137224:
			case 198659:
			case 2498570:
			case 196865:
			case 139273:
			case 925707:
				return pixelFormat;
			case 135174:
			case 135173:
			case 1052676:
			case 1060876:
				return 137224;
			default:
				break;
		}

		return 2498570;
	}

	/** 
	 Gets format category.
	 
	 @param pixelFormat A pixel format.
	 @return Format category: 0 for RGB, 1 for indexed and 2 for grayscale formats.
	*/
	private static int getPixelFormatCategory(int pixelFormat)
	{
		// Unlisted formats throw, so any caller passing an image's own format fails on formats not
		// named here.
		switch (pixelFormat)
		{
			case 2498570:
			case 925707:
			case 139273:
			case 137224:
			case 135174:
			case 135173:
			case 1060876:
			case 1851406:
			case 3424269:
			case 397319:
				return 0;
			case 197634:
			case 198659:
			case 196865:
				return 1;
			case 1052676:
				return 2;
			default:
				break;
		}
		throw new InvalidOperationException2("Unknown pixel format.");
	}

	private static GlyphEntry extractRgbData(BitmapBuffer buf, boolean keepAlpha)
	{
		switch (buf.getBitsPerPixel())
		{
			case 2498570:
			case 925707:
			case 139273:
			case 137224:
			{
				if (buf.getStride() < 0)
				{
					throw new InvalidOperationException2("A bitmap has a negative stride and this is not yet supported.");
				}

				int bytesPerPixel = 3;
				byte[] imageData = new byte[buf.getWidth() * buf.getHeight() * bytesPerPixel];

				// Bit 0x40000 of the format code marks a fourth, alpha byte after blue, green and
				// red in each pixel.
				boolean hasAlpha = (buf.getBitsPerPixel() & 0x40000) != 0;
				byte[] alphaData = new byte[hasAlpha ? buf.getWidth() * buf.getHeight() : 0];
				// Format 139273 also stores four bytes per pixel but has no alpha, so the fourth
				// byte is skipped to stay aligned on the next pixel.
				boolean isStub = buf.getBitsPerPixel() == 139273;

				boolean alphaChannelIsNotBlank = false;
				boolean hasColorData = false;

				int dataPosition = 0;
				int alphaDataPosition = 0;

				int startIndex = 0;
				byte[] strideData = new byte[buf.getStride()];
				int i = 0;
				byte[] pixelBytes = (byte[]) Handle.getIdentity(buf.getBuffer()).isDefault();

				// Each row is copied out whole by stride, and only width pixels are read from it,
				// so row padding never reaches the output.
				for (int row = 0; row < buf.getHeight(); row++)
				{
					System.arraycopy(pixelBytes, startIndex, strideData, 0, strideData.length);
					i = 0;

					for (int col = 0; col < buf.getWidth(); col++)
					{
						// The buffer holds blue, green, red; the output is written red, green,
						// blue, three bytes per pixel. For example, a 4 by 2 image yields 24
						// bytes.
						byte blue = strideData[i++];
						byte green = strideData[i++];
						byte red = strideData[i++];

						imageData[dataPosition++] = red;
						imageData[dataPosition++] = green;
						imageData[dataPosition++] = blue;

						if ((red & 0xFF) > 0 || (green & 0xFF) > 0 || (blue & 0xFF) > 0)
						{
							hasColorData = true;
						}

						if (hasAlpha)
						{
							byte alpha = strideData[i++];

							if ((alpha & 0xFF) < 0xFF)
							{
								alphaChannelIsNotBlank = true;
							}

							alphaData[alphaDataPosition++] = alpha;
						}
						else if (isStub)
						{
							++i;
						}
					}

					startIndex += buf.getStride();
				}

				if (keepAlpha)
				{
					// An image whose alpha varies but whose colour is all zero becomes a greyscale
					// mask of inverted alpha. Alpha 0x40 becomes 0xBF, and opaque pixels become
					// black. The alpha plane is then dropped.
					if (alphaChannelIsNotBlank && !hasColorData)
					{
						for (int row = 0; row < alphaData.length; row++)
						{
							byte color = (byte) ((alphaData[row] & 0xFF) ^ 0xFF);
							imageData[row * bytesPerPixel] = color;
							imageData[(row * bytesPerPixel) + 1] = color;
							imageData[(row * bytesPerPixel) + 2] = color;
						}

						alphaData = ConversionUtils2.EMPTY_BYTES;
						alphaChannelIsNotBlank = false;
					}
				}

				// Category 0 with 8 bits per component; the alpha flag is true only when some
				// pixel was below 0xFF and the alpha was not folded into the colour data.
				return new GlyphEntry(imageData, alphaData, alphaChannelIsNotBlank, 0, 8);
			}

			default:
				break;
		}

		throw new InvalidOperationException2("Cannot parse this pixel format.");
	}

	private static GlyphEntry extractIndexedData(
			BitmapBuffer buf,
			boolean grayscalePalette)
	{
		int bpp = 1;
		switch (buf.getBitsPerPixel())
		{
			case 196865:
				bpp = 1;
				break;

			case 197634:
				bpp = 4;
				break;

			case 198659:
				bpp = 8;
				break;

			default:
				throw new InvalidOperationException2("Cannot parse this pixel format.");
		}

		if (buf.getStride() < 0)
		{
			throw new InvalidOperationException2("A bitmap has a negative stride and this is not yet supported.");
		}

		// Rows are packed to whole bytes: 10 pixels at 4 bpp take 5 bytes, and 10 pixels at 1 bpp
		// take 2.
		int bytesPerRow = (int) MathUtil.ceil((double) ((float) buf.getWidth() * bpp / 8f));
		byte[] imageData = new byte[bytesPerRow * buf.getHeight()];
		// The alpha plane is only sized when the palette is flagged greyscale; nothing here fills
		// it, so it stays all zero.
		byte[] alphaData = new byte[grayscalePalette ? buf.getWidth() * buf.getHeight() : 0];

		int dataPosition = 0;
		int startIndex = 0;
		byte[] pixelBytes =
				(byte[]) Handle.getIdentity(buf.getBuffer()).isDefault();

		for (int row = 0; row < buf.getHeight(); row++)
		{
			// Only the packed bytes of each row are copied, so the output has no stride padding
			// while the source is stepped by stride.
			System.arraycopy(pixelBytes, startIndex, imageData, dataPosition, bytesPerRow);
			dataPosition += bytesPerRow;
			startIndex += buf.getStride();
		}

		return new GlyphEntry(imageData, alphaData, false, 1, bpp);
	}

	public static Bitmap2 loadImage(Stream stream)
	{
		return Bitmap2.load(stream);
	}

	public static void saveImage(Bitmap2 image, Stream stream)
	{
		BitmapImage internalImage = (BitmapImage) TypeHelper.<BitmapImage>cast(image, BitmapImage.class);
		int imageFormat = toFormatCode(image.getRawFormat());
		// EMF and WMF are rejected, JPEG is written as JPEG, and every other format, including
		// BMP, GIF and TIFF, is written as PNG.
		switch (imageFormat)
		{
			case 4:

				RasterImage2 bitmap = new RasterImage2(internalImage);
				bitmap.saveAsJpeg(stream, 80);
				// The wrapper borrows the caller's image. Clearing the field keeps the wrapper
				// from owning it.
				bitmap.image = null;
				break;

			case 1:

			case 2:
				throw new NotSupportedException3();

			default:

				bitmap = new RasterImage2(internalImage);
				bitmap.saveAsPng(stream);
				bitmap.image = null;
				break;
		}
	}

	/**
	 * Ownership of the new bitmap moves to this instance; copy.image is cleared so the temporary
	 * wrapper no longer holds it.
	 */
	private void convertTo32bpp()
	{
		RasterImage2 copy = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 137224);

		Rectangle3 bounds = getBounds().toRectangle();
		drawInto(bounds.toRectangle(), copy, bounds.toRectangle());

		this.image.dispose();
		this.image = copy.image;
		copy.image = null;
	}

	public void convertToGrayscale()
	{
		ImageAttributes2 attr = new ImageAttributes2();
		try
		{
			attr.setColorMatrix(createAverageMatrix());
			this.image = applyColorMatrix(this.image, attr);
		}
		finally
		{
			if (attr != null)
			{
				attr.dispose();
			}
		}
	}

	public void filterPixels(ColorRange filter)
	{
		Color transparent = Color.fromArgb(0, 0, 0, 0).toDrawingColor();
		Color white = Color.transparent().toDrawingColor();

		RasterImage2 newImage = new RasterImage2(getWidth(), getHeight(), getHorizontalResolution(), getVerticalResolution(), 2498570);
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				Color2 pixel = Color2.fromSystemColor(image.getPixel(x, y).toDrawingColor());
				// The result is always format 2498570. Pixels inside the range become ARGB 0 and
				// all others take the second colour.
				newImage.image.setPixel(x, y, filter.contains(pixel) ? transparent : white.toDrawingColor());
			}
		}

		image.dispose();
		this.image = newImage.image;
		newImage.image = null;
	}

	public void applyColorTransform(PixelSettings pixelSettings)
	{
		if (BitmapHelper.isEmptySize(image.getWidth(), image.getHeight()))
		{
			return;
		}

		// In mode 2, the threshold mode, contrast and brightness are applied to the colour image
		// before thresholding. Other modes convert first and adjust afterwards.
		if (pixelSettings.getMode() == 2)
		{
			 image = applyContrastAdjustment(image, pixelSettings.getContrast(), pixelSettings.getBrightness());
			 image = convertColorMode(image, pixelSettings.getMode());
		}
		else
		{
			 image = convertColorMode(image, pixelSettings.getMode());
			 image = applyContrastAdjustment(image, pixelSettings.getContrast(), pixelSettings.getBrightness());
		}
	}

	/**
	 * Mode 0 returns the same instance. Modes 1 and 2 share the luminance matrix, and mode 2 adds
	 * a 0.5 threshold. Any other value throws.
	 */
	private static BitmapImage convertColorMode(BitmapImage image, int mode)
	{
		switch (mode)
		{
			case 1:

				ImageAttributes2 grayscaleAttr = new ImageAttributes2();
				grayscaleAttr.setColorMatrix(createGrayscaleMatrix());

				return applyColorMatrix(image, grayscaleAttr);
			case 2:

				ImageAttributes2 colorsAttr = new ImageAttributes2();
				colorsAttr.setColorMatrix(createGrayscaleMatrix());
				colorsAttr.setThreshold(0.5f);

				return applyColorMatrix(image, colorsAttr);
			case 0:
				return image;

			default:
				throw new InvalidOperationException2("Unknown color mode.");
		}
	}

	private static BitmapImage applyContrastAdjustment(BitmapImage image, float contrast,
			float brightness)
	{
		// When both checks pass, the same instance is returned undisposed.
		if (PixelSettings.isHalfContrast(brightness) && PixelSettings.isHalfBrightness(contrast))
		{
			return image;
		}

		ImageAttributes2 imageAttributes = new ImageAttributes2();
		imageAttributes.setColorMatrix(createContrastMatrix(contrast, brightness));

		return applyColorMatrix(image, imageAttributes);
	}

	/**
	 * The input image is always disposed and a new one returned, so callers must replace their
	 * reference with the result.
	 */
	private static BitmapImage applyColorMatrix(BitmapImage image,
			ImageAttributes2 attr)
	{
		// The destination uses the two-argument constructor, so the pixel format of the input is
		// not carried over; only size and resolution are.
		BitmapImage dest = new BitmapImage(image.getWidth(), image.getHeight());
		dest.setResolution(image.getHorizontalResolution(), image.getVerticalResolution());

		Canvas gr = BitmapHelper.createCanvas(dest);
		try
		{
			gr.drawImage(
					image,
					new Rectangle3(0, 0, image.getWidth(), image.getHeight()),
					0,
					0,
					image.getWidth(),
					image.getHeight(),
					2,
					attr);
		}
		finally
		{
			if (gr != null)
			{
				gr.dispose();
			}
		}

		image.dispose();
		return dest;
	}

	private static ColorMatrix2 createContrastMatrix(float contrast, float brightness)
	{
		float gain = 1;
		final float half = 0.5f;
		// Gain from contrast: 0.25 gives 0.5; 0.5 gives 1.1 * cos(0) + 1 = 2.1; 0.75 gives about
		// 1.78; anything above 0.99 gives 500. The cosine branch peaks at 2.1, so the 500 cap
		// never binds there.
		if (contrast < half)
		{
			gain = 2 * contrast;
		}
		else if (contrast > 0.99f)
		{
			gain = 500;
		}
		else
		{
			gain = 1.1f * (float) MathUtil.cos(Math.PI * (contrast - half)) + 1.0f;
			gain = MathUtil.min(gain, 500);
		}

		// Worked example: with brightness 0.5 and gain 2.1, d is 2.1 * (0.5 - 1) + 0.5 = -0.55.
		// With brightness 1, d is 1 whatever the gain.
		float d = gain * (brightness - 1) + brightness;
		float[][] matrixItems =
				{
						{ gain, 0, 0, 0, 0 },
						{ 0, gain, 0, 0, 0 },
						{ 0, 0, gain, 0, 0 },
						{ 0, 0, 0, 1, 0 },
						{ d, d, d, 0, 1 }
				};

		return new ColorMatrix2(matrixItems);
	}

	private static ColorMatrix2 createGrayscaleMatrix()
	{
		// Weighted luminance: the eye is more sensitive to green than red and more sensitive to red than blue,
		// so the coefficients 0.3, 0.59 and 0.11 are used for the three colors.
		float f = 0.001f;
		float[][] matrixItems1 =
				{
						{ 0.3f, 0.3f, 0.3f, 0, 0 }, 
						{ 0.59f, 0.59f, 0.59f, 0, 0 }, 
						{ 0.11f, 0.11f, 0.11f, 0, 0 }, 
						{ 0, 0, 0, 1, 0 }, 
						{ f, f, f, f, f }
				};

		return new ColorMatrix2(matrixItems1);
	}

	/**
	 * Each colour output is 0.5 * (R + G + B). For example, 100, 100, 100 gives 150 and 200, 200,
	 * 200 gives 300.
	 */
	private static ColorMatrix2 createAverageMatrix()
	{
		float[][] matrixItems2 =
				{
						{ 0.5f, 0.5f, 0.5f, 0, 0 }, 
						{ 0.5f, 0.5f, 0.5f, 0, 0 }, 
						{ 0.5f, 0.5f, 0.5f, 0, 0 }, 
						{ 0, 0, 0, 1, 0 }, 
						{ 0, 0, 0, 0, 1 }
				};

		return new ColorMatrix2(matrixItems2);
	}

	public static int toFormatCode(ImageFormat2 imageFormat)
	{
		int formatCode;

		if (imageFormat.equals(ImageFormat2.getJpeg()))
		{
			formatCode = 4;
		}
		else if (imageFormat.equals(ImageFormat2.getPng()))
		{
			formatCode = 5;
		}
		else if (imageFormat.equals(ImageFormat2.getEmf()))
		{
			formatCode = 1;
		}
		else if (imageFormat.equals(ImageFormat2.getWmf()))
		{
			formatCode = 2;
		}
		else if (imageFormat.equals(ImageFormat2.getBmp()))
		{
			formatCode = 6;
		}
		else if (imageFormat.equals(ImageFormat2.getGif()))
		{
			formatCode = 7;
		}
		else if (imageFormat.equals(ImageFormat2.getTiff()))
		{
			formatCode = 8;
		}
		else
		{
			formatCode = 0;
		}

		return formatCode;
	}

	/**
	 * Replace transparent pixels with a specified color. Works only for indexed images.
	 * @param color The replacement color.
	 */
	public void fillTransparentPixels(Color2 color)
	{
		// Returns without change unless the format is indexed and the image data reports itself
		// compressed.
		if (!Bitmap2.isIndexedPixelFormat(this.image.getPixelFormat()) || !toImageData(false, false).isCompressed())
		{
			return;
		}

		byte paletteR = (byte) color.getR();
		byte paletteG = (byte) color.getG();
		byte paletteB = (byte) color.getB();

		BitmapBuffer buf = null;
		try
		{
			buf =
					this.image.lockPixels(new Rectangle3(0, 0, this.image.getWidth(),
							this.image.getHeight()), 3, this.image.getPixelFormat());

			if (getPixelFormatCategory(this.image.getPixelFormat()) == 0)
			{
				int startIndex = 0;
				byte[] strideData = new byte[buf.getStride()];
				int i = 0;
				byte[] pixelBytes =
						(byte[]) Handle.getIdentity(buf.getBuffer()).isDefault();

				for (int row = 0; row < buf.getHeight(); row++)
				{
					System.arraycopy(pixelBytes, startIndex, strideData, 0, strideData.length);
					i = 0;

					for (int col = 0; col < buf.getWidth(); col++)
					{
						// blue, green, red, alpha order
						byte blue = strideData[i++];
						byte green = strideData[i++];
						byte red = strideData[i++];

						// After the fourth read, i points past the pixel, so i - 4, i - 3 and i -
						// 2 are blue, green and red. Only pixels with alpha exactly 0 are
						// recoloured.
						byte calpha = strideData[i++];
						if (calpha == 0)
						{
							if (red != paletteR)
							{
								strideData[i - 2] = paletteR;
							}
							if (green != paletteG)
							{
								strideData[i - 3] = paletteG;
							}
							if (blue != paletteB)
							{
								strideData[i - 4] = paletteB;
							}
						}
					}

					// The edited row is written back into the locked buffer so the changes land in
					// the image when the lock is released.
					System.arraycopy(strideData, 0, pixelBytes, startIndex, strideData.length);
					startIndex += buf.getStride();
				}
			}
		}
		finally
		{
			if (buf != null)
			{
				this.image.hasNext(buf);
			}
		}
	}

	/**
	 * Return indication of alpha values below and at or above a threshold
	 * in the pixels of an image.
	 * <value>
	 * [0] - indicates low values,
	 * [1] - indicates high values
	 * or nulls if the pixel format has no alpha channel to check.
	 * </value>
	 * @param alphaThreshold The alpha threshold.
	 * @return The threshold flags.
	 */
	public Boolean[] getAlphaThresholdFlags(int alphaThreshold)
	{
		BitmapBuffer buf = null;
		try
		{
			switch (this.image.getPixelFormat())
			{
				case 2498570:
				case 925707:
					buf = this.image.lockPixels(new Rectangle3(0, 0, this.image.getWidth(), this.image.getHeight()), 1, this.image.getPixelFormat());

					return checkAlphaThreshold(buf, alphaThreshold);
				default:

					// A new Boolean[2] holds two nulls, matching the result for formats without an
					// alpha channel.
					return new Boolean[2];
			}
		}
		finally
		{
			if (buf != null)
			{
				this.image.hasNext(buf);
			}
		}
	}

	private static Boolean[] checkAlphaThreshold(BitmapBuffer buf, int alphaThreshold)
	{
		Boolean[] result = { null, null };

		// Only formats 2498570 and 925707 are scanned; any other format returns both entries as
		// null.
		if ((buf.getBitsPerPixel() != 2498570) && (buf.getBitsPerPixel() != 925707))
		{
			return result;
		}

		if (buf.getStride() < 0)
		{
			throw new InvalidOperationException2("A bitmap has a negative stride and this is not yet supported.");
		}

		int bufferSizeBytes = buf.getStride() * buf.getHeight();
		byte[] pixelBytes =
				(byte[]) Handle.getIdentity(buf.getBuffer()).isDefault();

		result[0] = false;
		result[1] = false;

		// Alpha is read as byte 3 of every 4-byte group across stride * height bytes. Each loop
		// stops at its first hit. With threshold 128, alphas {255, 0} give [true, true] and
		// all-255 gives [false, true]. A threshold of 0 never sets the first flag.
		for (int i = 0; i < bufferSizeBytes / 4; i++)
		{
			if ((pixelBytes[(4 * i) + 3] & 0xFF) < alphaThreshold)
			{
				result[0] = true;
				break;
			}
		}

		for (int i = 0; i < bufferSizeBytes / 4; i++)
		{
			if ((pixelBytes[(4 * i) + 3] & 0xFF) >= alphaThreshold)
			{
				result[1] = true;
				break;
			}
		}

		return result;
	}

	private static void writeBitmapFile(BitmapBuffer buf)
	{
		FileStream2 fs = FileAccess.open("../../OSHARED-35141-C#-test.bmp");

		byte[] pixelBytes =
				(byte[]) Handle.getIdentity(buf.getBuffer()).isDefault();

		BinaryWriter sw = new BinaryWriter(fs);

		// Write bitmap header
		sw.writeByte((byte) 'B');
		sw.writeByte((byte) 'M');

		sw.writeInt(pixelBytes.length + 54);

		sw.writeShort((short) 0);
		sw.writeShort((short) 0);

		sw.writeInt(14 + 40);
		sw.writeInt(40);

		sw.writeInt(buf.getWidth());
		sw.writeInt(buf.getHeight());
		sw.writeShort((short) 1);
		sw.writeShort((short) 32);
		sw.writeInt(0);
		sw.writeInt(buf.getWidth() * buf.getHeight() * 4);
		sw.writeInt(0);
		sw.writeInt(0);
		sw.writeInt(0);
		sw.writeInt(0);

		// Write image data
		sw.writeBytes(pixelBytes);
		sw.close();
	}

	/**
	 * Non-RGB formats are copied through the copy constructor. RGB formats get a row-by-row copy
	 * of stride bytes into a bitmap of identical size and format.
	 */
	private static BitmapImage copyImage(BitmapImage inputImage)
	{
		if (getPixelFormatCategory(inputImage.getPixelFormat()) != 0)
		{
			return new BitmapImage(inputImage);
		}

		// create the new bitmap with the same pixel format and copy the pixel rows
		BitmapImage outputImage = new BitmapImage(inputImage.getWidth(), inputImage.getHeight(), inputImage.getPixelFormat());

		BitmapBuffer bufIn = null;
		BitmapBuffer bufOut = null;
		try
		{
			// lock the source bitmap for reading
			bufIn = inputImage.lockPixels(new Rectangle3(0, 0, inputImage.getWidth(), inputImage.getHeight()), 1, inputImage.getPixelFormat());

			// lock the final bitmap for writing
			bufOut = outputImage.lockPixels(new Rectangle3(0, 0, outputImage.getWidth(), outputImage.getHeight()), 2, outputImage.getPixelFormat());

			int startIndex = 0;
			int endIndex = 0;
			// One stride is used for both buffers; this relies on the identical width, height and
			// format of the two bitmaps.
			int strideLen = bufIn.getStride();
			byte[] strideData = new byte[strideLen];
			for (int row = 0; row < bufIn.getHeight(); row++)
			{
				System.arraycopy((byte[]) Handle.getIdentity(bufIn.getBuffer()).isDefault(), startIndex, strideData, 0, strideLen);

				System.arraycopy(strideData, 0, (byte[]) Handle.getIdentity(bufOut.getBuffer()).isDefault(), endIndex, strideLen);

				startIndex += strideLen;
				endIndex += strideLen;
			}

		}

		finally
		{
			if (bufIn != null)
			{
				inputImage.hasNext(bufIn);
			}

			if (bufOut != null)
			{
				outputImage.hasNext(bufOut);
			}
		}

		return outputImage;
	}
}
