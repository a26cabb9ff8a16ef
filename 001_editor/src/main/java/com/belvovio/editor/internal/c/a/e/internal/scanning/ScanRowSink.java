/*
 * Decodes a rectangular region of a JPEG scan in bands of block rows and passes each finished band
 * to a pixel converter and the row writer. writeTo runs the decoder and sizes one buffer per
 * component. It registers two event handlers for the decode. onBlockData copies each decoded block
 * row into the buffers and grows the accumulated region. Once a band is full, or the frame's last
 * block row arrives, onScanRange dequantizes the buffers and converts them with a packer chosen
 * from the decoder's pixel format. rowCounter, startRow, bufferRows and accumulatedRegion are
 * shared between writeTo and the callbacks, so writeTo must set them before the decoder raises
 * events.
 */
package com.belvovio.editor.internal.c.a.e.internal.scanning;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.RectF2;
import com.belvovio.editor.internal.jpeg.ByteArrays;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.BgrPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.CmykTransformPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.CopyPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.InvertedCmykPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.PixelConverter;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.RgbPacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.YccTablePacker;
import com.belvovio.editor.internal.core.rendering.engine.internal.pixels.YcckTransformPacker;
import com.belvovio.editor.internal.c.a.e.internal.blocks.BitMath;
import com.belvovio.editor.internal.c.a.e.internal.blocks.BlockConstants;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;

import java.awt.image.BufferedImage;

public class ScanRowSink implements RowSink
{
	private final ScanDecoder scanDecoder;
	private final RowWriter rowWriter;
	private final RawDataSettings2 rawDataSettings;
	private final JpegImage2 jpegImage;
	private final boolean useOffsetStreams;
	private final BufferedImage image;

	private int rowCounter = 0;
	/**
	 * One buffer per component, indexed like the frame's component array; writeTo gives each one
	 * bufferRows block rows of rowBytes * rowsCount bytes.
	 */
	private byte[][] buffers = new byte[BlockConstants.MAX_COMPONENTS][];
	/**
	 * Block rows held before onScanRange flushes the buffers; writeTo starts it at the region's
	 * block-row count and halves it after a memory failure.
	 */
	private int bufferRows = 1;
	/**
	 * Total block rows in the frame, so the last, possibly partial, band is still flushed.
	 */
	private int blockRowCount = 0;
	/**
	 * First block row of the region; the callbacks subtract it to get a 1-based row count within
	 * the region.
	 */
	private int startRow = 0;
	/**
	 * Pixel area covered by the rows now in the buffers; it becomes the target area when the band
	 * is written.
	 */
	private RectF2 accumulatedRegion = new RectF2();

	public ScanRowSink(ScanDecoder scanDecoder, RowWriter rowWriter, RawDataSettings2 rawDataSettings, JpegImage2 jpegImage, BufferedImage image)
	{
		this.scanDecoder = scanDecoder;
		this.rowWriter = rowWriter;
		this.jpegImage = jpegImage;
		// When rawDataSettings is null, the Huffman decoder is used as the settings object.
		this.rawDataSettings = rawDataSettings == null ? scanDecoder.getHuffmanDecoder() : rawDataSettings;
		// True only when settings were passed in and their colour type differs from the decoder's;
		// createConverter then picks a transform packer for colour types 5 and 4.
		this.useOffsetStreams = (rawDataSettings != null) && (scanDecoder.getHuffmanDecoder().getPixelFormat().getColorType() != rawDataSettings.getPixelFormat().getColorType());
		this.image = image;
	}

	@Override
	public void writeTo(RectF2 region)
	{
        // Rewinds the input so each call decodes the scan from its start.
        scanDecoder.getScanState().getInputStream().reset();
        try
        {
            RectF2 decodeRegion = new RectF2(region.getX(), region.getY(), region.getWidth(), region.getHeight());
            scanDecoder.decodeScanData(scanDecoder.getScanState().getInputStream(), decodeRegion.copy(), -1, -1, -1, false);
            scanDecoder.updateDecoderState();
            // The clipped bounds are written back into the caller's region, so every later step
            // and the caller see the clipped area.
            RectF2 imageBounds = RectF2.intersect(new RectF2(0, 0, TypeConverter.alignToMultiple(scanDecoder.getScanState().getFrame().getWidth(), 8), TypeConverter.alignToMultiple(scanDecoder.getScanState().getFrame().getHeight(), 8)), region.copy());
            imageBounds.copyTo(region);
            // Block row holding the region's top edge: y 32 with maximum vertical sampling 2 gives
            // 32 / 16 = block row 2.
            int parsedRow = (region.getLocation().getY() / (scanDecoder.getScanState().getFrame().getMaxVerticalSampling() * 8));
            // For example, an aligned height of 48 with block rows 16 pixels tall gives 3 block
            // rows.
            blockRowCount = BitMath.divideRoundUp(TypeConverter.alignToMultiple(scanDecoder.getScanState().getFrame().getHeight(), 8), scanDecoder.getScanState().getFrame().getMaxVerticalSampling() * 8);
            // Block rows the region spans: height 40 with block rows 16 pixels tall gives 3.
            int parseRows = BitMath.divideRoundUp(region.getHeight(), scanDecoder.getScanState().getFrame().getMaxVerticalSampling() * 8);
            boolean availableBufferSpace = false;
            bufferRows = parseRows;
            // Width rounded up to whole block columns: an aligned width of 104 with maximum
            // horizontal sampling 2 becomes 112.
            final int rowBytes = BitMath.roundUpToMultiple(TypeConverter.alignToMultiple(scanDecoder.getScanState().getFrame().getWidth(), 8), 8 * scanDecoder.getScanState().getFrame().getMaxHorizontalSampling());
            final int rowsCount = 8 * scanDecoder.getScanState().getFrame().getMaxVerticalSampling();
            // Each pass of this loop retries the whole decode with a smaller buffer after a memory
            // failure in the inner loops.
            while (!availableBufferSpace)
            {
                try
                {
                    rowCounter = 0;
                    for (int k = 0; k < scanDecoder.getScanState().getFrame().getComponents().length; k++)
                    {
                        // Every component gets the same size, whatever its own sampling.
                        buffers[k] = new byte[bufferRows * rowBytes * rowsCount];
                    }
                    int rows = parseRows;
                    int lines = rows;
                    // Reduces lines to the largest count that divides bufferRows evenly: parseRows
                    // 5 with bufferRows 2 steps 5, 4, 3 and stops at 2.
                    while (bufferRows % lines != 0)
                    {
                        --lines;
                    }
                    startRow = parsedRow;
                    int startLine = parsedRow;
                    // endLine is inclusive: startLine 2 with 2 lines gives endLine 3.
                    int endLine = rows > lines ? startLine + lines - 1 : startLine + rows - 1;
                    boolean completed = false;
                    // Adapters that cast the untyped event args and forward them to the private
                    // handlers.
                    EventHandler onBlockDataLocal = new EventHandler()
                    {
                        public void onBlockData(Object sender, ScanDecoder.BlockDataArgs e)
                        {
                            ScanRowSink.this.onBlockData(sender, e);
                        }
                        
                        @Override
                        public void invoke(Object sender, EventArgs e)
                        {
                            this.onBlockData(sender, (ScanDecoder.BlockDataArgs) e);
                        }
                    };

                    EventHandler onScanRangeLocal = new EventHandler()
                    {
                        public void onScanRange(Object sender, ScanDecoder.ScanRangeArgs e)
                        {
                            ScanRowSink.this.onScanRange(sender, e);
                        }
                        
                        @Override
                        public void invoke(Object sender, EventArgs e)
                        {
                            this.onScanRange(sender, (ScanDecoder.ScanRangeArgs) e);
                        }
                    };

                    while (!completed)
                    {
                        try
                        {
                            // Handlers are added for each attempt and removed in finally, so a
                            // retry never delivers each event twice.
                            scanDecoder.blockDataEvent.add(onBlockDataLocal);
                            scanDecoder.scanRangeEvent.add(onScanRangeLocal);
                            // With 5 rows in passes of 2 from row 2, this decodes ranges 2-3, 4-5
                            // and 6-6, and rows goes 5, 3, 1, 0.
                            while (true)
                            {
                                scanDecoder.decodeScanRange(startLine, endLine, blockRowCount - 1, region.copy());
                                rows -= rows > lines ? lines : rows;
                                startLine = endLine + 1;
                                endLine = rows > lines ? startLine + lines - 1 : startLine + rows - 1;
                                if (rows == 0)
                                {
                                    break;
                                }
                            }
                            completed = true;
                        }
                        catch (OutOfMemoryError e)
                        {
                            // Retry from the first row with fewer rows decoded per pass.
                            if (lines != 1)
                            {
                                rows = parseRows;
                                lines = lines - 1;
                                lines = MathHelper.max(1, lines);
                                // The new pass size must again divide bufferRows; decoding
                                // restarts at parsedRow into the same buffers.
                                while (bufferRows % lines != 0)
                                {
                                    --lines;
                                }

                                startLine = parsedRow;
                                endLine = rows > lines ? startLine + lines - 1 : startLine + rows - 1;
                            }
                            else
                            {
                                // With one row per pass there is nothing left to shrink, so the
                                // error goes to the outer catch, which halves bufferRows.
                                throw e;
                            }
                        }
                        finally
                        {
                            scanDecoder.blockDataEvent.remove(onBlockDataLocal);
                            scanDecoder.scanRangeEvent.remove(onScanRangeLocal);
                        }
                    }

                    availableBufferSpace = true;
                }
                catch (OutOfMemoryError e)
                {
                    if (bufferRows == 1)
                    {
                        // A one-row buffer cannot shrink further, so the error is reported as the
                        // DeflateException below.
                        throw e;
                    }
                    
                    // Halve the buffered rows and try again.
                    bufferRows >>= 1;
                    // The old buffers are dropped before the next pass reallocates them at the
                    // smaller size.
                    for (int k = 0; k < scanDecoder.getScanState().getFrame().getComponents().length; k++)
                    {
                        buffers[k] = null;
                    }
                }
            }
        }
        catch (OutOfMemoryError err)
        {
            throw new DeflateException("Cannot allocate image in memory. Image size exceeds memory size", err);
        }
    }

	private void onBlockData(Object sender, ScanDecoder.BlockDataArgs e)
	{
		// 1-based position of this block row in the region: row 5 with startRow 2 gives 4.
		rowCounter = (e.getRow() - startRow) + 1;
		if (e.getBlocks() == null)
		{
			throw new ArgumentNullException("e.ImageData");
		}

		if (e.getBlocks().length == 0)
		{
			return;
		}

		// Only the first buffersCount components are copied, matched by position in the blocks
		// array.
		int buffersCount = 0;
		for (byte[] block : e.getBlocks())
		{
			if (block != null)
			{
				buffersCount++;
			}
		}

		// The first block's length sets the row width for all components.
		int rowBytes = e.getBlocks()[0].length;
		int storedRows = rowCounter % bufferRows;
		for (int k = 0; k < buffersCount; k++)
		{
			ComponentInfo comInfo = scanDecoder.getScanState().getFrame().getComponents()[k];
			// Slot within the band: rowCounter 4 with bufferRows 3 goes to slot 0.
			int bufferStartRow = bufferRows == 1 ? 0 : (rowCounter - 1) % bufferRows;
			// The row width is scaled by the component's getTableLow value, read as unsigned, over
			// the maximum vertical sampling: 1024 bytes, value 1 and maximum 2 give 512.
			int blockRowBytes = rowBytes * ((int) (comInfo.getTableLow() & 0xff)) / scanDecoder.getScanState().getFrame().getMaxVerticalSampling();
			ByteArrays.copyBytes(e.getBlocks()[k], 0, buffers[k], bufferStartRow * blockRowBytes, blockRowBytes);
		}

		// storedRows 1 marks the first row of a new band, so the region restarts there; later rows
		// only extend it downward when they reach lower.
		if (storedRows == 1 || bufferRows == 1)
		{
			accumulatedRegion = new RectF2(e.getRegion().getX(), e.getRegion().getY(), e.getRegion().getWidth(), e.getRegion().getHeight());
		}
		else if (accumulatedRegion.getBottom() < e.getRegion().getBottom())
		{
			accumulatedRegion.setHeight(accumulatedRegion.getHeight() + e.getRegion().getHeight());
		}
	}

	private void onScanRange(Object sender, ScanDecoder.ScanRangeArgs e)
	{
		rowCounter = (e.getEndRow() - startRow) + 1;
		// Flushes a full band or the final one: startRow 0, endRow 5 and bufferRows 3 give
		// rowCounter 6, which flushes.
		if (rowCounter % bufferRows == 0 || rowCounter == blockRowCount)
		{
			// The buffers are wrapped in a holder so the transforms and the writer can replace the
			// array, and the result is read back.
			byte[][][] blocksHolder = new byte[][][] { buffers };
			dequantizeBlocks(blocksHolder);
			buffers = blocksHolder[0];
			blocksHolder[0] = buffers;
			writeRegion(blocksHolder, accumulatedRegion.copy());
			buffers = blocksHolder[0];
		}
	}

	private void dequantizeBlocks(byte[][][] blocksHolder)
	{
		// Each component's transform is applied to the whole holder, in frame component order.
		for (ComponentInfo component : scanDecoder.getScanState().getFrame().getComponents())
		{
			scanDecoder.getQuantizer().getTransform(component).apply(blocksHolder);
		}
	}

	private void writeRegion(byte[][][] blocksHolder, RectF2 region)
	{
		final int rowBytes = BitMath.roundUpToMultiple(TypeConverter.alignToMultiple(scanDecoder.getScanState().getFrame().getWidth(), 8), 8 * scanDecoder.getScanState().getFrame().getMaxHorizontalSampling());
		PixelFormat2 format = scanDecoder.getHuffmanDecoder().getPixelFormat();
		// The converter is sized to the accumulated region and reads rows rowBytes wide, computed
		// as in writeTo.
		PixelConverter conv = createConverter(region.getWidth(), region.getHeight(), format);
		conv.convert(blocksHolder[0], rowBytes);
		// The row writer is given the region plus its top-left and bottom-right corners.
		rowWriter.encodeRow(region.copy(), new byte[] {}, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
	}

	private PixelConverter createConverter(int width, int height, PixelFormat2 format)
	{
		// Colour types 5 and 4 use transform packers fed by two profile streams only when
		// useOffsetStreams is set; any type not listed throws NotImplementedException.
		if (format.getColorType() == 5)
		{
			if (useOffsetStreams)
			{
				return new YcckTransformPacker(width, height, new OffsetStream(rawStream()), new OffsetStream(thumbnailStream()), image);
			}
			else
			{
				return new InvertedCmykPacker(width, height, image);
			}
		}
		else if (format.getColorType() == 4)
		{
			if (useOffsetStreams)
			{
				return new CmykTransformPacker(width, height, new OffsetStream(rawStream()), new OffsetStream(thumbnailStream()), image);
			}
			else
			{
				return new InvertedCmykPacker(width, height, image);
			}
		}
		else if (format.getColorType() == 1)
		{
			return new RgbPacker(width, height, image);
		}
		else if (format.getColorType() == 2)
		{
			return new BgrPacker(width, height, image);
		}
		else if (format.getColorType() == 0)
		{
			return new CopyPacker(width, height, image);
		}
		else if (format.getColorType() == 3)
		{
			return new YccTablePacker(width, height, image);
		}
		else
		{
			throw new NotImplementedException(StringHelper.format("Cannot perform conversion for {0} format.", new Object[] { format }));
		}
	}

	private Stream rawStream()
	{
		// Uses the image's raw data unless it is missing or the image is optimized, then falls
		// back to the loaded RSWOP profile.
		return jpegImage.getRawData() == null || jpegImage.isOptimized() ? IccProfileLoader.loadRswopProfile().toStream() : jpegImage.getRawData().toStream();
	}

	private Stream thumbnailStream()
	{
		// Uses the thumbnail data unless it is missing or the image is optimized, then falls back
		// to the sRGB profile.
		return jpegImage.getThumbnailData() == null || jpegImage.isOptimized() ? IccProfileLoader.loadSrgbProfile().toStream() : jpegImage.getThumbnailData().toStream();
	}
}
