/*
 * Represents a layered PSD raster image: it builds the file's sections (header, color data, image
 * resources, layer and mask info, image data), either by reading a file or stream, by wrapping an
 * existing raster, or fresh from a size. Edits are applied to each layer when layers exist, or to
 * the flat raster through the base class when isSimpleImage holds. After an edit changes the
 * canvas size, applyDimensions rewrites the header and installs an ImageBlender.RawDataLoader.
 * saveData writes the sections in file order and then renders the layer composite into the image
 * data. Locking uses syncRoot for section access and layersLock around replacing the layer array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats.PaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.GlobalMaskInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroupManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PathTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerIdResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ColorData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.ImageData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ResolutionInfoResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.IntValueBlock3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.StreamBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.XmpMetadataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortArrayBlock;
import com.belvovio.editor.internal.imaging.internal.cache.SolidColorFiller;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.TextLayerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.CurvesLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ExposureAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.HueSaturationAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ColorBalanceLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.LevelsAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.PhotoFilterLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.InvertAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ImageAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.ChannelMixerAdjustmentLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment.BlackWhiteLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.FillLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loadoptions.PsdLoadOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PsdOptions;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Holds the parsed or newly built PSD sections, and routes raster operations either to its layers
 * or to the inherited flat raster pipeline.
 */
public final class PsdImage extends RasterCachedImage2 {

	/**
	 * Public monitor taken by the methods that read and then replace the layer array
	 * (insertLayerWithMask, rotate, crop, the resize and adjust methods), so that concurrent
	 * callers do not lose each other's layers.
	 */
	public final Object layersLock = new Object();
	public static final int defaultFlags = 6;
	public static final String defaultEncoding = "Windows-1251";
	/**
	 * Fallback monitor for getLockObject, used while no data stream container is attached, for
	 * example for images built from a size.
	 */
	private final Object lock = new Object();
	/**
	 * Set in initialize from the PsdLoadOptions flag; when true, the decoded image data is used as
	 * the data loader even if the caller did not mark the image as loaded.
	 */
	private boolean hasMask;

	/**
	 * Built at the end of initialize from the layer section's data blocks; it is null for images
	 * created through initializeNew or initializeFromSource.
	 */
	private LayerGroupManager rasterCache;
	/**
	 * Smart-object manager created in initialize for this image.
	 */
	private PsdSmartObjectManager dataCache;

	private PsdHeader header;

	private ColorData colorData;

	private ImageResources imageResources;

	private PsdDataWriter layerInfo;

	private ImageData2 imageData;

	/**
	 * Passed to PaletteHelper.collectEntries and imageResources.write, so changing it affects
	 * which resource entries are produced and how they are written.
	 */
	private int conversionFlags;

	/**
	 * Compact-palette state recorded by the last updatePalette call; saveData compares it with the
	 * current palette and rebuilds the palette data when they differ.
	 */
	private boolean compactPalette;

	/**
	 * Chosen lazily: getActiveLayer falls back to the first layer when this is null, and
	 * initialize sets it to the first loaded layer.
	 */
	private PsdLayer activeLayer;

	/**
	 * Profile holder passed as the second argument to imageData.createImage; initialize fills it
	 * with the embedded RGB profile or with the default sRGB profile, depending on the color mode.
	 */
	private StreamHolder primaryImageData;

	/**
	 * Profile holder passed as the first argument to imageData.createImage; it holds the embedded
	 * CMYK profile for CMYK images, or the default CMYK profile for RGB images.
	 */
	private StreamHolder secondaryImageData;

	/**
	 * Set only for grayscale images whose embedded profile is recognised as gray.
	 */
	private StreamHolder tertiaryImageData;
	/**
	 * Defaults to the name of the system default font and is guarded by getLockObject, not by
	 * syncRoot.
	 */
	private String imageName = SystemFonts.defaultFont().getName();

	public PsdImage(String filePath) {
		// Defaults: color mode 3, which hasAlpha labels as RGB, 8 bits per channel, 4 channels,
		// conversion flags 6 and compression method 0.
		this(filePath, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(String filePath, short colorMode, short bitsPerChannel, short channels,
			int conversionFlags, short compressionMethod) {
		// The wrapper decodes the file as a generic raster; initializeFromSource then takes
		// ownership of it as the data loader, or disposes it if setup throws.
		RasterImageWrapper imageWrapper = new RasterImageWrapper(filePath);
		initializeFromSource(imageWrapper, colorMode, bitsPerChannel, channels, conversionFlags, compressionMethod);
	}

	public PsdImage(InputStream stream) {
		// Adapts the Java stream and delegates to the package constructor, which applies the same
		// defaults as the file path constructor.
		this(Stream2.fromJava(stream));
	}

	PsdImage(Stream2 stream) {
		this(stream, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(InputStream stream, short colorMode, short bitsPerChannel, short channels,
			int conversionFlags, short compressionMethod) {
		this(Stream2.fromJava(stream), colorMode, bitsPerChannel, channels, conversionFlags, compressionMethod);
	}

	PsdImage(Stream2 stream, short colorMode, short bitsPerChannel, short channels,
			int conversionFlags, short compressionMethod) {
		// Same path as the file constructor, except that the wrapper reads from an already open
		// stream.
		RasterImageWrapper imageWrapper = new RasterImageWrapper(stream);
		initializeFromSource(imageWrapper, colorMode, bitsPerChannel, channels, conversionFlags, compressionMethod);
	}

	public PsdImage(RasterImage4 defaultImage) {
		this(defaultImage, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(RasterImage4 defaultImage, short colorMode, short bitsPerChannel, short channels,
			int conversionFlags, short compressionMethod) {
		// Wraps an existing raster so its pixels become the flat image data of the new PSD; its
		// palette is copied through setPalette.
		RasterImageWrapper imageWrapper = new RasterImageWrapper(defaultImage);
		initializeFromSource(imageWrapper, colorMode, bitsPerChannel, channels, conversionFlags, compressionMethod);
	}

	public PsdImage(int width, int height) {
		// Creates an empty canvas with no palette; this works with the default RGB mode, but modes
		// 2 and 8 need the longer overload with a palette.
		this(width, height, null, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(int width, int height, ColorPalette3 palette, short colorMode, short bitsPerChannel, short channels,
			int conversionFlags, short compressionMethod) {
		// Builds the sections from scratch without any data loader; the first added layer turns
		// this flat canvas into a background layer through prepareLayerList.
		initializeNew(width, height, palette, colorMode, bitsPerChannel, channels, conversionFlags, compressionMethod);
	}

	private PsdImage(PsdHeader header, ColorData colorData, ImageResources imageResources,
			PsdDataWriter layerAndMaskInfo, ImageData2 imageData, ColorPalette3 palette, int conversionFlags,
			ImageLoadOptions loadOptions, boolean isImageLoaded) {
		// The palette goes to the base class before initialize runs, because initialize builds the
		// data loader, which reads getPalette.
		super(palette);
		initialize(header, colorData, imageResources, layerAndMaskInfo, imageData, conversionFlags, loadOptions,
				isImageLoaded);
	}

	@Override
	public XmpPacket getXmpData() {
		synchronized (syncRoot) {
			return this.xmpData;
		}
	}

	@Override
	public void setXmpData(XmpPacket value) {
		synchronized (syncRoot) {
			this.xmpData = value;
		}
	}

	@Override
	public long getFileFormat() {
		// Constant format identifier reported for this image type.
		return 64L;
	}

	@Override
	public boolean hasAlpha() {
		// With layers, alpha is present if any single layer reports it; with no layers the header
		// decides. For example, mode 3 with 4 channels returns true, while mode 4 with 4 channels
		// returns false.
		final PsdLayer[] layers = getLayerArray();
		if (layers.length > 0) {
			for (PsdLayer layer : layers) {
				if (layer.hasAlpha()) {
					return true;
				}
			}
			return false;

		} else {
			short colorMode = header.getColorMode();
			short channels = header.getChannels();
			return (colorMode == 3 && channels > 3) || // rgb with alpha
					(colorMode == 4 && channels > 4) || // cmyk with alpha
					(colorMode == 1 && channels > 1); // grayscale with alpha
		}
	}

	@Override
	public double getVerticalResolution() {
		synchronized (syncRoot) {
			// One-element array used as an out parameter: tryGetResource stores the found block in
			// slot 0 and returns whether one was found.
			ResolutionInfoResource resourceData[] = new ResolutionInfoResource[] { null };
			boolean res = imageResources.tryGetResource(ResolutionInfoResource.class, resourceData);
			ResolutionInfoResource res1 = resourceData[0];

			// Falls back to 72.0 when the file has no resolution resource; the setter, by
			// contrast, throws in that case instead of creating a resource.
			return res ? res1.getVerticalResolution().toDouble() : 72.0;
		}
	}

	@Override
	public void setVerticalResolution(double value) {
		synchronized (syncRoot) {
			ResolutionInfoResource resourceData[] = new ResolutionInfoResource[] { null };
			boolean res = this.imageResources.tryGetResource(ResolutionInfoResource.class, resourceData);
			ResolutionInfoResource res1 = resourceData[0];

			if (res) {
				// The double is stored as a FixedPoint inside the existing resource, so a value
				// read back later comes from the same conversion.
				res1.setVerticalResolution(new FixedPoint(value));
			} else {
				throw new InvalidDescriptorException(
						"ResolutionInfo resource not found and can not set proper resolution");
			}
		}
	}

	@Override
	public double getHorizontalResolution() {
		synchronized (syncRoot) {
			ResolutionInfoResource resourceData[] = new ResolutionInfoResource[] { null };
			boolean res = imageResources.tryGetResource(ResolutionInfoResource.class, resourceData);
			ResolutionInfoResource res1 = resourceData[0];

			// The horizontal value follows the same rule as the vertical getter: it is read from
			// ResolutionInfoResource, with 72.0 as the default.
			return res ? res1.getHorizontalResolution().toDouble() : 72.0;
		}
	}

	@Override
	public void setHorizontalResolution(double value) {
		synchronized (syncRoot) {
			ResolutionInfoResource resourceData[] = new ResolutionInfoResource[] { null };
			boolean res = imageResources.tryGetResource(ResolutionInfoResource.class, resourceData);
			ResolutionInfoResource res1 = resourceData[0];

			if (res) {
				// This setter is the counterpart of setVerticalResolution and behaves the same
				// way: it needs an existing resolution resource.
				res1.setHorizontalResolution(new FixedPoint(value));
			} else {
				throw new InvalidDescriptorException(
						"ResolutionInfo resource not found and can not set proper resolution");
			}
		}
	}

	public StreamHolder getPrimaryImageData() {
		synchronized (syncRoot) {
			return primaryImageData;
		}
	}

	public void setPrimaryImageData(StreamHolder value) {
		synchronized (syncRoot) {
			this.primaryImageData = value;
		}
	}

	public StreamHolder getSecondaryImageData() {
		synchronized (syncRoot) {
			return secondaryImageData;
		}
	}

	public void setSecondaryImageData(StreamHolder value) {
		synchronized (syncRoot) {
			this.secondaryImageData = value;
		}
	}

	public StreamHolder getTertiaryImageData() {
		synchronized (syncRoot) {
			return tertiaryImageData;
		}
	}

	public void setTertiaryImageData(StreamHolder value) {
		synchronized (syncRoot) {
			this.tertiaryImageData = value;
		}
	}

	/**
	 * Factory for codecs that have already parsed the sections; it runs the same initialize path
	 * as reloadFromBuffer.
	 */
	public static PsdImage create(PsdHeader header, ColorData colorData, ImageResources imageResources,
			PsdDataWriter layerAndMaskInfo, ImageData2 imageData, ColorPalette3 palette, int conversionFlags,
			ImageLoadOptions loadOptions, boolean isImageLoaded) {
		final PsdImage image = new PsdImage(
				header,
				colorData,
				imageResources,
				layerAndMaskInfo,
				imageData,
				palette,
				conversionFlags,
				loadOptions,
				isImageLoaded);

		return image;
	}

	public short getColorMode() {
		synchronized (syncRoot) {
			return header.getColorMode();
		}
	}

	public void setColorMode(short value) {
		synchronized (syncRoot) {
			// The mode is written before adjustment layers are dropped, so removeAdjustmentLayers
			// sees the new mode; the resulting setLayers call also resets the canvas data loader.
			header.setColorMode(value);
			removeAdjustmentLayers();
		}
	}

	public short getCompressionMethod() {
		synchronized (syncRoot) {
			// Returns the compression stored in the image data section, which createSaveOptions
			// reuses so that a save keeps the loaded compression.
			return imageData.getCompressionMethod();
		}
	}

	public int getChannelCount() {
		synchronized (syncRoot) {
			return header.getChannels();
		}
	}

	public int getBitsPerChannel() {
		synchronized (syncRoot) {
			return header.getBitsPerChannel();
		}
	}

	public EncodedRecord[] getImageResources() {
		synchronized (syncRoot) {
			return imageResources.getResources();
		}
	}

	public void setImageResources(EncodedRecord[] value) {
		synchronized (syncRoot) {
			imageResources.setResources(value);
		}
	}

	public int getConversionFlags() {
		synchronized (syncRoot) {
			return conversionFlags;
		}
	}

	public void setConversionFlags(int value) {
		synchronized (syncRoot) {
			conversionFlags = value;
		}
	}

	@Override
	public int getWidth() {
		return header.getWidth();
	}

	@Override
	public int getHeight() {
		return header.getHeight();
	}

	@Override
	public int getBitsPerPixel() {
		synchronized (syncRoot) {
			// Caps the value at 32: 4 channels × 8 bits gives 32, and 4 × 16 bits gives 64, which
			// is reported as 32.
			return ExtendedMath.min(header.getChannels() * header.getBitsPerChannel(), 32);
		}
	}

	public PsdLayer[] getLayers() {
		synchronized (syncRoot) {
			// The array comes straight from the layer section, which holds the layer list;
			// getLayerArray returns an empty array once that section is gone.
			return getLayerArray();
		}
	}

	public void setLayers(PsdLayer[] value) {
		synchronized (syncRoot) {
			// A null array makes setLayersInternal rebuild a data loader from the image data; a
			// non-empty array keeps the current size but installs a RawDataLoader through
			// applyDimensions.
			setLayersInternal(value);

			if (value != null && value.length > 0) {
				applyDimensions(getWidth(), getHeight());
			}
		}
	}

	public ResourceBlock[] getLayerResources() {
		synchronized (syncRoot) {
			return layerInfo.getResources();
		}
	}

	public void setLayerResources(ResourceBlock[] value) {
		synchronized (syncRoot) {
			layerInfo.setResources(value);
		}
	}

	public GlobalMaskInfo getLayerMask() {
		synchronized (syncRoot) {
			return layerInfo.getGlobalMask();
		}
	}

	public boolean isLayerInfoEnabled() {
		synchronized (syncRoot) {
			// Exposes the transparency flag of the layer and mask section.
			return layerInfo.getHasTransparency();
		}
	}

	public void setLayerInfoEnabled(boolean value) {
		synchronized (syncRoot) {
			layerInfo.setHasTransparency(value);
		}
	}

	public PsdLayer getActiveLayer() {
		synchronized (syncRoot) {
			// Lazy fallback to the first layer; images without layers cannot have an active layer,
			// so this throws rather than returning null.
			verifyNotDisposed();

			if (activeLayer == null) {
				PsdLayer[] layers = layerInfo.getLayers();
				if (layers.length > 0) {
					activeLayer = layers[0];
				} else {
					throw new InvalidDescriptorException("There is no active layer and no layers in image. "
							+ "Please note: indexed and duatone PSD images do not contain layers at all.");
				}
			}

			return activeLayer;
		}
	}

	public void setActiveLayer(PsdLayer value) {
		synchronized (syncRoot) {
			verifyNotDisposed();

			// Null clears the selection, and the next getActiveLayer then falls back to the first
			// layer; a layer whose container is a different image is rejected.
			if (value != null && value.getContainer() != this) {
				throw new InvalidDescriptorException("The active layer cannot be set as it belongs to another image.");
			}

			activeLayer = value;
		}
	}

	public boolean isSingleLayer() {
		synchronized (syncRoot) {
			// Both monitors are held so that the count is read consistently with writers that
			// replace the array under layersLock.
			synchronized (layersLock) {
				PsdLayer[] layers = getLayerArray();
				// Zero layers also counts as single, because the flat image then acts as the only
				// layer.
				return layers.length == 1 || layers.length == 0;
			}
		}
	}

	@Override
	public PixelDataFormat getRawDataFormat() {
		return header.createColorSpace();
	}

	public final int getRotationAngle() {
		IntValueBlock3 r[] = new IntValueBlock3[] { null };
		// Returns 90 when the image has no IntValueBlock3 resource.
		boolean res = imageResources.tryGetResource(IntValueBlock3.class, r);
		IntValueBlock3 res1 = r[0];

		return res ? res1.getValue() : 90;
	}

	public final void setRotationAngle(int value) {
		// Accepts 0 through 359 inclusive; for example 360 throws. An in-range value is stored
		// only when an IntValueBlock3 resource already exists.
		if (value >= 0 && value <= 359) {
			IntValueBlock3 r[] = new IntValueBlock3[] { null };
			boolean res = imageResources.tryGetResource(IntValueBlock3.class, r);
			IntValueBlock3 res1 = r[0];

			if (res) {
				res1.setValue(value);
			}
		} else {
			throw new ArgumentOutOfRangeException("value", "Value must be in range between 0 and 359.");
		}
	}

	public final LayerGroupManager getRasterCache() {
		return rasterCache;
	}

	public final PsdSmartObjectManager getDataCache() {
		return dataCache;
	}

	public final PsdLayer[] getLayerArray() {
		// Returns an empty array after releaseManagedResources has cleared layerInfo, so loops
		// over layers become no-ops instead of failing.
		return layerInfo != null ? layerInfo.getLayers() : (new PsdLayer[] {});
	}

	public final void setLayersInternal(PsdLayer[] value) {
		if (layerInfo != null) {
			layerInfo.setLayers(value);
		}

		// Clearing the layers switches the data loader back to decoding the flat image data,
		// passing the profile holders in the same order that initialize uses.
		if (value == null && imageData != null) {
			setDataLoader(imageData.createImage(secondaryImageData, primaryImageData, null));
		}
	}

	@Override
	public boolean isModified() {
		// The result depends only on the layers: the image counts as modified as soon as any one
		// layer is.
		for (PsdLayer layer : getLayers()) {
			if (layer.isModified()) {
				return true;
			}
		}

		return false;
	}

	public PsdDataWriter getLayerAndMaskSection() {
		synchronized (syncRoot) {
			return layerInfo;
		}
	}

	public final String getImageName() {
		// Guarded by getLockObject, which is the stream container's sync root once a stream is
		// attached.
		synchronized (getLockObject()) {
			return imageName;
		}
	}

	public final void setImageName(String value) {
		synchronized (getLockObject()) {
			imageName = value;
		}
	}

	public PsdHeader getHeader() {
		return header;
	}

	public void setHeader(PsdHeader value) {
		header = value;
	}

	public Object getLockObject() {
		// Returns the attached stream container's sync root when there is one, so image and stream
		// operations share a monitor; otherwise it returns the private lock.
		return getDataStreamContainer() != null ? getDataStreamContainer().getSyncRoot() : lock;
	}

	public final boolean isMaskSet() {
		return hasMask;
	}

	public final void addLayer(PsdLayer layer) {
		appendLayer(layer);
	}

	public final PsdLayer attachLayer(PsdLayer layerToAttach, PsdLayer attachTo) {
		// Merges the first layer into the second and returns the first layer, not the merged
		// result.
		attachTo.mergeWith(layerToAttach);
		return layerToAttach;
	}

	public final void flattenLayers() {
		// Load all pixels
		Rectangle2 bounds = getBounds();
		// Loads the whole canvas through the current data loader first, so the pixels exist before
		// the layers they come from are disposed below.
		Argb32Loader.load(bounds, new PixelSource(this, new BitmapSourceAdapter(this)));

		// Create background layer
		final PsdLayer background = createLayerAt(getMaxLayerId());
		background.setContainer(this);
		background.updateBounds(bounds);
		// Fills the background with opaque white, so transparent areas of the composite flatten
		// onto white.
		Argb32Loader.load(background.getBounds(), new SolidColorFiller(background, Color2.getWhite().toArgb()));

		// Merge with image
		final ImageProcessor[] imageProcessors = { new LayerBlendFilter(this, bounds, 1852797549L, (byte) -1),
				new BitmapSourceAdapter(background) };
		final Block2 composite = new Block2(imageProcessors);
		Argb32Loader.load(bounds, new PixelSource(background, composite));

		// Dispose all layers
		Iterator iterator = new ObjectList<PsdLayer>(getLayers()).iterator();
		try {
			while (iterator.hasNext()) {
				((PsdLayer) iterator.next()).dispose();
			}
		} finally {
			if (TypeHelper.canCast(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// Attach background layer
		setLayers(new PsdLayer[] { background });
		background.setSectionType(2);
	}

	public final PsdLayer addNamedLayer() {
		// With no layers this yields 2; otherwise it yields one more than the highest
		// LayerIdResource id, so a maximum of 3 gives id 4 and the name "Layer 4".
		int id = (getNextLayerId());
		PsdLayer layer = this.createLayer(id, StringUtils.concat("Layer ", IntUtils.formatInt(id)),
				getWidth(), getHeight());
		appendLayer(layer);
		return layer;
	}

	public final TextPortion addDataLayer(String textString, Rectangle2 textBounds) {
		// The builder needs layerInfo as well as the id; the text is written into the layer again
		// after it joins the layer list.
		TextPortion textLayer = TextLayerBuilder.buildTextLayer(
				getNextLayerId(),
				layerInfo,
				textString,
				textBounds);

		appendLayer((PsdLayer) textLayer);
		textLayer.updateText(textString);
		return textLayer;
	}

	public final CurvesLayer addGroupLayer() {
		int id = (getNextLayerId());
		// The layer is created by createGradientLayer from the header, then appended with the next
		// free id.
		CurvesLayer layer = LayerFactory.createGradientLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final ExposureAdjustmentLayer addFillLayer() {
		// The overloads default missing components to 0, 0 and 1, so addFillLayer(0.5F) passes
		// 0.5, 0.0 and 1.0.
		return addFillLayer(0.0F, 0.0F, 1.0F);
	}

	public final ExposureAdjustmentLayer addFillLayer(float r) {
		return addFillLayer(r, 0.0F, 1.0F);
	}

	public final ExposureAdjustmentLayer addFillLayer(float r, float g) {
		return addFillLayer(r, g, 1.0F);
	}

	public final ExposureAdjustmentLayer addFillLayer(float r, float g, float b) {
		int id = (getNextLayerId());
		// Created through createColorBalanceLayer with the three values in r, g, b order; the
		// result is typed as ExposureAdjustmentLayer.
		ExposureAdjustmentLayer layer = LayerFactory.createColorBalanceLayer(header, id, r, g, b);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final HueSaturationAdjustmentLayer addColorBalanceLayer() {
		int id = (getNextLayerId());
		// Built by createCurvesLayer from the header and typed as HueSaturationAdjustmentLayer.
		HueSaturationAdjustmentLayer layer = LayerFactory.createCurvesLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final ColorBalanceLayer addBrightnessLayer() {
		int id = (getNextLayerId());
		// Built by createHueLayer and typed as ColorBalanceLayer.
		ColorBalanceLayer layer = LayerFactory.createHueLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final LevelsAdjustmentLayer addHueLayer() {
		int id = (getNextLayerId());
		// Built by createExposureLayer and typed as LevelsAdjustmentLayer.
		LevelsAdjustmentLayer layer = LayerFactory.createExposureLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final PhotoFilterLayer addColorLayer(Color2 color) {
		int id = (getNextLayerId());
		// Built by createLevelsLayer; the color is set before appending, so prepareLayer already
		// sees the configured layer.
		PhotoFilterLayer layer = LayerFactory.createLevelsLayer(header, id);
		layer.setColor(color);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final InvertAdjustmentLayer addInvertLayer() {
		int id = (getNextLayerId());
		// Built by createBasicLayer and typed as InvertAdjustmentLayer.
		InvertAdjustmentLayer layer = LayerFactory.createBasicLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final ImageAdjustmentLayer addPosterizeLayer(int width, int height) {
		int id = (getNextLayerId());
		// The only factory here that takes an explicit size; the others derive their size from the
		// header.
		ImageAdjustmentLayer layer = LayerFactory.createLayerWithSize(header, id, width, height);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final ChannelMixerAdjustmentLayer addThresholdLayer() {
		int id = (getNextLayerId());
		// Built by createChannelMixerLayer and appended like the other adjustment layers.
		ChannelMixerAdjustmentLayer layer = LayerFactory.createChannelMixerLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public final BlackWhiteLayer addExposureLayer() {
		int id = (getNextLayerId());
		// Built by createSolidLayer and typed as BlackWhiteLayer.
		BlackWhiteLayer layer = LayerFactory.createSolidLayer(header, id);
		appendLayer((PsdLayer) layer);
		return layer;
	}

	public LayerGroup insertLayerWithMask(String name, int index, boolean addMask) {
		PsdLayer[] layers = getLayerArray();
		// The index may equal the layer count, which appends the pair at the end; for 3 layers the
		// values 0 through 3 are valid.
		if (index < 0 || index > layers.length) {
			throw new InvalidDescriptorException("Index must be in bounds of Layers count");
		}

		// Ownership flag: the pair is closed in finally unless both layers were inserted
		// successfully.
		boolean dispose = true;
		LayerGroup[] groupLayers = LayerGroup.createGroupPair(name, addMask, header, getPalette(), layerInfo);
		try {
			LayerGroup layerGroup = groupLayers[0];
			LayerGroup bounding = groupLayers[1];

			layerGroup.setContainer(this);
			bounding.setContainer(this);

			synchronized (layersLock) {
				// The array is read again under layersLock so that the copy is based on the
				// current layers; with 3 layers and index 1 the result is [L0, group, bounding,
				// L1, L2].
				PsdLayer[] currentLayers = getLayerArray();
				PsdLayer[] newLayers = new PsdLayer[currentLayers.length + 2];
				System.arraycopy(currentLayers, 0, newLayers, 0, index);
				newLayers[index] = layerGroup;
				newLayers[index + 1] = bounding;
				if (currentLayers.length - index >= 0) {
					System.arraycopy(currentLayers, index, newLayers, index + 2, currentLayers.length - index);
				}
				// Uses setLayersInternal rather than setLayers, so the canvas size and data loader
				// are left as they are.
				setLayersInternal(newLayers);
			}

			dispose = false;
			// Returns the opening group layer; the bounding layer stays reachable through the
			// layer array.
			return groupLayers[0];
		} finally {
			if (dispose) {
				groupLayers[0].close();

				// The second element is checked for null before closing; the first is closed
				// without a check.
				if (groupLayers[1] != null) {
					groupLayers[1].close();
				}
			}
		}
	}

	@Override
	public void rotate(float angle) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				// The one-argument form resizes the canvas and uses an empty background color.
				rotate(angle, true, Color2.getEmpty().Clone());
			} finally {
				endOperation(true);
			}
		}
	}

	@Override
	public void rotate(float angle, boolean resizeImage, Color2 backgroundColor) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			// Without layers this override leaves the image unchanged.
			if (layers.length > 0) {
				// When a raw data provider is present it receives the rotation; otherwise the
				// rotation is applied internally.
				if (getRawDataProvider() != null) {
					getRawDataProvider().setBrush(angle, resizeImage, backgroundColor.Clone());
				} else {
					rotateImageInternal(angle, resizeImage, backgroundColor, false);
				}

				// The canvas only grows: it becomes the largest of the old header size and every
				// rotated layer's size, so 800×600 with a rotated 700×900 layer becomes 800×900.
				int maxWidth = header.getWidth(), maxHeight = header.getHeight();
				for (PsdLayer layer : layers) {
					maxWidth = Math.max(layer.getWidth(), maxWidth);
					maxHeight = Math.max(layer.getHeight(), maxHeight);
				}

				applyDimensions(maxWidth, maxHeight);
			}
		}
	}

	@Override
	public void crop(Rectangle2 area) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			if (layers.length > 0) {
				for (final PsdLayer layer : layers) {
					synchronized (syncRoot) {
						try {
							beginOperation(true);

							// Empty layers and group layers are skipped because they carry no
							// pixels to shift.
							if (layer.getBounds().isEmpty() || TypeHelper.isInstance(layer, LayerGroup.class)) {
								// continue still runs the finally block, so every beginOperation(true) is
								// matched by endOperation(true).
								continue;
							}

							// Crop layer
							layer.setTop(layer.getTop() - area.getY());
							layer.setBottom(layer.getBottom() - area.getY());
							layer.setRight(layer.getRight() - area.getX());
							layer.setLeft(layer.getLeft() - area.getX());

							// translate layer mask
							translateLayerMask(layer, area.Clone());

							// translate shapes
							translateShapes(layer, area.Clone());

							transformTextLayer(layer, area.Clone());

							PageTransformer.applyOffset(layer, area.getLocation().Clone());
						} finally {
							endOperation(true);
						}
					}
				}

				// Image-level path resources are shifted after all layers, but still before the
				// header is given the crop size.
				translateShapeResources(area.Clone());
				applyDimensions(area.getWidth(), area.getHeight());
			}
		}
	}

	public final void reloadFromBuffer(PsdOptions saveOptions) {
		// Round-trips through memory: the image is saved with the given options, then read back,
		// and this instance takes over the re-read sections.
		MemoryStream2 stream = new MemoryStream2();
		try {
			save(stream, saveOptions, getBounds());
		} catch (RuntimeException ex) {
			// On a save failure the buffer is disposed before the exception propagates, so nothing
			// keeps the half-written stream.
			stream.dispose();
			throw ex;
		}

		// Rewinds the buffer so the loader reads the saved data from the start.
		stream.seek(0L, 0);
		StreamContainer2 streamContainer = new StreamContainer2(stream, true);
		final PsdImage loaded = ((PsdImage) RasterImage2.load(stream));
		try {
			synchronized (syncRoot) {
				try {
					beginOperation(true);
					setDataStreamContainer(streamContainer);

					// Current layers are disposed before their replacements from the reloaded copy
					// are installed.
					for (PsdLayer layer : getLayerArray())
						layer.dispose();

					ImageData2 loadedImageData = loaded.imageData;
					// The image data now reads from this image's container, so it outlives the
					// temporary loaded image.
					loadedImageData.setStream(streamContainer);

					// Cleared so that XMP comes only from the reloaded resources, which initialize
					// reads again.
					xmpData = null;
					initialize(loaded.header, loaded.colorData, loaded.imageResources, loaded.layerInfo, loadedImageData,
							loaded.conversionFlags,
							null, loaded.layerInfo.getLayers().length == 0);

					// Detached from the temporary image so that closing it leaves the transferred
					// sections alone: with layerInfo null its getLayerArray is empty, and its
					// release finds no layers to close.
					loaded.layerInfo = null;
					loaded.imageData = null;
					loaded.imageResources = null;
				} finally {
					endOperation(true);
				}
			}
		} finally {
			loaded.close();
		}
	}

	@Override
	public void resize(int newWidth, int newHeight, int sourceToDestScaling) {
		try {
			synchronized (syncRoot) {
				try {
					// Uses the raw data provider when present; otherwise resizes without a
					// transform.
					if (getRawDataProvider() != null) {
						getRawDataProvider().drawPixel(newWidth, newHeight, sourceToDestScaling);
					} else {
						resizeWithoutTransform(newWidth, newHeight, sourceToDestScaling);
					}

					setModified(true);
				} finally {
					setModified(true);
				}
			}
		} finally {
			endOperation(true);
		}
	}

	@Override
	public void resizeHeightProportionally(int newHeight, QuantizationOptions quantizationOptions) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			if (layers.length > 0) {
				// The new width starts from the old header width and only grows to the widest
				// resized layer, so an 800 wide canvas with layers resized to 400 and 900 becomes
				// 900.
				int newWidth = header.getWidth();
				for (PsdLayer layer : layers) {
					layer.resizeHeightProportionally(newHeight, quantizationOptions);
					if (layer.getWidth() > newWidth) {
						newWidth = layer.getWidth();
					}
				}
				applyDimensions(newWidth, newHeight);
			}
		}
	}

	@Override
	public void resizeHeightProportionally(int newHeight, int sourceToDestScaling) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			if (layers.length > 0) {
				// Same as the quantization overload, with scaling given by a mode value instead of
				// options.
				int newWidth = header.getWidth();
				for (PsdLayer layer : layers) {
					layer.resizeHeightProportionally(newHeight, sourceToDestScaling);
					if (layer.getWidth() > newWidth) {
						newWidth = layer.getWidth();
					}
				}
				applyDimensions(newWidth, newHeight);
			}
		}
	}

	@Override
	public void resizeWidthProportionally(int newWidth, QuantizationOptions quantizationOptions) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			if (layers.length > 0) {
				// The new height starts from the old header height and grows to the tallest
				// resized layer.
				int newHeight = header.getHeight();
				for (PsdLayer layer : layers) {
					layer.resizeWidthProportionally(newWidth, quantizationOptions);
					if (layer.getHeight() > newHeight) {
						newHeight = layer.getHeight();
					}
				}
				applyDimensions(newWidth, newHeight);
			}
		}
	}

	@Override
	public void resizeWidthProportionally(int newWidth, int sourceToDestScaling) {
		verifyNotDisposed();
		synchronized (layersLock) {
			PsdLayer[] layers = getLayerArray();
			if (layers.length > 0) {
				// Same width-first rule as the quantization overload above.
				int newHeight = header.getHeight();
				for (PsdLayer layer : layers) {
					layer.resizeWidthProportionally(newWidth, sourceToDestScaling);
					if (layer.getHeight() > newHeight) {
						newHeight = layer.getHeight();
					}
				}
				applyDimensions(newWidth, newHeight);
			}
		}
	}

	@Override
	public void dither(int ditheringMethod, int bitsPerPixel, ColorPalette3 quantizedPalette) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				verifyNotDisposed();
				synchronized (layersLock) {
					// Modes 2 and 8, or an image without layers, are handled by the base class on
					// the flat raster; otherwise each layer is dithered with the quantized
					// palette.
					if (isSimpleImage()) {
						endOperation(true);
						super.dither(ditheringMethod, bitsPerPixel);
						return;
					}
					for (PsdLayer layer : getLayerArray()) {
						layer.dither(ditheringMethod, bitsPerPixel, quantizedPalette);
					}
				}
			} finally {
				endOperation(true);
			}
		}
	}

	@Override
	public void binarizeOtsu() {
		verifyNotDisposed();
		synchronized (layersLock) {
			// Flat images use the base implementation; layered images are binarized one layer at a
			// time, each on its own pixels.
			if (isSimpleImage()) {
				endOperation(true);
				super.binarizeOtsu();
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.binarizeOtsu();
			}
		}
	}

	@Override
	public void binarizeBradley(double brightness, int bias) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// The same routing applies: the base class handles flat images, and each layer handles
			// layered ones.
			if (isSimpleImage()) {
				endOperation(true);
				super.binarizeBradley(brightness, bias);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.binarizeBradley(brightness, bias);
			}
		}
	}

	@Override
	public void binarizeBradley(double brightness) {
		// Passes -1 as the bias to the two-argument overload.
		binarizeBradley(brightness, -1);
	}

	@Override
	public void adjustBrightness(int brightness) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// On layered images brightness changes per layer, so the result depends on how the
			// layers blend in the composite.
			if (isSimpleImage()) {
				endOperation(true);
				super.adjustBrightness(brightness);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.adjustBrightness(brightness);
			}
		}
	}

	@Override
	public void adjustGamma(float gamma) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// Uses the same flat or per-layer routing as the other adjustments.
			if (isSimpleImage()) {
				endOperation(true);
				super.adjustGamma(gamma);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.adjustGamma(gamma);
			}
		}
	}

	@Override
	public void adjustContrast(float contrast) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// Contrast is adjusted per layer on layered images.
			if (isSimpleImage()) {
				endOperation(true);
				super.adjustContrast(contrast);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.adjustContrast(contrast);
			}
		}
	}

	@Override
	public void adjustGamma(float r, float g, float b) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// The per-channel gamma values are passed on unchanged to each layer in r, g, b order.
			if (isSimpleImage()) {
				endOperation(true);
				super.adjustGamma(r, g, b);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.adjustGamma(r, g, b);
			}
		}
	}

	@Override
	public void binarizeFixed(byte threshold) {
		verifyNotDisposed();
		synchronized (layersLock) {
			// Each layer applies the same fixed threshold to its own pixels.
			if (isSimpleImage()) {
				endOperation(true);
				super.binarizeFixed(threshold);
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.binarizeFixed(threshold);
			}
		}
	}

	@Override
	public void grayscale() {
		verifyNotDisposed();
		synchronized (layersLock) {
			// Converts each layer on its own, so the header color mode stays unchanged.
			if (isSimpleImage()) {
				endOperation(true);
				super.grayscale();
				return;
			}
			for (PsdLayer layer : getLayerArray()) {
				layer.grayscale();
			}
		}
	}

	@Override
	public void filter(Rectangle2 rectangle, com.belvovio.editor.internal.c.a.pd.internal.model3.Model options) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				verifyNotDisposed();
				synchronized (layersLock) {
					// The rectangle is cloned for each call so that no layer or base call can
					// change the caller's instance.
					if (isSimpleImage()) {
						endOperation(true);
						super.filter(rectangle.Clone(), options);
						return;
					}
					for (PsdLayer layer : getLayerArray()) {
						layer.filter(rectangle.Clone(), options);
					}
				}
			} finally {
				endOperation(true);
			}
		}
	}

	@Override
	public void replaceColor(int colorToReplace, byte fuzziness, int targetColor) {
		verifyNotDisposed();

		// Replace color for layers
		for (PsdLayer layer : getLayers()) {
			layer.replaceColor(colorToReplace, fuzziness, targetColor);
		}
	}

	@Override
	public void replaceNonTransparentColors(int newTargetColor) {
		verifyNotDisposed();

		// Replace color for layers
		for (PsdLayer layer : getLayers()) {
			layer.replaceNonTransparentColors(newTargetColor);
		}
	}

	public final PsdOptions createSaveOptions() {
		PsdOptions options = new PsdOptions();
		// The palette is set before the header check, so a null header still throws
		// NullReferenceException after that first step.
		options.setPalette(getPalette());
		if (header == null)
			throw new NullReferenceException("Can not get correct options, as header is not initialized");

		options.setDepth(header.getBitsPerChannel());
		options.setChannels(header.getChannels());
		options.setColorMode(header.getColorMode());
		// Depth, channels, mode and version are all copied from the header, so saving with these
		// options keeps the loaded layout.
		options.setVersion((byte) header.getVersion());
		options.setCompressionMode(getCompressionMethod()); // Inherit compression method
		options.setResources(getImageResources());
		return options;
	}

	public static EncodedRecord[] mergeResources(EncodedRecord[] resources, EncodedRecord additionalResource,
			boolean overwrite) {
		if (resources == null) {
			throw new ArgumentNullException("resources");
		}

		final ObjectList resourceList = new ObjectList();
		if (additionalResource != null) {
			for (EncodedRecord r : resources) {
				// With overwrite true, entries of the same kind as the new one are dropped: kinds
				// [A, B, A] plus A' give [B, A']; with overwrite false they give [A, B, A, A'].
				if (!overwrite || additionalResource.getKind() != r.getKind()) {
					resourceList.addItem(r);
				}
			}

			// The additional resource always goes last, after the entries that were kept.
			resourceList.addItem(additionalResource);
		}

		return (EncodedRecord[]) resourceList.toArray(new EncodedRecord[0]);
	}

	public final void initialize(PsdHeader psdHeader, ColorData colorData,
			ImageResources imageResources,
			PsdDataWriter layerInfo,
			ImageData2 imageData,
			int conversionFlags,
			ImageLoadOptions loadOptions,
			boolean isImageLoaded) {
		// All five sections are required, and they are checked before any field is assigned, so a
		// rejected call leaves the previous state untouched.
		if (psdHeader == null) {
			throw new ArgumentNullException("psdHeader");
		}

		if (colorData == null) {
			throw new ArgumentNullException("colorData");
		}

		if (imageResources == null) {
			throw new ArgumentNullException("imageResources");
		}

		if (layerInfo == null) {
			throw new ArgumentNullException("layerAndMaskInfo");
		}

		if (imageData == null) {
			throw new ArgumentNullException("imageData");
		}

		header = psdHeader;
		this.colorData = colorData;
		this.imageResources = imageResources;
		this.layerInfo = layerInfo;
		// The load options are handed to the layer section before any layers are accessed.
		this.layerInfo.setProgress(loadOptions);
		this.imageData = imageData;
		this.conversionFlags = conversionFlags;

		// Add page transformer
		setTransformer(new PageTransformer(this));
		setUseRawData(false);

		dataCache = PsdSmartObjectManager.create(this);
		if (this.layerInfo.getLayers().length > 0) {
			// Every loaded layer is pointed at this image, which is what setActiveLayer checks on
			// the next line.
			for (int i = 0; i < this.layerInfo.getLayers().length; i++) {
				this.layerInfo.getLayers()[i].setContainer(this);
			}

			setActiveLayer(this.layerInfo.getLayers()[0]);
		}

		if (this.imageResources != null && this.imageResources.getResources() != null) {
			StreamBlock streamBlock[] = new StreamBlock[] { null };
			boolean resource = this.imageResources.tryGetResource(StreamBlock.class, streamBlock);
			StreamBlock res = streamBlock[0];
			if (resource) {
				MemoryStream2 iccProfile = res.getStream();
				short colorMode = this.header.getColorMode();
				// The embedded profile is used only when it matches the color mode: CMYK uses it
				// as the secondary holder with default sRGB as primary, RGB uses it as primary
				// with default CMYK as secondary, and gray uses the tertiary holder.
				if (colorMode == 4 && StreamHelper.isCmyk(iccProfile)) {
					secondaryImageData = new StreamHolder(iccProfile);
					primaryImageData = ColorProfiles.getSrgbProfile();
				} else if (colorMode == 3 && StreamHelper.isRgb(iccProfile)) {
					primaryImageData = new StreamHolder(iccProfile);
					secondaryImageData = ColorProfiles.getCmykProfile();
				} else if (colorMode == 1 && StreamHelper.isGray(iccProfile)) {
					tertiaryImageData = new StreamHolder(iccProfile);
					primaryImageData = ColorProfiles.getSrgbProfile();
				}
			}

			XmpMetadataResource xmpResource[] = new XmpMetadataResource[] { null };
			resource = this.imageResources.tryGetResource(XmpMetadataResource.class, xmpResource);
			XmpMetadataResource res1 = xmpResource[0];

			// XMP is taken from the resources; saveData writes it back through mergeResources.
			if (resource) {
				xmpData = res1.getMetadata();
			}
		}

		// The decoder for the flat image data is built in every case, but it is installed only in
		// the loaded or masked case; otherwise a non-null decoder leads to a RawDataLoader
		// instead.
		TextDecorator imageDecorator = this.imageData.createImage(secondaryImageData, primaryImageData, loadOptions);
		this.hasMask = false;
		if (loadOptions != null && TypeHelper.isInstance(loadOptions, PsdLoadOptions.class)) {
			PsdLoadOptions psdLoadOptions = (PsdLoadOptions) loadOptions;
			// Only PsdLoadOptions carry this flag; other option types leave hasMask false.
			this.hasMask = psdLoadOptions.isFlag();
		}

		// A loaded image, or one loaded with the mask flag, reads pixels from the decoded image
		// data directly.
		if (isImageLoaded || this.hasMask) {
			if (imageDecorator != null) {
				this.setDataLoader(imageDecorator);
			}
		} else {
			if (imageDecorator != null) {
				setDataLoader(new ImageBlender.RawDataLoader(this));
			}
		}

		// Built last because it needs the layer section's data blocks from the fully assigned
		// section.
		rasterCache = new LayerGroupManager(this, getLayerAndMaskSection().getDataBlocks());
	}

	public RasterImage2 getRootImage() {
		final PsdLayer[] layers = getLayers();
		// The first layer stands in as the root when layers exist; otherwise the image itself
		// does.
		return layers.length > 0 ? layers[0] : this;
	}

	private void initializeNew(
			int width,
			int height,
			ColorPalette3 palette,
			short colorMode,
			short resolution,
			short channelCount,
			int conversionFlags,
			short compressionMethod) {
		synchronized (getLockObject()) {
			// Modes 2 and 8 need a palette, which the exception message names indexed and duotone;
			// this is checked before any section is created.
			if ((colorMode == 2 || colorMode == 8) && palette == null) {
				throw new InvalidDescriptorException(
						"Cannot create a new indexed or duotone PSD image while palette is not specified.");
			}

			ColorPalette3 resourcePalette = palette;

			// Create header
			header = new PsdHeader();
			header.setBitsPerChannel(resolution);
			header.setChannels(channelCount);
			header.setColorMode(colorMode);
			header.setHeight(height);
			header.setWidth(width);
			// The header is validated before the other sections are built, so an invalid size or
			// mode stops construction early.
			header.validate();

			// Add page transformer
			setTransformer(new PageTransformer(this));

			// Create color data
			colorData = new ColorData();
			if (colorMode == 2 || colorMode == 8) {
				// For palette modes the palette is converted once, and the converted form feeds
				// both the color data bytes and the resource entries.
				PaletteInfo bwPalette = PaletteHelper.toPaletteData(palette);
				colorData.setData(bwPalette.getPaletteData());
				resourcePalette = bwPalette;
			}

			// Create image resources
			imageResources = new ImageResources();
			// Resource entries are derived from the palette and the conversion flags, starting
			// from the empty resource set of a new ImageResources.
			final ObjectList<EncodedRecord> updatedResources = PaletteHelper.collectEntries(
					imageResources.getResources(),
					resourcePalette,
					conversionFlags);

			imageResources.setResources(updatedResources.toArray(new EncodedRecord[0]));

			// Create layer and mask info
			layerInfo = new PsdDataWriter();

			// Create image data block
			imageData = new ImageData2();
			// The compression stored here is what getCompressionMethod and createSaveOptions
			// report later.
			imageData.setCompressionMethod(compressionMethod);

			this.conversionFlags = conversionFlags;
		}
	}

	private int getNextLayerId() {
		int currentLayerId = 0;
		// Both branches end up as 2 when there are no layers; with layers the result is the
		// highest id plus one, or 1 when no layer carries a LayerIdResource.
		if (getLayers().length > 0) {
			currentLayerId = getMaxLayerId();
		} else {
			currentLayerId = 1;
		}

		return currentLayerId + 1;
	}

	private void appendLayer(PsdLayer layer) {
		// May add a background layer before the new one, so the new layer always ends up last in
		// the list.
		ObjectList<PsdLayer> list = prepareLayerList(layer);
		list.addItem(layer);
		layerInfo.setLayers(list.toArray(new PsdLayer[0]));
	}

	private ObjectList<PsdLayer> prepareLayerList(PsdLayer newLayer) {
		// Works on a copy, so the layer section changes only when the caller stores the list back.
		final ObjectList<PsdLayer> list = new ObjectList<>(
				ArrayUtils.asList(layerInfo.getLayers()));

		// Without layers the flat image becomes the background layer
		if (list.isEmpty()) {
			PsdLayer background = createBackgroundLayer();
			Rectangle2 bounds = getBounds();
			// The flat pixels are read through the current data loader before it is replaced, so
			// the background keeps the image content.
			background.savePixels(bounds, loadPixels(bounds));
			background.setContainer(this);
			list.addItem(background);
			// From now on the canvas is composed from the layers.
			setDataLoader(new ImageBlender.RawDataLoader(this));
		}

		newLayer.setContainer(this);
		// Ids, names and pattern resources are fixed before the layer joins the list.
		prepareLayer(newLayer);

		return list;
	}

	protected final PsdLayer createBackgroundLayer() {
		// The background always gets layer id 1.
		return createLayerAt(1);
	}

	private PsdLayer createLayerAt(int layerId) {
		// A full canvas layer named "Background", placed at the origin with the header's size.
		return createLayerImpl(layerId, "Background", getWidth(), getHeight(), false);
	}

	protected static PsdLayer createLayer(int layerId, String name, int width, int height) {
		return createLayerImpl(layerId, name, width, height, false);
	}

	private static PsdLayer createLayerImpl(int layerId, String name, int width, int height, boolean loadPixels) {
		// Every layer starts at the origin with the given size; all callers shown pass false for
		// loadPixels.
		return LayerBuilder.createLayerFromBoundsWithMask(
				layerId,
				name,
				new Rectangle2(0, 0, width, height),
				loadPixels);
	}

	private boolean isSimpleImage() {
		PsdLayer[] layers = getLayerArray();
		// Palette modes 2 and 8, or no layers, mean the flat raster path in the base class is
		// used.
		return header.getColorMode() == 2 ||
				header.getColorMode() == 8 || layers.length == 0;
	}

	private void initializeFromSource(RasterImageWrapper imageWrapper, short colorMode, short resolution,
			short channelCount, int conversionFlags, short compressionMethod) {
		// Raw data is turned off before the wrapper becomes the data loader.
		setUseRawData(false);
		// Ownership flag: the wrapper is disposed in finally unless setup finished and it became
		// the data loader.
		boolean dispose = true;
		try {
			synchronized (getLockObject()) {
				RasterImage2 defaultImage = imageWrapper.getRasterImage();
				ColorPalette3 pal = defaultImage.getPalette();
				// The palette comes from the wrapped source image, so a paletteless source cannot
				// produce a mode 2 or 8 image.
				if ((colorMode == 2 || colorMode == 8) && pal == null) {
					throw new InvalidDescriptorException(
							"Cannot create a new indexed or duotone PSD image while palette is not specified.");
				}

				// Create header
				header = new PsdHeader();
				header.setBitsPerChannel(resolution);
				header.setChannels(channelCount);
				header.setColorMode(colorMode);
				header.setHeight(defaultImage.getHeight());
				// The canvas takes its size from the wrapped source image, not from constructor
				// arguments.
				header.setWidth(defaultImage.getWidth());
				header.validate();

				// Create color data, for 2 and 8 it must be palette
				colorData = new ColorData();
				if (colorMode == 2 || colorMode == 8) {
					PaletteInfo bwPalette = PaletteHelper.toPaletteData(pal);
					colorData.setData(bwPalette.getPaletteData());
					// The converted palette replaces the local value used for the resources below.
					pal = bwPalette;
				}

				// Create image resources
				imageResources = new ImageResources();
				final ObjectList<EncodedRecord> updatedResources = PaletteHelper.collectEntries(
						imageResources.getResources(),
						pal,
						conversionFlags);
				imageResources.setResources(updatedResources.toArray(new EncodedRecord[0]));

				// Create layer and mask info
				layerInfo = new PsdDataWriter();

				// Create image data block
				imageData = new ImageData2();
				imageData.setCompressionMethod(compressionMethod);

				this.conversionFlags = conversionFlags;

				setDataLoader(imageWrapper);
				// The palette set on the image comes from the wrapped raster itself, not from the
				// converted palette used for the resources.
				setPalette(imageWrapper.getRasterImage().getPalette());

				dispose = false;
			}
		} finally {
			if (dispose) {
				imageWrapper.dispose();
			}
		}
	}

	private int getMaxLayerId() {
		if (layerInfo == null || layerInfo.getLayers().length == 0) {
			// Without layers this returns 2, the same value getNextLayerId returns for an empty
			// image.
			return 2;
		}

		int maxId = 0;
		for (PsdLayer layer : layerInfo.getLayers()) {
			if (layer.getResources() != null) {
				// Only the first LayerIdResource of each layer counts; if no layer has one, the
				// result is 0.
				for (ResourceBlock r : layer.getResources()) {
					if (TypeHelper.isInstance(r, LayerIdResource.class)) {
						LayerIdResource lIdResource = (LayerIdResource) r;
						maxId = ExtendedMath.max(maxId, lIdResource.getLayerId());
						break;
					}
				}
			}
		}

		return maxId;
	}

	private void removeAdjustmentLayers() {
		boolean removedLayers = false;
		ObjectList<PsdLayer> layers = new ObjectList(ArrayUtils.asList(getLayers()));
		// Iterates backwards so that removing an item does not shift the positions still to be
		// visited.
		for (int i = layers.size() - 1; i >= 0; i--) {
			PsdLayer layer = layers.get_Item(i);
			if (TypeHelper.isInstance(layer, ImageAdjustmentLayer.class)) {
				layers.removeItem(layer);
				removedLayers = true;
			}
		}

		// setLayers is called only when something was removed, because it also resets the data
		// loader.
		if (removedLayers) {
			setLayers(layers.toArray(new PsdLayer[0]));
		}
	}

	private void applyDimensions(int newWidth, int newHeight) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				header.setWidth(newWidth);
				header.setHeight(newHeight);
				// The composite is rebuilt from the layers at the new size, since the old loader
				// matched the old dimensions.
				setDataLoader(new ImageBlender.RawDataLoader(this));
			} finally {
				endOperation(true);
			}
		}
	}

	private void updatePalette(ColorPalette3 palette) {
		PaletteInfo paletteData = null;

		// A null palette yields empty color data and leaves compactPalette unchanged.
		if (palette != null) {
			paletteData = PaletteHelper.toPaletteData(palette);
			compactPalette = palette.isCompactPalette();
		}

		ObjectList<EncodedRecord> res = PaletteHelper.collectEntries(
				imageResources.getResources(),
				paletteData,
				conversionFlags);

		// Resources and color data are updated together, so they describe the same palette when
		// saved.
		byte[] data = paletteData == null ? (new byte[0]) : paletteData.getPaletteData();
		imageResources.setResources(res.toArray(new EncodedRecord[0]));
		colorData.setData(data);
	}

	private void prepareLayer(PsdLayer layer) {
		int layerId = -1;

		LayerIdResource lidResource[] = new LayerIdResource[] { null };
		boolean res = layer.tryGetResource(LayerIdResource.class, lidResource);
		final LayerIdResource lidResource1 = lidResource[0];

		if (res) {
			layerId = lidResource1.getLayerId();
			// A missing or non-positive id is replaced with the next free id; an id of 0 in an
			// image whose highest id is 3 becomes 4.
			if (layerId <= 0) {
				int nextLayerId = getNextLayerId();
				layerId = nextLayerId;
				lidResource1.setLayerId(nextLayerId);
			}
		}

		TextResource textResource[] = new TextResource[] { null };
		res = layer.tryGetResource(TextResource.class, textResource);
		final TextResource textResource1 = textResource[0];

		// Empty text is replaced with "Layer N", or with "New layer" when the layer has no id
		// resource and layerId stays -1.
		if (res && StringUtils.isNullOrEmpty(textResource1.getText())) {
			textResource1.setText(layerId <= 0 ? "New layer"
					: StringUtils.concat("Layer ", IntUtils.formatInt(layerId)));
		}

		FillLayer fillLayer = TypeHelper.cast(layer, FillLayer.class);
		if (fillLayer != null) {
			// A fill layer needs the shared pattern resource at image level before its bounds are
			// adjusted.
			addPatternResource();

			// Apply layer fill
			fillLayer.adjustBounds();
		}
	}

	private void addPatternResource() {
		synchronized (syncRoot) {
			ResourceBlock[] otherBlocks = getLayerResources();
			// A null resource array is treated as empty, so the first pattern resource can still
			// be added.
			if (null == otherBlocks) {
				otherBlocks = new ResourceBlock[0];
			}

			ResourceBlock[] blocks = otherBlocks;
			// Idempotent: once any PatternResource exists, no second one is added.
			for (ResourceBlock resourceBlock : blocks) {
				if (resourceBlock instanceof PatternResource) {
					return;
				}
			}

			PatternResource resource = new PatternResource();
			resource.setParent(header);
			ResourceBlock[] resources = new ResourceBlock[otherBlocks.length + 1];
			// Copies the existing blocks in order and places the new pattern resource last.
			for (int i = 0; i < resources.length; ++i) {
				if (i < otherBlocks.length) {
					resources[i] = otherBlocks[i];
				} else {
					resources[i] = resource;
				}
			}

			setLayerResources(resources);
		}
	}

	@Override
	protected RasterImage2 getImage2Export(ImageOptionsBase2 options, Rectangle2 bounds, ImageExporter defaultCommand) {
		// Exports use this image directly, whatever the options or bounds.
		return this;
	}

	@Override
	protected void releaseManagedResources() {
		// Layers are closed first, while layerInfo still lists them.
		for (PsdLayer layer : getLayerArray()) {
			layer.close();
		}

		// imageData is cleared before setLayersInternal(null), so that call does not build a new
		// data loader from image data that is being released.
		imageData = null;
		setLayersInternal((PsdLayer[]) null);
		colorData = null;
		header = null;
		imageResources = null;
		// layerInfo is cleared only after setLayersInternal has reset the layer list through it.
		layerInfo = null;
		endOperation(true);
		super.releaseManagedResources();
	}

	@Override
	protected void saveData(Stream2 stream) {
		synchronized (getLockObject()) {
			updateMetadata();

			StreamContainer2 container = new StreamContainer2(stream);
			try {
				synchronized (container.getSyncRoot()) {
					// A locked header with an attached source stream copies the original bytes
					// unchanged; the finally still closes the container.
					if (header.isLocked()) {
						StreamContainer2 dataStream = getDataStreamContainer();
						if (dataStream != null) {
							dataStream.setPosition(0L);
							StreamHelper2.copyStream(dataStream, container);
							return;
						}
					}

					ColorPalette3 _palette = getPalette();
					// Palette bytes and resources are rebuilt only when the compact flag differs
					// from the one recorded by the last update.
					if (_palette != null && compactPalette != _palette.isCompactPalette()) {
						updatePalette(_palette);
					}

					if (xmpData != null) {
						XmpMetadataResource xmpResource = new XmpMetadataResource();
						xmpResource.setMetadata(xmpData);
						// The current XMP replaces any XMP resource of the same kind instead of
						// being appended beside it.
						setImageResources(mergeResources(getImageResources(), xmpResource, true));
					}

					ShortArrayBlock[] shortResource = { null };
					imageResources.tryGetResource(ShortArrayBlock.class, shortResource);
					ShortArrayBlock shortArray = shortResource[0];

					// A ShortArrayBlock is added when the layer section has groups and no such
					// block exists yet; an existing one is refreshed from its values.
					if (layerInfo.getDataBlocks().getGroupCount() > 0 && shortArray == null) {
						shortArray = new ShortArrayBlock();
						shortArray.setParent(layerInfo);
						imageResources.addResource(shortArray);
					}

					if (shortArray != null) {
						shortArray.loadValues();
					}

					// Write components
					header.write(container);
					colorData.write(container);
					imageResources.write(container, conversionFlags);
					layerInfo.write(container, header.getBitsPerChannel(), _palette, header, -1);

					imageData.write(container);

					// The codec is chosen by color mode, compression and depth, and is positioned
					// at the container's current offset, right after the image data header.
					SpanDecorator settings = CodecRegistry2.decode(
							new PixelFormatKey(header.getColorMode(),
									imageData.getCompressionMethod(),
									header.getBitsPerChannel()),
							container,
							container.getPosition(),
							header,
							getPalette());

					try {
						ImageBlender.Renderer renderer = new ImageBlender.Renderer(
								getLayers(),
								getBounds(),
								header,
								settings,
								this);

						try {
							renderer.setState(getLockObject());
							// The renderer composites the layers over the full bounds into the
							// codec, then the stream is cut at the codec's end offset.
							loadPartialArgb32Pixels(getBounds(), renderer);
							container.setLength(settings.getEndOffset());
						} finally {
							renderer.dispose();
						}
					} finally {
						if (settings != null) {
							settings.dispose();
						}
					}
				}
			} finally {
				container.close();
			}
		}
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
		// Only the header changes here; unlike applyDimensions, this does not replace the data
		// loader.
		header.setWidth(newWidth);
		header.setHeight(newHeight);
	}

	@Override
	protected void onPaletteChanged(ColorPalette3 oldPalette, ColorPalette3 newPalette) {
		// Resources and color data are synced to the new palette before the base class is
		// notified.
		updatePalette(newPalette);
		super.onPaletteChanged(oldPalette, newPalette);
	}

	private void translateLayerMask(PsdLayer layer, Rectangle2 area) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				ImageHeader mask = layer.getMask();
				if (mask != null) {
					Rectangle2 rc = mask.toRectangle().Clone();
					// The mask moves by the crop origin, so a mask at (100, 100) cropped at (30,
					// 40) moves to (70, 60).
					rc.offset(-area.getLeft(), -area.getTop());
					mask.setBounds(rc.Clone());
				}
			} finally {
				endOperation(true);
			}
		}
	}

	private void translateShapes(PsdLayer layer, final Rectangle2 area) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);

				// Iterates over a copy of the resource array; each path resource is shifted
				// against the canvas size before the crop.
				for (ResourceBlock res : layer.getResources().clone()) {
					if (TypeHelper.isInstance(res, PathDataSource.class)) {
						new PathTransformer((PathDataSource) res, getWidth(), getHeight())
								.fillRegion(area.Clone());
					}
				}
			} finally {
				endOperation(true);
			}
		}
	}

	private void translateShapeResources(final Rectangle2 area) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				// Image-level path resources get the same shift as the layer shapes.
				for (EncodedRecord resource : getImageResources()) {
					if (TypeHelper.isInstance(resource, PathDataSource.class)) {
						new PathTransformer((PathDataSource) resource, getWidth(), getHeight())
								.fillRegion(area.Clone());
					}
				}
			} finally {
				endOperation(true);
			}
		}
	}

	private void transformTextLayer(PsdLayer layer, Rectangle2 area) {
		synchronized (syncRoot) {
			try {
				beginOperation(true);
				TextPortion textLayer = TypeHelper.cast(layer, TextPortion.class);
				// Non-text layers are skipped; the finally still ends the operation.
				if (textLayer == null) {
					return;
				}

				// The pivot is the canvas centre with integer division, so 801×600 gives (400,
				// 300).
				LayerTransform textTransform = new LayerTransform(getWidth() / 2, getHeight() / 2);
				// The matrix is cloned before the transform is applied, so the text layer keeps
				// its array until setTransform installs the result.
				textTransform.setMatrix((double[]) textLayer.findUnicodeName().clone());
				textTransform.fillRegion(area);
				textLayer.setTransform(textTransform.getTransformed());
			} finally {
				endOperation(true);
			}
		}
	}

	@Override
	public void setOwner(Object value) {
		PsdLayer[] layers = getLayers();
		// The owner is passed to every layer before it is set on the image itself.
		for (PsdLayer layer : layers)
			layer.setOwner(value);

		super.setOwner(value);
	}

	public final void flushLayerIds() {
		if (getLayerResources() == null) {
			return;
		}

		int txtResourceIndex = -1;
		// When several Txt2Resource blocks exist, the last one wins, so only that one is removed.
		for (int i = 0; i < getLayerResources().length; i++) {
			if (TypeHelper.isInstance(getLayerResources()[i], Txt2Resource.class)) {
				txtResourceIndex = i;
			}
		}

		if (txtResourceIndex == -1) {
			return;
		}

		// The result is one element shorter: [A, T, B, T] with T at index 3 becomes [A, T, B].
		ResourceBlock[] res = new ResourceBlock[getLayerResources().length - 1];
		for (int i = 0, j = 0; i < getLayerResources().length; i++) {
			if (i != txtResourceIndex) {
				res[j++] = getLayerResources()[i];
			}
		}

		setLayerResources(res);
	}

	public final void insertLayerAt(int index, PsdLayer layer) {
		// The index counts in the list after a possible background insert, so inserting at 0 into
		// an image without layers puts the new layer before the background.
		ObjectList<PsdLayer> list = prepareLayerList(layer);
		list.insertItem(index, layer);
		layerInfo.setLayers(list.toArray(new PsdLayer[0]));
	}

	public final void insertLayerAfter(PsdLayer targetLayer, PsdLayer newLayer) {
		synchronized (syncRoot) {
			PsdLayer[] layers = getLayerArray();
			int length = layers.length;

			for (int i = 0; i < length; i++) {
				// Uses reference identity, so an equal but distinct layer does not match.
				if (TypeResolver.referenceEquals(layers[i], targetLayer)) {
					insertLayerAt(i + 1, newLayer);
					return;
				}
			}
		}
		// Reached only when no layer matched; the exception is thrown after the lock is released.
		throw new InvalidDescriptorException(StringUtils.concat("Layer ", targetLayer.getName(), " is not found."));
	}
}
