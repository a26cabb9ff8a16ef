/*
 * Decodes one GIF frame's LZW-compressed palette indices from a shared stream and delivers them as
 * palette colours to a row converter. readFrame wraps the caller's converter in PaletteFrameSink
 * and calls decodeFrame, which seeks to the frame start, starts an LzwDecoder and lets
 * AreaProcessor drive a FrameRowReader over the frame. FrameRowReader decodes each area into index
 * bytes, crops them to the requested rectangle and passes them to PaletteFrameSink.
 * PaletteFrameSink clears the alpha of the transparent entry named by the listener's graphic
 * control extension and uses IndexedPixelExpander to map indices to colours. Each area is decoded
 * from where the previous one stopped, so areas must be visited in stored pixel order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.lzw.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

/**
 * Represents the frame of GIF graphics.
 */
public class GifFrame implements FrameHandler
{
	/**
	 * Shared by every decode; decodeFrame seeks it back to startPosition before each pass, so a
	 * frame can be decoded more than once.
	 */
	private final SubStream dataStream;
	private final PixelPalette palette;
	private final int width;
	private final int height;
	/**
	 * Handed unchanged to each new LzwDecoder.
	 */
	private final int bitDepth;
	/**
	 * Chooses between AreaProcessor.processPartialWithSize, which also receives the frame width
	 * and height, and plain processPartial.
	 */
	private final boolean useTransparency;
	private final long startPosition;
	/**
	 * Optional; when set, PaletteFrameSink asks it for the graphic control extension that names
	 * the transparent index, and when null no transparency is applied.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame listener;

	public GifFrame(SubStream loadPixelsDataStream, long startPosition, boolean useTransparency, PixelPalette pixelsPalette, int width, int height, int bitDepth)
	{
		// Only the stream and the palette are checked; the dimensions and bit depth are stored as
		// given.
		if (loadPixelsDataStream == null)
		{
			throw new ArgumentNullException2("loadPixelsDataStream");
		}
		if (pixelsPalette == null)
		{
			throw new ArgumentNullException2("pixelsPalette");
		}

		this.startPosition = startPosition;
		this.dataStream = loadPixelsDataStream;
		this.palette = pixelsPalette;
		this.width = width;
		this.height = height;
		this.bitDepth = bitDepth;
		this.useTransparency = useTransparency;
	}

	@Override
	public boolean isInterlaced()
	{
		return false;
	}

	@Override
	public RenderSettings getImageData()
	{
		// Only the indexed path through readFrame is supported; this method and renderFrame always
		// throw.
		throw new NotSupportedException3();
	}

	public PixelPalette getPalette()
	{
		return this.palette;
	}

	@Override
	public void renderFrame(Rectangle2 rectangle, RenderSettings imageData, ScanlineDecoder sink)
	{
		throw new NotSupportedException3();
	}

	public void setListener(com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame listener)
	{
		// Read again on every PaletteFrameSink.decodeRow call, so its current value applies to
		// each block of rows.
		this.listener = listener;
	}

	@Override
	public void readFrame(Rectangle2 rectangle, IndexedRowConverter sink)
	{
		// The caller's converter is wrapped so decoded index bytes become palette colours before
		// reaching it; passing copies keeps the caller's rectangle from being overwritten by
		// decodeFrame.
		ScanlineDecoder scanlineSink = new PaletteFrameSink(
			rectangle.copy(),
			this,
			sink);

		this.decodeFrame(
			rectangle.copy(),
			scanlineSink);
	}

	public void decodeFrame(
		Rectangle2 rectangle,
		ScanlineDecoder scanlineSink)
	{
		//seek to scan lines
		this.dataStream.seek(
			this.startPosition,
			0);

		LzwDecoder decoder = new LzwDecoder(
			this.dataStream,
			this.bitDepth);

		// Must run before FrameRowReader makes its first decode call.
		decoder.initialize();
		// The reader takes its own copy of the requested rectangle here, before the argument is
		// overwritten below, and crops every decoded area to it.
		ScanlineSink imageSink = new FrameRowReader(
			decoder,
			scanlineSink,
			rectangle.copy());

		{
			//create rectangle, containing only this gif frame
			Rectangle2 transformedRectangle = Rectangle2.fromLTRB(
				0,
				0,
				TypeHelper.castToInt32(
					this.width,
					8),
				rectangle.getBottom());
			// Overwrites the rectangle argument so left and top become 0 and right becomes the
			// frame width, keeping the requested bottom; e.g. a request of (5,3)-(40,20) on a
			// 64-wide frame becomes (0,0)-(64,20), so decoding starts at the first stored pixel.
			transformedRectangle.copyTo(rectangle);
		}

		if (this.useTransparency)
		{
			AreaProcessor.processPartialWithSize(
				rectangle.copy(),
				TypeHelper.castToInt32(
					this.width,
					8),
				TypeHelper.castToInt32(
					this.height,
					8),
				imageSink);
		}
		else
		{
			AreaProcessor.processPartial(
				rectangle.copy(),
				imageSink);
		}
	}

	/**
	 * Converts rows of pixels to palette index bytes. Pixels equal to the transparent index get the transparent value.
	 */
	private static class IndexedRowWriter implements IndexedRowConverter
	{
		private final ScanlineDecoder sink;
		private final PixelPalette palette;
		private final CachedColorMap paletteMap;
		private final int[] colorMap;
		private final byte transparentValue;
		private final int transparentIndex;
		/**
		 * Becomes false for a null colour map, and convert then skips both the map and the
		 * transparency test.
		 */
		private boolean hasColorMap = true;

		public IndexedRowWriter(
			ScanlineDecoder sink,
			PixelPalette palette,
			int[] colorMap,
			byte transparentValue,
			int transparentIndex)
		{
			this.sink = sink;

			this.palette = palette;
			this.paletteMap = new CachedColorMap(palette);
			this.colorMap = colorMap;
			this.transparentValue = transparentValue;
			this.transparentIndex = transparentIndex;
			if (this.colorMap == null)
			{
				this.hasColorMap = false;
			}
		}

		@Override
		public void convert(
			Rectangle2 srcRectangle,
			int[] pixelsBuffer,
			Point2 destLeft,
			Point2 destRight)
		{
			// One output byte per input pixel, in the same order.
			byte[] res = new byte[pixelsBuffer.length];
			if (this.hasColorMap)
			{
				//convert pixels to bytes using color map
				for (int i = 0; i < pixelsBuffer.length; i++)
				{
					// Only on this branch are transparent pixels replaced; e.g. with
					// transparentIndex 0 every pixel whose value is 0 becomes transparentValue
					// without a palette lookup.
					if (pixelsBuffer[i] == this.transparentIndex)
					{
						res[i] = this.transparentValue;
					}
					else
					{
						int pixel = pixelsBuffer[i];
						int index = this.paletteMap.indexOf(pixel);
						// Remaps the palette position; e.g. a pixel found at position 3 with
						// colorMap[3] = 7 is written as 7.
						index = this.colorMap[index];
						res[i] = TypeHelper.castToByte(
							index,
							9);
					}
				}
			}
			else
			{
				//convert pixels to bytes using built-in palette
				{
					for (int i = 0; i < pixelsBuffer.length; i++)
					{
						int pixel = pixelsBuffer[i];
						int index = this.paletteMap.indexOf(pixel);
						res[i] = TypeHelper.castToByte(
							index,
							9);
					}
				}
			}

			this.sink.decodeRow(
				srcRectangle.copy(),
				res,
				destLeft.copy(),
				destRight.copy());
		}
	}

	/**
	 * Decodes pixel data and creates byte buffer, that contains only single frame.
	 */
	private static class FrameRowReader implements ScanlineSink
	{
		private final LzwDecoder decoder;
		private final ScanlineDecoder sink;

		private final Rectangle2 rectangle;
		private final PixelPalette palette = null;
		private final ByteArrayStream byteStream = null;
		private final int[] colorMap = null;
		private final byte transparentValue = 0;
		private final int offset = 0;
		private final int count = 0;
		private final boolean done = false;

		public FrameRowReader(
			LzwDecoder decoder2,
			ScanlineDecoder sink2,
			Rectangle2 rectangle)
		{
			this.rectangle = new Rectangle2();
			// A private copy, so later changes to the caller's rectangle do not move the crop
			// area.
			rectangle.copyTo(this.rectangle);

			this.decoder = decoder2;
			this.sink = sink2;
		}

		@Override
		public void write(Rectangle2 rect)
		{
			// The whole requested area is decoded, not only the part overlapping the stored
			// rectangle.
			int pixelsCount = rect.getWidth() * rect.getHeight();
			// A positive global pixel limit is checked before any buffer is allocated; zero or
			// less disables the check.
			if (ByteArrays.getPixelLimit() > 0
				&& pixelsCount > ByteArrays.getPixelLimit())
			{
				throw new OutOfMemoryException2();
			}

			Rectangle2 intersectedRect = Rectangle2.intersect(
				rect.copy(),
				this.rectangle.copy()).copy();

			byte[] buffer = new byte[pixelsCount];
			byte[] transformationFrameBuffer = null;
			if (intersectedRect.getWidth() > 0
				&& intersectedRect.getHeight() > 0)
			{
				// A separate crop buffer is allocated only when the overlap differs from the area
				// itself.
				if (!intersectedRect.equals(TypeHelper.unbox(rect)))
				{
					transformationFrameBuffer = new byte[intersectedRect.getWidth() * intersectedRect.getHeight()];
				}
			}

			// Runs before the overlap test, so each call consumes exactly pixelsCount pixels from
			// the LZW stream whether or not anything is forwarded, keeping later areas in step
			// with the compressed data.
			ImageSettings imageData = this.decoder.decode(
				buffer,
				buffer.length).getSettings();

			// The decoder's reported count must equal the buffer length and its enabled flag must
			// be set, otherwise the data is rejected as malformed.
			if ((imageData.level != buffer.length)
				|| !imageData.enabled)
			{
				throw new FormatException2("Found inconsistency in image data. The image data contained has incorrect pixels count.");
			}

			if (intersectedRect.getWidth() > 0
				&& intersectedRect.getHeight() > 0)
			{
				// The overlap relative to the area's own origin, as copyRegion indexes buffer with
				// the area's width as stride; e.g. an area at (10,20) sized 100x50 with overlap
				// (10,20)-(50,70) gives (0,0) sized 40x50.
				Rectangle2 rectTransformed = new Rectangle2(
					intersectedRect.getLeftEdge() - rect.getLeftEdge(),
					intersectedRect.getTopEdge() - rect.getTopEdge(),
					intersectedRect.getWidth(),
					intersectedRect.getHeight());
				byte[] transformed = ByteArrays.copyRegion(
					buffer,
					rect.getWidth(),
					rect.getHeight(),
					transformationFrameBuffer,
					rectTransformed.copy(),
					false);

				// Shifts back to absolute coordinates, (10,20) in the example, before the bytes
				// are sent on with their top-left and bottom-right corners.
				rectTransformed.offsetByPoint(rect.getLocation().copy());

				this.sink.decodeRow(
					rectTransformed.copy(),
					transformed,
					rectTransformed.getLocation().copy(),
					new Point2(
						rectTransformed.getRight(),
						rectTransformed.getBottom()));
			}
		}
	}

	/**
	 * Turns each block of index bytes from FrameRowReader into palette colours, applying the
	 * listener's transparent index, and hands them to the caller's converter.
	 */
	private static class PaletteFrameSink implements ScanlineDecoder
	{
		private final IndexedRowConverter rowSink;
		private final GifFrame owner;
		private final Rectangle2 coord;
		private ColorSettings colorSettings;

		public PaletteFrameSink(Rectangle2 coord,
			GifFrame owner,
			IndexedRowConverter rowSink)
		{
			this.coord = new Rectangle2();
			coord.copyTo(this.coord);
			this.owner = owner;
			this.rowSink = rowSink;
		}

		@Override
		public void decodeRow(Rectangle2 rect, byte[] data, Point2 left, Point2 right)
		{
			int[] palete = this.owner.palette.getPaletteIndices();
			if (this.owner.listener != null)
			{
				GraphicControlExtension extension = this.owner.listener.getGraphicControlBlock();

				// Transparency applies only when a listener exists and its extension sets the
				// transparent colour flag; an index outside the palette is ignored.
				if (extension != null
					&& extension.getTransparentColorFlag())
				{
					int alphaIdx = TypeHelper.castToInt32(extension.getTransparentColorIndex(), 6);
					if (alphaIdx >= 0 && alphaIdx < palete.length)
					{
						// Clears the top byte and keeps the low 24 colour bits, e.g. 0xFF336699
						// becomes 0x00336699.
						palete[alphaIdx] = palete[alphaIdx] & 0xFF_FF_FF;
					}
				}
			}

			// The expander is driven over the whole stored coord but emits only the part
			// overlapping rect, the area these bytes cover.
			ScanlineSink convertedSink = new IndexedPixelExpander(data, rect.copy(), palete, this.rowSink);

			//expand indexed data to pixels
			AreaProcessor.processPartial(this.coord.copy(), convertedSink);
		}

		@Override
		public void decodeRow(Rectangle2 srcRectangle,
			byte[] pixelsData,
			Point2 destLeft,
			Point2 destRight,
			ColorSettings colorData)
		{
			// Only the overload without colour settings is supported.
			throw new NotSupportedException3();
		}
	}

	/**
	 * Converts indexed rectangle to pixels by replacing colors from supplied palette
	 */
	private static class IndexedPixelExpander implements ScanlineSink
	{
		private final byte[] indices;
		private final IndexedRowConverter rowSink;

		private final int[] palette;
		private Rectangle2 coord = new Rectangle2();

		public IndexedPixelExpander(byte[] pixelsData, Rectangle2 coord,
			int[] pixelsPalette, IndexedRowConverter rowSink)
		{
			this.palette = pixelsPalette;
			this.indices = pixelsData;

			// coord is the area the index bytes cover; its width is the row stride into indices.
			coord.copyTo(this.coord);
			this.rowSink = rowSink;
		}

		@Override
		public void write(Rectangle2 rect)
		{
			Rectangle2 intersectedRect = Rectangle2.intersect(this.coord.copy(), rect.copy()).copy();
			// An area with no overlap produces no call to the row converter.
			if (!intersectedRect.isEmpty())
			{
				int[] data = new int[intersectedRect.getWidth() * intersectedRect.getHeight()];

				for (int y = intersectedRect.getTopEdge(); y < intersectedRect.getBottom(); y++)
				{
					// Start of this row in indices, which uses coord's width as stride.
					int yIdx = (y - this.coord.getTopEdge()) * this.coord.getWidth();
					// Start of this row in data, which uses the overlap's width as stride.
					int yCur = (y - intersectedRect.getTopEdge()) * intersectedRect.getWidth();
					for (int x = 0; x < intersectedRect.getWidth(); x++)
					{
						int idx = x + yCur;
						int index = TypeHelper.castToInt32(this.indices[x + yIdx], 6);
						// Each index byte is replaced by the palette colour at that position.
						data[idx] = this.palette[index];
					}
				}
				//send image data
				this.rowSink.convert(
					intersectedRect.copy(),
					data,
					intersectedRect.getLocation().copy(),
					new Point2(
						intersectedRect.getRight(),
						intersectedRect.getBottom()));
			}
		}
	}
}
