/*
 * Decodes one region of an image through a JpegImageLoader, converts each decoded row segment into
 * the requested pixel format and hands it to a RegionProcessor as a tile. The constructor decides
 * whether conversion is needed by comparing the loader's pixel format with the requested one.
 * createRowConverter then picks a converter: a plain row copy, a profile-based colour transform
 * for pixel formats 4 and 5, or a factory-made converter using the source palette. Data from the
 * load options and a byte cache created in the constructor are shared by every converter this
 * object builds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageSourceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.DirectRowCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;
import java.util.Iterator;

public class RegionRenderer implements RegionHandler {
	private final JpegImageLoader imageLoader;
	private final RegionProcessor processor;
	private final ImageSourceSettings options;
	private final RawDataSettings2 source;
	private final ArrayContainer<Byte> pixelCache;
	private final boolean convertFormat;
	private Object extraOptions;

	public RegionRenderer(JpegImageLoader imageLoader, RegionProcessor processor, RawDataSettings2 source, ImageSourceSettings options, ImageLoadOptions loadOptions) {
		this.imageLoader = imageLoader;
		this.processor = processor;
		this.options = options;
		if (source == null) {
			// Without explicit settings the loader's own image info is the target, so no format
			// conversion is done.
			this.source = this.imageLoader.getImageInfo();
			convertFormat = false;
		} else {
			this.source = source;
			// Only the pixel format is compared; differing channel bit depths alone leave
			// convertFormat false.
			convertFormat = this.imageLoader.getImageInfo().getPixelDataFormat().getPixelFormat() != source.getPixelDataFormat().getPixelFormat();
		}
		if (loadOptions != null) {
			// Load options must be applied in the constructor, since extraOptions is read when
			// each converter is built.
			applyLoadOptions(loadOptions);
		}
		pixelCache = ArrayBuffer.create(byte.class, 1);
	}

	@Override
	public void handleRegion(Rectangle2 region) {
		// A limit of zero or less disables the check; otherwise the region's size at 4 bytes per
		// pixel is compared with it, e.g. 1000 x 1000 needs 4,000,000.
		if (BufferUtils.getMaxAllocation() > 0 && region.getWidth() * region.getHeight() * 4 > BufferUtils.getMaxAllocation())
			throw new OutOfMemoryException();

		// The input stream is rewound before each decode so every region is read from the start of
		// the data.
		imageLoader.getColorSpace().getInput().reset();
		imageLoader.decode(imageLoader.getColorSpace().getInput(), region);
		BytePixelBuffer buffer = imageLoader.getDecodedImage();
		// The region serves as both the tile origin and the converter bounds here, so the
		// converter's offset bounds start at (0, 0).
		renderTiles(buffer, imageLoader.getPrecision(), region, region);
		buffer.dispose();
	}

	private void renderTiles(BytePixelBuffer buffer, int precision, Rectangle2 bounds, Rectangle2 region) {
		RowConverter converter = createRowConverter(bounds, region);
		Iterator iterator = buffer.getRows(true).iterator();
		try {
			while (iterator.hasNext()) {
				ArraySegment segment = (ArraySegment) iterator.next();
				// Segment positions are relative to the region, so they are shifted by its
				// top-left corner; the segment width is divided by the precision, e.g. 300 with
				// precision 3 gives a tile 100 wide.
				Rectangle2 tile = new Rectangle2(bounds.getLeft() + segment.stateCopy.getLeft(), bounds.getTop() + segment.stateCopy.getTop(), segment.stateCopy.getWidth() / precision,
						segment.stateCopy.getHeight());
				// Each segment is converted as a rectangle at the origin with the tile's size.
				byte[] bytes = converter.convert(segment.getBytes(), new Rectangle2(Point2.getEmpty(), tile.getSize()));
				// The last argument carries the tile's right and bottom edges rather than its
				// width and height.
				processor.process(tile, bytes, tile.getLocation(), new Point2(tile.getRight(), tile.getBottom()));
			}
		} finally {
			// The iterator is released in finally, also when conversion or processing throws.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	private RowConverter createRowConverter(Rectangle2 bounds, Rectangle2 region) {
		Rectangle2 offsetBounds = bounds.Clone();
		// Shifting by the region's origin expresses the bounds relative to the region.
		offsetBounds.offset(-region.getX(), -region.getY());
		PixelDataFormat sourceFormat = imageLoader.getImageInfo().getPixelDataFormat();
		PixelDataFormat targetFormat = source.getPixelDataFormat();
		int[] channelBits = new int[sourceFormat.getChannelsCount()];
		Arrays.fill(channelBits, 8);
		// The working format keeps the source's channel count, pixel format and caption but sets
		// every channel to 8 bits.
		PixelDataFormat workFormat = PixelDataFormat.create(channelBits, sourceFormat.getPixelFormat(), sourceFormat.getCaption());
		if (convertFormat) {
			if (workFormat.getPixelFormat() == 4) {
				// Explicit profiles are used only when set and palette auto-adjustment is off;
				// otherwise the built-in CMYK target and sRGB source profiles apply.
				Stream2 targetStream = options.getTargetProfile() != null && !options.isAutoAdjustPalette() ? options.getTargetProfile().getStream() : ColorProfiles.getCmykProfile().getStream();
				Stream2 sourceStream = options.getSourceProfile() != null && !options.isAutoAdjustPalette() ? options.getSourceProfile().getStream() : ColorProfiles.getSrgbProfile().getStream();
				StreamContainer2 targetContainer = new StreamContainer2(targetStream);
				StreamContainer2 sourceContainer = new StreamContainer2(sourceStream);
				try {
					ColorTransformConverter2 converter = new ColorTransformConverter2();
					converter.initialize(region.getWidth(), region.getHeight(), region.getWidth() * workFormat.getChannelsCount(), null, workFormat, offsetBounds.Clone(), null, targetFormat, offsetBounds.getWidth() * targetFormat.getChannelsCount(), 0, null, null, 0, extraOptions);
					// The profile containers are disposed in finally right after the RowConverter
					// is built, so setProfiles must take what it needs from them during this call.
					converter.setProfiles(targetContainer, sourceContainer, false, false);
					return new RowConverter(converter, targetFormat.getChannelsCount(), region.getWidth(), pixelCache);
				} finally {
					StreamManager.disposeStream(targetContainer);
					StreamManager.disposeStream(sourceContainer);
				}
			}
			// Pixel format 5 follows the same steps as 4, using ColorTransformConverter instead.
			if (workFormat.getPixelFormat() == 5) {
				Stream2 targetStream = options.getTargetProfile() != null && !options.isAutoAdjustPalette() ? options.getTargetProfile().getStream() : ColorProfiles.getCmykProfile().getStream();
				Stream2 sourceStream = options.getSourceProfile() != null && !options.isAutoAdjustPalette() ? options.getSourceProfile().getStream() : ColorProfiles.getSrgbProfile().getStream();
				StreamContainer2 targetContainer = new StreamContainer2(targetStream);
				StreamContainer2 sourceContainer = new StreamContainer2(sourceStream);
				try {
					ColorTransformConverter converter = new ColorTransformConverter();
					converter.initialize(region.getWidth(), region.getHeight(), region.getWidth() * workFormat.getChannelsCount(), null, workFormat, offsetBounds.Clone(), null, targetFormat, offsetBounds.getWidth() * targetFormat.getChannelsCount(), 0, null, null, 0, extraOptions);
					converter.setProfiles(targetContainer, sourceContainer, false, false);
					return new RowConverter(converter, targetFormat.getChannelsCount(), region.getWidth(), pixelCache);
				} finally {
					StreamManager.disposeStream(targetContainer);
					StreamManager.disposeStream(sourceContainer);
				}
			}
			// Other formats get a converter from the factory, the only path that passes the source
			// colour palette.
			ColorConverterBase converter = PixelConverterFactory.create(region.getWidth(), region.getHeight(), workFormat.getChannelsCount() * region.getWidth(), null, workFormat, offsetBounds.Clone(), source.getColorPalette(), targetFormat, offsetBounds.getWidth() * targetFormat.getChannelsCount(), 0, null, null, 0, extraOptions);
			return new RowConverter(converter, targetFormat.getChannelsCount(), region.getWidth(), pixelCache);
		}
		// When no conversion is needed, rows are passed through a DirectRowCopier with the same
		// strides.
		ColorConverterBase converter = new DirectRowCopier();
		converter.initialize(region.getWidth(), region.getHeight(), region.getWidth() * workFormat.getChannelsCount(), null, workFormat, offsetBounds.Clone(), null, targetFormat, offsetBounds.getWidth() * targetFormat.getChannelsCount(), 0, null, null, 0, extraOptions);
		return new RowConverter(converter, targetFormat.getChannelsCount(), region.getWidth(), pixelCache);
	}

	private void applyLoadOptions(ImageLoadOptions loadOptions) {
		extraOptions = loadOptions.getData();
	}
}
