package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.TiffStreamFactory2;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.CcittFaxDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.ccitt.DeflateStripDecoder;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.EmbeddedStreamDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.ccitt.JpegStripDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.ccitt.LzwStripDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.ccitt.PackBitsStripDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.ccitt.UncompressedStripDecoder;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.constants.TiffCompression;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.imageio.ColorData;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.imageio.InputHandler;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.imageio.PixelSource;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.resample.CodecSettings;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

/// <summary>
/// Tiff page decoder.
/// </summary>
public class TiffPageDecoder implements PixelSource 
{
	/// <summary>
	/// The width
	/// </summary>
    private final int width;

	/// <summary>
	/// The height
	/// </summary>
    private final int height;
	
	/// <summary>
	/// The data options
	/// </summary>
    private final TiffOptions2 dataOptions;
	
	/// <summary>
	/// The data stream
	/// </summary>
	private final Stream dataStream;
	
	/// <summary>
	/// The codec settings
	/// </summary>
	private final CodecSettings codecSettings;
	
	/// <summary>
	/// The decoder
	/// </summary>
	private final StripDecoder reader;

	/// <summary>
	/// Initializes a new instance of the <see cref="TiffPageDecoder"/> class.
	/// </summary>
	/// <param name="dataOptions">The data options.</param>
	/// <param name="width">The width.</param>
	/// <param name="height">The height.</param>
	/// <param name="dataStream">The data stream.</param>
	/// <param name="codecSettings">The codec settings.</param>
	/// <exception cref="ArgumentNullException">dataOptions</exception>
	/// <exception cref="ArgumentNullException">dataStream</exception>
	public TiffPageDecoder(TiffOptions2 dataOptions, int width, int height, Stream dataStream, CodecSettings codecSettings)
	{
		// These checks must run before the fields are set, because createDecoder reads
		// dataOptions. codecSettings is not checked and may be null; width and height are not
		// validated.
		if (dataOptions == null)
		{
			throw new ArgumentNullException("dataOptions");
		}
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		this.dataOptions = dataOptions;
		this.dataStream = dataStream;
		this.width = width;
		this.height = height;
		this.codecSettings = codecSettings;
		// This is assigned last because createDecoder reads every other field. Building the
		// decoder here means an unsupported compression fails at construction, not on the first
		// read.
		this.reader = createDecoder();
	}

	/// <summary>
	/// Gets a value indicating whether this instance is tiled.
	/// </summary>
	/// <value>
	///   <c>true</c> if this instance is tiled; otherwise, <c>false</c>.
	/// </value>
	@Override
	public boolean isTiled() 
	{
		// This source only decodes strip layouts, so it always reports untiled.
		return false;
	}

	/// <summary>
	/// Creates the row reader.
	/// </summary>
	/// <returns></returns>
	/// <exception cref="NotImplementedException">Always thrown.</exception>
	@Override
	public RawDataSettings2 createRowReader() 
	{
		// Row-wise reading is not available; callers must use readImage.
		throw new NotImplementedException();
	}

	/// <summary>
	/// Gets the reader.
	/// </summary>
	/// <value>
	/// The reader.
	/// </value>
	public StripDecoder getReader() 
	{
		return this.reader;
	}

	/// <summary>
	/// Reads the image.
	/// </summary>
	/// <param name="rectangle">The rectangle.</param>
	/// <param name="outputDataBuffer">The output data buffer.</param>
	@Override
	public void readImage(IntRectangle rectangle, InputHandler outputDataBuffer) 
	{
		// rewind to the start of the stream
		dataStream.seek(0L, 0);
		// The stream is rewound first, so every call decodes from the same start. It is wrapped
		// with the byte order from the options so multi-byte values read correctly.
		BinaryStream inputDataStream = TiffStreamFactory2.create(dataStream, dataOptions.getByteOrder());
		// The decoder receives the rectangle obtained from getRectangle() on the argument, not the
		// argument itself.
		getReader().decode(inputDataStream, rectangle.getRectangle(), outputDataBuffer);
	}

	/// <summary>
	/// Reads the image region.
	/// </summary>
	/// <param name="area">The area.</param>
	/// <param name="settings">The settings.</param>
	/// <param name="regionOutputBuffer">The region output buffer.</param>
	/// <exception cref="NotImplementedException">Always thrown.</exception>
	@Override
	public void readImageRegion(IntRectangle area, RawDataSettings2 settings, ColorData regionOutputBuffer) 
	{
		// Region reads are not available; readImage is the only working read path.
		throw new NotImplementedException();
	}
	
	/// <summary>
	/// Creates the decoder.
	/// </summary>
	/// <returns></returns>
	/// <exception cref="ArgumentOutOfRangeException">Thrown on unsupported codec.</exception>
	private StripDecoder createDecoder()
	{
		StripDecoder decoder;
		switch (dataOptions.getCompression())
		{
			case TiffCompression.NoCompression:
			{
				// Decoders in this switch get codecSettings, except the two JPEG variants.
				decoder = new UncompressedStripDecoder(dataOptions, width, height, codecSettings);
				break;
			}
			case TiffCompression.CcittRle:
			case TiffCompression.CcittFax3:
			case TiffCompression.CcittFax4:
			{
				decoder = new CcittFaxDecoder(dataOptions, width, height, codecSettings);
				break;
			}

			case TiffCompression.Lzw:
			{
				LzwStripDecoder lzwDecoder = new LzwStripDecoder(dataOptions, width, height, codecSettings);
				lzwDecoder.setPredictor(dataOptions.getPredictor());
				// The samples-per-pixel value goes through TypeHelper.toUnsigned(…, 8) before use.
				// Only the first BitsPerSample entry is used, so every sample is taken to have
				// that depth.
				lzwDecoder.setSamplesPerPixel(TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				lzwDecoder.setBitsPerSample(TypeHelper.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
				// Row bytes assume one byte per sample. For example, width 100 with 3 samples per
				// pixel gives 300 bytes per row.
				lzwDecoder.setRowBytes(width * TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				// Bits per pixel is fixed at 8 whatever the sample values are.
				lzwDecoder.setBitsPerPixel(8);
				decoder = lzwDecoder;
				break;
			}
			case TiffCompression.Ojpeg:
			{
				// Ojpeg and Jpeg map to different decoder classes. Neither receives codecSettings.
				decoder = new JpegStripDecoder(dataOptions, width, height);
				break;
			}

			case TiffCompression.Jpeg:
			{
				decoder = new EmbeddedStreamDecoder(dataOptions, width, height);
				break;
			}
			
			case TiffCompression.Packbits:
			{
				PackBitsStripDecoder packbitsDecoder = new PackBitsStripDecoder(dataOptions, width, height, codecSettings);
				packbitsDecoder.setPredictor(dataOptions.getPredictor());
				packbitsDecoder.setSamplesPerPixel(TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				packbitsDecoder.setBitsPerSample(TypeHelper.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
				packbitsDecoder.setRowBytes(width * TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				decoder = packbitsDecoder;
				break;
			}

			case TiffCompression.Deflate:
			// Both Deflate compression codes share one decoder.
			case TiffCompression.DeflateOld:
			{
				DeflateStripDecoder deflateDecoder = new DeflateStripDecoder(dataOptions, width, height, codecSettings, true);
				deflateDecoder.setPredictor(dataOptions.getPredictor());
				deflateDecoder.setSamplesPerPixel(TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				deflateDecoder.setBitsPerSample(TypeHelper.toUnsigned(dataOptions.getBitsPerSample()[0], 8));
				deflateDecoder.setRowBytes(width * TypeHelper.toUnsigned(dataOptions.getSamplesPerPixel(), 8));
				decoder = deflateDecoder;
				break;
			}
				
			default:
				// Any compression code not listed above ends here, and the message carries the
				// enum name of the code.
				throw new ArgumentOutOfRangeException(StringHelper.concat("codec not supported - Codec #", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffCompression.class, dataOptions.getCompression())));
		}

		return decoder;
	}

   /// <summary>
   /// Returns information about the image/frame
   /// </summary>
   /// <returns></returns>
   public TiffOptions2 getDataOptions() 
   {
	   return this.dataOptions;
   }

}
