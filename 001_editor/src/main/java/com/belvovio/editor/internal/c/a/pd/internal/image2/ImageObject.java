/*
 * Builds a PDF image XObject from encoded image bytes. The constructor may recolour the bytes and,
 * when the configured compression is 0, picks a filter code. writeTo opens the image, cropped when
 * the crop region has a positive margin, and records its layout. For palette images it builds an
 * RGB palette. It then fills the stream with JPEG bytes or with decoded pixels, and sets the
 * colour model and bits per component from what was written. writeDictionary and createEncoder
 * read those shared fields, so they depend on that step; palette and soft mask objects are written
 * after the image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image2;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageFormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.filters.CcittFaxFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.DctFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FlateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.LzwDecodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters.RunLengthFilter;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics2.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GlyphEntry;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamBase;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

/**
 * Active Document image object represented within PDF document. 
 */
public class ImageObject extends PdfStreamBase
{
	private byte[] imageData;
	private CropRegion options;

	/**
	 * Filter code that createEncoder switches on: 1 Raw, 2 Flate, 3 Rle, 4 LzwEarlyChange, 5 Lzw,
	 * 6 Jpeg, 7 and 8 Ccitt. A configured 0 is replaced in the constructor, and writeImage turns
	 * Jpeg into Rle for palette images.
	 */
	private int compressionType;

	private ImageLayout2 dimensions;
	/**
	 * Colour model and bits per component describe the stream bytes; the LZW encoder and
	 * writeDictionary read them, together with dimensions.
	 */
	private ColorSpace2 colorModel;
	private int bitsPerComponent;
	private MarkupRule softMask;
	private PdfStreamObject palette;
	private int paletteSize;
	private ColorRange mask = null;

	/**
	 * Creates new image object. 
	 * 
	 * @param context The writing context. 
	 * @param imageData The image data.
	 * @param options The crop options.
	 * @param mask The color key mask.
	 */
	public ImageObject(PdfWriteContext context, byte[] imageData, CropRegion options, ColorRange mask)
	{
		super(context);

		// Recolouring comes first so compression is chosen from the transformed bytes; options
		// must be set before chooseCompression runs, because it opens the image through
		// openImageReader.
		this.imageData = this.recompress(imageData);
		this.options = options;
		this.compressionType = this.context.getOptions().getCompression();
		this.mask = mask;

		if (this.compressionType == 0)
		{
			this.compressionType = chooseCompression();
		}
	}

	/**
	 * Returns the input unchanged unless the document enables a colour transform and also supplies
	 * one; in that case the image is decoded, transformed, and saved again in a format picked from
	 * its pixel format code.
	 */
	private byte[] recompress(byte[] imageData)
	{
		if (this.getDocument().getOptions().isColorTransformEnabled() && this.getDocument().getOptions().getColorTransform() != null)
		{
			RasterImage2 image = new RasterImage2(imageData);
			try
			{
				image.applyColorTransform(this.getDocument().getOptions().getColorTransform());

				MemoryStream2 stream = new MemoryStream2();
				try
				{
					if (image.getPixelFormatCode() == 4)
					{
						image.saveAs(stream, 4);
					}
					else
					{
						image.saveAs(stream, 5);
					}

					imageData = stream.toArray();
				}
				finally
				{
					if (stream != null)
					{
						stream.dispose();
					}
				}
			}
			finally
			{
				if (image != null)
				{
					image.dispose();
				}
			}
		}

		return imageData;
	}

	/**
	 * In optimized mode only the detected format is checked, giving Jpeg or Rle. Otherwise the
	 * image is encoded as Jpeg, Rle and LzwEarlyChange and the shortest wins; a later candidate
	 * replaces the best only when strictly shorter, so lengths 1200, 900, 900 pick Rle.
	 */
	private int chooseCompression()
	{
		if (this.context.isOptimized())
		{
			return ImageFormatDetector.detectFormat(this.imageData) == 4 ? 6 : 3;
		}

		RasterImage2 image = this.openImageReader();

		try
		{
			// the encoders read the bitmap description, so set it temporarily
			ImageLayout2 savedDimensions = this.dimensions;
			ColorSpace2 savedColorModel = this.colorModel;
			int savedBitsPerComponent = this.bitsPerComponent;

			this.dimensions = ImageLayout2.ofSize(image.getWidth(), image.getHeight(),
				image.getHorizontalResolution(), image.getVerticalResolution());

			GlyphEntry bitmap = image.toImageData(false, false);
			this.colorModel = ColorSpace2.fromBitmapType(bitmap.getOffset());
			this.bitsPerComponent = bitmap.getSize();

			int bestCompression = 6;
			long bestLength;

			MemoryStream2 jpegStream = new MemoryStream2();
			try
			{
				image.saveAsJpeg(jpegStream, this.context.getOptions().getJpegQuality());
				bestLength = this.measureEncodedLength(jpegStream.toArray(), bestCompression);
			}
			finally
			{
				if (jpegStream != null)
				{
					jpegStream.dispose();
				}
			}

			long rleLength = this.measureEncodedLength(bitmap.getPrimary(), 3);
			if (rleLength < bestLength)
			{
				bestLength = rleLength;
				bestCompression = 3;
			}

			long lzwLength = this.measureEncodedLength(bitmap.getPrimary(), 4);
			if (lzwLength < bestLength)
			{
				bestLength = lzwLength;
				bestCompression = 4;
			}

			// Restored before returning so the trial values are not kept; writeImage sets these
			// fields again from the image.
			this.dimensions = savedDimensions;
			this.colorModel = savedColorModel;
			this.bitsPerComponent = savedBitsPerComponent;

			return bestCompression;
		}
		finally
		{
			if (image != null)
			{
				image.dispose();
			}
		}
	}

	/**
	 * Temporarily sets compressionType so createEncoder builds the requested filter, writes the
	 * pixels through its stream into a scratch buffer, and returns that stream's length; the
	 * finally block restores compressionType even when encoding throws.
	 */
	private long measureEncodedLength(byte[] pixels, int filter)
	{
		int originalValue = this.compressionType;
		this.compressionType = filter;

		PdfFilter encoder = this.createEncoder();

		try
		{
			MemoryStream2 buffer = new MemoryStream2();
			try
			{
				Stream decoder = encoder.createDecodeStream(buffer);
				try
				{
					decoder.write(pixels, 0, pixels.length);
					return decoder.getLength();
				}
				finally
				{
					if (decoder != null)
					{
						decoder.dispose();
					}
				}
			}
			finally
			{
				if (buffer != null)
				{
					buffer.dispose();
				}
			}
		}
		finally
		{
			this.compressionType = originalValue;
		}
	}

	/**
	 * On SystemException2 the image is written a second time from an empty byte array with
	 * cropping cleared; a failure on that attempt propagates.
	 */
	@Override
	public void writeTo(PdfWriter writer)
	{
		try
		{
			this.writeImage(writer);
		}
		catch (SystemException2 ex)
		{
			this.imageData = ConversionUtils2.emptyBytes();
			this.options = null;
			this.writeImage(writer);
		}
	}

	private void writeImage(PdfWriter writer)
	{
		RasterImage2 image = this.openImageReader();

		try
		{
			this.dimensions = ImageLayout2.ofSize(image.getWidth(), image.getHeight(),
				image.getHorizontalResolution(), image.getVerticalResolution());

			// Colour type 1 carries a palette, and readColorModel accepts only colour types 0 and
			// 2, so Jpeg is replaced by Rle for such images.
			if (image.getColorType() == 1)
			{
				this.buildPalette(image.getPalette());

				if (this.compressionType == 6)
				{
					this.compressionType = 3;
				}
			}

			this.applyCompression(image);
		}
		finally
		{
			if (image != null)
			{
				image.dispose();
			}
		}

		// The stream is written while palette and softMask are still set, because writeDictionary
		// reads the palette data and the soft mask reference.
		super.writeTo(writer);

		if (this.palette != null)
		{
			this.palette.writeTo(writer);
			this.palette = null;
		}

		if (this.softMask != null)
		{
			this.softMask.writeTo(writer);
			this.softMask = null;
		}
	}

	/**
	 * Crops only when crop options exist and report a positive margin; the caller disposes the
	 * returned image.
	 */
	private RasterImage2 openImageReader()
	{
		if (this.options != null && this.options.hasPositiveMargin())
		{
			return this.options.cropImage(this.imageData);
		}

		return new RasterImage2(this.imageData);
	}

	private void applyCompression(RasterImage2 image)
	{
		switch (this.compressionType)
		{
			case 6: // Jpeg
				this.readColorModel(image);
				break;

			case 7: // CcittFax3
			case 8: // CcittFax4
				this.encodeFilter(image, true);
				break;

			default:
				this.encodeFilter(image, false);
				break;
		}
	}

	/**
	 * Writes the image as JPEG directly into this object's stream, then sets the colour model from
	 * the colour type: 0 gives Gray and 2 gives RGB, both at 8 bits, and any other type throws.
	 */
	private void readColorModel(RasterImage2 image)
	{
		// apply jpeg
		image.saveAsJpeg(this.createStream(), this.context.getOptions().getJpegQuality());

		boolean hasImageMask = !this.context.isOptimized();
		GlyphEntry bitmap = image.toImageData(false, !hasImageMask);

		if (bitmap.isCompressed() && hasImageMask)
		{
			this.softMask = new MarkupRule(this.context, bitmap.getSecondary(),
				this.dimensions.getWidth(), this.dimensions.getHeight());
		}

		switch (image.getColorType())
		{
			case 0:
				this.colorModel = ColorSpace2.getGray();
				this.bitsPerComponent = 8;
				break;
			case 2:
				this.colorModel = ColorSpace2.getRgb();
				this.bitsPerComponent = 8;
				break;

			default:
				throw new InvalidOperationException2("Unexpected color model.");
		}
	}

	/**
	 * Writes the decoded pixel buffer, then takes colour model and bits per component from that
	 * bitmap's type and size; hasCcittFax is passed as the first argument of toImageData.
	 */
	private void encodeFilter(RasterImage2 image, boolean hasCcittFax)
	{
		boolean hasImageMask = !this.context.isOptimized();
		GlyphEntry bitmap = image.toImageData(hasCcittFax, !hasImageMask);

		// write bitmap pixels
		this.writeData(bitmap.getPrimary(), 0, bitmap.getPrimary().length);

		// keep bitmap format
		this.colorModel = ColorSpace2.fromBitmapType(bitmap.getOffset());
		this.bitsPerComponent = bitmap.getSize();

		// create mask image
		if (bitmap.isCompressed() && hasImageMask)
		{
			this.softMask = new MarkupRule(this.context, bitmap.getSecondary(),
				this.dimensions.getWidth(), this.dimensions.getHeight());
		}
	}

	/**
	 * Writes three bytes per entry in R, G, B order, each cast to byte so only its low eight bits
	 * remain; 16 entries give 48 bytes and paletteSize 16.
	 */
	private void buildPalette(Color2[] paletteValues)
	{
		// create palette
		this.palette = new PdfStreamObject(this.context);
		this.paletteSize = paletteValues.length;

		for (int i = 0; i < this.paletteSize; i++)
		{
			this.palette.writeByte((byte) paletteValues[i].getR());
			this.palette.writeByte((byte) paletteValues[i].getG());
			this.palette.writeByte((byte) paletteValues[i].getB());
		}
	}

	/**
	 * Creates the stream encoder based on compression type. 
	 * 
	 * @return The decoder filter to write data to stream decoder.
	 */
	@Override
	public PdfFilter createEncoder()
	{
		// Raw returns null, meaning no filter; any code not listed, including 0, throws.
		switch (this.compressionType)
		{
			case 1: // Raw
				return null;

			case 2: // Flate
				return new FlateFilter();

			case 3: // Rle
				return new RunLengthFilter();

			case 4: // LzwEarlyChange
			case 5: // Lzw
				LzwDecodeFilter lzwFilter = new LzwDecodeFilter();

				// write in accordance with image options
				lzwFilter.setBitsPerComponent(this.bitsPerComponent);
				// These settings come from the current bitmap description, so bitsPerComponent,
				// dimensions and colorModel must be set first; code 4 enables early change and
				// code 5 disables it.
				lzwFilter.setColumns(this.dimensions.getWidth());
				lzwFilter.setColors(this.colorModel.getComponents());
				lzwFilter.setEarlyChange(this.compressionType == 4);

				return lzwFilter;

			case 6: // Jpeg
				return new DctFilter();

			case 7: // Ccitt3
			case 8: // Ccitt4
				return new CcittFaxFilter(this.compressionType, this.dimensions);
		}

		throw new InvalidOperationException2("Unknown image compression filter type.");
	}

	/**
	 * Writes object dictionary to the specified <see cref="PdfWriter"/>. 
	 * 
	 * @param writer The native <see cref="PdfWriter"/> to write dictionary to.
	 */
	@Override
	public void writeDictionary(PdfWriter writer)
	{
		writer.writeName("/Type", "/XObject");

		// image options
		writer.writeName("/Subtype", "/Image");
		writer.writeInt("/Width", this.dimensions.getWidth());
		writer.writeInt("/Height", this.dimensions.getHeight());
		// Low and high bounds are listed per channel in R, G, B order, so low (0,0,200) with high
		// (10,10,255) gives [0 10 0 10 200 255].
		if (this.mask != null)
			writer.writeIntArray("/Mask", new int[] {
				this.mask.getLow().getR(), this.mask.getHigh().getR(),
				this.mask.getLow().getG(), this.mask.getHigh().getG(),
				this.mask.getLow().getB(), this.mask.getHigh().getB() });

		// use indexed color space
		if (this.colorModel == ColorSpace2.getIndexed())
		{
			// Written as [/name/DeviceRGB hival data], where hival is paletteSize - 1 (256 entries
			// give 255) and data is the palette stream content; the indexed check compares by
			// identity.
			writer.writeName("/ColorSpace",
				StringUtil.format("[/{0}/DeviceRGB {1} {2}]",
					new Object[] { this.colorModel.getName(), Integer.valueOf(this.paletteSize - 1), this.palette.getData() }));
		}
		else
		{
			writer.writeName("/ColorSpace", StringUtil.format("/{0}",
				new Object[] { this.colorModel.getName() }));
		}

		writer.writeInt("/BitsPerComponent", this.bitsPerComponent);

		if (this.softMask != null)
		{
			writer.writeName("/SMask", this.softMask.getReference());
		}
	}

	/**
	 * Gets the compression type of internal image bitmap. 
	 * 
	 * @return The internal image bitmap compression type.
	 */
	public int getCompressionType()
	{
		return this.compressionType;
	}
}
