/*
 * Builds the TIFF encoder that matches the compression code in TiffOptions and returns it as a
 * TiffBufferReader. CreateCodec picks an encoder class by that code and runs extra setters for
 * codes 5, 8 and 32946. It then attaches the given MemoryManager and UsageCounter to whichever
 * encoder was chosen. An unknown code throws before any encoder is created.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.CcittFaxEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffDeflateEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffLzwEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffPackBitsEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffPredictorEncoder;
import com.belvovio.editor.internal.c.a.i.internal.tiffjpeg.TiffRawEncoder;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public final class TiffCodecFactory {

	/**
	 * @param options The options
	 * @param width Frames width
	 * @param height Frames height
	 * @return Codec based on TIFF compression
	 * @throws ArgumentOutOfRangeException
	 */
	
	public static TiffBufferReader CreateCodec(TiffOptions options, int width, int height, MemoryManager memoryManager, UsageCounter usageCounter)
	{
		// Every case that does not throw assigns this, so the two setters after the switch never
		// see an unassigned encoder.
		TiffBufferReader tiffBufferEncoder;
		// The switch is on the int compression code; codes sharing a case (2 to 4, 6 and 7, 8 and
		// 32946) get the same encoder class.
		switch (options.getCompression())
		{
            case 1:
                tiffBufferEncoder = new TiffRawEncoder(options, width, height);
                break;
            case 2:
            case 3:
            case 4:
                tiffBufferEncoder = new CcittFaxEncoder(options, width, height);
                break;
            case 5:
                // Code 5 builds a TiffPredictorEncoder and passes it, in order, the predictor,
                // samples per pixel, the first BitsPerSample entry, width times samples per pixel
                // and a fixed 8; the & 0xffff masks read each 16-bit field as unsigned.
                TiffPredictorEncoder lzwEncoder = new TiffPredictorEncoder(options, width, height);
                lzwEncoder.setSamplesPerPixel(options.getPredictor());
                lzwEncoder.setPlanarConfig(options.getSamplesPerPixel() & 0xffff);
                lzwEncoder.setCurrentRow(options.getBitsPerSample()[0] & 0xffff);
                // For a frame 100 pixels wide with 3 samples per pixel this passes 300.
                lzwEncoder.setBitsPerSample(width * (options.getSamplesPerPixel() & 0xffff));
                lzwEncoder.setRowsPerStrip(8);
                tiffBufferEncoder = lzwEncoder;
                break;
            case 6:
            case 7:
				tiffBufferEncoder = new TiffLzwEncoder(options, width, height);
				break;
            case 8:
            case 32946:
                // The fourth constructor argument is true for both codes; the three setters then
                // receive samples per pixel, the first bits-per-sample entry and width times
                // samples per pixel.
                TiffDeflateEncoder deflateEncoder = new TiffDeflateEncoder(options, width, height, true);
                deflateEncoder.setRowsWritten(options.getSamplesPerPixel() & 0xffff);
                deflateEncoder.setCurrentRow(options.getBitsPerSample()[0] & 0xffff);
                deflateEncoder.setStripIndex(width * (options.getSamplesPerPixel() & 0xffff));
                tiffBufferEncoder = deflateEncoder;
                break;
            case 32773:
                tiffBufferEncoder = new TiffPackBitsEncoder(options, width, height);
                break;

            default:
                // Any other code aborts here, and the message shows the compression as rendered by
                // TiffCompressions.
                throw new ArgumentOutOfRangeException(
                        StringHelper.concat(new String[]{"Compression codec is not supported: ",
                                TiffCompressions.toString(TiffCompressions.class, options.getCompression())}));

		}

		// Both services are attached after the switch, so every encoder type receives them the
		// same way.
		tiffBufferEncoder.setMemoryManager(memoryManager);
		tiffBufferEncoder.setPixelSink(usageCounter);
		return tiffBufferEncoder;
	}

	/**
	 * Initializes a new instance of the {@link TiffCodecFactory} class.
	 */
	private TiffCodecFactory()
	{
		
	}
}
