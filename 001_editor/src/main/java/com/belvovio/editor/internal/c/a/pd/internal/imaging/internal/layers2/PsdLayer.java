/*
 * Models one layer of a PSD image: its rectangle (top, left, bottom, right), one byte plane per
 * channel, a list of resource blocks, a name, a blend key, flag bytes and an optional mask, and
 * writes them all as a layer record through writeData. Most getters and setters take syncLock.
 * Resources live in one array that addResource and removeResource rebuild and hand to
 * setResources, which also updates the owning PsdImage's layer resources when a container is set.
 * Channel bytes are re-laid out lazily: getChannels compares the current size with the cached size
 * field and copies pixels into buffers of the new area. getDataSize and getExtraDataSize compute
 * byte counts with the same 4-byte padding that writeData applies to the name and resources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpacityResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ReferencePointResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShortResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TimestampResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerProtectionResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitmapSourceAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects.ResourceChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects.EffectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RawImageData;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Defines PSD layer/mask and its properties
 */
public class PsdLayer extends RasterCachedImage2 implements Cloneable {
	/**
	 * Lock for most field reads and writes; getLockObject hands it out only when no data stream
	 * container is present.
	 */
	private final Object syncLock = new Object();
	/**
	 * Per-instance identifier; getChildLayers compares it to find this layer's position in the
	 * image's layer array.
	 */
	private final String uid = Guid2.newGuid().toString();
	private static final int VERSION = 1;
	/**
	 * Set through setNeedsRefresh; getRenderer clears it only after it has found a LayerEffects
	 * resource to push into an existing renderer.
	 */
	private boolean needsRefresh = false;
	/**
	 * Size that the channel byte planes were last laid out for; resizeChannels compares its area
	 * with the area of getSize() to decide whether the planes must be copied into new buffers.
	 */
	private Size2 size = new Size2();

	/**
	 * Only public way to reach the private constructor that takes a LayerGroupTable, which is
	 * passed to the LayerTransformer.
	 */
	public static PsdLayer create(PsdHeader dataSource, ColorPalette3 loadOptions, LayerGroupTable groups) {
		return new PsdLayer(dataSource, loadOptions, groups);
	}

	/**
	 * Does nothing when the layer has no LayerEffects resource; otherwise getRenderer builds the
	 * renderer if needed and setSource rebinds it to the found effects and the given global
	 * pattern.
	 */
	public final void applyRenderInfo(PatternResource globalInfo) {
		LayerEffects renderInfo = findRenderInfo();
		if (renderInfo == null) {
			return;
		}
		this.getRenderer().setSource(renderInfo, globalInfo);
	}

	/**
	 * Returns an empty list when there is no container or no layer and mask section. Otherwise it
	 * walks the image's layers from the last index down, keeping a stack: a layer whose
	 * OffsetRecord index is 1 or 2 is pushed, one with index 3 pops the newest entry. The walk
	 * stops at this layer. Example: layers [X, Y(1), Z(3), W(2)] with this = Y gives W pushed, Z
	 * pops W, Y pushed, stop, so the result is [Y]. If no layer has this uid, the whole array is
	 * walked.
	 */
	public final ObjectList<PsdLayer> getChildLayers() {
		ObjectList<PsdLayer> layers = new ObjectList<PsdLayer>();
		if (this.getContainer() == null || ((PsdImage) this.getContainer()).getLayerAndMaskSection() == null) {
			return layers;
		}
		synchronized (this.syncLock) {
			PsdLayer[] all = ((PsdImage) this.getContainer()).getLayerAndMaskSection().getLayers();
			for (int i = all.length - 1; i >= 0; --i) {
				PsdLayer current = all[i];
				// One-element array used as an out parameter for tryGetResource.
				OffsetRecord[] out = new OffsetRecord[] { null };
				// A record with any index other than 1, 2 or 3 counts as no section information,
				// so the layer leaves the stack unchanged.
				boolean hasSectionInfo = current.tryGetResource(OffsetRecord.class, out)
						&& (out[0].getIndex() == 3 || out[0].getIndex() == 1 || out[0].getIndex() == 2);
				OffsetRecord record = out[0];
				if (hasSectionInfo) {
					// sections 1 and 2 open a group, section 3 closes the last opened one
					boolean isGroupStart = record.getIndex() == 1 || record.getIndex() == 2;
					if (isGroupStart) {
						layers.addItem(current);
					} else if (layers.size() > 0) {
						layers.removeAt(layers.size() - 1);
					}
				}
				// The test comes after the stack update, so this layer's own section record
				// already affects the returned list.
				if (StringUtils.equalsText(current.uid, this.uid)) {
					break;
				}
			}
			return layers;
		}
	}

	/**
	 * Sets result[0] to null first, so the caller never sees a stale value. It then stores the
	 * first resource that TypeHelper.asType converts to the requested type, and returns whether
	 * one was found. The caller must pass an array with at least one slot. When the resources
	 * array is null the result is false.
	 */
	public final <T extends ResourceBlock> boolean tryGetResource(Class<T> type, T[] result) {
		result[0] = null;
		if (this.resources != null) {
			synchronized (this.syncLock) {
				ResourceBlock[] valueArray;
				for (int length = (valueArray = this.resources).length, i = 0; i < length; ++i) {
					result[0] = TypeHelper.asType(valueArray[i], type);
					if (result[0] != null) {
						break;
					}
				}
			}
		}
		return result[0] != null;
	}

	/**
	 * Overridable hook that setResources calls while it holds syncLock, right after the array is
	 * replaced.
	 */
	public void onResourcesChanged() {
	}

	/**
	 * Returns null at once when key is not assignable to ResourceBlock. Otherwise it returns the
	 * first resource that key.isInstanceOfType accepts, so subclasses match too.
	 * findResourceByKind, by contrast, needs an exact type match.
	 */
	public final ResourceBlock findResourceByKey(RuntimeType key) {
		if (TypeHelper.typeOf(ResourceBlock.class).isAssignableFrom(key)) {
			ResourceBlock[] valueArray;
			for (int length = (valueArray = this.getResources()).length, i = 0; i < length; ++i) {
				ResourceBlock resource = valueArray[i];
				if (key.isInstanceOfType(resource)) {
					return resource;
				}
			}
		}
		return null;
	}

	/**
	 * Matches on the numeric id reported by getId and returns the first hit. Returns null when no
	 * resources are set or nothing matches.
	 */
	public final ResourceBlock findResourceByType(int type) {
		if (this.resources != null) {
			ResourceBlock[] valueArray;
			for (int length = (valueArray = this.resources).length, i = 0; i < length; ++i) {
				ResourceBlock resourceBlock = valueArray[i];
				if (resourceBlock.getId() == type) {
					return resourceBlock;
				}
			}
		}
		return null;
	}

	/**
	 * Bytes in one row of rowPixels pixels at a given bit depth. Depths 1 and 8 give one byte per
	 * pixel, 16 gives two, 24 three and 32 four; any other depth gives 0. Example: bpp 24 and 10
	 * pixels give 30.
	 */
	public static int calculateRowBytes(int bpp, int rowPixels) {
		int num = 0;
		switch (bpp) {
		case 1:
		case 8: {
			num = rowPixels;
			break;
		}
		case 24: {
			num = rowPixels * 3;
			break;
		}
		case 32: {
			num = rowPixels * 4;
			break;
		}
		case 16: {
			num = rowPixels * 2;
			break;
		}
		default: {
			num = 0;
			break;
		}
		}
		return num;
	}

	/**
	 * Each save overload calls this first. It throws InvalidDescriptorException when the bottom or
	 * right edge is 0, or when the raw name contains "<Layer group>".
	 */
	public final void checkExportable() {
		Rectangle2 bounds = this.getBounds().Clone();
		if (bounds.getBottom() != 0 && bounds.getRight() != 0
				&& !StringUtils.contains(this.name, "<Layer group>")) {
			return;
		}
		throw new InvalidDescriptorException(
				"Current layer can not be exported to raster format. This could be caused the reason: it is grouping layer.");
	}

	/**
	 * Stores the name directly, without setName's null check, Pascal-string validation or locking.
	 */
	public final void setRawName(String value) {
		this.name = value;
	}

	/**
	 * Row width comes from the mask's left and right edges.
	 */
	public final int getMaskRowBytes(int bpp) {
		return calculateRowBytes(bpp, this.mask.getRight() - this.mask.getLeft());
	}

	/**
	 * Uses the second (getLeft2/getRight2) rectangle, so the mask must be a ChannelHeader; any
	 * other ImageHeader causes a ClassCastException.
	 */
	public final int getUserMaskRowBytes(int bpp) {
		return calculateRowBytes(bpp,
				((ChannelHeader) this.mask).getRight2() - ((ChannelHeader) this.mask).getLeft2());
	}

	public final int getLayerRowBytes(int bpp) {
		return calculateRowBytes(bpp, this.getWidth());
	}

	/**
	 * Keeps a copy of the old bounds so it can tell whether anything moved after the four setters
	 * run. setTop and setLeft also move the reference point through notifyChanged.
	 */
	public void updateBounds(Rectangle2 destRectangle) {
		final Rectangle2 rect = this.getBounds().Clone();
		this.setTop(destRectangle.getTop());
		this.setLeft(destRectangle.getLeft());
		this.setBottom(destRectangle.getBottom());
		this.setRight(destRectangle.getRight());
		// Only when the bounds change is every channel replaced by a zero-filled width*height
		// buffer and the data loader dropped. The old pixels are then gone, which is why mergeWith
		// copies them out before calling this.
		if (Rectangle2.op_Inequality(this.getBounds(), rect)) {
			for (int i = 0; i < this.getChannels().length; ++i) {
				byte[] imageData = new byte[this.getWidth() * this.getHeight()];
				this.getChannels()[i].setRawData(imageData);
			}
			this.setDataLoader((RasterDataLoader) null);
		}
	}

	/**
	 * Depends on getBitsPerPixel, which reads the bit depth from the image data.
	 */
	public final int getRowBytes() {
		return this.getLayerRowBytes(this.getBitsPerPixel());
	}

	/**
	 * Copies each channel's data into its raw data. It loops over the field, not getChannels,
	 * because resizeChannels calls this method and going through getChannels would start another
	 * resize check. Null entries are skipped.
	 */
	public final void refreshChannels() {
		for (ChannelData2 channel : channels) {
			if (channel != null) {
				channel.setRawData(channel.getData());
			}
		}
	}

	/**
	 * Writes one layer record in a fixed order: the four edges, a 16-bit channel count, each
	 * channel entry, signature, blend key, the alpha, clipping, flags and blend flag bytes, the
	 * extra-data size, the mask block, the additional-info block, the padded Pascal name and the
	 * padded resources. A null container raises ArgumentNullException before anything is written.
	 */
	public final void writeData(StreamContainer2 container, int version, int bitDepth) {
		if (container == null) {
			throw new ArgumentNullException("streamContainer is empty");
		}
		container.write(ByteConverter2.getBytes(this.top));
		container.write(ByteConverter2.getBytes(this.left));
		container.write(ByteConverter2.getBytes(this.bottom));
		container.write(ByteConverter2.getBytes(this.right));
		container.write(ByteConverter2.getUInt16Bytes(this.getChannelCount()));
		// The count is masked to 16 bits to match the unsigned 16-bit field written just above.
		if ((this.getChannelCount() & 0xFFFF) > 0) {
			ChannelData2[] channelArray = this.getChannels();
			for (ChannelData2 channel : channelArray) {
				// Channel entries use the header's version, while the resources further down use
				// the version argument.
				channel.write(container, this.dataSource.getVersion());
			}
		}
		container.write(ByteConverter2.getBytes(this.getSignature()));
		container.write(ByteConverter2.getUInt32Bytes(this.getKey()));
		container.writeByte(this.getAlpha());
		container.writeByte(this.getClipping());
		container.writeByte(this.getFlags());
		container.writeByte(this.getBlendFlags());
		// getExtraDataSize computes the byte count from the mask, additional info, name and
		// resources, which are written next.
		container.write(ByteConverter2.getBytes(this.getExtraDataSize()));
		if (this.getMask() != null) {
			this.getMask().write(container);
		} else {
			// Four zero bytes are written in place of the mask block when there is no mask.
			container.write(new byte[4]);
		}
		if (this.getAdditionalInfo() != null) {
			this.getAdditionalInfo().write(container);
		} else {
			// Same placeholder when there is no additional info.
			container.write(new byte[4]);
		}
		int nameLength = StreamStringUtils.writePascalString(container, this.name);
		// pad the name to a multiple of 4 bytes
		if (nameLength % 4 != 0) {
			// Example: a Pascal name that took 6 bytes gets 2 zero bytes, so the record stays
			// 4-byte aligned.
			container.write(new byte[4 - nameLength % 4]);
		}
		if (this.getResources() != null) {
			for (ResourceBlock res : this.getResources()) {
				// Padding is based on the resource's content length from getLength. Example:
				// length 10 gives remainder 2, so 2 zero bytes follow the content.
				int remainder = res.getLength() % 4;
				res.writeContent(container, version);
				if (remainder != 0) {
					container.write(new byte[4 - remainder]);
				}
			}
		}
	}

	/**
	 * Returns the first PatternResource in the owning image's layer resources, or null when there
	 * is no container or no resource list.
	 */
	public final PatternResource getGlobalLayerInfo() {
		PsdImage psdImage = ((PsdImage) this.getContainer());
		if (psdImage != null && psdImage.getLayerResources() != null) {
			for (ResourceBlock resourceBlock : psdImage.getLayerResources()) {
				if (TypeHelper.isType(resourceBlock, PatternResource.class)) {
					return (PatternResource) resourceBlock;

				}
			}
		}
		return null;
	}

	/**
	 * Called by setTop, setLeft and setRectangle so that a ReferencePointResource follows the
	 * layer's top-left corner.
	 */
	public void notifyChanged() {
		this.updateReferencePoint();
	}

	/**
	 * Keeps the top-left corner and moves the bottom and right edges. Example: top 10 and height 5
	 * give bottom 15. Unlike the setters, it does not mark the layer modified.
	 */
	@Override
	protected void updateDimensions(int width, int height) {
		this.bottom = this.top + height;
		this.right = this.left + width;
	}

	/**
	 * Registers each factory unless a descriptor of the same runtime type is already registered,
	 * so a type never appears twice.
	 */
	private static void registerDescriptors(ImageLoaderFactory[] loaders) {
		for (ImageLoaderFactory factory : loaders) {
			boolean registered = false;
			for (ImageLoaderFactory descriptor : ImageLoaderRegistry.getRegisteredDescriptors()) {
				if (TypeResolver.getTypeOf(descriptor) == TypeResolver.getTypeOf(factory)) {
					registered = true;
					break;
				}
			}
			if (!registered) {
				ImageLoaderRegistry.register(factory);
			}
		}
	}

	/**
	 * For each factory, removes the first registered descriptor with the same runtime type, which
	 * may be a different instance from the one passed.
	 */
	private static void unregisterDescriptors(ImageLoaderFactory[] loaders) {
		for (ImageLoaderFactory factory : loaders) {
			for (ImageLoaderFactory descriptor : ImageLoaderRegistry.getRegisteredDescriptors()) {
				if (TypeResolver.getTypeOf(descriptor) == TypeResolver.getTypeOf(factory)) {
					ImageLoaderRegistry.unregisterLoader(descriptor);
					break;
				}
			}
		}
	}

	/**
	 * The finally block unregisters the same factory types even when load throws. The loaded image
	 * is cast to RasterImage4.
	 */
	private static RasterImage4 loadLayerImage(Stream2 stream) {
		ImageLoaderFactory[] factories = new ImageLoaderFactory[0];
		try {
			registerDescriptors(factories);
			return (RasterImage4) load(stream);
		} finally {
			unregisterDescriptors(factories);
		}
	}

	/**
	 * Header for the no-argument constructor with color mode 3; no other header field is set here.
	 */
	private static PsdHeader createDefaultDataSource() {
		PsdHeader ds = new PsdHeader();
		ds.setColorMode((short) 3);
		return ds;
	}

	public final static int SIGNATURE = 943868237;// '8BIM'
	/**
	 * Fixed byte count that getDataSize adds on top of the channel and extra-data sizes.
	 */
	public final static int HEADER_SIZE = 34;
	private int top;
	private int left;
	private int bottom;
	private int right;
	/**
	 * One entry per channel; an entry with id -1 is the alpha plane that hasAlpha looks for.
	 */
	private ChannelData2[] channels;
	/**
	 * May be null. addResource and removeResource replace the whole array instead of changing it
	 * in place.
	 */
	private ResourceBlock[] resources;
	/**
	 * Starts empty; setName validates new values, setRawName does not.
	 */
	private String name = StringUtils.EMPTY;
	private long key = (long) 1852797549;// 'norm'
	private byte alpha;
	private byte clipping;
	/**
	 * Bit 0x2 marks the layer hidden (see isVisible). setSectionType sets or clears bit 0x8 and
	 * always clears bit 0x1.
	 */
	private byte flags;
	private byte blendFlags;
	/**
	 * Optional mask. applyMask validates it, and a ChannelHeader instance also carries a second
	 * rectangle with its own user mask bytes.
	 */
	private ImageHeader mask;
	private LayerMetadataHelper additionalInfo;
	/**
	 * Supplies the bit depth and stream version; releaseManagedResources disposes it.
	 */
	private RawImageData imageData;
	/**
	 * Header whose version changes channel and resource sizes and whose width and height cap
	 * growth in setPartialPixels.
	 */
	private PsdHeader dataSource;
	private ColorPalette3 loadOptions;
	/**
	 * Created on first use by getRenderer.
	 */
	private EffectStack renderer;
	private static final String layerGroupPrefix = "Layer group: ";

	private static PsdHeader createBaseDataSource() {
		PsdHeader ds = new PsdHeader();
		ds.setColorMode((short) 3);
		return ds;
	}

	/**
	 * Builds an empty, fully opaque layer with red, green, blue and alpha channels of zero length,
	 * then resets the cached size so it matches the empty layout.
	 */
	public PsdLayer() {
		this(createDefaultDataSource(), null, null);
		this.setAlpha((byte) 255);
		this.setChannels(createChannels(new byte[0], new byte[0], new byte[0]));
		this.refreshChannels();
		size = new Size2();
	}

	/**
	 * The source image is not disposed; the caller still owns it.
	 */
	public PsdLayer(RasterImage4 source) {
		this(source, false);
	}

	/**
	 * Sets this layer's bounds from the source, caches the source size, then loads the source as
	 * ARGB32 pixels into this layer through a BitmapSourceAdapter. The source palette becomes the
	 * load options. When disposeSource is true, the source is disposed in the finally block even
	 * if loading fails.
	 */
	public PsdLayer(RasterImage4 source, boolean disposeSource) {
		this(createBaseDataSource(), source.getPalette(), null);
		try {
			LayerBuilder.applyLayerBounds(this, StringUtils.EMPTY, source.getBounds().Clone());
			source.getBounds().getSize().CloneTo(this.size);
			BitmapSourceAdapter destination = new BitmapSourceAdapter(this);
			PixelSource layerSource = new PixelSource(source, destination);
			Argb32Loader.load(source.getBounds().Clone(), layerSource);
		} finally {
			if (disposeSource) {
				source.dispose();
			}
		}
	}

	/**
	 * The image decoded from the stream exists only to seed this layer, so it is disposed once the
	 * pixels are copied.
	 */
	public PsdLayer(Stream2 stream) {
		this(loadLayerImage(stream), true);
	}

	/**
	 * Null arrays are rejected before the lengths are compared. Each plane must hold exactly
	 * width*height bytes; example: 4x3 bounds need 12 bytes per color. The edges are set directly,
	 * so setModified and notifyChanged do not run, and createChannels adds an opaque alpha plane.
	 */
	public PsdLayer(Rectangle2 bounds1, byte[] red, byte[] green, byte[] blue, String layerName) {
		this(createEmptyDataSource(), null, null);
		if (red == null || green == null || blue == null) {
			throw new InvalidDescriptorException("Byte arrays can not be empty");
		}
		if (bounds1.getWidth() * bounds1.getHeight() != red.length || bounds1.getWidth() * bounds1.getHeight() != green.length
				|| bounds1.getWidth() * bounds1.getHeight() != blue.length) {
			throw new InvalidDescriptorException("Byte arrays length must equal bounds dimensions (bounds.Width * bounds.Height)");
		}
		this.top = bounds1.getTop();
		this.bottom = bounds1.getBottom();
		this.left = bounds1.getLeft();
		this.right = bounds1.getRight();
		this.setChannels(createChannels(red, green, blue));
		// Caching the size here lets resizeChannels compare later sizes with the layout just
		// created.
		this.getSize().CloneTo(this.size);
		this.setClipping((byte) 0);
		this.setName(layerName);
		this.setAlpha((byte) 255);
		this.refreshChannels();
	}

	public PsdLayer(PsdHeader header, ColorPalette3 loadOptions) {
		this(header, loadOptions, null);
	}

	/**
	 * Every public constructor ends here. It stores the header and load options and installs a
	 * PixelDataLoader and a LayerTransformer; groups may be null.
	 */
	private PsdLayer(PsdHeader header, ColorPalette3 loadOptions, LayerGroupTable groups) {
		super();
		this.dataSource = header;
		this.loadOptions = loadOptions;
		this.setDataLoader(new PixelDataLoader(this, loadOptions, header));
		this.setTransformer(new LayerTransformer(this, groups));
	}

	public final ResourceBlock[] getResources() {
		synchronized (this.syncLock) {
			return this.resources;
		}
	}

	/**
	 * Runs under syncLock: it replaces the array, calls the onResourcesChanged hook and, when the
	 * layer belongs to a container, hands the current global pattern resource to
	 * replaceGlobalLayerInfo.
	 */
	public final void setResources(ResourceBlock[] value) {
		synchronized (this.syncLock) {
			this.resources = value;
			this.onResourcesChanged();
			if (this.getContainer() == null) {
				return;
			}
			this.replaceGlobalLayerInfo(this.getGlobalLayerInfo());
		}
	}

	/**
	 * True as soon as a channel with id -1 is found; a null channel array gives false.
	 */
	@Override
	public boolean hasAlpha() {
		synchronized (this.syncLock) {
			if (this.channels == null) {
				return false;
			}
			ChannelData2[] valueArray;
			for (int length = (valueArray = this.channels).length, i = 0; i < length; ++i) {
				ChannelData2 ch = valueArray[i];
				if (ch.getId() == -1) {
					return true;
				}
			}
			return false;
		}
	}

	public final String getName() {
		synchronized (this.syncLock) {
			return this.name;
		}
	}

	/**
	 * A null value raises ArgumentNullException. validatePascalString may reject the text before
	 * the name is stored.
	 */
	public final void setName(String value) {
		synchronized (this.syncLock) {
			if (value == null) {
				throw new ArgumentNullException("value");
			}
			StreamStringUtils.validatePascalString(value);
			this.name = value;
		}
	}

	/**
	 * On first call it looks for a LayerEffects resource. If none exists, it adds a default,
	 * enabled one, which goes through setResources. The renderer's change events are wired to a
	 * weakly held handler, so the subscription does not keep this layer reachable. On later calls,
	 * a pending needsRefresh rebinds the renderer; the flag stays set until an effects resource is
	 * found.
	 */
	public final EffectStack getRenderer() {
		if (this.renderer == null) {
			LayerEffects myInfo = this.findRenderInfo();
			if (myInfo == null) {
				myInfo = LayerEffects.createDefault();
				myInfo.setEnabled(true);
				addResource(myInfo);
			}
			this.renderer = EffectStack.create(myInfo, this.getGlobalLayerInfo());
			this.renderer.changeEvent.add(new WeakRefHandler(this));
		} else if (this.needsRefresh) {
			LayerEffects myInfo = this.findRenderInfo();
			if (myInfo != null) {
				this.renderer.setSource(myInfo, this.getGlobalLayerInfo());
				this.needsRefresh = false;
			}
		}
		return this.renderer;
	}

	/**
	 * Without a TextResource the raw name is returned. For LayerGroup instances, a section divider
	 * with index 3 gives the fixed end-of-group text, and any other group gets the "Layer group: "
	 * prefix in front of the stored text.
	 */
	public final String getDisplayName() {
		synchronized (this.syncLock) {
			TextResource prop = this.findUnicodeName();
			if (prop == null) {
				return this.name;
			}
			boolean isGroup = TypeHelper.isType(this, LayerGroup.class);
			String text = prop.getText();
			if (isGroup) {
				OffsetRecord rec = this.findSectionDivider();
				if (rec != null && rec.getIndex() == 3) {
					text = "<End of layer group> (Service PSD layer)";
				} else {
					text = StringUtils.concat(new String[] { "Layer group: ", prop.getText() });
				}
			}
			if (text.length() > 2 && StringUtils.equalsText(
					StringUtils.substring(text, text.length() - 2, 2), "\0")) {
				text = StringUtils.substring(text, 0, text.length() - 1);
			}
			return text;
		}
	}

	/**
	 * Validates before locking. For a LayerGroup that has a TextResource, the prefix is stripped
	 * before storing, so "Layer group: Sky" is saved as "Sky", and an end divider with index 3
	 * always stores the fixed end text. The raw name is updated even when no TextResource exists.
	 */
	public final void setDisplayName(String value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		synchronized (this.syncLock) {
			String text = value;
			StreamStringUtils.validatePascalString(text);
			TextResource prop = this.findUnicodeName();
			if (prop != null) {
				if (TypeHelper.isType(this, LayerGroup.class)) {
					OffsetRecord rec = this.findSectionDivider();
					if (rec != null && rec.getIndex() == 3) {
						text = "<End of layer group> (Service PSD layer)";
					} else if (StringUtils.startsWith(text,
							"Layer group: ")) {
						text = StringUtils.substring(text, "Layer group: ".length());
					}
				}
				prop.setText(text);
			}
			this.name = text;
		}
	}

	/**
	 * A missing opacity resource means 100. Otherwise the stored byte is scaled to a percentage;
	 * example: 128 gives 128/255*100 = 50.2, which converts to 50.
	 */
	public final int getOpacity() {
		synchronized (this.syncLock) {
			OpacityResource opacity = this.findOpacityResource();
			if (opacity == null) {
				return 100;
			}
			return NumberConverter2.toInt32(Double.valueOf((opacity.getOpacity() & 0xFF) / 255.0 * 100.0));
		}
	}

	/**
	 * Values outside 0..100 throw. Full opacity is represented by having no resource at all:
	 * setting 100 without a resource returns early, and a stored byte of 255 removes the resource.
	 * Example: 100 gives 255, so the resource is dropped.
	 */
	public final void setOpacity(int opacity) {
		synchronized (this.syncLock) {
			if (opacity < 0 || opacity > 100) {
				throw new ImageException2("Fill opacity can be only in the range from 0 to 100");
			}
			OpacityResource myOpacity = this.findOpacityResource();
			if (myOpacity == null) {
				if (opacity == 100) {
					return;
				}
				myOpacity = new OpacityResource();
				addResource(myOpacity);
			}
			myOpacity.setOpacity(TypeHelper.toByte(opacity / 100.0 * 255.0));
			if ((myOpacity.getOpacity() & 0xFF) == 255) {
				this.removeResource(myOpacity);
			}
		}
	}

	/**
	 * Returns a fixed fallback value when the layer has no timestamp resource.
	 */
	public final DateTimeValue getLastModified() {
		TimestampResourceBlock stamp = this.findLastModified();
		if (stamp != null) {
			return stamp.getTimestamp();
		}
		return new DateTimeValue(1970, 1, 1, 0, 0, 0, 1L);
	}

	/**
	 * Does nothing while the resources array is null. Otherwise it adds a new timestamp resource
	 * when none exists and sets the value.
	 */
	public final void setLastModified(DateTimeValue value) {
		if (this.resources == null) {
			return;
		}
		TimestampResourceBlock stamp = this.findLastModified();
		if (stamp == null) {
			stamp = new TimestampResourceBlock();
			stamp.setTimestamp(value);
			this.addResource(stamp);
		}
		stamp.setTimestamp(value);
	}

	/**
	 * 0 when the layer has no ShortResource.
	 */
	public final short getLayerId() {
		ShortResource res = this.findLayerId();
		if (res != null) {
			return res.getScale();
		}
		return 0;
	}

	/**
	 * Like setLastModified, it does nothing while the resources array is null.
	 */
	public final void setLayerId(short value) {
		if (this.resources == null) {
			return;
		}
		ShortResource res = this.findLayerId();
		if (res == null) {
			res = new ShortResource();
			this.addResource(res);
		}
		res.setScale(value);
	}

	public final int getTop() {
		synchronized (this.syncLock) {
			return this.top;
		}
	}

	/**
	 * Moving the top edge also moves the reference point through notifyChanged. setBottom and
	 * setRight skip that step because the reference point only follows left and top.
	 */
	public final void setTop(int value) {
		synchronized (this.syncLock) {
			this.top = value;
			this.setModified(true);
			this.notifyChanged();
		}
	}

	public final int getLeft() {
		synchronized (this.syncLock) {
			return this.left;
		}
	}

	public final void setLeft(int value) {
		synchronized (this.syncLock) {
			this.left = value;
			this.setModified(true);
			this.notifyChanged();
		}
	}

	public final int getBottom() {
		synchronized (this.syncLock) {
			return this.bottom;
		}
	}

	public final void setBottom(int value) {
		synchronized (this.syncLock) {
			this.bottom = value;
			this.setModified(true);
		}
	}

	public final int getRight() {
		synchronized (this.syncLock) {
			return this.right;
		}
	}

	public final void setRight(int value) {
		synchronized (this.syncLock) {
			this.right = value;
			this.setModified(true);
		}
	}

	/**
	 * Goes through getChannels, so it may re-lay out the channel planes first; the result is
	 * masked to 16 bits.
	 */
	public final int getChannelCount() {
		synchronized (this.syncLock) {
			int result = 0;
			if (this.getChannels() != null) {
				result = (this.getChannels().length & 0xFFFF);
			}
			return result;
		}
	}

	/**
	 * Re-lays out the channel planes when the layer's area differs from the cached size before
	 * returning them.
	 */
	public final ChannelData2[] getChannels() {
		synchronized (this.syncLock) {
			this.resizeChannels();
			return this.channels;
		}
	}

	public final void setChannels(ChannelData2[] value) {
		synchronized (this.syncLock) {
			this.channels = value;
			this.setModified(true);
		}
	}

	/**
	 * Always returns the same value as SIGNATURE.
	 */
	public final int getSignature() {
		synchronized (this.syncLock) {
			return 943868237;
		}
	}

	public long getKey() {
		synchronized (this.syncLock) {
			return this.key;
		}
	}

	public void setKey(long value) {
		synchronized (this.syncLock) {
			this.key = value;
		}
	}

	public final byte getAlpha() {
		synchronized (this.syncLock) {
			return this.alpha;
		}
	}

	public final void setAlpha(byte value) {
		synchronized (this.syncLock) {
			this.alpha = value;
		}
	}

	public final byte getClipping() {
		synchronized (this.syncLock) {
			return this.clipping;
		}
	}

	public final void setClipping(byte value) {
		synchronized (this.syncLock) {
			this.clipping = value;
		}
	}

	public final byte getFlags() {
		synchronized (this.syncLock) {
			return this.flags;
		}
	}

	public final void setFlags(byte value) {
		synchronized (this.syncLock) {
			this.flags = value;
		}
	}

	public final byte getBlendFlags() {
		synchronized (this.syncLock) {
			return this.blendFlags;
		}
	}

	public final void setBlendFlags(byte value) {
		synchronized (this.syncLock) {
			this.blendFlags = value;
		}
	}

	/**
	 * Each channel costs 6 bytes plus its data length, and 4 more when the header version is 2.
	 * Example: four 100-byte channels at version 1 give 424 bytes, plus HEADER_SIZE and the
	 * extra-data size. flushMetadata runs first so the effects resource updates itself before its
	 * size is counted.
	 */
	public final int getDataSize() {
		synchronized (this.syncLock) {
			int result = 0;
			if ((this.getChannelCount() & 0xFFFF) > 0) {
				ChannelData2[] valueArray;
				for (int length = (valueArray = this.channels).length, i = 0; i < length; ++i) {
					ChannelData2 channel = valueArray[i];
					result += 6 + channel.getLength();
					if (this.dataSource.getVersion() == 2) {
						result += 4;
					}
				}
			}
			this.flushMetadata();
			result = HEADER_SIZE + result + this.getExtraDataSize();
			return result;
		}
	}

	/**
	 * Starts from 9 and adds the mask and additional-info sizes. The ASCII name length is rounded
	 * up so that length+1 is a multiple of 4; example: a 5-byte name gives 6, so 2 are added and 7
	 * counts. Each resource adds its length, its field size for the header version, and padding of
	 * its length to 4 bytes.
	 */
	public final int getExtraDataSize() {
		synchronized (this.syncLock) {
			int result = 9;
			if (this.getMask() != null) {
				result += this.getMask().getDataSize();
			}
			if (this.getAdditionalInfo() != null) {
				result += this.getAdditionalInfo().getDataSize();
			}
			if (this.getName() != null) {
				int len = TextEncoding.getEncoding("us-ascii").getByteCount(this.getName());
				if ((len + 1) % 4 != 0) {
					len += 4 - (len + 1) % 4;
				}
				result += len;
			}
			if (this.getResources() != null) {
				ResourceBlock[] valueArray;
				for (int length = (valueArray = this.getResources()).length, j = 0; j < length; ++j) {
					ResourceBlock res = valueArray[j];
					result += res.getLength() + res.getFieldSize(this.dataSource.getVersion());
					if (res.getLength() % 4 != 0) {
						result += 4 - res.getLength() % 4;
					}
				}
			}
			return result;
		}
	}

	public final ImageHeader getMask() {
		synchronized (this.syncLock) {
			return this.mask;
		}
	}

	public final void setMask(ImageHeader value) {
		synchronized (this.syncLock) {
			this.mask = value;
		}
	}

	public final LayerMetadataHelper getAdditionalInfo() {
		synchronized (this.syncLock) {
			return this.additionalInfo;
		}
	}

	public final void setAdditionalInfo(LayerMetadataHelper value) {
		synchronized (this.syncLock) {
			this.additionalInfo = value;
		}
	}

	/**
	 * Throws when the layer is already disposed; the depth is read from the image data.
	 */
	@Override
	public int getBitsPerPixel() {
		synchronized (this.syncLock) {
			this.verifyNotDisposed();
			return this.getImageData().getBitDepth();
		}
	}

	@Override
	public int getHeight() {
		synchronized (this.syncLock) {
			return this.bottom - this.top;
		}
	}

	@Override
	public int getWidth() {
		synchronized (this.syncLock) {
			return this.right - this.left;
		}
	}

	public final RawImageData getImageData() {
		synchronized (this.syncLock) {
			return this.imageData;
		}
	}

	/**
	 * Marks the layer effects for a rebuild: the next getRenderer() hands the effects renderer the
	 * layer's current effect resources.
	 */
	public final void setNeedsRefresh(boolean value) {
		synchronized (this.syncLock) {
			this.needsRefresh = value;
		}
	}

	/**
	 * The layer is visible when flag bit 0x2 is clear.
	 */
	public final boolean isVisible() {
		synchronized (this.syncLock) {
			return (this.flags & 0xFF & 0x2) == 0x0;
		}
	}

	/**
	 * Sets or clears only bit 0x2; example: flags 0x08 made hidden become 0x0A.
	 */
	public final void setVisible(boolean value) {
		synchronized (this.syncLock) {
			if (!value) {
				this.flags = (byte) (this.flags & 0xFF | (0x2 & 0xFF));
			} else {
				this.flags = (byte) (this.flags & 0xFF & ~(0x2 & 0xFF));
			}
		}
	}

	/**
	 * A hidden layer, or a layer whose section record has index 3, just reports its own flag.
	 * Otherwise the layer counts as visible only if every layer returned by getChildLayers is
	 * visible. The iterator is disposed afterwards when it implements Disposable.
	 */
	public final boolean isEffectivelyVisible() {
		OffsetRecord[] out = new OffsetRecord[] { null };
		boolean isDivider = this.isVisible() && (!this.tryGetResource(OffsetRecord.class, out) || out[0].getIndex() != 3);
		if (!isDivider) {
			return this.isVisible();
		}
		Iterator<PsdLayer> iterator = this.getChildLayers().iterator();
		try {
			while (iterator.hasNext()) {
				if (!iterator.next().isVisible()) {
					return false;
				}
			}
			return true;
		} finally {
			if (TypeHelper.asType(iterator, Disposable.class) != null) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Reads the flags of the resource with this fixed id, cast to LayerProtectionResource; 0 when
	 * that resource is absent.
	 */
	public final int getSectionType() {
		ResourceBlock res = this.findResourceByType(1819504742);
		if (res != null) {
			return ((LayerProtectionResource) res).getFlags();
		}
		return 0;
	}

	/**
	 * Does nothing without that resource. Otherwise it stores the value, sets flag bit 0x8 for a
	 * non-zero value or clears it for zero, and always clears bit 0x1.
	 */
	public final void setSectionType(int value) {
		ResourceBlock res = this.findResourceByType(1819504742);
		if (res != null) {
			((LayerProtectionResource) res).setFlags(value);
			if (value == 0) {
				this.setFlags((byte) (this.getFlags() & ~0x8));
			} else {
				this.setFlags((byte) (this.getFlags() | 0x8));
			}
			this.setFlags((byte) (this.getFlags() & ~0x1));
		}
	}

	/**
	 * Built from left and top plus width and height, not from the right and bottom edges.
	 */
	public final Rectangle2 getRectangle() {
		synchronized (this.syncLock) {
			return new Rectangle2(this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
		}
	}

	/**
	 * Writes all four edges under one lock, then marks the layer modified and moves the reference
	 * point once.
	 */
	public final void setRectangle(Rectangle2 value) {
		synchronized (this.syncLock) {
			this.left = value.getLeft();
			this.top = value.getTop();
			this.right = value.getRight();
			this.bottom = value.getBottom();
			this.setModified(true);
			this.notifyChanged();
		}
	}

	public final PsdHeader getDataSource() {
		synchronized (this.syncLock) {
			return this.dataSource;
		}
	}

	/**
	 * Null raises ArgumentNullException. When the installed loader is a PixelDataLoader, it gets
	 * the new header as its color model.
	 */
	public final void setDataSource(PsdHeader value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		synchronized (this.syncLock) {
			this.dataSource = value;
			PixelDataLoader dataLoader = TypeHelper.asType(this.getDataLoader(), PixelDataLoader.class);
			if (dataLoader != null) {
				dataLoader.setColorModel(value);
			}
		}
	}

	/**
	 * Multiplies the alpha fraction by the opacity fraction. Example: alpha 255 and opacity 50
	 * give 127.5 before conversion to a byte. mergeWith passes this value to the blend filter.
	 */
	public final byte getCombinedAlpha() {
		synchronized (this.syncLock) {
			return TypeHelper.toByte((this.getAlpha() & 0xFF) / 255.0 * (this.getOpacity() / 100.0) * 255.0);
		}
	}

	public final ColorPalette3 getLoadOptions() {
		synchronized (this.syncLock) {
			return this.loadOptions;
		}
	}

	public final void setLoadOptions(ColorPalette3 value) {
		synchronized (this.syncLock) {
			this.loadOptions = value;
		}
	}

	/**
	 * The container is closed in the finally block even if writeData throws.
	 */
	@Override
	protected void saveData(Stream2 stream) {
		this.verifyNotDisposed();
		StreamContainer2 container = new StreamContainer2(stream);
		try {
			this.writeData(container, this.getImageData().getStreamVersion(), this.getImageData().getBitDepth());
		} finally {
			container.close();
		}
	}

	/**
	 * Uses the data stream container's sync root when one exists, so callers lock the same object
	 * as the stream.
	 */
	public final Object getLockObject() {
		return (this.getDataStreamContainer() != null) ? this.getDataStreamContainer().getSyncRoot() : this.syncLock;
	}

	public final String getUid() {
		return this.uid;
	}

	/**
	 * Turns CloneNotSupportedException into IllegalStateException, so callers need no checked
	 * exception.
	 */
	public final PsdLayer cloneLayer() {
		return (PsdLayer) cloneInternal();
	}

	/**
	 * Every save overload rejects layers that checkExportable refuses before delegating to the
	 * base class.
	 */
	@Override
	public void save(String filePath, ImageOptionsBase2 options) {
		this.checkExportable();
		super.save(filePath, options);
	}

	@Override
	public void save(String fileName, boolean useDevelopmentCache) {
		this.checkExportable();
		super.save(fileName, useDevelopmentCache);
	}

	@Override
	public void save(Stream2 stream, ImageOptionsBase2 options, Rectangle2 bounds) {
		this.checkExportable();
		super.save(stream, options, bounds);
	}

	@Override
	public void save(String fileName, ImageOptionsBase2 options, Rectangle2 bounds) {
		this.checkExportable();
		super.save(fileName, options, bounds);
	}

	/**
	 * Two layers are equal when they have the same class, the same null-ness and length for the
	 * channel and resource arrays, equal bounds and equal display names; the array elements
	 * themselves are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		PsdLayer layer = (PsdLayer) obj;
		if (layer.channels != null && this.channels != null && layer.channels.length != this.channels.length) {
			return false;
		}
		if (layer.channels == null && this.channels != null || layer.channels != null && this.channels == null) {
			return false;
		}
		if (layer.resources != null && this.resources != null && layer.resources.length != this.resources.length) {
			return false;
		}
		if (layer.resources == null && this.resources != null || layer.resources != null && this.resources == null) {
			return false;
		}
		return layer.getBounds().equals(this.getBounds())
				&& StringUtils.equalsText(layer.getDisplayName(), this.getDisplayName());
	}

	/**
	 * Combines bounds and display name with element-wise hashes of the channel and resource
	 * arrays.
	 */
	@Override
	public int hashCode() {
		int hash = this.getBounds().hashCode() ^ this.getDisplayName().hashCode();
		if (this.channels != null) {
			hash ^= Arrays.hashCode(this.channels);
		}
		if (this.resources != null) {
			hash ^= Arrays.hashCode(this.resources);
		}
		return hash;
	}

	/**
	 * A null mask passes every check and clears the mask. A non-null mask needs data, ordered
	 * edges and exactly (bottom-top)*(right-left) bytes; example: a 10-wide, 4-high mask needs 40
	 * bytes.
	 */
	public final void applyMask(ImageHeader mask) {
		if (mask != null) {
			if (mask.getData() == null) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (ImageData). Value must be filled.");
			}
			if (mask.getRight() < mask.getLeft()) {
				throw new InvalidDescriptorException("Invalid layer mask parameter (right, left) bounds");
			}
			if (mask.getBottom() < mask.getTop()) {
				throw new InvalidDescriptorException("Invalid layer mask parameter (bottom, top) bounds");
			}
			if ((mask.getBottom() - mask.getTop()) * (mask.getRight() - mask.getLeft()) != mask.getData().length) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (ImageData). Mask data bytes length should be equal MaskRectangle.Width * MaskRectangle.Height properties.");
			}
		}
		// A ChannelHeader must also supply user mask data whose length matches its second
		// rectangle.
		ChannelHeader channel = TypeHelper.asType(mask, ChannelHeader.class);
		if (channel != null) {
			if (channel.getUserMaskData() == null) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (UserMaskData). Value must be filled.");
			}
			if (channel.getRight2() < channel.getLeft2()) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (EnclosingRight, EnclosingLeft) bounds");
			}
			if (channel.getBottom2() < channel.getTop2()) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (EnclosingBottom, EnclosingTop) bounds");
			}
			if (channel.getBounds().getHeight() * channel.getBounds().getWidth() != channel
					.getUserMaskData().length) {
				throw new InvalidDescriptorException(
						"Invalid layer mask parameter (UserMaskData). Mask data bytes length should be equal UserMaskRectangle.Width * UserMaskRectangle.Height properties.");
			}
		}
		this.setMask(mask);
		// Channel information is rebuilt after the mask is stored, so the layer's channel list
		// reflects the new mask.
		LayerTransformer.rebuildChannelInfo(this);
	}

	/**
	 * Draws this layer onto the argument layer, which becomes the result and grows to the union of
	 * both rectangles. Example: this at (10,10) sized 20x20 and the argument at (0,0) sized 15x15
	 * give a 30x30 union, a write offset of (0,0) and a target rectangle of (10,10,20,20).
	 */
	public void mergeWith(PsdLayer layer) {
		final Rectangle2 sectionBounds = this.getRectangle();
		final Rectangle2 toMergeBounds = layer.getRectangle();
		final Rectangle2 mergedBounds = Rectangle2.union(sectionBounds, toMergeBounds);
		PngImage2 image = new PngImage2(toMergeBounds.getWidth(), toMergeBounds.getHeight());
		try {
			PixelSource src = new PixelSource(layer, new BitmapSourceAdapter(image));
			// The argument's pixels are copied into a temporary image first, because updateBounds
			// zero-fills its channels when the bounds change.
			Argb32Loader.load(image.getBounds(), src);
			layer.updateBounds(mergedBounds);
			final Point2 srcWriteOffset = new Point2(ExtendedMath.abs(toMergeBounds.getLeft() - mergedBounds.getLeft()),
					ExtendedMath.abs(toMergeBounds.getTop() - mergedBounds.getTop()));
			// Writes the saved pixels back at the argument's old position inside the union.
			final PixelSource srcCopy = new PixelSource(image, new BitmapSourceAdapter(layer, srcWriteOffset));
			Argb32Loader.load(layer.getBounds(), srcCopy);

			final Rectangle2 destRect = new Rectangle2(this.getLeft() - mergedBounds.getLeft(),
					this.getTop() - mergedBounds.getTop(), this.getWidth(), this.getHeight());
			final BitmapSourceAdapter backdrop = new BitmapSourceAdapter(layer);
			ObjectList<ImageProcessor> processors = new ObjectList<ImageProcessor>();
			processors.addItem(new ImageBlender.ChannelRenderer(this));
			// Clipping value 1 adds a region clipper limited to the argument layer's bounds.
			if ((this.clipping & 0xFF) == 1) {
				processors.addItem(new RegionClipper(layer, layer.getBounds()));
			}
			processors.addItem(new OffsetFilter(new Point2(destRect.getLeft(), destRect.getTop())));
			Block2 items = new Block2(processors.toArray(new ImageProcessor[0]));
			// The blend filter uses this layer's blend key and combined alpha, with the argument
			// layer as the backdrop.
			LayerBlendFilter cache = new LayerBlendFilter(items, destRect, this.getKey(), this.getCombinedAlpha());
			ImageProcessor[] mergeProcessors = new ImageProcessor[] { cache, backdrop };
			final PixelSource merges = new PixelSource(layer, new Block2(mergeProcessors));
			Argb32Loader.load(layer.getBounds(), merges);
		} finally {
			// The temporary image is closed even when loading or blending throws.
			image.close();
		}
	}

	/**
	 * Negative coordinates throw. The new width and height grow to fit location plus source size
	 * but never beyond the header's size. Example: a 100x80 layer, location (90,10) and a 30x30
	 * source give width min(120, header width) and height 80.
	 */
	public final void setPartialPixels(Point2 location, RasterImage4 source) {
		if (location.getX() < 0 || location.getY() < 0) {
			throw new InvalidDescriptorException("Location must be non-negative");
		}
		int reqWidth = this.getWidth();
		int reqHeight = this.getHeight();
		int newWidth = (location.getX() + source.getWidth() > reqWidth) ? Math
				.min(location.getX() + source.getWidth(), this.dataSource.getWidth()) : reqWidth;
		int newHeight = (location.getY() + source.getHeight() > reqHeight) ? Math
				.min(location.getY() + source.getHeight(), this.dataSource.getHeight()) : reqHeight;
		// Only a 0x0 layer counts as empty. It gets bounds (0,0,newWidth,newHeight), and the
		// source pixels are split into red, green and blue channels.
		boolean isEmpty = reqWidth == 0 && reqHeight == 0;
		if (isEmpty) {
			this.setTop(0);
			this.setLeft(0);
			this.setBottom(newHeight);
			this.setRight(newWidth);
			ChannelSplitter destination = new ChannelSplitter(this);
			source.loadPartialArgb32Pixels(new Rectangle2(this.left, this.top, newWidth, newHeight), destination);
			this.setClipping((byte) 0);
			this.setAlpha((byte) 255);
			this.refreshChannels();
		}
		if (!isEmpty) {
			// A non-empty layer grows first if needed. The source is then drawn at the location,
			// and the bounds are reset to start at (0,0).
			if (newHeight > reqHeight || newWidth > reqWidth) {
				resize(newWidth, newHeight);
			}
			Graphics2 graphics = new Graphics2(this);
			graphics.drawImage(source, new Rectangle2(location.Clone(),
					new Size2(newWidth - location.getX(), newHeight - location.getY())));
			this.setTop(0);
			this.setLeft(0);
			this.setBottom(newHeight);
			this.setRight(newWidth);
			this.setModified(true);
		}
	}

	/**
	 * Returns early when there are no channels or the area is unchanged. If any channel's data
	 * length differs from the old area, only the cached size is updated and the bytes are left as
	 * they are. Otherwise each plane is copied into a zero-filled buffer of the new area, keeping
	 * the top-left overlap; example: 4x2 to 3x3 copies a 3-wide, 2-high block.
	 */
	private void resizeChannels() {
		if (this.channels == null || this.channels.length == 0) {
			return;
		}
		Size2 oldSize = this.size.Clone();
		Size2 newSize = this.getSize().Clone();
		int oldArea = oldSize.getWidth() * oldSize.getHeight();
		int newArea = newSize.getWidth() * newSize.getHeight();
		if (oldArea == newArea) {
			return;
		}
		synchronized (this.syncLock) {
			for (ChannelData2 channelData : this.channels) {
				if (channelData == null) {
					continue;
				}
				if (channelData.getData() != null
						&& oldSize.getWidth() * oldSize.getHeight() != channelData.getData().length) {
					newSize.CloneTo(this.size);
					return;
				}
				byte[] source = channelData.getData();
				byte[] destination = new byte[newArea];
				if (source != null) {
					int minWidth = Math.min(oldSize.getWidth(), newSize.getWidth());
					int minHeight = Math.min(oldSize.getHeight(), newSize.getHeight());
					for (int i = 0; i < minWidth; ++i) {
						for (int j = 0; j < minHeight; ++j) {
							int indexSrc = j * oldSize.getWidth() + i;
							// Guards reads beyond a source plane that is shorter than its row and
							// column indexes imply.
							if (indexSrc < source.length) {
								destination[j * newSize.getWidth() + i] = source[indexSrc];
							}
						}
					}
				}
				channelData.setData(destination);
			}
			this.refreshChannels();
			newSize.CloneTo(this.size);
		}
	}

	/**
	 * Returns four channels: red, green and blue with ids 0, 1 and 2, plus alpha with id -1. The
	 * alpha plane takes its length from red and is filled with 255, so the layer starts fully
	 * opaque.
	 */
	private static ChannelData2[] createChannels(byte[] red, byte[] green, byte[] blue) {
		ChannelData2[] channels = new ChannelData2[] { new ChannelData2(), new ChannelData2(), new ChannelData2(),
				new ChannelData2() };
		channels[0].setData(red);
		channels[1].setData(green);
		channels[2].setData(blue);
		for (int i = 0; i < channels.length; ++i) {
			channels[i].setId((short) i);
		}
		channels[3].setId((short) (-1));
		channels[3].setData(new byte[red.length]);
		Arrays.fill(channels[3].getData(), (byte) 255);
		return channels;
	}

	private static PsdHeader createEmptyDataSource() {
		PsdHeader ds = new PsdHeader();
		ds.setColorMode((short) 3);
		return ds;
	}

	/**
	 * Removes from this layer's resources the first PatternResource found in the image's layer
	 * resources, then appends renderInfo, cast to PatternResource, to a rebuilt copy of the
	 * image's layer resource array.
	 */
	private void replaceGlobalLayerInfo(Object renderInfo) {
		PsdImage psdImage = (PsdImage) this.getContainer();
		ResourceBlock[] layerResources;
		for (int length = (layerResources = psdImage.getLayerResources()).length, i = 0; i < length; ++i) {
			ResourceBlock res = layerResources[i];
			if (TypeHelper.isType(res, PatternResource.class)) {
				this.removeResource(res);
				break;
			}
		}
		ObjectList<ResourceBlock> layer = new ObjectList<ResourceBlock>(psdImage.getLayerResources());
		layer.addItem((PatternResource) renderInfo);
		psdImage.setLayerResources(layer.toArray(new ResourceBlock[0]));
	}

	/**
	 * Copies the array, appends and stores it through setResources, so each call runs the hook and
	 * the container update.
	 */
	public final void addResource(ResourceBlock pattern) {
		ObjectList<ResourceBlock> layer = new ObjectList<ResourceBlock>(this.getResources());
		layer.addItem(pattern);
		this.setResources(layer.toArray(new ResourceBlock[0]));
	}

	/**
	 * Rebuilds the array without the given item and stores it through setResources.
	 */
	public final void removeResource(ResourceBlock pattern) {
		ObjectList<ResourceBlock> layer = new ObjectList<ResourceBlock>(this.getResources());
		layer.removeItem(pattern);
		this.setResources(layer.toArray(new ResourceBlock[0]));
	}

	/**
	 * getDataSize calls this so that the effects resource refreshes its contents before sizes are
	 * measured.
	 */
	private void flushMetadata() {
		LayerEffects res = this.findRenderInfo();
		if (res != null) {
			res.notifyResources();
		}
	}

	/**
	 * Only the first ReferencePointResource is updated, set to the current left and top.
	 */
	private void updateReferencePoint() {
		if (this.getResources() == null) {
			return;
		}
		ResourceBlock[] valueArray;
		for (int length = (valueArray = this.resources).length, i = 0; i < length; ++i) {
			ResourceBlock resource = valueArray[i];
			if (TypeHelper.isType(resource, ReferencePointResource.class)) {
				((ReferencePointResource) resource).setPointX((double) this.left);
				((ReferencePointResource) resource).setPointY((double) this.top);
				break;
			}
		}
	}

	private ShortResource findLayerId() {
		return (ShortResource) this.findResourceByKind(TypeHelper.typeOf(ShortResource.class));
	}

	private TimestampResourceBlock findLastModified() {
		return (TimestampResourceBlock) this.findResourceByKind(TypeHelper.typeOf(TimestampResourceBlock.class));
	}

	private OpacityResource findOpacityResource() {
		return (OpacityResource) this.findResourceByKind(TypeHelper.typeOf(OpacityResource.class));
	}

	private TextResource findUnicodeName() {
		return (TextResource) this.findResourceByKind(TypeHelper.typeOf(TextResource.class));
	}

	private LayerEffects findRenderInfo() {
		return (LayerEffects) this.findResourceByKind(TypeHelper.typeOf(LayerEffects.class));
	}

	private OffsetRecord findSectionDivider() {
		return (OffsetRecord) this.findResourceByKind(TypeHelper.typeOf(OffsetRecord.class));
	}

	/**
	 * Needs an exact runtime type match, so subclasses are not found, and it skips null entries.
	 */
	private ResourceBlock findResourceByKind(RuntimeType kind) {
		if (this.resources != null) {
			ResourceBlock[] valueArray;
			for (int length = (valueArray = this.resources).length, i = 0; i < length; ++i) {
				ResourceBlock res = valueArray[i];
				if (res != null && TypeResolver.getTypeOf(res) == kind) {
					return res;
				}
			}
		}
		return null;
	}

	protected Object cloneInternal() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Disposes the image data, then every linked layer in RawDataHolder records that is not
	 * already disposed. It then drops the resources and channels before the base class releases
	 * its own resources.
	 */
	@Override
	protected void releaseManagedResources() {
		if (this.imageData != null) {
			this.imageData.dispose();
		}
		this.imageData = null;
		if (this.resources != null) {
			ResourceBlock[] valueArray;
			for (int length = (valueArray = this.resources).length, i = 0; i < length; ++i) {
				ResourceBlock resource = valueArray[i];
				RawDataHolder parsed = TypeHelper.asType(resource, RawDataHolder.class);
				if (parsed != null && parsed.getRecords() != null) {
					PsdLayer[] linkedLayers;
					for (int length2 = (linkedLayers = parsed.getRecords()).length, j = 0; j < length2; ++j) {
						PsdLayer layer = linkedLayers[j];
						if (layer != null && !layer.getDisposed()) {
							layer.dispose();
						}
					}
				}
			}
		}
		this.resources = null;
		this.channels = null;
		super.releaseManagedResources();
	}

	/**
	 * Holds the layer weakly; when the layer has been collected, events are ignored. Otherwise
	 * each change event replaces the image's global pattern resource with the one carried by the
	 * event.
	 */
	private static final class WeakRefHandler extends DeferredAction<ResourceChangeEvent> {
		private final WeakReference<PsdLayer> layerRef;

		WeakRefHandler(PsdLayer layer) {
			layerRef = new WeakReference<PsdLayer>(layer);
		}

		@Override
		public void execute(Object s, ResourceChangeEvent e) {
			PsdLayer layer = layerRef.get();
			if (layer != null) {
				layer.replaceGlobalLayerInfo(e.getResource());
			}
		}
	}

	/**
	 * Splits ARGB pixels into three planes, red from bits 16-23, green from bits 8-15 and blue
	 * from bits 0-7, and drops alpha. Example: 0xFF336699 gives 0x33, 0x66 and 0x99. It replaces
	 * the layer's channels with these three planes, ids 0 to 2, sized from the bounds.
	 */
	public static class ChannelSplitter implements ImageProcessor {
		private final PsdLayer layer;

		public ChannelSplitter(PsdLayer layer) {
			super();
			this.layer = layer;
		}

		@Override
		public final void process(Rectangle2 bounds, int[] pixels, Point2 srcOffset, Point2 dstOffset) {
			if (this.layer != null) {
				ChannelData2[] channels = new ChannelData2[] { new ChannelData2(), new ChannelData2(),
						new ChannelData2() };
				byte[] red = new byte[bounds.getWidth() * bounds.getHeight()];
				byte[] green = new byte[bounds.getWidth() * bounds.getHeight()];
				byte[] blue = new byte[bounds.getWidth() * bounds.getHeight()];
				for (int i = 0; i < pixels.length; ++i) {
					red[i] = (byte) (pixels[i] >> 16 & 0xFF);
					green[i] = (byte) (pixels[i] >> 8 & 0xFF);
					blue[i] = (byte) (pixels[i] & 0xFF);
				}
				channels[0].setData(red);
				channels[1].setData(green);
				channels[2].setData(blue);
				for (int i = 0; i < channels.length; ++i) {
					channels[i].setId((short) i);
				}
				this.layer.setChannels(channels);
			}
		}
	}
}
