/*
 * Decodes colour DICOM frames into 32-bit ARGB pixels. decodePixels checks the region and may wrap
 * the caller's loader in an Argb32PixelProcessor. It then gives the frame loader one
 * PlanarColorAdapter that acts as both its ARGB sink and its raw sink. Raw tiles reaching the
 * adapter are reordered from planar to interleaved layout when the planar configuration is 1,
 * packed three bytes per pixel into opaque ARGB and forwarded; ARGB tiles pass straight through.
 */
package com.belvovio.editor.internal.dicom.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImage;
import com.belvovio.editor.internal.c.a.i.fileformats.dicom.DicomImageInfo;
import com.belvovio.editor.internal.codecs.raster.imaging.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.dicomframes.FrameLoader;
import com.belvovio.editor.internal.codecs.raster.imaging.internal.helpers.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Argb32PixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterImageHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ColorDicomLoader extends AbstractDicomLoader 
{

	public ColorDicomLoader(Stream stream, DicomImageInfo info, FrameLoader pipeline) 
	{
		super(stream, info, pipeline);
	}

	@Override
	protected void decodePixels(DicomImage image, Rectangle bounds, int frame, IPartialArgb32PixelLoader pixelsLoader)
	{
		checkRegion(bounds, frame);
		IPartialArgb32PixelLoader argb32PixelLoader = pixelsLoader;
		// The extra processor is used only when RasterImageHelper accepts the image; otherwise the
		// caller's loader receives pixels directly.
		if(RasterImageHelper.isSupported(image))
			argb32PixelLoader = new Argb32PixelProcessor(image, pixelsLoader);
		
		try
		{
			final PlanarColorAdapter adapter = new PlanarColorAdapter(argb32PixelLoader, info.getPlanarConfiguration(), photometric);
			pipeline.loadRegion(bounds, frame, adapter, adapter);
		} 
		finally 
		{
			 // Runs even when loadRegion throws, so a processor created above is always disposed.
			 if(TypeHelper.isInstance(argb32PixelLoader, Argb32PixelProcessor.class)) 
				 ((Argb32PixelProcessor)argb32PixelLoader).dispose();
		}
	}
	
	/**
	 * Lets one object receive both ARGB and raw tiles from the frame loader. The planar
	 * configuration and photometric index fixed at construction decide how raw bytes are
	 * reordered.
	 */
	private static class PlanarColorAdapter implements IPartialArgb32PixelLoader, IPartialRawDataLoader, ExtraBufferProvider 
	{
		private final IPartialArgb32PixelLoader target;
		private final int planarConfiguration;
		private final int photometric;
		
		public PlanarColorAdapter(IPartialArgb32PixelLoader target, int planarConfiguration, int photometric) 
		{
			this.target = target;
			this.planarConfiguration = planarConfiguration;
			this.photometric = photometric;
		}
		
		@Override
		public final void process(Rectangle bounds, int[] argbBuffer, Point start, Point end) 
		{
			// The given start and end points are ignored: the whole tile, from its top-left corner
			// to its right and bottom edges, is reported to the target.
			target.process(bounds, argbBuffer, bounds.getLocation(), new Point(bounds.getRight(), bounds.getBottom()));
		}

		@Override
		public final void process(Rectangle bounds, byte[] rawBuffer, Point start, Point end) 
		{
			if (rawBuffer == null) throw new ImageLoadException("Decode error");

			byte[] buffer = rawBuffer;
			// When the photometric index is 0, the three planes are treated as Y, Cb and Cr and
			// converted to RGB; any other index just interleaves them.
			if (planarConfiguration == 1)
			{
				// Planar layout: the three colour planes are stored one after another.
				if(photometric == 0)
					buffer = yuvToRgb(rawBuffer, bounds);
				else
					buffer = planarToInterleaved(rawBuffer, bounds);
			}

			// At this point the buffer must hold three bytes per pixel, in R, G, B order, for
			// every pixel of bounds.
			int[] pixels = toArgb(bounds.getWidth(), bounds.getHeight(), buffer);
			target.process(bounds, pixels, bounds.getLocation(), new Point(bounds.getRight(), bounds.getBottom()));
		}
		
		@Override
		public final void process(Rectangle bounds, byte[] rawBuffer, Point start, Point end, LoadOptions loadOptions) 
		{
			process(bounds, rawBuffer, start, end);
		}

		@Override
		public final long estimateSize(long tileSize) 
		{
			// Planar tiles need a second buffer of three bytes per pixel for the reordering, so 3
			// * tileSize is added only then. The target's own estimate is added when the target
			// provides one.
			long bufferSize = planarConfiguration == 1 ? 3 * tileSize : 0;
			bufferSize += tileSize * TypeHelper.sizeOf(9);
			ExtraBufferProvider bufferProvider = TypeHelper.tryCast(target, ExtraBufferProvider.class);
			if (bufferProvider != null) 
				bufferSize += bufferProvider.estimateSize(tileSize);
			return bufferSize;
		}
		
		private static byte[] yuvToRgb(byte[] yuvData, Rectangle bounds) 
		{
			// Each plane holds width*height bytes. For a 4 x 2 tile the planes start at 0, 8 and
			// 16, so pixel 3 reads bytes 3, 11 and 19.
			final int crightOffset = (bounds.getWidth() * bounds.getHeight());
	        final int cbottomOffset = crightOffset + (bounds.getWidth() * bounds.getHeight());

	        byte[] rgbData = new byte[yuvData.length];
	        int rgbIndex = 0;
	        for (int i = 0; i < rgbData.length / 3; i++)
	        {
	            final byte yright = yuvData[i];
	            final byte cb = yuvData[i + crightOffset];
	            final byte cr = yuvData[i + cbottomOffset];

	            final int y = (yright & 0xFF) - 16;
	            final int cb1 = (cb & 0xFF) - 128;
	            final int cr1 = (cr & 0xFF) - 128;

	            // Fixed-point BT.601 conversion with 8 fractional bits, where +128 rounds. For
	            // Y=235 and Cb=Cr=128, y=219 and r=(298*219+128)>>8=255. Y=16 gives 0, so nominal
	            // black and white map to 0 and 255.
	            int r = (298 * y + 409 * cr1 + 128) >> 8;
	            int g = (298 * y - 100 * cb1 - 208 * cr1 + 128) >> 8;
	            int b = (298 * y + 516 * cb1 + 128) >> 8;

	            // Results outside 0..255 are clamped before narrowing to a byte, so overshoots do
	            // not wrap around.
	            byte rb = (byte)(r < 0 ? 0 : Math.min(r, 255));
	            byte gb = (byte)(g < 0 ? 0 : Math.min(g, 255));
	            byte bb = (byte)(b < 0 ? 0 : Math.min(b, 255));

	            rgbData[rgbIndex] = rb;
	            rgbData[rgbIndex + 1] = gb;
	            rgbData[rgbIndex + 2] = bb;

	            rgbIndex += 3;
	        }
			return rgbData;
		}
		
		private static byte[] planarToInterleaved(byte[] buffer, Rectangle bounds)
		{
			byte[] newBuffer = new byte[buffer.length];
	        final int crightOffset = (bounds.getWidth() * bounds.getHeight());
	        final int cbottomOffset = crightOffset + (bounds.getWidth() * bounds.getHeight());
	        int newIndex = 0;
	        for (int i = 0; i < buffer.length / 3; i++) 
	        {
	            newBuffer[newIndex++] = buffer[i];
	            newBuffer[newIndex++] = buffer[i + crightOffset];
	            newBuffer[newIndex++] = buffer[i + cbottomOffset];
	        }
			return newBuffer;
		}
		
		private static int[] toArgb(int imgWidth, int imgHeight, byte[] inputBuffer) 
		{
			int[] newBuffer = new int[imgWidth * imgHeight];
	        int bufferOffest = 0;
	        for (int i = 0; i < newBuffer.length; i++) 
	        {
	        	// The three bytes become red, green and blue with alpha 0xFF; bytes 0x10, 0x20,
	        	// 0x30 give 0xFF102030. The added fields do not overlap, so + acts like |.
	        	newBuffer[i] = 0xFF000000 + ((inputBuffer[bufferOffest] & 0xFF) << 16) + (((inputBuffer[bufferOffest + 1] & 0xFF) << 8) + (inputBuffer[bufferOffest + 2] & 0xFF));
	            bufferOffest += 3;
			}
	        return newBuffer;
		}
	}
}
