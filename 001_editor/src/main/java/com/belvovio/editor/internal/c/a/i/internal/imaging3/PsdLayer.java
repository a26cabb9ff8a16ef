/*
 * Represents one raster layer of a layered image: its bounds as four edges, one byte plane per
 * colour or alpha channel, and an array of resource blocks that hold extra attributes such as
 * display name, fill opacity, index, timestamp, reference point and effects. Every constructor
 * runs through the private header/palette/owner constructor, then fills channels either from byte
 * arrays or by copying another raster image through OffsetPixelLoader and RegionProcessor. Most
 * accessors lock on c_3, and resource-backed properties find blocks by exact runtime type,
 * rebuilding the array through addResource, removeResource and setResources. Channel planes are
 * resized lazily in getChannels whenever the bounds area differs from lastSize, and writeTo
 * serialises the record in the order whose sizes getRecordLength and getExtraDataLength add up.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.ImageLoadersRegistry;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.IOpaResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerBlendingData;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerEffectsBlock;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ProtectionFlagsResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ReferencePointResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceBundle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ShortResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.effects.EffectStack;
import com.belvovio.editor.internal.c.a.i.internal.effects.EffectsChangedArgs;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.layertools.LayerInitializer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CompositePixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.OffsetPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Bounds live in the four edge fields, and width and height are derived from them, so every size
 * change must move an edge; updateDimensions keeps top and left fixed and moves bottom and right.
 */
public class PsdLayer extends RasterCachedImage implements Cloneable {
    /**
     * Returned by getSignature and written by writeTo directly after the channel descriptors.
     */
    public static final int SIGNATURE = 943868237;
    /**
     * Fixed record part that getRecordLength adds to the channel descriptor bytes and the extra
     * data length.
     */
    public static final int HEADER_SIZE = 34;
    /**
     * Prepended by getDisplayName for group layers and stripped again by setDisplayName, so a
     * display name read back and written stays stored without the prefix.
     */
    private static final String LAYER_GROUP_PREFIX = "Layer group: ";
    /**
     * Fallback monitor returned by getSyncLock when the layer has no data stream container.
     */
    private final Object syncLock = new Object();
    /**
     * Random per-instance id; getGroupMembers compares it to stop its walk at this layer inside
     * the container's layer array.
     */
    private final String uniqueId = Guid2.newGuid().toString();
    private static final int LAYER_VERSION = 1;
    /**
     * Read by getLayerCache; while set, the existing effect stack is rebound to the current
     * effects block, and the flag is cleared only when that block is found.
     */
    private boolean needsRefresh = false;
    /**
     * Width and height the channel planes were last laid out for; resizeChannels compares its area
     * with the current bounds to decide whether to remap the planes.
     */
    private Size lastSize = new Size();
    /**
     * Edges in canvas coordinates; width is right - left and height is bottom - top, with no
     * clamping, so inverted edges give negative sizes.
     */
    private int top, left, bottom, right;
    /**
     * One entry per plane; a channel id of -1 marks the alpha plane, which is what hasAlpha looks
     * for.
     */
    private PsdChannel[] channels;
    /**
     * Replaced as a whole array on every add or remove, never edited in place, so that each change
     * passes through setResources.
     */
    private ResourceBlock[] resources;
    private String name = StringHelper.EMPTY;
    /**
     * Blending mode key passed to BlendingPixelLoader in mergeInto and written by writeTo.
     */
    private long key = 1852797549L;
    /**
     * Stored as a signed byte but read with & 255 as 0..255, for example in getEffectiveOpacity.
     */
    private byte opacity;
    private byte clipping;
    private byte flags;
    /**
     * Bit value 2 marks the layer hidden (isVisible, setVisible); setSectionType sets or clears
     * bit value 8 and clears bit value 1.
     */
    private byte extraFlags;
    private MaskBase mask;
    private ResourceBlock2 blendingRanges;
    private PsdOptions options;
    private PsdHeader header;
    private IColorPalette palette;
    /**
     * Lazily created by getLayerCache and then kept; it wraps the layer's effects block.
     */
    private EffectStack layerCache;

    /**
     * Builds an empty layer: zero bounds and four zero-length planes, the alpha one included.
     */
    public PsdLayer() {
        this(createHeader(), null, null);
        setOpacity((byte) 255);
        setChannels(createChannels(new byte[0], new byte[0], new byte[0]));
        refreshChannels();
        // With lastSize at zero and zero-length planes, the length check in resizeChannels passes
        // (0 equals 0), so the first getChannels after bounds are set reallocates every plane to
        // the new area.
        lastSize = new Size();
    }

    public PsdLayer(RasterImage image) {
        this(image, false);
    }

    /**
     * Copies every pixel of the source image into this layer; when disposePsdImageSource is true
     * the source is disposed in the finally block, even if the copy throws.
     */
    public PsdLayer(RasterImage image, boolean disposePsdImageSource) {
        this(createHeader(), image.getPalette(), null);
        try {

            // The layer starts with an empty name and takes the source image's bounds.
            LayerInitializer.initialize(this, StringHelper.EMPTY, image.getBounds());
            // lastSize is recorded before any pixel is written so that resizeChannels, which sees
            // equal areas, leaves the planes as they are.
            image.getBounds().getSize().CloneTo(lastSize);
            OffsetPixelLoader loader = new OffsetPixelLoader(this);
            ArgbLoaderAdapter adapter = new ArgbLoaderAdapter(image, loader);
            // Walks the source bounds region by region; the adapter reads ARGB pixels from the
            // source and the OffsetPixelLoader stores them into this layer's channels.
            RegionProcessor.process(image.getBounds(), adapter);

        } finally {
            if (disposePsdImageSource) {
                image.dispose();
            }
        }
    }

    /**
     * The image read from the stream is only a source for the pixel copy, so true is passed and it
     * is disposed once copied.
     */
    public PsdLayer(Stream stream) {
        this(PsdLayer.loadLayer(stream), true);
    }

    /**
     * Builds an RGB layer from three planes laid out row by row over marginRectangle; the alpha
     * plane is added fully opaque by createChannels.
     */
    public PsdLayer(Rectangle marginRectangle, byte[] redChannel, byte[] greenChannel, byte[] blueChannel, String name) {
        this(createHeader(), null, null);
        if (redChannel == null || greenChannel == null || blueChannel == null) {
            throw new PsdImageException("Byte arrays can not be empty");
        }

        // Each plane must hold exactly width * height bytes; a 4 x 3 rectangle needs 12 bytes in
        // each of the red, green and blue arrays.
        if ((((marginRectangle.getWidth() * marginRectangle.getHeight()) != redChannel.length)
                || ((marginRectangle.getWidth() * marginRectangle.getHeight()) != greenChannel.length)
                || ((marginRectangle.getWidth() * marginRectangle.getHeight()) != blueChannel.length))) {
            throw new PsdImageException("Byte arrays length must equal bounds dimensions (bounds.Width * bounds.Height)");
        }

        top = marginRectangle.getTop();
        bottom = marginRectangle.getBottom();
        left = marginRectangle.getLeft();
        right = marginRectangle.getRight();
        setChannels(createChannels(redChannel, greenChannel, blueChannel));
        // Planes already match the bounds, so lastSize is set to the current size to keep
        // resizeChannels from remapping them.
        getSize().CloneTo(lastSize);
        setClipping((byte) 0);
        setName(name);
        setOpacity((byte) 255);
        refreshChannels();

    }

    public PsdLayer(PsdHeader header, IColorPalette palette) {
        this(header, palette, null);
    }

    /**
     * Common constructor for all others and for create; it stores header and palette, installs a
     * PsdPixelLoader bound to them and a LayerTransformer for the owner, which is null except
     * through create.
     */
    private PsdLayer(PsdHeader header, IColorPalette palette, LayerGroupManager owner) {
        this.header = header;
        this.palette = palette;
        a(new PsdPixelLoader(this, palette, header));
        a(new LayerTransformer(this, owner));
        // Starts with an empty array rather than null so that the find methods, addResource and
        // setTimestamp work on a fresh layer.
        resources = new ResourceBlock[0];
    }

    /**
     * Gets the resources.
     */
    public final ResourceBlock[] getResources() {
        synchronized (c_3) {
            return resources;
        }
    }

    /**
     * Sets the resources.
     */
    public final void setResources(ResourceBlock[] value) {
        // Every resource change passes through here, including addResource and removeResource, so
        // onResourcesChanged runs on each one.
        synchronized (c_3) {
            resources = value;
            onResourcesChanged();
            // A layer not yet placed in a container has no layer-list info to apply, so it stops
            // after the hook.
            if (getContainer() == null) {
                return;
            }

            LayerListResource info = findLayerInfo();
            // applyInfo returns at once unless the layer holds an effects block; otherwise the
            // effect stack is rebound to that block and the container's info.
            applyInfo(info);
        }
    }

    /**
     * Returns a value indicating whether this instance contains alpha data.
     */
    @Override
    public boolean hasAlpha() {
        // Alpha is reported only when some channel carries id -1, the id createChannels gives the
        // transparency plane; a null channel array gives false.
        synchronized (c_3) {
            if (channels == null) {
                return false;
            }

            for (PsdChannel channel : channels) {
                if (channel.getChannelId() == -1) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Psd layer name
     */
    public final String getName() {
        synchronized (c_3) {
            return name;
        }
    }

    /**
     * Psd layer name
     */
    public final void setName(String value) {
        // Null is rejected and the value must pass Pascal string validation; unlike setDisplayName
        // this changes only the name field, not the name resource.
        synchronized (c_3) {
            if (value == null) {
                throw new ArgumentNullException("value");
            }

            PsdIoHelper.validatePascalString(value);
            name = value;
        }
    }

    /**
     * Gets the layer effect descriptor, which can be edited directly.
     */
    public final EffectStack getLayerCache() {
        // On first use the effect stack is built from the layer's effects block; if there is none,
        // an enabled block with this layer's header is created and added, which runs through
        // setResources.
        if (layerCache == null) {
            LayerEffectsBlock info = findInfoResource();
            if (info == null) {
                info = LayerEffectsBlock.create();
                info.setHeader(getHeader());
                info.setEnabled(true);
                addResource(info);
            }

            layerCache = EffectStack.create(info, findLayerInfo());
            // The listener holds the layer weakly, so the effect stack does not keep the layer
            // reachable; change events arrive at addInfoResource.
            layerCache.listeners.add(new LayerResourceListener(this));
        } else if (needsRefresh) {
            LayerEffectsBlock info = findInfoResource();
            if (info != null) {
                layerCache.setLayer(info, findLayerInfo());
                needsRefresh = false;
            }
        }

        return layerCache;
    }

    /**
     * Display name of the layer.
     */
    public final String getDisplayName() {
        // Without a name resource the plain name field is returned, and no group prefix is added.
        synchronized (c_3) {
            StringResource blockName = findNameResource();
            if (blockName == null) {
                return name;
            }

            // For LayerGroup2 instances a group resource with id2 of 3 yields the fixed
            // end-of-group text; any other id2, or no group resource, yields the prefix plus the
            // stored text, such as "Layer group: Sky".
            boolean isGroup = TypeHelper.isInstance(this, LayerGroup2.class);
            String result = blockName.getText();
            if (isGroup) {
                LayerResource groupHeader = findGroupResource();
                if (groupHeader == null || (groupHeader.getId2() != 3)) {
                    result = StringHelper.concat(new String[]{LAYER_GROUP_PREFIX, blockName.getText()});
                } else {
                    result = "<End of layer group> (Service PSD layer)";
                }
            }

            if ((result.length() > 2) && StringHelper.areEqual(StringHelper.substring(result, result.length() - 2, 2), "\0")) {
                result = StringHelper.substring(result, 0, result.length() - 1);
            }

            return result;
        }
    }

    /**
     * Display name of the layer.
     */
    public final void setDisplayName(String value) {
        // Null is rejected before taking the lock, and the raw value must pass Pascal string
        // validation before any prefix handling.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        synchronized (c_3) {
            String newName = value;
            PsdIoHelper.validatePascalString(newName);

            // The name resource is only updated when it already exists; the name field is set in
            // every case that passes validation.
            StringResource blockName = findNameResource();
            if (blockName != null) {
                if (TypeHelper.isInstance(this, LayerGroup2.class)) {
                    LayerResource groupHeader = findGroupResource();
                    if (groupHeader != null && (groupHeader.getId2() == 3)) {
                        newName = "<End of layer group> (Service PSD layer)";
                    } else if (StringHelper.startsWith(newName, LAYER_GROUP_PREFIX)) {
                        newName = StringHelper.substring(newName, LAYER_GROUP_PREFIX.length());
                    }
                }

                blockName.setText(newName);
            }

            name = newName;
        }
    }

    /**
     * Fill opacity in percent.
     */
    public final int getFillOpacity() {
        // A missing opacity resource means full fill opacity, reported as 100.
        synchronized (c_3) {
            IOpaResource block = findOpacityResource();
            if (block == null) {
                return 100;
            }

            // Scales the stored byte 0..255 to percent; a stored 128 gives 128 / 255 * 100, about
            // 50.2, before the integer conversion.
            return HexParser.toInt32(Double.valueOf((double) (block.getValue() & 255) / 255.0 * 100.0));
        }
    }

    /**
     * Fill opacity in percent.
     */
    public final void setFillOpacity(int value) {
        synchronized (c_3) {
            // Only 0..100 is accepted; anything else throws before any resource is touched.
            if (value < 0 || value > 100) {
                throw new InvalidValueException("Fill opacity can be only in the range from 0 to 100");
            }

            IOpaResource block = findOpacityResource();
            if (block == null) {
                // Full opacity is represented by the block being absent, so setting 100 on a layer
                // without a block is a no-op.
                if (value == 100) {
                    return;
                }

                block = new IOpaResource();
                addResource(block);
            }

            // Percent is scaled to 0..255; 40 gives 0.4 * 255 = 102 as the stored byte.
            block.setValue(TypeHelper.toByte((double) value / 100.0 * 255.0));

            // A stored 255 equals the default, so the block is removed again to keep full opacity
            // represented by its absence.
            if ((block.getValue() & 255) == 255) {
                removeResource(block);
            }
        }
    }

    /**
     * Gets the timestamp
     */
    public final DateTimeValue getTimestamp() {
        // Without a timestamp bundle a fixed fallback value is returned, built fresh on each call.
        ResourceBundle bundle = findTimestampResource();
        if (bundle != null) {
            return bundle.getTimestamp();
        }
        return new DateTimeValue(1970, 1, 1, 0, 0, 0, 1L);
    }

    /**
     * Sets the timestamp
     */
    public final void setTimestamp(DateTimeValue value) {
        // Resources become null after releaseManagedResources, so a disposed layer silently
        // ignores the call.
        if (resources == null) {
            return;
        }

        ResourceBundle bundle = findTimestampResource();
        if (bundle == null) {
            // A new bundle is created with the value and added, and the value is set again below,
            // which is harmless for the new bundle.
            bundle = new ResourceBundle();
            bundle.setTimestamp(value);
            addResource(bundle);
        }

        bundle.setTimestamp(value);
    }

    /**
     * Layer index.
     */
    public final short getLayerIndex() {
        // Without an index resource the index reads as 0.
        ShortResource lindex = findIndexResource();
        if (lindex != null) {
            return lindex.getValue();
        }
        return 0;
    }

    /**
     * Layer index.
     */
    public final void setLayerIndex(short value) {
        // Same guard as setTimestamp; afterwards the index resource is created on demand and then
        // updated.
        if (resources == null) {
            return;
        }

        ShortResource lindex = findIndexResource();
        if (lindex == null) {
            lindex = new ShortResource();
            addResource(lindex);
        }

        lindex.setValue(value);
    }

    /**
     * The top of the bounding rectangle of the layer.
     */
    public final int getTop() {
        synchronized (c_3) {
            return top;
        }
    }

    /**
     * The top of the bounding rectangle of the layer.
     */
    public final void setTop(int value) {
        // Moving the top edge changes both position and height; notifyChanged then copies left and
        // top into the reference point resource.
        synchronized (c_3) {
            top = value;
            d(true);
            notifyChanged();
        }
    }

    /**
     * The left of the bounding rectangle of the layer.
     */
    public final int getLeft() {
        synchronized (c_3) {
            return left;
        }
    }

    /**
     * The left of the bounding rectangle of the layer.
     */
    public final void setLeft(int value) {
        // Like setTop, this moves the position, so the reference point resource is updated too.
        synchronized (c_3) {
            left = value;
            d(true);
            notifyChanged();
        }
    }

    /**
     * The bottom of the bounding rectangle of the layer.
     */
    public final int getBottom() {
        synchronized (c_3) {
            return bottom;
        }
    }

    /**
     * The bottom of the bounding rectangle of the layer.
     */
    public final void setBottom(int value) {
        // Only the height changes here; syncPosition reads left and top, so the reference point
        // does not depend on this edge.
        synchronized (c_3) {
            bottom = value;
            d(true);
        }
    }

    /**
     * The right of the bounding rectangle of the layer.
     */
    public final int getRight() {
        synchronized (c_3) {
            return right;
        }
    }

    /**
     * The right of the bounding rectangle of the layer.
     */
    public final void setRight(int value) {
        // Only the width changes; as with setBottom, the reference point does not depend on this
        // edge.
        synchronized (c_3) {
            right = value;
            d(true);
        }
    }

    /**
     * Number of channels.
     */
    public final int getChannelCount() {
        synchronized (c_3) {
            // Masked to 16 bits because writeTo stores the count as a 16-bit value; going through
            // getChannels means the planes may be resized as a side effect.
            return getChannels() == null ? 0 : (int) (getChannels().length & 65535);
        }
    }

    /**
     * Gets the channels.
     */
    public final PsdChannel[] getChannels() {
        synchronized (c_3) {
            // Remaps the planes first if the bounds area changed since lastSize, so callers always
            // get planes sized for the current bounds.
            resizeChannels();
            return channels;
        }
    }

    /**
     * Sets the channels.
     */
    public final void setChannels(PsdChannel[] value) {
        synchronized (c_3) {
            channels = value;
            d(true);
        }
    }

    /**
     * Layer blending mode signature. Should be &apos;8BIM&apos;.
     */
    public final int getSignature() {
        synchronized (c_3) {
            return SIGNATURE;
        }
    }

    /**
     * Layer blending mode key.
     */
    public long getKey() {
        synchronized (c_3) {
            return key;
        }
    }

    /**
     * Layer blending mode key.
     */
    public void setKey(long value) {
        synchronized (c_3) {
            // Any value is accepted; mergeInto passes it to BlendingPixelLoader and writeTo stores
            // it as written.
            this.key = value;
        }
    }

    /**
     * Layer opacity.
     */
    public final byte getOpacity() {
        synchronized (c_3) {
            return (byte) opacity;
        }
    }

    /**
     * Layer opacity.
     */
    public final void setOpacity(byte value) {
        synchronized (c_3) {

            opacity = value;
        }
    }

    /**
     * Layer clipping.
     */
    public final byte getClipping() {
        synchronized (c_3) {
            return (byte) clipping;
        }
    }

    /**
     * Layer clipping.
     */
    public final void setClipping(byte value) {
        synchronized (c_3) {

            clipping = value;
        }
    }

    /**
     * Layer flags; bit 1 set means the layer is hidden.
     */
    public final byte getFlags() {
        synchronized (c_3) {
            return (byte) flags;
        }
    }

    /**
     * Layer flags; bit 1 set means the layer is hidden.
     */
    public final void setFlags(int value) {
        synchronized (c_3) {

            // The int is narrowed to a byte, so only the low 8 bits are kept; 0x10A is stored as
            // 0x0A.
            flags = (byte) value;
        }
    }

    /**
     * Extra flags
     */
    public final byte getExtraFlags() {
        synchronized (c_3) {
            return extraFlags;
        }
    }

    /**
     * Extra flags
     */
    public final void setExtraFlags(byte value) {
        synchronized (c_3) {
            extraFlags = value;
        }
    }

    /**
     * Layer record length
     */
    public final int getRecordLength() {
        // Adds per-channel descriptor bytes, the fixed HEADER_SIZE and the extra data length; with
        // four 100-byte channels and header version 1 that is 4 * 106 + 34 plus the extra data
        // length.
        synchronized (c_3) {
            int size = 0;
            // getChannelCount runs resizeChannels, so the loop below reads channel lengths already
            // matching the current bounds.
            if ((getChannelCount() & 0xFFFF) > 0) {
                for (PsdChannel channel : channels) {
                    size += channel.length() + 6;
                    // Version 2 headers take 4 more bytes per channel descriptor than version 1.
                    if (header.getVersion() == 2) {
                        size += 4;
                    }
                }
            }

            // Lets the effects block prepare its items before getExtraDataLength reads resource
            // lengths, so the size reflects their current state.
            flushInfo();

            size += PsdLayer.HEADER_SIZE + getExtraDataLength();
            return size;
        }
    }

    /**
     * Length of the extra layer data
     */
    public final int getExtraDataLength() {
        synchronized (c_3) {
            // Sums the variable-length parts that writeTo emits after the extra-length field, on a
            // base of 9 bytes.
            int size = 9;
            if ((getMask() != null)) {
                size += getMask().getDataSize();
            }

            // Blending ranges.
            if ((getBlendingRanges() != null)) {
                size += getBlendingRanges().getByteSize();
            }

            if (getName() != null) {
                // Name bytes are counted in ASCII and padded so that length + 1 is a multiple of
                // 4: "Ab" (2 bytes) gives 3 % 4 = 3, so 1 is added and 3 is counted, while "Sky"
                // (3 bytes) needs no padding.
                int nameLen = Encoding2.getEncoding("us-ascii").getByteCount(getName());
                if ((nameLen + 1) % 4 != 0) {
                    nameLen += 4 - (nameLen + 1) % 4;
                }
                size += nameLen;
            }

            if ((getResources() != null)) {
                for (ResourceBlock resource : getResources()) {
                    // Each resource adds its data length, its length field for this header
                    // version, and padding up to a multiple of 4; a 10-byte resource gets 2
                    // padding bytes, the same padding writeTo writes.
                    size += resource.getLength() + resource.getLengthFieldSize(header.getVersion());
                    if ((resource.getLength() % 4 != 0)) {
                        size += 4 - (resource.getLength() % 4);
                    }
                }
            }

            return size;
        }
    }

    /**
     * Gets the mask data
     */
    public final MaskBase getMask() {
        synchronized (c_3) {
            return mask;
        }
    }

    /**
     * Sets the mask data
     */
    public final void setMask(MaskBase value) {
        synchronized (c_3) {

            mask = value;
        }
    }

    /**
     * Layer blending ranges.
     */
    public final ResourceBlock2 getBlendingRanges() {
        synchronized (c_3) {
            return blendingRanges;
        }
    }

    /**
     * Layer blending ranges.
     */
    public final void setBlendingRanges(ResourceBlock2 value) {
        synchronized (c_3) {

            blendingRanges = value;
        }
    }

    /**
     * Returns a value indicating the number of bits used to represent each pixel.
     */
    @Override
    public int getBitsPerPixel() {
        // Save options decide the bit count when present; otherwise a PsdImage container's value
        // is used, and a free-standing layer reports 32.
        synchronized (c_3) {
            this.verifyNotDisposed();
            if (getOptions() != null) {
                return getOptions().getChannelBitsCount();
            } else if ((getContainer() != null) && TypeHelper.isInstance(getContainer(), PsdImage.class)) {
                return getContainer().getBitsPerPixel();
            }

            return 32;
        }
    }

    /**
     * Gets the height.
     */
    @Override
    public int getHeight() {
        synchronized (c_3) {
            return bottom - top;
        }
    }

    @Override
    public int getWidth() {
        synchronized (c_3) {
            return right - left;
        }
    }

    public final PsdOptions getOptions() {
        synchronized (c_3) {
            return options;
        }
    }

    public final boolean isVisible() {
        synchronized (c_3) {
            // Visible means bit value 2 of the flags is clear; flags 0x0A read as hidden, 0x08 as
            // visible.
            return ((flags & 255) & 2) == 0;
        }
    }

    /**
     * Only bit value 2 is set or cleared and all other flag bits are kept; making flags 0x0A
     * visible gives 0x08.
     */
    public final void setVisible(boolean value) {
        synchronized (c_3) {
            int val = 2;
            if (!value) {
                flags |= val;
            } else {
                flags &= (byte) ((255) & (byte) ~val);
            }
        }
    }

    /**
     * Returns false as soon as any group member is hidden, and true when every member is visible
     * or there are no members.
     */
    public boolean areAllChildrenHidden() {
        for (PsdLayer layer : getGroupMembers()) {
            if (!layer.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the flags of the resource with the given id, which is assumed to be a
     * ProtectionFlagsResource; 0 when the layer has no such resource.
     */
    public final int getSectionType() {
        // 'lspf' resource id
        ResourceBlock pdResource = findResourceById(1819504742);
        if (pdResource != null) {
            return ((ProtectionFlagsResource) pdResource).getFlags();
        }

        return 0;
    }

    /**
     * Does nothing when the resource is missing; otherwise it stores the value, sets flag bit
     * value 8 for a nonzero value and clears it for zero, and always clears bit value 1, so flags
     * 0x03 with value 1 become 0x0A.
     */
    public final void setSectionType(int value) {
        ResourceBlock pdResource = findResourceById(1819504742);
        if (pdResource != null) {
            ((ProtectionFlagsResource) pdResource).setFlags(value);
            if (value == 0) {
                setFlags((byte) (getFlags() & ~8));
            } else {
                setFlags((byte) (getFlags() | 8));
            }

            setFlags((byte) (getFlags() & ~1));
        }
    }

    public final Rectangle getRectangle() {
        synchronized (c_3) {
            return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
        }
    }

    /**
     * All four edges change under one lock, so readers never see half-updated bounds; the planes
     * are not reallocated here but remapped by resizeChannels on the next getChannels.
     */
    public final void setRectangle(Rectangle value) {
        synchronized (c_3) {

            left = value.getLeft();
            top = value.getTop();
            right = value.getRight();
            bottom = value.getBottom();

            d(true);
            notifyChanged();
        }

    }

    public final PsdHeader getHeader() {
        synchronized (c_3) {
            return header;
        }
    }

    /**
     * Null is rejected, and the new header's colour mode is pushed into the current data loader
     * when that loader is a PsdPixelLoader.
     */
    public final void setHeader(PsdHeader value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        synchronized (c_3) {
            header = value;
            PsdPixelLoader loader = TypeHelper.asType(getDataLoader(), PsdPixelLoader.class);
            if (loader != null) {
                loader.setColorMode(value);
            }
        }
    }

    /**
     * Multiplies layer opacity by fill opacity: opacity 204 with fill 50 gives 204 / 255 * 0.5 *
     * 255 = 102.
     */
    public final byte getEffectiveOpacity() {
        synchronized (c_3) {
            return TypeHelper.toByte((double) (getOpacity() & 255) / 255.0 * ((double) getFillOpacity() / 100.0) * 255.0);
        }
    }

    public final IColorPalette getPalette2() {
        synchronized (c_3) {
            return palette;
        }
    }

    public final void setPalette3(IColorPalette palette) {
        synchronized (c_3) {
            this.palette = palette;
        }
    }

    /**
     * Layers backed by a data stream container lock on its sync root, so every user of that
     * container shares one monitor; otherwise the layer's own lock object is used.
     */
    public final Object getSyncLock() {
        if (getDataStreamContainer() != null) {
            return getDataStreamContainer().getSyncRoot();
        }

        return this.syncLock;
    }

    public final String getUniqueId() {
        return this.uniqueId;
    }

    /**
     * Clones through cloneOrThrow, so a clone failure surfaces as IllegalStateException rather
     * than a checked exception.
     */
    public final PsdLayer copy() {
        return (PsdLayer) this.cloneOrThrow();
    }

    @Override
    public void save(String fileName, ImageOptionsBase options) {
        // Each save overload first runs checkExportable, so a layer with zero bottom or right
        // edge, or a group-named layer, throws before anything is written.
        checkExportable();
        super.save(fileName, options);
    }

    @Override
    public void save(String fileName, boolean throwExceptionIfFormatNotFound) {
        checkExportable();
        super.save(fileName, throwExceptionIfFormatNotFound);
    }

    @Override
    public void a(Stream stream, ImageOptionsBase options, Rectangle sourceRectangle) {
        checkExportable();
        super.a(stream, options, sourceRectangle);
    }

    @Override
    public void save(String fileName, ImageOptionsBase options, Rectangle sourceRectangle) {
        checkExportable();
        super.save(fileName, options, sourceRectangle);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the exact class, the null-ness and lengths of the channel and
        // resource arrays, the bounds and the display name; the array contents are not compared.
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        // After the class check obj is always a PsdLayer, so the conditional cast never yields
        // null.
        PsdLayer other = (PsdLayer) ((obj instanceof PsdLayer) ? obj : null);
        if ((other.channels != null) && (channels != null) && (other.channels.length != channels.length)) {
            return false;
        }

        if (other.channels == null && channels != null) {
            return false;
        } else if (other.channels != null && channels == null) {
            return false;
        }

        if ((other.resources != null) && (resources != null) && (other.resources.length != resources.length)) {
            return false;
        }

        if (other.resources == null && resources != null) {
            return false;
        } else if (other.resources != null && resources == null) {
            return false;
        }

        return other.getBounds().equals(this.getBounds()) && StringHelper.areEqual(other.getDisplayName(), this.getDisplayName());
    }


    @Override
    public int hashCode() {
        // Combines bounds and display name hashes with element-wise hashes of the channel and
        // resource arrays, using XOR.
        int hash = this.getBounds().hashCode() ^ this.getDisplayName().hashCode();
        if (channels != null) {
            hash ^= Arrays.hashCode(channels);
        }

        if (resources != null) {
            hash ^= Arrays.hashCode(resources);
        }

        return hash;
    }

    /**
     * Sets the layer mask.
     */
    public final void assignMask(MaskBase value) {
        // A null mask is allowed and clears the mask; a non-null mask needs data, non-inverted
        // edges and exactly width * height bytes, so a 10 x 5 mask needs 50 bytes.
        if (value != null) {
            if (value.getMaskData() == null) {
                throw new PsdImageException("Invalid layer mask parameter (ImageData). Value must be set.");
            }

            if (value.getRight() < value.getLeft()) {
                throw new PsdImageException("Invalid layer mask parameter (right, left) bounds");
            }

            if (value.getBottom() < value.getTop()) {
                throw new PsdImageException("Invalid layer mask parameter (bottom, top) bounds");
            }

            if (((value.getBottom() - value.getTop()) * (value.getRight() - value.getLeft())) != value.getMaskData().length) {
                throw new PsdImageException(
                        "Invalid layer mask parameter (ImageData). Mask data bytes length should be equal MaskRectangle.Width * MaskRectangle.Height properties.");
            }
        }

        // A RealLayerMask is checked the same way on its second set of bounds and data, after the
        // base checks above have passed.
        RealLayerMask realLayerMask = TypeHelper.asType(value, RealLayerMask.class);
        if (realLayerMask != null) {
            if (realLayerMask.getRealMaskData() == null) {
                throw new PsdImageException("Invalid layer mask parameter (UserMaskData). Value must be set.");
            }

            if (realLayerMask.getRealRight() < realLayerMask.getRealLeft()) {
                throw new PsdImageException("Invalid layer mask parameter (EnclosingRight, EnclosingLeft) bounds");
            }

            if (realLayerMask.getRealBottom() < realLayerMask.getRealTop()) {
                throw new PsdImageException("Invalid layer mask parameter (EnclosingBottom, EnclosingTop) bounds");
            }

            if ((realLayerMask.getRealBounds().getHeight() * realLayerMask.getRealBounds().getWidth()) != realLayerMask.getRealMaskData().length) {
                throw new PsdImageException(
                        "Invalid layer mask parameter (UserMaskData). Mask data bytes length should be equal UserMaskRectangle.Width * UserMaskRectangle.Height properties.");
            }
        }

        setMask(value);
        // The mask is stored first so that updateChannels sees the new mask when it rebuilds the
        // channels.
        LayerTransformer.updateChannels(this);
    }

    /**
     * Composites this layer onto mergeLayer: saves mergeLayer's pixels, grows it to the union of
     * both bounds, writes the saved pixels back at their old offset, then blends this layer over
     * it using the blending key and effective opacity.
     */
    public void mergeInto(PsdLayer mergeLayer) {
        Rectangle currentBounds = getRectangle();
        Rectangle layerBounds = mergeLayer.getRectangle();
        Rectangle bounds = Rectangle.union(currentBounds, layerBounds);
        // The temporary image holds a copy of mergeLayer's pixels, because updateBounds below
        // replaces its planes with blank buffers.
        PngImage t = new PngImage(layerBounds.getWidth(), layerBounds.getHeight());
        try {
            ArgbLoaderAdapter tAdapter = new ArgbLoaderAdapter(mergeLayer, new OffsetPixelLoader(t));
            RegionProcessor.process(t.getBounds(), tAdapter);

            mergeLayer.updateBounds(bounds);
            // Offset of mergeLayer's old origin within the union: mergeLayer at (10, 20) and this
            // layer at (0, 5) give a union origin of (0, 5) and an offset of (10, 15).
            Point offset = new Point(MathUtils.toInt32(layerBounds.getLeft() - bounds.getLeft()), MathUtils.toInt32(layerBounds.getTop() - bounds.getTop()));
            ArgbLoaderAdapter tAdapter2 = new ArgbLoaderAdapter(t, new OffsetPixelLoader(mergeLayer, offset));
            RegionProcessor.process(mergeLayer.getBounds(), tAdapter2);

            // This layer's rectangle relative to the union origin, used both to place and to clip
            // the blended pixels.
            Rectangle rect = new Rectangle(getLeft() - bounds.getLeft(), getTop() - bounds.getTop(), getWidth(), getHeight());
            OffsetPixelLoader mergeLayerLoader = new OffsetPixelLoader(mergeLayer);
            List<IPartialArgb32PixelLoader> loaders = new List<IPartialArgb32PixelLoader>();
            loaders.addItem(new PixelBlender.LayerPixelLoader(this));
            // With clipping equal to 1, the MaskedPixelLoader limits this layer's pixels by
            // mergeLayer.
            if ((clipping & 255) == 1) {
                loaders.addItem(new MaskedPixelLoader(mergeLayer, mergeLayer.getBounds()));
            }

            loaders.addItem(new PixelShifter(new Point(rect.getLeft(), rect.getTop())));
            // The chain reads this layer's pixels, optionally masks them, shifts them into union
            // coordinates, and BlendingPixelLoader mixes them using the key and effective opacity.
            BlendingPixelLoader layerLoader = new BlendingPixelLoader(new CompositePixelLoader((IPartialArgb32PixelLoader[]) loaders.toArray(new IPartialArgb32PixelLoader[0])), rect, getKey(), getEffectiveOpacity());
            ArgbLoaderAdapter transferAdapter = new ArgbLoaderAdapter(mergeLayer, new CompositePixelLoader(new IPartialArgb32PixelLoader[]{layerLoader, mergeLayerLoader}));
            RegionProcessor.process(mergeLayer.getBounds(), transferAdapter);

        } finally {
            // The temporary image is closed on every path, including when blending throws.
            t.close();
        }
    }

    /**
     * Draws the image.
     */
    public final void drawImageAt(Point desiredPosition, RasterImage rasterImage) {
        // Draws rasterImage at desiredPosition, growing the layer to cover it but never beyond the
        // header's canvas size, and always ends with the layer's top-left at the origin.
        if (desiredPosition.getX() < 0 || desiredPosition.getY() < 0) {
            throw new PsdImageException("Location must be non-negative");
        }

        int newWidth = getWidth();
        int newHeight = getHeight();

        // Growth is capped by the canvas: a 100 x 50 layer, position (80, 10) and a 40 x 40 image
        // need width 120, which a 110-wide header cuts to 110, while height stays 50 since 10 + 40
        // is not more than 50.
        newWidth = desiredPosition.getX() + rasterImage.getWidth() > newWidth ? Math.min(desiredPosition.getX() + rasterImage.getWidth(), header.getWidth()) : newWidth;
        newHeight = desiredPosition.getY() + rasterImage.getHeight() > newHeight ? Math.min(desiredPosition.getY() + rasterImage.getHeight(), header.getHeight()) : newHeight;
        // A 0 x 0 layer takes the image directly into fresh planes instead of being resized and
        // drawn into.
        boolean isNewLayer = getWidth() == 0 && getHeight() == 0;
        /* Handle case when layer is empty. Just set variables of empty layer. */
        if (isNewLayer) {
            setTop(0);
            setLeft(0);
            setBottom(newHeight);
            setRight(newWidth);
            // ChannelSplitter replaces the layer's channels with three RGB planes built from the
            // loaded pixels, so a layer filled this way has no alpha channel.
            ChannelSplitter worker = new ChannelSplitter(this);
            rasterImage.loadPartialArgb32Pixels(new Rectangle(getLeft(), getTop(), newWidth, newHeight), worker);
            setClipping((byte) 0);
            setOpacity((byte) 255);
            refreshChannels();
        }

        if (!isNewLayer) {
            // Resizing happens only when the layer has to grow, before Graphics draws into it.
            if ((newHeight > getHeight()) || (newWidth > getWidth())) {
                resize(newWidth, newHeight);
            }

            Graphics graphics = new Graphics(this);
            graphics.drawImage(rasterImage, new Rectangle(desiredPosition, new Size(newWidth - desiredPosition.getX(), newHeight - desiredPosition.getY())));
            // The layer is placed at the origin with the new size even if it sat elsewhere before.
            setTop(0);
            setLeft(0);
            setBottom(newHeight);
            setRight(newWidth);
            d(true);
        }
    }

    /**
     * The only entry point that passes an owner to the LayerTransformer.
     */
    public static PsdLayer create(PsdHeader header, IColorPalette palette, LayerGroupManager owner) {
        return new PsdLayer(header, palette, owner);
    }

    /**
     * Bytes per row for a bit depth: 1 and 8 bits give one byte per pixel, 16 two, 24 three, 32
     * four, and any other depth gives 0; 24 bits at width 10 gives 30.
     */
    public static int computeRowBytes(int bitsPerPixel, int width) {
        int rowBytes = 0;
        switch (bitsPerPixel) {
            case 1:
            case 8:
                rowBytes = width;
                break;
            case 16:
                rowBytes = width * 2;
                break;
            case 24:
                rowBytes = width * 3;
                break;
            case 32:
                rowBytes = width * 4;
                break;
        }

        return rowBytes;
    }

    /**
     * Does nothing without an effects block; otherwise it rebinds the effect stack (built on
     * demand) to that block and the given layer-list info.
     */
    public final void applyInfo(LayerListResource info) {
        LayerEffectsBlock effsInfo = findInfoResource();
        if (effsInfo == null) {
            return;
        }

        getLayerCache().setLayer(effsInfo, info);
    }

    /**
     * Lists the group layers still open at this layer: walking the container's layers from last to
     * first, a group resource with id2 1 or 2 is pushed and id2 3 pops the last entry, stopping
     * after this layer; meeting G1 (1), G2 (2), an end marker (3), then this layer gives [G1].
     */
    public final List<PsdLayer> getGroupMembers() {
        List<PsdLayer> result = new List<PsdLayer>();
        // Assumes the container is a PsdImage; a layer without a container or layer info yields an
        // empty list.
        if ((getContainer() != null) && (((PsdImage) getContainer()).getLayerAndMaskInfo() != null)) {
            synchronized (c_3) {
                PsdLayer[] layers = ((PsdImage) getContainer()).getLayerAndMaskInfo().getLayers();
                // One-element array used as the out parameter of findResource, cleared before each
                // layer is checked.
                LayerResource[] outHeader = new LayerResource[]{null};
                for (int i = layers.length - 1; i >= 0; i--) {
                    PsdLayer layer = layers[i];
                    outHeader[0] = null;
                    boolean headerFound = layer.findResource(LayerResource.class, outHeader) && (outHeader[0].getId2() == 3 || outHeader[0].getId2() == 1 || outHeader[0].getId2() == 2);
                    LayerResource header = outHeader[0];
                    if (headerFound) {
                        boolean isOpen = (header.getId2() == 1) || (header.getId2() == 2);
                        if (isOpen) {
                            result.addItem(layer);
                        } else if (result.size() > 0) {
                            result.removeAt(result.size() - 1);
                        }
                    }

                    // The walk ends after processing this layer, so if this layer is itself an
                    // opening group it is included.
                    if (StringHelper.areEqual(layer.uniqueId, getUniqueId())) {
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Stores in value[0] the first resource that is an instance of type, subclasses included, and
     * returns whether one was found; value[0] is null when none is.
     */
    public final <T extends ResourceBlock> boolean findResource(Class<T> type, T[] value) {
        value[0] = null;

        if (resources != null) {
            synchronized (c_3) {
                for (ResourceBlock resource : resources) {
                    value[0] = TypeHelper.asType(resource, type);
                    if (value[0] != null) {
                        break;
                    }
                }
            }
        }

        return value[0] != null;
    }

    /**
     * Empty hook run by setResources after each replacement of the resource array; subclasses may
     * override it.
     */
    public void onResourcesChanged() {
    }

    public final ResourceBlock findResourceMatching(ManagedType descriptor) {
        // Only descriptors of ResourceBlock or a subtype are searched; the first resource that is
        // an instance of the descriptor's type is returned, or null.
        if (AttributeType.fromClass(ResourceBlock.class).isAssignableFrom(descriptor)) {
            for (ResourceBlock resource : getResources()) {
                if (descriptor.isInstanceOfType(resource)) {
                    return resource;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first resource with the given id, or null when there is none or the resources
     * have been released.
     */
    public final ResourceBlock findResourceById(int id) {
        if (resources != null) {
            for (ResourceBlock resource : resources) {
                if (resource.getId() == id) {
                    return resource;
                }
            }
        }
        return null;
    }

    public final void checkExportable() {
        Rectangle bounds = getBounds();
        // Export needs nonzero bottom and right edges and a name without "<Layer group>"; a layer
        // with bounds (0, 0, 0, 0) throws.
        if (bounds.getBottom() != 0 && bounds.getRight() != 0 && !StringHelper.contains(name, "<Layer group>")) {
            return;
        }
        throw new PsdImageException("Current layer can not be exported to raster format. This could be caused the reason: it is grouping layer.");
    }

    /**
     * Sets the name without the null and Pascal string checks that setName applies.
     */
    public final void setNameRaw(String value) {
        name = value;
    }

    public final int getMaskRowBytes(int bitsPerPixel) {
        return computeRowBytes(bitsPerPixel, mask.getRight() - mask.getLeft());
    }

    /**
     * Casts the mask to RealLayerMask, so it is only valid when the layer's mask is one.
     */
    public final int getUserMaskRowBytes(int bitsPerPixel) {
        return computeRowBytes(bitsPerPixel,

                ((RealLayerMask) mask).getRealRight() - ((RealLayerMask) mask).getRealLeft());
    }

    public final int getLayerRowBytes(int bitsPerPixel) {
        return computeRowBytes(bitsPerPixel, getWidth());
    }

    /**
     * Sets each edge through its setter; when the bounds really changed, every channel gets a
     * zeroed width * height buffer, so existing pixels are dropped and must be written again, as
     * mergeInto does.
     */
    public void updateBounds(Rectangle newBounds) {
        final Rectangle oldBounds = getBounds();
        setTop(newBounds.getTop());
        setLeft(newBounds.getLeft());
        setBottom(newBounds.getBottom());
        setRight(newBounds.getRight());
        if (Rectangle.op_Inequality(getBounds(), oldBounds)) {
            for (int i = 0; i < getChannels().length; i++) {
                byte[] buffer = new byte[getWidth() * getHeight()];
                getChannels()[i].setExtra(buffer);
            }

            a((IRasterImageArgb32PixelLoader) null);
        }
    }

    public final int getRowBytes() {
        return getLayerRowBytes(getBitsPerPixel());
    }

    /**
     * Copies each channel's data into its extra buffer, skipping null entries; called after plane
     * data is replaced so both views agree.
     */
    public final void refreshChannels() {
        for (PsdChannel channel : channels) {
            if (channel == null) {
                continue;
            }
            channel.setExtra(channel.getData());
        }
    }

    /**
     * Writes the layer record: the four edges, a 16-bit channel count and channel descriptors,
     * signature, key, four flag bytes, the extra data length, then mask, blending ranges, padded
     * name and padded resources.
     */
    public final void writeTo(StreamContainer streamContainer, int version, int imageDepth) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer is empty");
        }

        streamContainer.write(ByteConverter2.toInt32Bytes(top));
        streamContainer.write(ByteConverter2.toInt32Bytes(left));
        streamContainer.write(ByteConverter2.toInt32Bytes(bottom));
        streamContainer.write(ByteConverter2.toInt32Bytes(right));
        streamContainer.write(ByteConverter2.toInt16Bytes(getChannelCount()));
        if ((getChannelCount() & 0xFFFF) > 0) {
            for (PsdChannel channel : getChannels()) {
                // Channel descriptors use the layer header's version, while resources below use
                // the version argument.
                channel.writeChannel(streamContainer, header.getVersion());
            }
        }

        streamContainer.write(ByteConverter2.toInt32Bytes(getSignature()));
        streamContainer.write(ByteConverter2.toLongBytes(getKey()));
        streamContainer.writeByte(getOpacity());
        streamContainer.writeByte(getClipping());
        streamContainer.writeByte(getFlags());
        streamContainer.writeByte(getExtraFlags());
        // The length is written before the data it covers, so getExtraDataLength must count the
        // same bytes the following steps emit.
        streamContainer.write(ByteConverter2.toInt32Bytes(getExtraDataLength()));
        if ((getMask() != null)) {
            getMask().write(streamContainer);
        } else {
            // An absent mask, like absent blending ranges below, is written as 4 zero bytes.
            streamContainer.write(new byte[4]);
        }

        // Blending ranges.
        if ((getBlendingRanges() != null)) {
            getBlendingRanges().writeTo(streamContainer);
        } else {
            streamContainer.write(new byte[4]);
        }

        // Layer name.
        int nameSize = PsdIoHelper.writePascalString(streamContainer, name);
        // Pads the Pascal string to a multiple of 4 bytes; a 5-byte name gets 3 zero bytes.
        if (nameSize % 4 != 0) {
            streamContainer.write(new byte[4 - (nameSize % 4)]);
        }

        if ((getResources() != null)) {
            for (ResourceBlock resource : getResources()) {
                int resSize = 0;
                // Padding depends only on the data length, the same rule getExtraDataLength uses;
                // a 10-byte resource is followed by 2 zero bytes.
                resSize = resource.getLength() % 4;
                resource.writeData(streamContainer, version);
                if (resSize != 0) {
                    streamContainer.write(new byte[4 - resSize]);
                }
            }
        }
    }

    /**
     * Handles effect change events: it makes sure the container has a layer-info array, then
     * appends the changed resource from an EffectsChangedArgs sender, rebuilding the array.
     */
    private void addInfoResource(Object obj) {
		/* Clean up old info resources */

        PsdImage container = ((PsdImage) getContainer());
        if (container.getLayerInfos() == null) {
            container.setLayerInfos(new ResourceBlock[0]);
        }

        // The first LayerListResource in the container's infos is passed to removeResource, which
        // rebuilds this layer's own resource array without it.
        for (ResourceBlock resource : container.getLayerInfos()) {
            if (TypeHelper.isInstance(resource, LayerListResource.class)) {
                removeResource(resource);
                break;
            }
        }

        EffectsChangedArgs descriptor = TypeHelper.asType(obj, EffectsChangedArgs.class);
        if (descriptor != null) {
            List<ResourceBlock> currentInfos = new List<ResourceBlock>(container.getLayerInfos());
            currentInfos.addItem(descriptor.getResource());
            container.setLayerInfos((ResourceBlock[]) currentInfos.toArray(new ResourceBlock[0]));
        }
    }

    /**
     * Returns the first LayerListResource among the container's layer infos, or null when there is
     * no container or no infos.
     */
    public final LayerListResource findLayerInfo() {
        PsdImage container = ((PsdImage) getContainer());
        if (container != null && container.getLayerInfos() != null) {
            for (ResourceBlock resource : container.getLayerInfos()) {
                if (TypeHelper.isInstance(resource, LayerListResource.class)) {
                    return (LayerListResource) resource;
                }
            }
        }
        return null;
    }

    /**
     * Appends to a copy and stores it through setResources so the change hook and info reapply
     * run; duplicates are not checked.
     */
    public final void addResource(ResourceBlock resource) {
        ResourceBlock[] blocksArray = getResources();
        List<ResourceBlock> blocks = blocksArray != null ? new List<ResourceBlock>(blocksArray) : new List<ResourceBlock>();
        blocks.addItem(resource);
        setResources((ResourceBlock[]) blocks.toArray(new ResourceBlock[0]));
    }

    /**
     * Removes the first equal occurrence and stores the result through setResources.
     */
    public final void removeResource(ResourceBlock resource) {
        List<ResourceBlock> blocks = new List<ResourceBlock>(getResources());
        blocks.removeItem(resource);
        setResources((ResourceBlock[]) blocks.toArray(new ResourceBlock[0]));
    }

    /**
     * These lookups match the resource's exact runtime type, so instances of subclasses are not
     * found, unlike findResource.
     */
    private ShortResource findIndexResource() {
        return (ShortResource) findResourceByDescriptor(AttributeType.fromClass(ShortResource.class));
    }

    private ResourceBundle findTimestampResource() {
        return (ResourceBundle) findResourceByDescriptor(AttributeType.fromClass(ResourceBundle.class));
    }

    private IOpaResource findOpacityResource() {
        return (IOpaResource) findResourceByDescriptor(AttributeType.fromClass(IOpaResource.class));
    }

    private StringResource findNameResource() {
        return (StringResource) findResourceByDescriptor(AttributeType.fromClass(StringResource.class));
    }

    /**
     * Lets the effects block prepare its items so its reported length is current before sizes are
     * summed.
     */
    private void flushInfo() {
        LayerEffectsBlock info = findInfoResource();
        if (info != null) {
            info.prepareItems();
        }
    }

    private ResourceBlock findResourceByDescriptor(ManagedType descriptor) {
        if (resources != null) {
            for (ResourceBlock resource : resources) {
                // Descriptors are compared by reference, so a match requires fromClass to yield
                // the same descriptor object for the resource's class; null entries are skipped.
                if (resource != null && AttributeType.fromClass(ReferenceHelper.getType(resource).getJavaClass()) == descriptor) {
                    return resource;
                }
            }
        }

        return null;
    }

    private LayerEffectsBlock findInfoResource() {
        return (LayerEffectsBlock) findResourceByDescriptor(AttributeType.fromClass(LayerEffectsBlock.class));
    }

    private LayerResource findGroupResource() {
        return (LayerResource) findResourceByDescriptor(AttributeType.fromClass(LayerResource.class));
    }

    /**
     * Called after position changes to copy left and top into the reference point resource.
     */
    public void notifyChanged() {
        syncPosition();
    }

    private void syncPosition() {
        if (getResources() == null) {
            return;
        }

        // Only the first ReferencePointResource is updated, with horizontal set from left and
        // vertical from top.
        for (ResourceBlock resource : resources) {
            if (TypeHelper.isInstance(resource, ReferencePointResource.class)) {
                ((ReferencePointResource) resource).setHorizontal((double) left);
                ((ReferencePointResource) resource).setVertical((double) top);
                break;
            }
        }
    }

    /**
     * Remaps each plane when the bounds area changed since lastSize, keeping the overlapping
     * top-left block; a change that keeps width * height, such as 4 x 6 to 6 x 4, is not remapped.
     */
    private void resizeChannels() {
        if (channels == null || channels.length == 0) {
            return;
        }

        Size oldSize = lastSize.Clone();
        Size newSize = getSize().Clone();
        int oldSizeValue = oldSize.getWidth() * oldSize.getHeight();
        int newSizeValue = newSize.getWidth() * newSize.getHeight();
        if (oldSizeValue == newSizeValue) {
            return;
        }

        synchronized (c_3) {
            for (PsdChannel channel : channels) {
                if (channel == null) {
                    continue;
                }

                // A plane whose length does not match the old area is taken as already laid out
                // differently: lastSize is updated and the method returns without copying.
                if (((channel.getData() != null) && (oldSize.getWidth() * oldSize.getHeight() != channel.getData().length))) {
                    newSize.CloneTo(lastSize);
                    return;
                }

                byte[] data = channel.getData();
                byte[] newData = new byte[newSizeValue];
                if (data != null) {
                    // Copies the overlap column by column: from 4 x 3 to 2 x 5, 2 columns and 3
                    // rows are kept, and pixel (1, 2) moves from index 2 * 4 + 1 = 9 to 2 * 2 + 1
                    // = 5.
                    int left1 = Math.min(oldSize.getWidth(), newSize.getWidth());
                    int right1 = Math.min(oldSize.getHeight(), newSize.getHeight());
                    for (int i = 0; i < left1; i++) {
                        for (int j = 0; j < right1; j++) {
                            int last = j * oldSize.getWidth() + i;
                            if (last < data.length) {
                                newData[j * newSize.getWidth() + i] = data[last];
                            }

                        }
                    }
                }
                channel.setData(newData);
            }
            // Planes now have new data, so the extra buffers are refreshed before lastSize records
            // the new size.
            refreshChannels();

            newSize.CloneTo(lastSize);
        }
    }

    /**
     * Pixel loader callback that splits ARGB pixels into red, green and blue planes with ids 0..2
     * and replaces the owner's channels; the alpha byte is dropped, and each call replaces the
     * whole channel set.
     */
    public static class ChannelSplitter implements IPartialArgb32PixelLoader {
        private final PsdLayer owner;

        public ChannelSplitter(PsdLayer owner) {
            this.owner = owner;
        }

        @Override
        public final void process(Rectangle rect, int[] pixels, Point o1, Point o2) {
            if (owner != null) {
                PsdChannel[] items = new PsdChannel[]{new PsdChannel(), new PsdChannel(), new PsdChannel()};
                byte[] redPixels = new byte[(rect.getWidth() * rect.getHeight())];
                byte[] greenPixels = new byte[(rect.getWidth() * rect.getHeight())];
                byte[] bluePixels = new byte[(rect.getWidth() * rect.getHeight())];
                // Planes are sized width * height of rect, and the loop assumes pixels holds that
                // many values; pixel 0x80FF4010 gives red 0xFF, green 0x40, blue 0x10.
                for (int i = 0; i < pixels.length; i++) {
                    redPixels[i] = (byte) ((pixels[i] >> 16) & 255);
                    greenPixels[i] = (byte) ((pixels[i] >> 8) & 255);
                    bluePixels[i] = (byte) (pixels[i] & 255);
                }
                items[0].setData(redPixels);
                items[1].setData(greenPixels);
                items[2].setData(bluePixels);

                for (int i = 0; i < items.length; i++) {
                    items[i].setChannelId((short) i);
                }

                owner.setChannels(items);
            }
        }
    }

    /**
     * Wraps the checked CloneNotSupportedException in IllegalStateException so copy needs no
     * throws clause.
     */
    protected Object cloneOrThrow() {
        Object sourceImage;
        try {
            sourceImage = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return sourceImage;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Keeps the top-left corner and moves the far edges: left 10 with width 30 sets right to 40.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        bottom = top + height;
        right = left + width;
    }

    /**
     * Writes the layer record with the version and channel bit count from the save options; the
     * stream container is closed even if writing throws.
     */
    @Override
    protected void saveData(Stream stream) {
        this.verifyNotDisposed();
        StreamContainer streamContainer = new StreamContainer(stream);
        try {
            writeTo(streamContainer, getOptions().getVersion(), getOptions().getChannelBitsCount());
        } finally {
            streamContainer.close();
        }
    }

    /**
     * Disposes the options and every not-yet-disposed sub-layer held by LayerBlendingData
     * resources, then drops resources and channels; after this the timestamp and index setters
     * return early and hasAlpha reports false.
     */
    @Override
    protected void releaseManagedResources() {
        if (options != null) {
            options.dispose();
        }

        options = null;
        if (resources != null) {
            for (ResourceBlock resource : resources) {
                LayerBlendingData descriptor = TypeHelper.asType(resource, LayerBlendingData.class);
                if (descriptor != null && !(descriptor.getLayers() == null)) {
                    for (PsdLayer subLayer : descriptor.getLayers()) {
                        if ((subLayer != null) && !subLayer.getDisposed()) {
                            subLayer.dispose();
                        }
                    }
                }
            }
        }

        resources = null;

        channels = null;
        super.releaseManagedResources();

    }

    /**
     * Registers each descriptor whose runtime type is not yet registered; matching is by type, so
     * another instance of an already registered class is not added.
     */
    private static void registerLoaders(IImageLoaderDescriptor[] imageLoaderDescriptors) {
        for (IImageLoaderDescriptor descriptor : imageLoaderDescriptors) {
            boolean found = false;
            for (IImageLoaderDescriptor registeredDescriptor : ImageLoadersRegistry.getRegisteredDescriptors()) {
                if (ReferenceHelper.getType(registeredDescriptor) == ReferenceHelper.getType(descriptor)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                ImageLoadersRegistry.register(descriptor);
            }
        }
    }

    /**
     * For each descriptor, unregisters the first registered descriptor of the same runtime type,
     * so at most one removal happens per entry.
     */
    private static void unregisterLoaders(IImageLoaderDescriptor[] imageLoaderDescriptors) {
        for (IImageLoaderDescriptor descriptor : imageLoaderDescriptors) {
            for (IImageLoaderDescriptor registeredDescriptor : ImageLoadersRegistry.getRegisteredDescriptors()) {
                if (ReferenceHelper.getType(registeredDescriptor) == ReferenceHelper.getType(descriptor)) {
                    ImageLoadersRegistry.unregisterLoader(registeredDescriptor);
                    break;
                }
            }
        }
    }

    /**
     * Descriptors are registered only around the load and unregistered in finally, even when
     * loading throws.
     */
    private static RasterImage loadLayer(Stream stream) {
        IImageLoaderDescriptor[] temporarilyRegisteredLoaders = new IImageLoaderDescriptor[0];
        try {
            registerLoaders(temporarilyRegisteredLoaders);
            return (RasterImage) e(stream);
        } finally {
            unregisterLoaders(temporarilyRegisteredLoaders);
        }
    }

    /**
     * Builds four planes: red, green and blue with ids 0..2, and a fourth whose id is overwritten
     * to -1 to mark alpha, sized like the red plane and filled with 255 so every pixel starts
     * fully opaque.
     */
    private static PsdChannel[] createChannels(byte[] redPixels, byte[] greenPixels, byte[] bluePixels) {
        PsdChannel[] channels = new PsdChannel[]{new PsdChannel(), new PsdChannel(), new PsdChannel(), new PsdChannel()};
        channels[0].setData(redPixels);
        channels[1].setData(greenPixels);
        channels[2].setData(bluePixels);
        for (int i = 0; i < channels.length; i++) {
            channels[i].setChannelId((short) i);
        }

        PsdChannel transChannels = channels[3];
        transChannels.setChannelId((short) -1);
        transChannels.setData(new byte[redPixels.length]);
        Arrays.fill(transChannels.getData(), (byte) 255);
        return channels;
    }

    /**
     * Every public constructor starts from a header with colour mode 3.
     */
    private static PsdHeader createHeader() {
        PsdHeader header = new PsdHeader();
        header.setColorMode((short) 3);
        return header;
    }

    /**
     * Forwards effect change events to the layer; the weak reference means an unreachable layer
     * can still be collected, after which events are ignored.
     */
    private static final class LayerResourceListener extends EventHandler2<EffectsChangedArgs> {
        private final WeakReference<PsdLayer> layerRef;

        LayerResourceListener(PsdLayer layer) {
            this.layerRef = new WeakReference<PsdLayer>(layer);
        }

        @Override
        public void invoke(Object sender, EffectsChangedArgs e) {
            PsdLayer layer = layerRef.get();
            if (layer != null) {
                layer.addInfoResource(sender);
            }
        }
    }

}
