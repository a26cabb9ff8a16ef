package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.IccProfileHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImagePixelLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.TransparentColorRenderProcessor;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.JpegException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.JpegExifData;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.internal.CacheImage;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegEncodingController;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions.JpegOptions;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * JPEG raster image that keeps its own width and height. The color type in jpegOptions decides
 * both the reported raw data format and how the image is written on save.
 */
public final class JpegImage extends RasterCachedImage

{
	private int width;
	private int height;

	private JpegOptions jpegOptions;

	private boolean ignoreEmbeddedColorProfile;

	private StreamSource rgbColorProfile;
	private StreamSource cmykColorProfile;

	public JpegImage(int width, int height, int[] pixels)

	{
		// Chained first so that width and height are set before getWidth and getHeight size the
		// pixel cache.
		this(width, height);

		CacheImage loader = new CacheImage(this.getWidth(), this.getHeight(), pixels);
		loader.setPalette(this.getPalette());

		this.replaceDataReader(loader);
	}

	public JpegImage(int width, int height)
	{
		this(new JpegOptions(), width, height);
	}

	public JpegImage(JpegOptions options, int width, int height)

	{
		this.jpegOptions = options;
		this.width = width;
		this.height = height;
	}

	public JpegImage(int width, int height, int pixelFormat, IRasterImageArgb32PixelLoader dataLoader)

	{
		// initialize replaces jpegOptions with defaults, so the color type has to be set after
		// this call, not before it.
		initialize(dataLoader, width, height);

		// Maps the pixel format argument to a color type. Through getPixelDataFormat, 0 gives
		// grayscale, 1 RGB 24 bpp, 3 YCbCr, 4 CMYK and 5 YCCK. Any other value, including 2, is
		// rejected.
		switch (pixelFormat)
		{
			case 0:
				this.jpegOptions.setColorType(0);
				break;

			case 1:
				this.jpegOptions.setColorType(4);
				break;

			case 3:
				this.jpegOptions.setColorType(1);
				break;

			case 4:
				this.jpegOptions.setColorType(2);
				break;

			case 5:
				this.jpegOptions.setColorType(3);
				break;

			default:

				throw new ArgumentOutOfRangeException("pixelFormat");
		}
	}

	public JpegOptions getJpegOptions()
	{
		return this.jpegOptions;
	}

	/**
	 * Gets the number of bits per pixel, reflecting graphics format pixel
	 * data contains.
	 *
	 * @return the number of bits per pixel, reflecting graphics format pixel
	 * data contains.
	 */
	@Override
	public int getBitsPerPixel()
	{
		// One byte per channel. For example, RGB 24 bpp has 3 channels and gives 24, and CMYK has
		// 4 and gives 32.
		return 8 * this.getRawDataFormat().getChannelsCount();
	}

	/**
	 * Gets jpeg comment.
	 *
	 * @return the comment.
	 */
	public String getComment()
	{
		return this.jpegOptions.getComment();
	}

	/**
	 * Sets jpeg comment.
	 *
	 * @param value the comment.
	 */
	public void setComment(String value)
	{
		this.jpegOptions.setComment(value);
	}

	/**
	 * Gets the metadata that are stored in jpeg file in APP1 segment in Exif format.
	 *
	 * @return the exif data; null if no exif data are present.
	 */
	public JpegExifData getExifData()
	{
		return this.jpegOptions.getExifData();
	}

	/**
	 * Sets the metadata that will be stored in jpeg data.
	 *
	 * @param value the exif
	 */
	public void setExifData(JpegExifData value)
	{
		this.jpegOptions.setExifData(value);
	}

	/**
	 * Gets the height, in pixels, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @return the height, in pixels, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public int getHeight()
	{
		return this.height;
	}

	/**
	 * Gets a value specifying the horizontal resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @return a value specifying the horizontal resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public double getHorizontalResolution()

	{
		// Exif resolution is used only when both X and Y are present, so a half-filled Exif block
		// falls back to the JFIF density. With neither source the result is 0.
		if (this.getExifData() != null && this.getExifData().getXResolution() != null && this.getExifData()
				.getYResolution() != null)

		{
			return this.getExifData().getXResolution().getValueD();
		}
		if (this.getJfif() != null)
			return this.getJfif().getXDensity();
		else
			return 0;
	}

	/**
	 * Sets a value specifying the horizontal resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @param value a value specifying the horizontal resolution, in dpi, of this
	 *              {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public void setHorizontalResolution(double value)

	{
		// Always throws. Resolution is changed through the Jfif or ExifData objects, or through
		// the resolution settings in the options at save time.
		throw new InvalidOperationException("JpegException: Use Jfif or ExifData for storing resolution.");
	}

	/**
	 * Gets the metadata that are stored in jpeg file in APP0 segment in JFIF format.
	 *
	 * @return the jpeg jfif data; null if no jfif data are present.
	 */
	public JFIFData getJfif()
	{
		return this.jpegOptions.getJfif();
	}

	/**
	 * Sets the metadata that will be stored in jpeg data.
	 *
	 * @param value the jfif
	 */
	public void setJfif(JFIFData value)
	{
		this.jpegOptions.setJfif(value);
	}

	/**
	 * Gets class that reflect raw data format of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @return class that reflect raw data format of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public PixelDataFormat getRawDataFormat()

	{
		return getPixelDataFormat(this.jpegOptions.getColorType());
	}

	/**
	 * Gets a value specifying the vertical resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @return a value specifying the vertical resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public double getVerticalResolution()

	{
		// Same precedence as the horizontal resolution: the Exif pair first, then JFIF, then 0.
		if (this.getExifData() != null && this.getExifData().getXResolution() != null && this.getExifData()
				.getYResolution() != null)

		{
			return this.getExifData().getYResolution().getValueD();
		}
		if (this.getJfif() != null)
			return this.getJfif().getYDensity();
		else
			return 0;
	}

	/**
	 * Sets a value specifying the vertical resolution, in dpi, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @param value a value specifying the vertical resolution, in dpi, of this
	 *              {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public void setVerticalResolution(double value)

	{
		throw new InvalidOperationException("FrameworkException: Use Jfif or ExifData for storing resolution.");
	}

	/**
	 * Gets the width, in pixels, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 *
	 * @return the width, in pixels, of this {@link com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.RasterImage}.
	 */
	@Override
	public int getWidth()
	{
		return this.width;
	}

	/**
	 * Gets the RGB ICC color profile of the image.
	 *
	 * @return the RGB color profile.
	 */
	public StreamSource getRGBColorProfile()
	{
		return this.rgbColorProfile;
	}

	/**
	 * Sets the RGB ICC color profile of the image.
	 *
	 * @param value the RGB color profile.
	 */
	public void setRGBColorProfile(StreamSource value)
	{
		this.rgbColorProfile = value;
	}

	/**
	 * Gets the CMYK ICC color profile of the image.
	 *
	 * @return the CMYK color profile.
	 */
	public StreamSource getCMYKColorProfile()
	{
		return this.cmykColorProfile;
	}

	/**
	 * Sets the CMYK ICC color profile of the image.
	 *
	 * @param value the CMYK color profile.
	 */
	public void setCMYKColorProfile(StreamSource value)
	{
		this.cmykColorProfile = value;
	}

	/**
	 * Gets the destination RGB ICC color profile of the object used for saving and retrieving color data from a file.
	 *
	 * @return the destination RGB ICC color profile.
	 */
	public StreamSource getDestinationRGBColorProfile()
	{
		return this.jpegOptions.getRGBColorProfile();
	}

	/**
	 * Sets the destination RGB ICC color profile of the object used for saving and retrieving color data from a file.
	 *
	 * @param value the destination RGB ICC color profile.
	 */
	public void setDestinationRGBColorProfile(StreamSource value)
	{
		this.jpegOptions.setRGBColorProfile(value);
	}

	/**
	 * Gets the destination CMYK ICC color profile of the object used for saving and retrieving
	 * color data from a file.
	 *
	 * @return the destination CMYK ICC color profile.
	 */
	public StreamSource getDestinationCMYKColorProfile()
	{
		return this.jpegOptions.getCMYKColorProfile();
	}

	/**
	 * Sets the destination CMYK ICC color profile of the object used for saving and retrieving color data from a file.
	 *
	 * @param value the destination CMYK ICC color profile.
	 */
	public void setDestinationCMYKColorProfile(StreamSource value)
	{
		this.jpegOptions.setCMYKColorProfile(value);
	}

	/**
	 * Gets a value indicating whether an embedded color profile should be ignored when a jpeg image is loaded.
	 * If IgnoreEmbeddedColorProfile is true, the image is loaded with no color profile conversion applied;
	 * otherwise, it is loads as expected with the color profile conversion.
	 *
	 * @return true if an embedded color profile should be ignored when a jpeg image is loaded; otherwise, false.
	 */
	public boolean getIgnoreEmbeddedColorProfile()
	{
		return this.ignoreEmbeddedColorProfile;
	}

	/**
	 * Sets a value indicating whether an embedded color profile should be ignored when a jpeg image is loaded.
	 * If IgnoreEmbeddedColorProfile is true, the image is loaded with no color profile conversion applied;
	 * otherwise, it is loads as expected with the color profile conversion.
	 *
	 * @param value true if an embedded color profile should be ignored when a jpeg image is loaded; otherwise, false.
	 */
	public void setIgnoreEmbeddedColorProfile(boolean value)
	{
		this.ignoreEmbeddedColorProfile = value;
	}

	public void autoRotate()
	{
		// Without Exif data there is no orientation to apply, and the image is left unchanged.
		if (getExifData() != null)
		{
			// Apply the rotation/flip described by the Exif orientation tag
			switch (getExifData().getOrientation())
			{
				// Exif orientation 1 is the normal position, so it needs no transform. Values
				// outside 1..8 are rejected.
				case 1:
					break;
				case 2:
					rotateFlip(4);
					break;
				case 3:
					rotateFlip(12);
					break;
				case 4:
					rotateFlip(8);
					break;
				case 5:
					rotateFlip(5);
					break;
				case 6:
					rotateFlip(1);
					break;
				case 7:
					rotateFlip(9);
					break;
				case 8:
					rotateFlip(13);
					break;
				default:
					throw new ArgumentOutOfRangeException();
			}

			// Reset to 1 after the transform so that the pixels and the tag agree and a second
			// call does nothing.
			getExifData().setOrientation(1);
		}
	}



	/**
	 * Builds a complete APP1 segment: marker, length, the "Exif" signature with two zero bytes,
	 * then the serialized Exif data.
	 */
	static byte[] app1Data(JpegExifData exifData)

	{
		byte[] exifData_ = exifData.serializeExifData();

		// The segment length is a 16-bit field, so the payload has to fit in it together with the
		// 8 header bytes counted below.
		if (exifData_.length > 65528)

		{
			throw new JpegException(
					"Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.SerializeExifData() method for result data size estimation.");
		}

		TiffBigEndianStream jpegStream = new TiffBigEndianStream(new MemoryStream());

		// 0xFF 0xE1 is the APP1 marker. The length written next counts itself and the 6-byte
		// signature but not the marker, so a 1000-byte payload gives 1008.
		jpegStream.writeByte((byte) 0xFF);
		jpegStream.writeByte((byte) 0xE1);

		// length = data + exif signature + 2(length)
		jpegStream.writeUShort((Operators.castToUInt16((int) exifData_.length + 8, 9)));
		// coding "Exif"
		jpegStream.write(new byte[] { 0x45, 0x78, 0x69, 0x66, 0x0, 0x0 });
		jpegStream.write(exifData_);

		return jpegStream.toBytes();
	}

	/**
	 * Writes a complete JPEG in this order: SOI, optional JFIF APP0, optional Exif APP1, ICC and
	 * Adobe segments for the color types that need them, the encoded image, then EOI. Moving a
	 * step changes the file layout. Resolution settings and the YCCK branch write back into the
	 * passed Exif, JFIF and options objects.
	 */
	public static void saveJpeg(RasterImage rasterImage,

			Stream stream,

			JFIFData JfifData,

			JpegExifData jpegExifData,

			JpegOptions jpegOptions)

	{
		// The raw JPEG data interface
		JpegStream jpegStream = new JpegStream(stream);
		// save jpeg
		saveJpegHeader(jpegStream);

		// Update resolution.
		if (jpegOptions.getResolutionSettings() != null)

		{
			// Resolution goes into Exif when Exif is being written; the JFIF block is then left as
			// it was passed in.
			if (jpegExifData != null)

			{
				jpegExifData.setXResolution(new TiffRational(
						(Operators.castToUInt32(Double
								.valueOf(jpegOptions.getResolutionSettings().getHorizontalResolution()), 14)), 1L));

				jpegExifData.setYResolution(new TiffRational(
						(Operators.castToUInt32(Double
								.valueOf(jpegOptions.getResolutionSettings().getVerticalResolution()), 14)), 1L));

				// Exif resolution unit 2 means inches, which matches the dpi values copied above.
				jpegExifData.setResolutionUnit(2);
			} else

			{
				// Without Exif, a JFIF block is created when none was given, so the resolution
				// still reaches the file.
				if (JfifData == null)
					JfifData = new JFIFData();

				JfifData.setXDensity(Operators.castToInt16(jpegOptions.getResolutionSettings().getHorizontalResolution(),
						14));

				JfifData.setYDensity(Operators.castToInt16(jpegOptions.getResolutionSettings().getVerticalResolution(), 14));
			}
		}

		if (JfifData != null)
		{
			JFIFData.write(JfifData, jpegStream);
		}

		// save exif
		saveExif(jpegStream, jpegExifData);

		// Color type 3 is YCCK (see getPixelDataFormat). A CMYK ICC profile is always embedded for
		// it, and the default profile is used when none is set.
		if (jpegOptions.getColorType() == 3)

		{
			// CMYK always requires ICC profiles, for colors overriding
			Stream saveProfile;

			if (jpegOptions.getCMYKColorProfile() != null)
				saveProfile = jpegOptions.getCMYKColorProfile().getStream();
			else
				saveProfile = IccProfileHelper.getDefaultCmykProfile().getStream();

			IccSegment.iccSegments(saveProfile, stream);

			AdobeApp14Segment adobeApp14Segment = new AdobeApp14Segment();

			adobeApp14Segment.setVersion(100);
			adobeApp14Segment.setFlags0(0);
			adobeApp14Segment.setFlags1(0);
			// Adobe transform 2 marks the component data as YCCK, so readers convert it back to
			// CMYK.
			adobeApp14Segment.setTransform((byte) 0x02);

			AdobeApp14Segment.write(stream, adobeApp14Segment);

			// Stores the profile that was written, so afterwards the options name the default
			// profile whenever it was used.
			jpegOptions.setCMYKColorProfile(new StreamSource(saveProfile));

			// Save RGB profile when CMYK is being exported
			if (jpegOptions.getRGBColorProfile() == null)
			{
				jpegOptions.setRGBColorProfile(IccProfileHelper.getDefaultRGBProfile());
			}
		}

		// Write Adobe APP14 segment with no color transform for RGB data
		else if (jpegOptions.getColorType() == 4)

		{
			AdobeApp14Segment adobeApp14Segment = new AdobeApp14Segment();

			adobeApp14Segment.setVersion(100);
			adobeApp14Segment.setFlags0(0);
			adobeApp14Segment.setFlags1(0);
			adobeApp14Segment.setTransform((byte) 0x00);

			AdobeApp14Segment.write(stream, adobeApp14Segment);
		}

		RawDataSettings rawDataSettings = new RawDataSettings();
		PixelDataFormat pdf = getPixelDataFormat(jpegOptions.getColorType());

		JpegEncodingController encoder = new JpegEncodingController(rasterImage.getBounds().Clone(), jpegOptions,
				jpegStream, pdf);
		JpegSaver jpegSaver = new JpegSaver(jpegStream, jpegOptions, rasterImage, pdf, encoder);
		rawDataSettings.setPixelDataFormat(pdf);

		JpegDataWriter writer = JpegDataWriter.getWriter(jpegSaver, jpegOptions);
		// The raw data path is taken only when the source has raw data, no dithering is set and
		// the target is not YCCK. Otherwise the pixels go through ARGB32 loading.
		if (rasterImage.isRawDataAvailable() && (rasterImage.getDitheringSettings() == null) && (jpegOptions.getColorType() != 3))
		{
			rawDataSettings.setColorPalette(null);
			rawDataSettings.setCustomColorConverter(rasterImage.getRawCustomColorConverter());
			rawDataSettings.setDitheringMethod(rasterImage.getRawDitheringMethod());
			rawDataSettings.setFallbackIndex(rasterImage.getRawFallbackIndex());
			rawDataSettings.setIndexedColorConverter(rasterImage.getRawIndexedColorConverter());
			// Bytes per row. For example, a 640-pixel-wide RGB image gives 640 × 3 = 1920.
			rawDataSettings.setLineSize(
					rasterImage.getWidth() * rawDataSettings.getPixelDataFormat().getChannelsCount());

			rasterImage.loadRawData(rasterImage.getBounds().Clone(), rawDataSettings, jpegSaver);
		} else if (rasterImage.hasTransparentColor())
		{
			// Replaces the transparent color with the background color before the pixels reach the
			// writer.
			TransparentColorRenderProcessor t = new TransparentColorRenderProcessor(
					rasterImage.getTransparentColor(), rasterImage.getBackgroundColor(), writer);

			rasterImage.loadPartialArgb32Pixels(rasterImage.getBounds().Clone(), t);
		} else
		{
			rasterImage.loadPartialArgb32Pixels(rasterImage.getBounds().Clone(), writer);
		}

		// Written last, after all pixel data, to close the file with EOI.
		writeImageTail(jpegStream);
	}

	/**
	 * The single mapping from color type to pixel format, used both for the reported raw format
	 * and for saving. Unknown color types throw.
	 */
	private static PixelDataFormat getPixelDataFormat(int colorType)

	{
		PixelDataFormat pdf;

		switch (colorType)
		{
			case 0:

				pdf = PixelDataFormat.getGrayscale();
				break;

			case 1:

				pdf = PixelDataFormat.getYCbCr();
				break;

			case 2:

				pdf = PixelDataFormat.getCMYK();
				break;

			case 3:

				pdf = PixelDataFormat.getYcck();
				break;

			case 4:

				pdf = PixelDataFormat.getRgb24Bpp();
				break;

			default:

				throw new ArgumentOutOfRangeException("colorType");
		}

		return pdf;
	}

	/**
	 * Performs the actual saving of data into stream.
	 *
	 * @param stream the stream
	 */
	@Override
	protected void saveData(Stream stream)

	{
		saveJpeg(this,

				stream, this.getJfif(), this.getExifData(), this.jpegOptions);
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight)

	{
		// Only stores the new size; the pixel data is not touched here.
		this.width = newWidth;
		this.height = newHeight;
	}

	/**
	 * exif data serialization
	 *
	 * @param writer the stream
	 * @param data   exif data
	 */
	private static void saveExif(StreamContainer writer, JpegExifData data)

	{
		if (data == null)
		{
			return;
		}

		byte[] app1Exif = app1Data(data);
		writer.write(app1Exif, 0, app1Exif.length);
	}

	/**
	 * Writes image header
	 *
	 * @param writer the writer to use
	 **/
	private static void saveJpegHeader(StreamContainer writer)

	{
		// 0xFF 0xD8 is the JPEG SOI marker and must be the first two bytes of the file.
		writer.writeByte((byte) 0xff);
		writer.writeByte((byte) 0xd8);
	}

	/**
	 * Writes tail
	 *
	 * @param writer the writer
	 */
	private static void writeImageTail(JpegStream writer)

	{
		// 0xFF 0xD9 is the JPEG EOI marker.
		writer.writeByte((byte) 0xff);
		writer.writeByte((byte) 0xd9);
	}

	private void initialize(RasterImagePixelLoader dataLoader)
	{
		initialize(dataLoader, dataLoader.getRasterImage().getWidth(), dataLoader.getRasterImage().getHeight());
	}

	private void initialize(IRasterImageArgb32PixelLoader dataLoader, int width, int height)

	{
		this.setDataLoader(dataLoader);

		// Set all the other properties
		this.width = width;
		this.height = height;
		// set default jpeg options
		this.jpegOptions = new JpegOptions();
	}

	public static void printMemoryStatus(String message)

	{

	}

}
