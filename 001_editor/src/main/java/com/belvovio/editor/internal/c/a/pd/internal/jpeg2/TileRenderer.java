/*
 * Turns one tile rectangle of a JPEG image into pixel bytes and passes them to a ScanlineDecoder.
 * Each write call resets and sets up the shared context, clips the tile to the sampled image area
 * and reads every row band into one byte plane per component. It then runs each component's
 * processor over those planes and interleaves the planes for the tile. If the given settings use a
 * different transform than the context's settings, the bytes are converted before decodeRow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.DefaultProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpegutil.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.CachedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.pixelconvert.YcckToCmykConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

class TileRenderer implements ScanlineSink {
	private final DecoderContext context;
	private final ScanlineDecoder sink;
	private final RenderSettings bounds;
	private final boolean needsConversion;
	private final JpegImage2 options;

	/**
	 * With null settings, the context's settings become the bounds and needsConversion is false.
	 * With settings given, conversion is needed only when their transform id differs from the
	 * context's.
	 */
	public TileRenderer(DecoderContext context, ScanlineDecoder decoder, RenderSettings settings, JpegImage2 image) {
		this.context = context;
		this.sink = decoder;
		this.options = image;
		bounds = (settings != null) ? settings : this.context.getSettings();
		needsConversion = ((settings != null)
				&& (this.context.getSettings().getTransform().getId() != settings.getTransform().getId()));
	}

	@Override
	public void write(Rectangle2 tile)  {
		// The context is a final field reused by every write call, so its bit reader is reset
		// before setup for each tile.
		context.getState().getBitReader().reset();

		try {
			context.setup(context.getState().getBitReader(), tile.copy());
			context.prepare();
			// Sampling values are masked with 0xFFFF to read them as unsigned. The clipped result
			// is copied back into tile so later steps use it: with sampling 100 by 80, a tile at
			// (64,64) sized 64 by 64 becomes 36 by 16.
			Rectangle2 intersection = Rectangle2.intersect(
					new Rectangle2(0, 0, context.getState().getScan().getHorizontalSampling() & 0xFFFF,
							context.getState().getScan().getVerticalSampling() & 0xFFFF), tile.copy());
			intersection.copyTo(tile);
			// The band height is the restart interval times BLOCK_SIZE. If that product is 16, an
			// x coordinate of 48 gives startLine 3.
			int startLine = tile.getLocation().getXCoord()
					/ (context.getState().getScan().getRestartInterval() * JpegConstants2.BLOCK_SIZE);
			// Rounding up means a partial last band is still read: 80 lines in bands of 16 gives 5
			// bands, and 81 gives 6.
			int maxCmpLine = ObjectList.ceilDiv(context.getState().getScan().getVerticalSampling() & 0xFFFF,
					context.getState().getScan().getRestartInterval() * JpegConstants2.BLOCK_SIZE);
			int assemblyLine = ObjectList.ceilDiv(tile.getHeight(),
					context.getState().getScan().getRestartInterval() * JpegConstants2.BLOCK_SIZE);
			byte[][] buffer = new byte[JpegConstants2.MAX_COMPONENTS][];
			// Each plane is padded up to whole block multiples in both directions. Planes are
			// allocated only for the scan's components, and the other MAX_COMPONENTS slots stay
			// null, so the scan must not have more components than MAX_COMPONENTS.
			int tmpStride = ObjectList.alignUp(context.getState().getScan().getHorizontalSampling() & 0xFFFF,
					JpegConstants2.BLOCK_SIZE * context.getState().getScan().getHeight());
			int tmpLines = ObjectList.alignUp(context.getState().getScan().getVerticalSampling() & 0xFFFF,
					JpegConstants2.BLOCK_SIZE * context.getState().getScan().getRestartInterval());
			for (int k = 0; k < context.getState().getScan().getComponents().length; ++k)
				buffer[k] = new byte[tmpStride * tmpLines];
			for (int i = 0; i < maxCmpLine; ++i) {
				// The one-element wrapper lets readRow hand back a replaced plane array, which is
				// copied back into buffer after each call. The last argument is true only for band
				// startLine + assemblyLine - 1.
				byte[][][] p_buf = new byte[][][] { buffer };
				context.readRow(p_buf, i, ((i == startLine + assemblyLine - 1)));
				buffer = p_buf[0];
			}

			byte[][][] p_buf = new byte[][][] { buffer };
			writeComponents(p_buf);
			buffer = p_buf[0];
			p_buf[0] = buffer;
			writeTile(p_buf, tile.copy());
			buffer = p_buf[0];
		} catch (OutOfMemoryError error) {
			throw new OutOfMemoryException2(
					"FrameworkException: Cannot allocate image in memory. Image size exceeds memory size");
		}
	}

	/**
	 * Processors run in the scan's component order, and each receives the whole wrapper, so any of
	 * them can read or replace any plane.
	 */
	private void writeComponents(byte[][][] buffer){
		for (ComponentInfo component : context.getState().getScan().getComponents()) {
			context.getComponentProcessors().getProcessor(component).process(buffer);
		}
	}

	private void writeTile(byte[][][] buffer, Rectangle2 tile){
		int j;
		int k;
		// Copy buffer to tile
		int width = context.getState().getScan().getHorizontalSampling() & 0xFFFF;
		int stride = ObjectList.alignUp(context.getState().getScan().getHorizontalSampling() & 0xFFFF,
				JpegConstants2.BLOCK_SIZE * context.getState().getScan().getHeight());
		int components = context.getState().getScan().getComponents().length;
		byte[] pixels = new byte[tile.getHeight() * tile.getWidth() * components];
		int targetPos = 0;
		// Planes are addressed with absolute tile coordinates and the padded stride, and the
		// output is interleaved by pixel. For example, a 2 by 1 tile with 3 components gives six
		// bytes ordered c0 c1 c2 c0 c1 c2.
		for (j = tile.getTopEdge(); j < tile.getBottom(); ++j) {
			for (k = tile.getLeftEdge(); k < (tile.getRight()); ++k) {
				for (int i = 0; i < components; ++i) {
					pixels[targetPos++] = buffer[0][i][(j * (stride)) + k];
				}
			}
		}

		if (needsConversion) {
			ColorType3 format = context.getSettings().getTransform();
			// Transform ids 5 and 4 are first converted to RGB and then treated as RgbOutput. Any
			// other id goes straight to the factory with the context's transform as the source
			// format.
			if (context.getSettings().getTransform().getId() == 5) {
				// build inverted YCCK image
				for (k = 0; k < pixels.length; ++k) {
					// Every byte is inverted, so 200 becomes 55.
					pixels[k] = (byte) (255 - (pixels[k] & 0xFF));
				}

				//YCCK -> CMYK
				byte[] cmykPixels = new byte[pixels.length];

				new YcckToCmykConverter2(tile.getWidth(), tile.getHeight(), tile.getWidth() * ColorType3.getYcck().getBytesPerPixel(),
						context.getSettings().getTransform(), tile.copy(), ColorType3.getCmyk(),
						width * ColorType3.getCmyk().getBytesPerPixel()).convert(tile.copy(), pixels, 0, cmykPixels, 0);

				//CMYK -> RGB
				byte[] rgbPixels = new byte[(pixels.length / 4) * 3];

				// The XMP data stream and Exif thumbnail stream serve as the two profiles only
				// when present and the image is not locked. Otherwise the default CMYK and RGB
				// profiles are used.
				Stream colorProfileStream = options.getXmpData() != null && !options.isLocked() ? options.getXmpData().getStream() : DefaultProfiles.getCmykProfile().getStream();
	  		    Stream thumbnailStream = options.getExifThumbnail() != null && !options.isLocked() ? options.getExifThumbnail().getStream() : DefaultProfiles.getRgbProfile().getStream();

				new CachedColorConverter(tile.getWidth(), tile.getHeight(),
						tile.getWidth() * ColorType3.getCmyk().getBytesPerPixel(), context.getSettings().getTransform(),
						tile.copy(), ColorType3.getRgb(), tile.getWidth() * ColorType3.getRgb().getBytesPerPixel(), new SubStream(colorProfileStream), new SubStream(thumbnailStream)).convert(tile.copy(), cmykPixels, 0, rgbPixels, 0);

				pixels = rgbPixels;
				format = ColorType3.getRgbOutput();
			} else if (context.getSettings().getTransform().getId() == 4) {
				// This path skips the YCCK step and converts the inverted bytes directly from CMYK
				// to RGB.
				for (k = 0; k < pixels.length; ++k) {
					pixels[k] = (byte) (255 - (pixels[k] & 0xFF));
				}

				Stream profileStream = options.getXmpData() != null && !options.isLocked()
						? options.getXmpData().getStream() : DefaultProfiles.getCmykProfile().getStream();
				Stream thumbnailStream = options.getExifThumbnail() != null && !options.isLocked()
						? options.getExifThumbnail().getStream() : DefaultProfiles.getRgbProfile().getStream();

				//CMYK -> RGB
				byte[] rgbPixels = new byte[(pixels.length / 4) * 3];
				CachedColorConverter colorConverter = new CachedColorConverter(tile.getWidth(), tile.getHeight(),
						tile.getWidth() * ColorType3.getCmyk().getBytesPerPixel(), context.getSettings().getTransform(),
						tile.copy(), ColorType3.getRgb(), tile.getWidth() * ColorType3.getRgb().getBytesPerPixel(), new SubStream(profileStream), new SubStream(thumbnailStream));

				colorConverter.convert(tile.copy(), pixels, 0, rgbPixels, 0);
				pixels = rgbPixels;
				format = ColorType3.getRgbOutput();
			}

			// convert to the target format
			final PixelConverter converter = ConverterFactory.createConverter(tile.getWidth(), tile.getHeight(),
					((context.getState().getScan().getPrecision() & 0xFF) / 8)
							* format.getBytesPerPixel()
							* tile.getWidth(),
					null, format, tile.copy(), bounds.getFilter(),
					bounds.getTransform(), bounds.getTransform().getBytesPerPixel() * tile.getWidth(),
					0, null, null, 0);

			// The output size scales by target bytes per pixel over source bytes per pixel: 30 RGB
			// bytes at 3 per pixel become 40 bytes for a 4-byte target.
			byte[] data = new byte[(bounds.getTransform().getBytesPerPixel() * pixels.length)
					/ format.getBytesPerPixel()];

			converter.convert(tile.copy(), pixels, 0, data, 0);
			// decodeRow receives the tile, its bytes, the top-left location and the bottom-right
			// corner as a point.
			sink.decodeRow(tile.copy(), data, tile.getLocation().copy(),
					new Point2(tile.getRight(), tile.getBottom()));
		} else {
			sink.decodeRow(tile.copy(), pixels, tile.getLocation().copy(),
					new Point2(tile.getRight(), tile.getBottom()));
		}
	}
}
