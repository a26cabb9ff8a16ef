/*
 * Decodes one rectangle of a JPEG through JpegDecoder and delivers it, tile by tile, to an
 * IPartialRawDataLoader in the pixel format the caller asked for. The constructor fixes the target
 * settings and whether format conversion is needed. loadRegion then decodes the region and either
 * passes subsampled output straight through or walks the decoder's output buffer segments, running
 * each through a TileDecoder built by createConverter. createConverter picks a colour-managed CMYK
 * path, a generic format converter or a direct converter, using embedded ICC profiles from
 * DecodeState unless they are absent or ignored.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ChannelTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.DirectPixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;
import java.util.Iterator;

public class RegionLoader implements IPaintable {
	private final JpegDecoder source;
	private final IPartialRawDataLoader loader;
	private final DecodeState colorProfiles;
	private final RawDataSettings settings;
	/**
	 * A single byte-array cache, shared by every TileDecoder this loader creates.
	 */
	private final ArrayAllocator<Byte> buffer;
	/**
	 * True only when explicit settings were given and their pixel format differs from the
	 * decoder's; createConverter uses it to decide whether any format conversion happens.
	 */
	private final boolean convertFormat;
	private Object options;
	private int optionFlags;

	public RegionLoader(JpegDecoder source, IPartialRawDataLoader loader, RawDataSettings settings,
			DecodeState colorProfiles, LoadOptions options) {
		this.source = source;
		this.loader = loader;
		this.colorProfiles = colorProfiles;
		// Without settings the decoder's own settings become the target, so no conversion is
		// needed.
		if (settings == null) {
			this.settings = this.source.getSettings();
			this.convertFormat = false;
		} else {
			this.settings = settings;
			this.convertFormat = this.source.getSettings().getPixelDataFormat().getPixelFormat() != settings
					.getPixelDataFormat().getPixelFormat();
		}

		// With no load options, options stays null and optionFlags stays 0, and those values reach
		// every converter.
		if (options != null) {
			applyOptions(options);
			applyFlags(options);
		}
		this.buffer = AbstractArrayCache.create(byte.class, 1);
	}

	@Override
	public void loadRegion(Rectangle region) {
		// A positive MemoryBuffers state is compared with the region size at 4 bytes per pixel: a
		// 1000 x 1000 region needs 4,000,000 bytes, so a state of 2,000,000 throws before any
		// decoding. A state of 0 or less skips the check.
		if (MemoryBuffers.getState() > 0
				&& region.getWidth() * region.getHeight() * 4 > MemoryBuffers.getState())
			throw new OutOfMemoryException();
		// The decoder's reader is reset before every decode, so repeated calls start from the same
		// reader state.
		this.source.getContext().getReader().reset();
		this.source.decode(region);
		// Subsampled output skips the converter and the raw buffer goes to the loader as it is.
		// Buffer widths count bytes, so dividing by the component count gives pixels, e.g. 300
		// bytes over 3 components is 100 pixels.
		if (this.source.isSubsampled()) {
			Rectangle destRectangle = new Rectangle(region.getLeft() + this.source.getOutputBuffer().getBounds().getLeft(),
					region.getTop() + this.source.getOutputBuffer().getBounds().getTop(),
					this.source.getOutputBuffer().getBounds().getWidth() / this.source.getComponentCount(),
					this.source.getOutputBuffer().getBounds().getHeight());
			this.loader.process(destRectangle, (byte[]) this.source.getOutputBuffer().getUnderlying(),
					destRectangle.getLocation(),
					new Point(destRectangle.getRight(), destRectangle.getBottom()));
		} else {
			// The region serves as both destination and source, so the relative bounds in
			// createConverter start at (0, 0).
			loadPixels(this.source.getOutputBuffer(), this.source.getComponentCount(), region, region);
		}
		// Disposal comes last because both branches above still read the decoder's output buffer.
		this.source.dispose();
	}

	private void applyOptions(LoadOptions options) {
		this.options = options.getOptions();
	}

	private void applyFlags(LoadOptions options) {
		this.optionFlags = options.getOptionFlags();
	}

	private void loadPixels(ByteBuffer2 pixels, int componentCount, Rectangle destRect, Rectangle sourceRect) {
		// One converter is built for the whole region and reused for every segment.
		TileDecoder converter = createConverter(destRect, sourceRect);
		Iterator<BufferSegment> iterator = pixels.enumerateAll(true).iterator();
		try {
			while (iterator.hasNext()) {
				BufferSegment segment = iterator.next();
				// Segment bounds are offset by the region origin, and the segment width is divided
				// by componentCount to turn bytes into pixels.
				Rectangle destRectangle = new Rectangle(destRect.getLeft() + segment.bounds.getLeft(),
						destRect.getTop() + segment.bounds.getTop(),
						segment.bounds.getWidth() / componentCount, segment.bounds.getHeight());
				// Each tile is converted against a rectangle at the origin with the tile's size,
				// so the converted bytes are indexed from zero.
				byte[] destBytes = converter.decodeTile(segment.getBytes(), new Rectangle(Point.getEmpty(), destRectangle.getSize()));
				this.loader.process(destRectangle, destBytes, destRectangle.getLocation(),
						new Point(destRectangle.getRight(), destRectangle.getBottom()));
			}
		} finally {
			// Runs even when a segment fails, disposing the iterator when it implements
			// IDisposable.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	private TileDecoder createConverter(Rectangle destRect, Rectangle sourceRect) {
		// Cloned before the offset so the caller's rectangle is not shifted; destBounds ends up as
		// destRect relative to sourceRect.
		Rectangle destBounds = destRect.Clone();
		destBounds.offset(-sourceRect.getX(), -sourceRect.getY());

		PixelDataFormat componentPalette = this.source.getSettings().getPixelDataFormat();
		PixelDataFormat destPalette = this.settings.getPixelDataFormat();

		// Builds the source layout with the same pixel format and caption but every channel at 8
		// bits.
		int[] channels = new int[componentPalette.getChannelsCount()];
		Arrays.fill(channels, 8);
		PixelDataFormat channelPalette = PixelDataFormat.create(channels, componentPalette.getPixelFormat(),
				componentPalette.getCaption());

		if (this.convertFormat) {
			Stream cmykProfile;
			Stream rgbProfile;
			PixelRowConverter converter;
			// channelPalette keeps the source pixel format, so this test and the one below both
			// look at the source format: 4 goes through ChannelTransformConverter, 5 through
			// ColorTransformConverter, anything else through PixelConverterFactory.
			if (channelPalette.getPixelFormat() == 4) {
				// Embedded profiles are used only when present and not ignored; otherwise the
				// RSWOP CMYK and sRGB v4 defaults are used.
				if (this.colorProfiles.getCmykProfile() == null || this.colorProfiles.isIgnoreEmbedded()) {
					cmykProfile = IccProfiles.getRswopProfile().getStream();
				} else {
					cmykProfile = this.colorProfiles.getCmykProfile().getStream();
				}
				if (this.colorProfiles.getRgbProfile() == null || this.colorProfiles.isIgnoreEmbedded()) {
					rgbProfile = IccProfiles.getSrgbV4Profile().getStream();
				} else {
					rgbProfile = this.colorProfiles.getRgbProfile().getStream();
				}
				StreamContainer sourceContainer = new StreamContainer(cmykProfile);
				StreamContainer destContainer = new StreamContainer(rgbProfile);
				try {
					ChannelTransformConverter channelTransformConverter = new ChannelTransformConverter();
					// Source stride is source width times source channels, and destination stride
					// is destination width times destination channels: a 100-pixel-wide region
					// with 4 source and 3 destination channels gives 400 and 300 bytes.
					channelTransformConverter.initialize(sourceRect.getWidth(), sourceRect.getHeight(),
							sourceRect.getWidth() * channelPalette.getChannelsCount(), null, channelPalette, destBounds,
							null, destPalette, destBounds.getWidth() * destPalette.getChannelsCount(), 0, null,
							null, 0, this.options, this.optionFlags);
					// The second initialize attaches the CMYK source and RGB destination profiles
					// after the geometry has been set.
					channelTransformConverter.initialize(sourceContainer, destContainer, true, true);
					return new TileDecoder(channelTransformConverter, destPalette.getChannelsCount(),
							sourceRect.getWidth(), this.buffer);
				} finally {
					// Both containers are released once initialization returns or throws, so
					// nothing here holds them past this call.
					StreamCache2.releaseContainer(sourceContainer);
					StreamCache2.releaseContainer(destContainer);
				}
			}

			if (this.source.getSettings().getPixelDataFormat().getPixelFormat() == 5) {
				if (this.colorProfiles.getCmykProfile() == null || this.colorProfiles.isIgnoreEmbedded()) {
					cmykProfile = IccProfiles.getRswopProfile().getStream();
				} else {
					cmykProfile = this.colorProfiles.getCmykProfile().getStream();
				}
				if (this.colorProfiles.getRgbProfile() == null || this.colorProfiles.isIgnoreEmbedded()) {
					rgbProfile = IccProfiles.getSrgbV4Profile().getStream();
				} else {
					rgbProfile = this.colorProfiles.getRgbProfile().getStream();
				}
				StreamContainer sourceContainer = new StreamContainer(cmykProfile);
				StreamContainer destContainer = new StreamContainer(rgbProfile);
				try {
					ColorTransformConverter transformConverter = new ColorTransformConverter();
					transformConverter.initialize(sourceRect.getWidth(), sourceRect.getHeight(),
							sourceRect.getWidth() * channelPalette.getChannelsCount(), null, channelPalette, destBounds,
							null, destPalette, destBounds.getWidth() * destPalette.getChannelsCount(), 0, null,
							null, 0, this.options, this.optionFlags);
					transformConverter.initialize(sourceContainer, destContainer, true, true);
					return new TileDecoder(transformConverter, destPalette.getChannelsCount(),
							sourceRect.getWidth(), this.buffer);
				} finally {
					StreamCache2.releaseContainer(sourceContainer);
					StreamCache2.releaseContainer(destContainer);
				}
			}

			// Any other format change goes through the factory, the only path that passes the
			// target colour palette from settings.
			converter = PixelConverterFactory.convert(
					sourceRect.getWidth(), sourceRect.getHeight(), channelPalette.getChannelsCount() * sourceRect.getWidth(), null, channelPalette,
					destBounds, this.settings.getColorPalette(), destPalette,
					destBounds.getWidth() * destPalette.getChannelsCount(), 0, null, null, 0,
					this.options, this.optionFlags);
			return new TileDecoder(converter, destPalette.getChannelsCount(),
					sourceRect.getWidth(), this.buffer);
		}

		// With no format change, a DirectPixelRowConverter is set up with the same geometry and
		// strides as the other paths.
		PixelRowConverter converter = new DirectPixelRowConverter();
		converter.initialize(sourceRect.getWidth(), sourceRect.getHeight(), sourceRect.getWidth() * channelPalette
				.getChannelsCount(), null, channelPalette, destBounds, null, destPalette, destBounds
				.getWidth() * destPalette.getChannelsCount(), 0, null, null, 0, this.options, this.optionFlags);
		return new TileDecoder(converter, destPalette.getChannelsCount(), sourceRect
				.getWidth(), this.buffer);
	}
}
