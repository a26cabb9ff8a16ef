/*
 * Decodes a requested region of a JPEG scan in horizontal bands and passes the pixels to a
 * RowWriter, converting colour if needed. writeTo drives ScanDecoder.decodeScanRange over ranges
 * of block rows. While it runs, two event handlers feed the decoded rows back: onTileData copies
 * each row's component data into per-component stripe buffers and grows a dirty rectangle.
 * onTileComplete runs when a stripe is full or the last row is reached; it lets the quantizer
 * flush the buffers, then emitRegion interleaves and converts them for the sink. On
 * OutOfMemoryError it first decodes fewer rows per pass, then halves the stripe, and finally fails
 * with DeflateException.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.pixelconvert.IccTransformConverter;
import com.belvovio.editor.internal.pixelconvert.InvertedYccToCmyk;
import com.belvovio.editor.internal.pixelconvert.PixelConverter;
import com.belvovio.editor.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ImageTileWriter implements RowSink 
{ 
	private final ScanDecoder source; 
	private final RowWriter sink; 
	/**
	 * True only when a target colour space was passed in explicitly and its colour type differs
	 * from the decoder's; a null argument never triggers conversion.
	 */
	private final boolean needsConversion;
	private final JpegImage2 streamProvider;
	/**
	 * Falls back to the decoder's own settings when the constructor argument is null, so
	 * emitRegion can always read a target format from it.
	 */
	private final RawDataSettings2 colorSpace;
	/**
	 * One-based row number relative to startRow, set by both event handlers; it decides where a
	 * row lands in the stripe and when the stripe is flushed.
	 */
	private int currentRow = 0; 
	/**
	 * Sized for the maximum component count, but writeTo allocates only as many entries as the
	 * header lists components; each entry holds stripeWidth block rows of full-width lines.
	 */
	private byte[][] rowBuffers = new byte[BlockConstants.MAX_COMPONENTS][]; 
	/**
	 * Number of rows buffered before a flush; it starts as the aligned band height and is halved
	 * on memory failure, never going below 1.
	 */
	private int stripeWidth = 1; 
	private int tileRows = 0; 
	private int startRow = 0;
	
	/**
	 * Accumulates the region covered by the rows of the current stripe; it is reset on the
	 * stripe's first row and handed to emitRegion on flush.
	 */
	private Rectangle2 dirtyRect = new Rectangle2();

	public ImageTileWriter(ScanDecoder source, RowWriter sink, RawDataSettings2 colorSpace, JpegImage2 streamProvider) 
	{  
		this.source = source;  
		this.sink = sink;
		this.streamProvider = streamProvider;
		RawDataSettings2 resolvedColorSpace = colorSpace;
		if(resolvedColorSpace == null)
			resolvedColorSpace = source.getHuffmanDecoder();
		this.colorSpace = resolvedColorSpace;
		
		needsConversion = colorSpace != null && source.getHuffmanDecoder().getPixelFormat().getColorType() != colorSpace.getPixelFormat().getColorType();
	} 

	@Override
	public void writeTo(Rectangle2 region)  
	{ 
		// Flushes the shared reader before decodeScanData so the decoder starts from a consistent
		// reader position.
		source.getScanState().getReader().flush(); 

		try
		{
			boolean done = false; 
			Rectangle2 clipRegion = new Rectangle2(region.getX(), region.getY(), region.getWidth(), region.getHeight()); 
			source.decodeScanData(source.getScanState().getReader(), clipRegion.copy(), -1, -1, -1, false); 
			source.updateDecoderState(); 

			// Clips the caller's region to the image bounds in place, so the caller's Rectangle2
			// is changed too.
			Rectangle2.intersect(new Rectangle2(0, 0, TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getWidth()), 8), TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getHeight()), 8)), region.copy()).copyTo(region);
			// Converts the region's top pixel row into a row index in units of 8 * bytesPerSample
			// lines; for example, y = 32 with one byte per sample gives 4.
			int row = region.getLocation().getY() / (source.getScanState().getHeader().getBytesPerSample() * 8); 
			// Image height rounded up to whole blocks; onTileComplete compares the relative row
			// count against it to detect the final, possibly partial, stripe.
			tileRows = BitMath.alignUp(TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getHeight()), 8), source.getScanState().getHeader().getBytesPerSample() * 8); 

			int bandHeight = BitMath.alignUp(region.getHeight(), source.getScanState().getHeader().getBytesPerSample() * 8); 
			stripeWidth = bandHeight; 

			// Line stride rounded up to a multiple of 8 * depth. emitRegion recomputes the same
			// stride, so the two must stay in step.
			int totalBytesPerLine = BitMath.alignUp(TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getWidth()), 8), 8 * source.getScanState().getHeader().getDepth()); 
			int linesPerBlock = 8 * source.getScanState().getHeader().getBytesPerSample(); 

			while (!done)  
			{ 
				currentRow = 0; 
				try 
				{
					for(int i=0;i<source.getScanState().getHeader().getComponents().length;i++) 
					{ 
						// Reallocated on every attempt because stripeWidth may have been halved by
						// the outer catch.
						this.rowBuffers[i] = new byte[stripeWidth * totalBytesPerLine * linesPerBlock]; 
					} 

					int bandLines = bandHeight; 
					int bandBlocks = bandHeight; 

					// Shrinks the pass size to a divisor of stripeWidth so stripe boundaries fall
					// on pass boundaries; with bandHeight 16 and stripeWidth 8, bandBlocks ends at
					// 8.
					while (stripeWidth  % bandBlocks != 0) 
					{ 
						--bandBlocks; 
					} 

					int startLine = row; 
					startRow = row;  
					// Last line of the first pass, min(bandLines, bandBlocks) lines long; with row
					// 0, bandHeight 16 and bandBlocks 8 the passes are 0..7 and then 8..15.
					int endLine = row + (bandLines > bandBlocks ? bandBlocks : bandLines) - 1; 

					boolean finished = false; 
					// Adapters that route the decoder's untyped events to the typed handlers
					// below.
					EventHandler onBlockData = new EventHandler() 
					{
						public void forwardBlockData(Object sender, ScanDecoder.BlockDataArgs args) {
							onTileData(sender, args);
						}
						@Override
						public void invoke(Object sender, EventArgs args) {
							forwardBlockData(sender, (ScanDecoder.BlockDataArgs)args);
						}
					}; 
					EventHandler onScanRange = new EventHandler() 
					{
						public void forwardScanRange(Object sender, ScanDecoder.ScanRangeArgs args) {
							onTileComplete(sender, args);
						}
						@Override
						public void invoke(Object sender, EventArgs args) {
							forwardScanRange(sender, (ScanDecoder.ScanRangeArgs)args);
						}
					}; 
					while (!finished) 
					{ 
						try 
						{
							// Handlers are added for each attempt and removed in the finally
							// block, so a retry after OutOfMemoryError never registers them twice.
							source.blockDataEvent.add(onBlockData); 
							source.scanRangeEvent.add(onScanRange); 
							do 
							{ 
								// Each call raises blockDataEvent per decoded row and
								// scanRangeEvent when the range ends; tileRows - 1 is passed as
								// the last row of the image.
								source.decodeScanRange(startLine, endLine, tileRows - 1, region.copy()); 
								bandLines -= bandLines > bandBlocks ? bandBlocks : bandLines; 
								startLine = endLine + 1; 
								endLine = bandLines > bandBlocks ? startLine + bandBlocks - 1 : startLine + bandLines - 1; 
							} while (bandLines != 0); 
							finished = true; 
						}
						catch (OutOfMemoryError ex) 
						{ 
							// Retry from the first line with fewer block rows per decode pass
							if (bandBlocks == 1) 
								throw ex; 
							// Restarts the whole band from its first line, because rows already
							// delivered are rewritten in place in the same buffers.
							bandLines = bandHeight; 
							bandBlocks -= 1; 
							bandBlocks = MathHelper.max(1, bandBlocks); 
							while (stripeWidth % bandBlocks != 0) 
							{ 
								--bandBlocks; 
							} 
							startLine = row; 
							endLine = bandLines > bandBlocks ? startLine + bandBlocks - 1 : startLine + bandLines - 1; 
						} 
						finally 
						{ 
							source.blockDataEvent.remove(onBlockData); 
							source.scanRangeEvent.remove(onScanRange); 
						} 
					} 
					// Reached only after every pass succeeded; an inner failure at bandBlocks == 1
					// falls through to the outer catch instead.
					done = true; 
				}
				catch (OutOfMemoryError ex) 
				{ 
					// Halve the stripe and allocate smaller buffers on the next attempt
					if (stripeWidth == 1) 
						throw ex; 

					stripeWidth >>= 1; 

					for (int i = 0; i < source.getScanState().getHeader().getComponents().length; i++) 
					{ 
						// Drops the old buffers before the next attempt allocates smaller ones.
						this.rowBuffers[i] = null; 
					} 
				} 
			} 
		}
		catch(OutOfMemoryError ex) 
		{ 
			// Reached when the stripe is already 1 and allocation still fails.
			throw new DeflateException("Cannot allocate image in memory. Image size exceeds memory size", ex); 
		} 
	} 

	private void onTileData(Object sender, ScanDecoder.BlockDataArgs e)  
	{ 
		// Maps the absolute row to a one-based position within the current band, for example row 5
		// with startRow 4 gives 2.
		currentRow = e.getRow() - startRow + 1; 

		if (e.getBlocks() == null)  
			throw new ArgumentNullException("e.ImageData"); 
		if (e.getBlocks().length == 0) 
			return; 

		int componentCount = 0; 
		// Counts non-null component blocks and copies that many, starting from index 0.
		for (byte[] b : e.getBlocks())  
			if (b != null)  
				componentCount += 1; 
		int blockSize = e.getBlocks()[0].length; 

		// The first row of each stripe gives 1, and the last gives 0.
		int tileRow = currentRow % stripeWidth; 

		for (int component = 0; component < componentCount; component++)  
		{ 
			ComponentInfo comp = source.getScanState().getHeader().getComponents()[component]; 
			// Offset of this row inside the component's stripe buffer: its slot in the stripe
			// times the block size, scaled by the component's table value and divided by bytes per
			// sample. With blockSize 64, value 1, one byte per sample and slot 2, the offset is
			// 128.
			int destIndex = ((stripeWidth == 1 ? 0 : (currentRow - 1) % stripeWidth) * blockSize * (comp.getTableLow() & 0xFF)) / source.getScanState().getHeader().getBytesPerSample(); 
			int destLength = blockSize * (comp.getTableLow() & 0xFF) / source.getScanState().getHeader().getBytesPerSample(); 
			ByteArrays.copyBytes(e.getBlocks()[component], 0, rowBuffers[component], destIndex, destLength); 
		} 

		// stripeWidth == 1 needs its own test because tileRow is then always 0; either case starts
		// a new dirty rectangle.
		if (tileRow == 1 || stripeWidth == 1) 
		{
			dirtyRect = new Rectangle2(e.getRegion().getX(), e.getRegion().getY(), e.getRegion().getWidth(), e.getRegion().getHeight());
		} 
		else 
		{ 
			// Extends the rectangle downward only when the new row reaches past it, which assumes
			// rows arrive top to bottom.
			if (this.dirtyRect.getBottom() < e.getRegion().getBottom())  
				dirtyRect.setHeight(this.dirtyRect.getHeight() + e.getRegion().getHeight()); 
		} 
	} 

	private void onTileComplete(Object sender, ScanDecoder.ScanRangeArgs e) 
	{ 
		currentRow = e.getEndRow() - startRow + 1; 

		// Flushes on a full stripe, or when the relative row count equals tileRows for the last
		// one.
		if (currentRow % stripeWidth == 0 || currentRow == tileRows)  
		{ 
			// The array is wrapped so flushTiles and emitRegion can work on the same buffer array,
			// and the field is reread afterwards to pick up any array placed into the wrapper.
			byte[][][] rowBufferWrapper = new byte[][][] { this.rowBuffers }; 
			flushTiles(rowBufferWrapper); 
			rowBuffers = rowBufferWrapper[0]; 
			rowBuffers = rowBufferWrapper[0]; 
			emitRegion(rowBufferWrapper, dirtyRect.copy()); 
			rowBuffers = rowBufferWrapper[0]; 
		} 
	} 

	private void flushTiles(byte[][][] rowBuffers)  
	{ 
		for (ComponentInfo comp : source.getScanState().getHeader().getComponents())  
		{ 
			// Each component's quantizer receives the same wrapper, so all components are flushed
			// into the shared buffers in header order.
			source.getQuantizer().forComponent(comp).flushTiles(rowBuffers); 
		} 
	} 

	private void emitRegion(byte[][][] rowBufferWrapper, Rectangle2 region)  			
	{ 
		int width = TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getWidth()), 8); 
		int stride = BitMath.alignUp(TypeHelper.convertToInt(Integer.valueOf(source.getScanState().getHeader().getWidth()), 8), 8 * source.getScanState().getHeader().getDepth()); 
		int channelCount = source.getScanState().getHeader().getComponents().length; 
		// Interleaved output of channelCount bytes per pixel, for example 3 * 10 * 2 = 60 bytes
		// for a 10x2 three-component region.
		byte[] pixels = new byte[region.getWidth() * region.getHeight() * channelCount]; 
		int pixelIndex = 0; 

		// Interleave the per-component planes for the region
		for (int y = 0, height = region.getBottom() - region.getTop(); y < height; y++) 
		{ 
			for (int x = region.getLeft(); x < region.getRight(); x++) 
			{ 
				for (int chan = 0; chan < channelCount; chan++) 
				{ 
					// Buffer rows count from 0 at the stripe start while columns use absolute x,
					// because each buffered line spans the full stride.
					pixels[pixelIndex++] = rowBufferWrapper[0][chan][y * stride + x]; 
				} 
			} 
		} 

		PixelFormat2 inputFormat = source.getHuffmanDecoder().getPixelFormat(); 
		
		if(needsConversion)
		{
			if(source.getHuffmanDecoder().getPixelFormat().getColorType() == 5)
			{
				// Inverted YCCK: convert to CMYK, then to RGB through ICC profiles
				for(int i =0; i<pixels.length;i++)
				{
					// Undoes the inverted sample storage before the YCCK-to-CMYK step.
					pixels[i] = (byte)(255 - (pixels[i] & 0xFF));
				}
	
				byte[] convertedPixels = new byte[pixels.length]; 
				InvertedYccToCmyk conv = new InvertedYccToCmyk(region.getWidth(), region.getHeight(), region.getWidth() * PixelFormat2.ycck().getChannelCount(), source.getHuffmanDecoder().getPixelFormat(), region.copy(),  PixelFormat2.cmyk(), width * PixelFormat2.cmyk().getChannelCount());
				conv.convert(region.copy(), pixels, 0, convertedPixels, 0);
				
				pixels = convertedPixels;
								
				// The RGB output needs three bytes where CMYK had four; for example, 80 CMYK bytes
				// give 60.
				pixels = new byte[pixels.length / 4 * 3]; 
	
				// The embedded profiles are used only when present and the image is not optimized;
				// otherwise the loader's default CMYK and sRGB profiles are used.
				Stream from = (streamProvider.getRawData() != null && !streamProvider.isOptimized()) ? streamProvider.getRawData().getStream() : IccProfileLoader.loadRswopProfile().getStream();
				Stream to = (streamProvider.getThumbnailData() != null && !streamProvider.isOptimized()) ? streamProvider.getThumbnailData().getStream() : IccProfileLoader.loadSrgbProfile().getStream();
	
				IccTransformConverter Converter = new IccTransformConverter(region.getWidth(), region.getHeight(), region.getWidth() * PixelFormat2.cmyk().getChannelCount(), source.getHuffmanDecoder().getPixelFormat(), region.copy(), PixelFormat2.rgb24Bpp(),  region.getWidth() * PixelFormat2.rgb24Bpp().getChannelCount(), new OffsetStream(from), new OffsetStream(to));
	
				Converter.convert(region.copy(), convertedPixels, 0, pixels, 0);
								
				// Later conversion starts from RGB, not from the decoder's format.
				inputFormat = PixelFormat2.rgb24BppAlt(); 
			}
			else if(source.getHuffmanDecoder().getPixelFormat().getColorType() == 4)
			{
				// Inverted CMYK: convert to RGB through ICC profiles
				for(int i =0; i<pixels.length;i++)
				{
					pixels[i] = (byte)(255 - (pixels[i] & 0xFF));
				}
				
				Stream from = (streamProvider.getRawData() != null && !streamProvider.isOptimized()) ? streamProvider.getRawData().getStream() : IccProfileLoader.loadRswopProfile().getStream();
				Stream to = (streamProvider.getThumbnailData() != null && !streamProvider.isOptimized()) ? streamProvider.getThumbnailData().getStream() : IccProfileLoader.loadSrgbProfile().getStream();

				byte[] convertedPixels = new byte[pixels.length / 4 * 3]; 

				IccTransformConverter converter = new IccTransformConverter(region.getWidth(), region.getHeight(), region.getWidth() * PixelFormat2.cmyk().getChannelCount(), source.getHuffmanDecoder().getPixelFormat(), region.copy(), PixelFormat2.rgb24Bpp(),  region.getWidth() * PixelFormat2.rgb24Bpp().getChannelCount(), new OffsetStream(from), new OffsetStream(to));
	
				converter.convert(region.copy(), pixels, 0, convertedPixels, 0);

				pixels = convertedPixels;
								
				inputFormat = PixelFormat2.rgb24BppAlt(); 
			}
	
			// The source stride is precision / 8 bytes per channel times the channel count times
			// the region width, and the target comes from the resolved colour space.
			PixelConverter tempConverter = PixelConverterFactory.createConverter(region.getWidth(), region.getHeight(), TypeHelper.convertToInt(Byte.valueOf(source.getScanState().getHeader().getPrecision()), 6) / 8 * inputFormat.getChannelCount() * region.getWidth(), null, inputFormat, region.copy(), colorSpace.getSource(), colorSpace.getPixelFormat(), colorSpace.getPixelFormat().getChannelCount() * region.getWidth(),  0, null, null, 0);
	
			// Scales the buffer by the ratio of target to input channels; for example, 60 RGB
			// bytes for a 4-channel target become 80.
			byte[] comps = new byte[(colorSpace.getPixelFormat().getChannelCount() * pixels.length) / inputFormat.getChannelCount()];
	
			tempConverter.convert(region.copy(), pixels, 0, comps, 0);
	
			// Passes the region, its data, and its top-left and bottom-right points, so the sink
			// places the band in image coordinates.
			sink.encodeRow(region.copy(), comps, region.getLocation().copy(), new Point2(region.getRight(),region.getBottom())); 
		}
		else
		{
			// Without conversion, the interleaved decoder samples go to the sink unchanged.
			sink.encodeRow(region.copy(), pixels, region.getLocation().copy(), new Point2(region.getRight(),region.getBottom())); 
		}
	} 

}
