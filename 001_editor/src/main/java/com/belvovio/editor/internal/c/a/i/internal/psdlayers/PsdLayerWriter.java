/*
 * Writes the layer-and-mask section of a PSD or PSB stream: a section length, the layer count and
 * records, each layer's compressed channel data, padding, additional information and the trailing
 * image resource blocks. save first copies the raster layers and feeds each one's ARGB32 pixels
 * through the nested ChannelPixelLoader, which defines output channels, allocates buffers,
 * converts colors for the header's color mode and compresses them as raw, RLE or ZIP.
 * prepareResources then filters and rewrites the image resources for the bit depth and sets
 * psbFormat, and every length is computed only after that, because the lengths read both. The
 * original resource array is copied before the rewrite and put back at the end of save, and each
 * replacement fires imageResourcesChanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.ColorModes;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.CompressionMethod;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.zlib.stream.RleEncoder;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternFill;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerInfoResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Channel32Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PsdTxt2Resource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FontDictionaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerBlendingData;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdRleDataWriter;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroupManager;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Predictor16Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Predictor8Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextRunHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerRecordHeader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroup2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ColorConverter2;
import com.belvovio.editor.internal.effects.Effect;
import com.belvovio.editor.internal.effects.PatternOverlayEffect;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillHolder;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.events.ChangeSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class PsdLayerWriter {
    /**
     * Source layers. save writes copies of raster layers, but group layers and layers with zero
     * width and height are written as these same objects.
     */
    private final List<PsdLayer> layers = new List<>();
    /**
     * Group bookkeeping, rebuilt from the layer list whenever setLayers gets a non-null array.
     */
    private final LayerGroupManager resources = new LayerGroupManager();
    private LayerRecordHeader additionalInfo;
    private ResourceBlock[] imageResources;
    /**
     * When true, writeLayerInfo writes the layer count as a negative number.
     */
    private boolean absoluteAlpha;
    /**
     * Overwritten on every save by prepareResources (true for depth 16 and above). While true, no
     * layer records are written and calculateLayerInfoLength returns 0.
     */
    private boolean psbFormat;
    private LoadOptions loadOptions;
    public final ChangeSource<ImageResourcesEventArgs> imageResourcesChanged = new ChangeSource<>();
    /**
     * The handler is taken once, when the writer is built. setImageResources invokes it on every
     * assignment, including the two assignments made inside save.
     */
    private final EventHandler2<ImageResourcesEventArgs> imageResourcesChangedHandler = imageResourcesChanged.getHandler();

    /**
     * Returns a new array on each call, so changing it does not change the writer's own list.
     */
    public final PsdLayer[] getLayers() {
        return layers.toArray(new PsdLayer[0]);
    }

    /**
     * A null value only clears the list and leaves the group manager as it was. Any other value
     * replaces the layers and rebuilds the groups from them.
     */
    public final void setLayers(PsdLayer[] value) {
        layers.clear();
        if (value != null) {
            layers.addRange(value);
            resources.resetGroups(layers.toArray(new PsdLayer[0]));
        }
    }

    public final ResourceBlock[] getImageResources() {
        return imageResources;
    }

    /**
     * The event fires even when the same array is assigned again.
     */
    public final void setImageResources(ResourceBlock[] value) {
        imageResources = value;
        EventHandler2<ImageResourcesEventArgs> handler = imageResourcesChangedHandler;
        if (handler != null) {
            handler.invoke(this, new ImageResourcesEventArgs(value));
        }
    }

    public final LayerRecordHeader getExtraData() {
        return additionalInfo;
    }

    public final void setExtraData(LayerRecordHeader value) {
        additionalInfo = value;
    }

    public final boolean isAbsoluteAlpha() {
        return absoluteAlpha;
    }

    public final void setAbsoluteAlpha(boolean value) {
        absoluteAlpha = value;
    }

    public final boolean isPsbFormat() {
        return psbFormat;
    }

    public final void setPsbFormat(boolean value) {
        psbFormat = value;
    }

    public final LoadOptions getLoadOptions() {
        return loadOptions;
    }

    public final void setLoadOptions(LoadOptions value) {
        loadOptions = value;
    }

    public final LayerGroupManager getResources() {
        return resources;
    }

    /**
     * Scans the image resources in order and returns the first PsdTxt2Resource. Returns null when
     * there are no resources or none of that type.
     */
    public final PsdTxt2Resource getLayerResource() {
        if (imageResources == null) {
            return null;
        }

        for (ResourceBlock res : imageResources) {
            if (TypeHelper.isOfType(res, PsdTxt2Resource.class)) {
                return (PsdTxt2Resource) res;
            }
        }

        return null;
    }

    /**
     * Version 1 selects the standard layout. Any other value, not just 2, selects the large
     * layout.
     */
    public final long calculateSectionLength(long layerInfoLength, int version) {
        if (version == 1) {
            return calculateStandardLength(layerInfoLength);
        } else {
            return calculateLargeLength(layerInfoLength);
        }
    }

    /**
     * Large layout: each length field is 8 bytes. For example, layer info 100, additional info
     * size 4 and resources 20 give 100 + 8 + 4 + (20 + 4) = 136.
     */
    private long calculateLargeLength(long layerInfoLength) {
        final int version = 2;

        // version is fixed at 2 just above, so longSize is always 8 here.
        int longSize = (version == 1) ? 4 : 8;
        long length = layerInfoLength;

        // When there is no layer info and the format is not PSB, the result stays 0 and only a
        // zero section length is written.
        if (length > 0) {
            length += longSize; // The additional information are appended to layer info section
            if (additionalInfo != null) {
                length += additionalInfo.getSize();
            }

            int resourcesLength = calculateResourcesLength(version);
            if (resourcesLength > 0) {
                length += (resourcesLength + 4); // Additional 4 bytes is required info
            }
        } else if (psbFormat) {
            int resourcesLength = calculateResourcesLength(version);
            if (resourcesLength > 0) {
                length += (resourcesLength + 4); // Additional 4 bytes is required info
            }
        }

        return length;
    }

    /**
     * Standard layout. For example, layer info 100, additional info size 4 and resources 20 give
     * 124, plus 8 for two 4-byte length fields, so 132. With no layer info in PSB mode, the
     * resources length plus 4 is returned instead.
     */
    private long calculateStandardLength(long layerInfoLength) {
        final int version = 1;

        long length = layerInfoLength;
        if (length > 0) {
            if (additionalInfo != null) {
                length += additionalInfo.getSize();
            }

            length += calculateResourcesLength(version);

            if (length > 0) {
                length += 8; // Account section length for two fields 4 bytes each
            }
        } else if (psbFormat) {
            length += calculateResourcesLength(version);
            if (length > 0) {
                length += 4; // Account section length for one field
            }
        }

        return length;
    }

    /**
     * Pads the layer records plus the 2-byte count to a multiple of 4. For example, records
     * totalling 37 bytes give 39, so one zero byte is returned. With no records the length stays 0
     * and the array is empty. This matches the rounding in calculateLayerInfoLength for the
     * non-PSB case, which is the only case in which writeLayerInfo runs.
     */
    public static byte[] createPadding(PsdLayer[] layers) {
        int length = 0;
        for (PsdLayer layer : layers) {
            length += layer.getRecordLength();
        }

        if (length > 0) {
            length += 2; // Account for the layer count field
        }

        int additionalPadding = 0;
        if (length % 4 != 0) {
            additionalPadding = 4 - length % 4;
        }

        byte[] paddingBytes = new byte[additionalPadding];
        return paddingBytes;
    }

    /**
     * Sums the record lengths plus 2 for the count, then rounds up to a multiple of 4. For
     * example, 37 becomes 39 and then 40. In PSB mode the sum is skipped and the result is 0.
     */
    public final long calculateLayerInfoLength(PsdLayer[] layers) {
        int length = 0;

        if (!psbFormat) {
            for (PsdLayer layer : layers) {
                length += layer.getRecordLength();
            }

            if (length > 0) {
                length += 2; // Account for the layer count field
            }
        }

        if (length % 4 != 0) {
            length += 4 - length % 4;
        }

        return length;
    }

    /**
     * Requires a non-null stream and header. A compressionOverride of -1 keeps each source
     * channel's own compression, while any other value replaces it (see resolveCompression).
     */
    public final void save(StreamContainer stream, int bitDepth, IColorPalette palette, PsdHeader header, int compressionOverride) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Copies are made before the resource work because prepareResources hands these copies,
        // with their freshly loaded channels, to the layer resources.
        PsdLayer[] clonedLayers = createLayerCopies(bitDepth, palette, header, compressionOverride);

        // Snapshot of the caller's resources, so the rewrite done by prepareResources is undone
        // once writing ends.
        List res = null;
        if (getImageResources() != null) {
            res = new List(getImageResources());
        }

        // Must run before the length calculations. It sets psbFormat and replaces imageResources,
        // and both calculateLayerInfoLength and calculateResourcesLength read them.
        prepareResources(clonedLayers, bitDepth);
        updateLayerGroups();

        long layerInfoLength = calculateLayerInfoLength(clonedLayers);
        long sectionLength = calculateSectionLength(layerInfoLength, header.getVersion());

        // 16-bit files with image resources need 4 additional bytes
        if (bitDepth == 16 && getImageResources() != null) {
            sectionLength += 4;
        }

        // The length field is written even when it is 0. A zero length ends the section with
        // nothing after it.
        writeSectionLength(stream, sectionLength, header.getVersion());

        if (sectionLength > 0) {
            // In PSB mode the layer info block is omitted entirely, consistent with its computed
            // length of 0.
            if (!isPsbFormat()) {
                writeLayerInfo(stream, bitDepth, header, layerInfoLength, clonedLayers);
            }

            writeResources(stream, bitDepth, header.getVersion());
        }

        // Restoring the original resources fires imageResourcesChanged a second time.
        if (res != null) {
            setImageResources((ResourceBlock[]) res.toArray(new ResourceBlock[0]));
        }
    }

    /**
     * Version 1 writes a 4-byte int and version 2 an 8-byte long. Any other version throws. In
     * version 1 the cast keeps only the low 32 bits of the length.
     */
    private static void writeSectionLength(StreamContainer stream, long sectionLength, int version) {
        if (version == 1) {
            stream.write(ByteConverter2.toBytes((int) sectionLength));
        }
        else if (version == 2) {
            stream.write(ByteConverter2.toBytes(sectionLength));
        }
        else {
            throw new PsdImageException("Unsupported PSDHeader version");
        }
    }

    /**
     * Builds a new resource list in the original order. The two listed ids, and any
     * LayerBlendingData, are dropped below 16 bits. At exactly 16 bits a Channel32Resource is
     * swapped for a new LayerInfoResource. Every LayerBlendingData that is kept receives the
     * cloned layers.
     */
    private void prepareResources(PsdLayer[] layers, int depth) {
        if (getImageResources() != null) {
            int length = getImageResources().length;
            List res = new List(length);

            for (int i = 0; i < length; i++) {
                ResourceBlock resource = getImageResources()[i];
                if ((resource.getId() == 1299460406 || resource.getId() == 1299460914) && depth < 16) {
                    // Skip these resources for files with less than 16 bits
                    continue;
                }

                ResourceBlock tempRes = resource;
                LayerBlendingData data = TypeHelper.asOrNull(tempRes, LayerBlendingData.class);
                if (data != null) {
                    if (depth < 16) {
                        // Do not write layers information for not 16 bits files
                        continue;
                    } else if (depth == 16 && TypeHelper.isOfType(tempRes, Channel32Resource.class)) {
                        tempRes = new LayerInfoResource();
                        // The cast relies on LayerInfoResource being a LayerBlendingData, so the
                        // replacement also receives the layers below.
                        data = (LayerBlendingData) tempRes;
                    }

                    data.setLayers(layers);
                }

                // Add information about pattern
                LayerListResource layerListResource = TypeHelper.asOrNull(tempRes, LayerListResource.class);
                if (layerListResource != null) {
                    applyLayerMetadata(layers, layerListResource);
                }

                res.addItem(tempRes);
            }

            setImageResources((ResourceBlock[]) res.toArray(new ResourceBlock[0]));
        }

        // Set whether or not resources exist. For example, depth 8 gives false and depth 16 gives
        // true.
        psbFormat = depth >= 16;
    }

    /**
     * Visits the layers in order and calls setPattern for every match. Within one layer, a fill
     * holder whose flushInfo returns 2 is handled first, then only the first pattern overlay
     * effect, so the overlay's pattern is set after the fill's pattern.
     */
    private static void applyLayerMetadata(PsdLayer[] layers, LayerListResource layerListResource) {
        for (PsdLayer layer : layers) {
            FillHolder fillHolder = TypeHelper.asOrNull(layer, FillHolder.class);
            if (fillHolder != null && fillHolder.flushInfo() == 2) {
                // asOrNull yields null when the fill object is not a PatternFill, and that null is
                // passed to setPattern as is.
                PatternFill liner = (PatternFill) TypeHelper.asOrNull(fillHolder.resizeChannels(), PatternFill.class);
                layerListResource.setPattern(liner);
            }

            Effect[] effectInfos = layer.getLayerCache().getEffects();
            for (Effect effectInfo : effectInfos) {
                PatternOverlayEffect patternOverlayEffect = TypeHelper.asOrNull(effectInfo, PatternOverlayEffect.class);
                if (patternOverlayEffect != null) {
                    layerListResource.setPattern(patternOverlayEffect.getPattern());
                    break;
                }
            }
        }
    }

    /**
     * At depth 16 an 8-byte zero length is written ahead of the blocks. Each block is then padded
     * to a multiple of 4 from its getLength, the same rule used by calculateResourcesLength.
     */
    private void writeResources(StreamContainer stream, int depth, short version) {
        if (getImageResources() != null) {
            if (depth == 16) {
                byte[] dataResSectionLength = ByteConverter2.toBytes((long) 0);
                stream.write(dataResSectionLength);
            }

            for (ResourceBlock resource : getImageResources()) {
                resource.writeData(stream, version);

                // Padding
                int resPadding = resource.getLength() % 4;
                if (resPadding != 0) {
                    byte[] paddingBytes = new byte[4 - resPadding];
                    stream.write(paddingBytes);
                }
            }
        }
    }

    /**
     * Writes in this order: the length field, the layer count, every layer record, then every
     * channel's compressed data in layer order, then padding, then additional info or 4 zero
     * bytes. All records must come before any pixel data.
     */
    private void writeLayerInfo(StreamContainer stream, int depth, PsdHeader header, long layerInfoLength, PsdLayer[] layers) {
        writeSectionLength(stream, layerInfoLength, header.getVersion());

        // The cast to short keeps only the low 16 bits, so counts above 32767 wrap.
        short numberOfLayers = (short) layers.length;
        if (isAbsoluteAlpha()) {
            // Negative numbers means that first alpha channel contains transparency data.
            numberOfLayers *= -1;
        }

        stream.write(ByteConverter2.toBytes(numberOfLayers));

        // Write layer records, without image data.
        for (PsdLayer clonedLayer : layers) {
            clonedLayer.writeTo(stream, header.getVersion(), depth);
        }

        // Next write actual image data for each layer and channel.
        for (PsdLayer clonedLayer : layers) {
            PsdChannel[] psdChannels = clonedLayer.getChannels();
            // Layers whose pixels were never loaded carry null channels and add no image data
            // here.
            if (psdChannels != null) {
                for (PsdChannel chan : psdChannels) {
                    chan.writeCompressed(stream);
                }
            }
        }

        // Padding and Additional output for this section..
        byte[] paddingBytes = createPadding(layers);
        stream.write(paddingBytes);

        if (additionalInfo != null) {
            additionalInfo.writeTo(stream);
        } else {
            // Empty additional information
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
        }
    }

    /**
     * Group layers and layers with zero width and height are passed through uncopied, and
     * setHeader changes the caller's own layer. Every other layer is copied, and the loader reads
     * pixels from the original while its channels go onto the copy. For example, a 0×5 layer is
     * copied, but its bounds have no area, so the loader never runs and the copy's channels become
     * null.
     */
    private PsdLayer[] createLayerCopies(int depth, IColorPalette palette, PsdHeader header, int compressionOverride) {
        PsdLayer[] clonedLayers = new PsdLayer[layers.size()];

        for (int i = 0; i < layers.size(); i++) {
            PsdLayer layer = layers.get_Item(i);
            if (TypeHelper.isOfType(layer, LayerGroup2.class) || (layer.getWidth() == 0 && layer.getHeight() == 0)) {
                layer.setHeader(header);
                clonedLayers[i] = layer;
            } else {
                PsdLayer clonedLayer = layer.copy();

                // Prepares the layer so its output is formatted correctly.
                clonedLayer.setHeader(header);
                clonedLayer.setPalette(palette);

                // Create psd channels parsing pixels and storing pixels into channels
                ChannelPixelLoader pixelsLoader = new ChannelPixelLoader(layer, depth, palette, header, compressionOverride);
                if (layer.getBounds().hasArea()) {
                    layer.loadPartialArgb32Pixels(layer.getBounds(), pixelsLoader);
                }

                // PsdChannel loader performed its job, write channels to be written later
                clonedLayer.setChannels(pixelsLoader.getChannels());
                clonedLayers[i] = clonedLayer;
            }
        }

        return clonedLayers;
    }

    /**
     * Returns early when there are no resources, no text layer whose findOpacityResource returns
     * true, or no PsdTxt2Resource. Otherwise it applies each qualifying text layer's style and
     * line runs to that resource. It reads the original layers, not the copies.
     */
    private void updateLayerGroups() {
        if (imageResources == null) {
            return;
        }

        boolean hasGroups = hasLayerGroups();
        if (!hasGroups) {
            return;
        }

        PsdTxt2Resource text = getLayerResource();
        if (text != null) {
            FontDictionaryWriter dictWriter = new FontDictionaryWriter();

            int count = 0;
            for (int i = 0; i < layers.size(); i++) {
                TextElement layer = TypeHelper.asOrNull(layers.get_Item(i), TextElement.class);
                if (layer != null) {
                    if (layer.findOpacityResource()) {
                        WarpRecord rasterStyle = layer.getRasterStyle();
                        // count counts every text layer, qualifying or not. For example, with
                        // layers [raster, text A, text B] and no raster style, A gets index 0 and
                        // B gets index 1.
                        int textIndex = rasterStyle != null ? rasterStyle.findTextIndex() : count;

                        LayerInfoEntry[] entries = layer.getInfo().getEntries();
                        Pair[] styleRuns = TextRunHelper.groupByStyle(entries);
                        Pair[] lineRuns = TextRunHelper.groupByLine(entries);
                        dictWriter.applyStyle(text, textIndex, TextRunHelper.joinRunText(entries), styleRuns, lineRuns);
                    }

                    count++;
                }
            }

        }
    }

    /**
     * Stops at the first text layer whose findOpacityResource returns true. Returns false when the
     * list is empty.
     */
    private boolean hasLayerGroups() {
        int count = layers.size();
        boolean hasGroups = false;
        for (int i = 0; i < count; i++) {
            TextElement layer = TypeHelper.asOrNull(layers.get_Item(i), TextElement.class);
            if (layer != null && layer.findOpacityResource()) {
                hasGroups = true;
                break;
            }
        }

        return hasGroups;
    }

    /**
     * Sums each block's length, its length-field size for the version, and padding to a multiple
     * of 4. For example, a length of 10 with a 4-byte field gives 10 + 4 + 2 = 16.
     */
    private int calculateResourcesLength(int version) {
        int resLength = 0;
        if (getImageResources() != null) {
            for (ResourceBlock res : getImageResources()) {
                int imgResLen = res.getLength();
                resLength += imgResLen + res.getLengthFieldSize(version);
                if (imgResLen % 4 != 0) {
                    // Padding
                    resLength += 4 - imgResLen % 4;
                }
            }
        }

        return resLength;
    }

    /**
     * Pixel callback used by createLayerCopies. Each process call rebuilds the channel
     * definitions, buffers and compressed data from scratch, so getChannels reflects the last
     * rectangle processed. It stays null if process never runs or returns early.
     */
    private static class ChannelPixelLoader implements IPartialArgb32PixelLoader {
        /**
         * Negative ids mark non-color channels: -1 holds transparency, and -2 and -3 are mask
         * channels.
         */
        private static final int TRANSPARENCY_ID = -1;
        private static final int LAYER_MASK_ID = -2;
        private static final int REAL_LAYER_MASK_ID = -3;

        private final int depth;
        private final IColorPalette palette;
        private final PsdHeader options;
        private final PsdLayer layer;
        private final int compressionOverride;
        private PsdChannel[] channels;

        public ChannelPixelLoader(PsdLayer layer, int bitDepth, IColorPalette palette, PsdHeader options, int compressionOverride) {
            this.layer = layer;
            depth = bitDepth;
            this.palette = palette;
            this.options = options;
            this.compressionOverride = compressionOverride;
        }

        public final PsdChannel[] getChannels() {
            return channels;
        }

        // IPartialArgb32PixelLoader Members

        /**
         * Allows reading ARGB32 pixels from the image.
         *
         * @param sourceRectangle The pixels interval to read.
         * @param sourceArgb32PixelData The pixel data of the ARGB32 format.
         * @param sourceSize The source pixel data size.
         * @param axis The offset from the beginning of source pixel data to the beginning of
         *            the source rectangle.
         */
        @Override
        public final void process(Rectangle sourceRectangle, int[] sourceArgb32PixelData, Point sourceSize, Point axis) {
            if (layer.getChannels() == null) {
                return; // Nothing to process. The channels have not been loaded.
            }

            // first create a definition of the channels in the bitmap
            prepareChannels();

            // second allocate the buffers for the channels with the points count in the rectangle
            IntKeyMap<byte[]> buffers = allocateChannels(sourceRectangle);

            // third extract the pixel values and compute the final values
            convertPixels(sourceArgb32PixelData, buffers);

            // finally apply compression to the values if necessary
            compressChannels(buffers);
        }

        /**
         * Mask channels keep the source bytes uncompressed. Other channels use 0 for raw, 1 for
         * RLE and 3 for ZIP. resolveCompression yields only 0, 1 or 3 for non-negative inputs, so
         * the default branch is reached only by negative values.
         */
        private void compressChannels(IntKeyMap<byte[]> buffers) {
            for (PsdChannel channel : channels) {
                short channelId = channel.getChannelId();
                if (channelId == LAYER_MASK_ID || channelId == REAL_LAYER_MASK_ID) {
                    channel.setData(buffers.get(channelId)); // Layer mask channels data is stored as is
                    continue;
                }

                short compressionType = channel.getCompressionType();
                switch (compressionType) {
                    case 0:
                        channel.setData(buffers.get(channelId));
                        break;
                    case 1:
                        encodeRleChannel(buffers.get(channelId), channel);
                        break;
                    case 3:
                        encodeZipChannel(buffers.get(channelId), channel);
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.concat(new String[]{"The PSD channels compression ", EnumExtensions.toString(CompressionMethod.class, compressionType), " is not supported at the moment."}));
                }
            }
        }

        /**
         * 8-bit data uses the 8-bit predictor codec and any other depth the 16-bit one, sized to
         * the whole layer bounds. The type is set to 3 explicitly so the channel records the
         * encoding that was used.
         */
        private void encodeZipChannel(byte[] data, PsdChannel channel) {
            RasterBuffer encoder;
            if (depth == 8) {
                encoder = new Predictor8Codec(null, layer.getBounds().getSize());
            } else {
                encoder = new Predictor16Codec(null, layer.getBounds().getSize());
            }

            encoder.setPixels(data);
            channel.setData(encoder.getBytes());
            channel.setCompressionType((short) 3);
        }

        /**
         * Output is the per-row byte-count table followed by the RLE data, joined into one array.
         * The table takes 2 bytes per row, or 4 for version 2. For example, a 10-row layer gets 20
         * or 40 bytes. Row length and height come from the layer bounds, not the processed
         * rectangle. The temporary stream is closed even when encoding throws.
         */
        private void encodeRleChannel(byte[] data, PsdChannel channel) {
            StreamContainer tempStream = new StreamContainer(new MemoryStream(data.length), true);
            try {
                Rectangle boundsRect = layer.getBounds().Clone();
                // Row length in bytes
                int rowBytes = layer.getLayerRowBytes(depth);

                int estMaxSize = RleEncoder.maxSize(rowBytes, boundsRect.getHeight());
                int scanLineBufferSize = boundsRect.getHeight() * 2;
                if (options.getVersion() == 2) {
                    estMaxSize *= 2;

                    scanLineBufferSize *= 2;
                }

                PsdRleDataWriter.BufferSink[] scanLineSizeBuffer = new PsdRleDataWriter.BufferSink[]{null};
                PsdRleDataWriter.BufferSink[] rleDataBuffer = new PsdRleDataWriter.BufferSink[]{null};

                PsdRleDataWriter.allocateBuffers(scanLineBufferSize, estMaxSize, scanLineSizeBuffer, rleDataBuffer);

                PsdRleDataWriter.BufferSink scanLineSizeBufferSink = scanLineSizeBuffer[0];
                PsdRleDataWriter.BufferSink rleDataBufferSink = rleDataBuffer[0];

                RleEncoder rleEncoder = new RleEncoder(
                        estMaxSize,
                        rowBytes,
                        boundsRect.getHeight(),
                        boundsRect.getHeight(),
                        rleDataBufferSink,
                        scanLineSizeBufferSink,
                        options.getVersion() == 2);

                rleEncoder.encode(data, 0, data.length);
                scanLineSizeBufferSink.writeTo(tempStream);
                rleDataBufferSink.writeTo(tempStream);

                channel.setData(tempStream.toBytes(0L, tempStream.getLength()));
            } finally {
                tempStream.close();
            }
        }

        /**
         * Writes each pixel into color buffers 0 to 3 and into the transparency buffer, if one
         * exists. bufferItemsCount is bytes per sample: buffer0 holds pixelCount × bytes. For
         * example, at 16 bits pixel 3 gets idx = 3 × 2 + 1 = 7, and only that last byte of the
         * sample is written here.
         */
        private void convertPixels(int[] sourceArgb32PixelData, IntKeyMap<byte[]> buffers) {
            // The filler matches the header's bits per channel and is used only by the CMYK and
            // multichannel path.
            ChannelFiller channelFiller = ColorConverter2.createPixelWriter(options.getBitsPerChannel());

            int length = sourceArgb32PixelData.length;

            byte[] buffer0 = buffers.get(0);
            byte[] buffer1 = ArrayReverser.EMPTY_BYTES;
            byte[] buffer2 = ArrayReverser.EMPTY_BYTES;
            byte[] buffer3 = ArrayReverser.EMPTY_BYTES;

            byte[] alphaBuffer = ArrayReverser.EMPTY_BYTES;

            int bufferCount = buffers.size();
            if (bufferCount > 1) {
                buffer1 = buffers.get(1);
            }

            if (bufferCount > 2) {
                buffer2 = buffers.get(2);
            }

            if (bufferCount > 3) {
                buffer3 = buffers.get(3);
            }

            // Transparency stays an empty array when channel -1 was not allocated, and the check
            // below then skips alpha.
            if (buffers.containsKey(-1)) {
                alphaBuffer = buffers.get(-1);
            }

            double[] xc = new double[]{0};
            double[] yc = new double[]{0};
            double[] zc = new double[]{0};

            byte[] ltemp = new byte[]{0};
            byte[] atemp = new byte[]{0};
            byte[] btemp = new byte[]{0};

            int bufferItemsCount = buffer0.length / length;

            int currentStep = bufferItemsCount - 1;
            for (int i = 0; i < length; i++) {
                // index of the last byte of the pixel's sample
                int idx = i * bufferItemsCount + currentStep;

                int argb = sourceArgb32PixelData[i];
                byte r = (byte) (argb >> 16 & 255);
                byte g = (byte) (argb >> 8 & 255);
                byte b = (byte) (argb & 255);

                switch (options.getColorMode()) {
                    case 2:
                        // Indexed mode stores the nearest palette index, so a palette must be
                        // supplied for this mode.
                        buffer0[idx] = (byte) palette.getNearestColorIndex(argb);
                        break;
                    case 3:
                        buffer0[idx] = r;
                        buffer1[idx] = g;
                        buffer2[idx] = b;
                        break;
                    case 4:
                    case 7:
                        // This path passes the pixel index itself. fillCmykChannels places the
                        // sample at the first byte, and the filler decides how many bytes it
                        // writes.
                        fillCmykChannels(buffer0, buffer1, buffer2, buffer3, r, g, b, i, bufferItemsCount, channelFiller);
                        break;
                    case 1:
                    case 8:
                        // Equal components are copied as is. Otherwise luminance weights are
                        // applied. For example, pure red (255, 0, 0) gives round(0.2126 × 255) =
                        // 54.
                        if (r == g && r == b) {
                            buffer0[idx] = r;
                        } else {
                            // convert to gray scale
                            buffer0[idx] = TypeHelper.toByte(MathUtils.round(0.2126 * (r & 255) + 0.7152 * (g & 255) + 0.0722 * (b & 255)));
                        }

                        break;
                    case 9:
                        // put the converted color into the current pixel of the channels
                        ColorConverter2.rgbToXyz(r & 255, g & 255, b & 255, xc, yc, zc);
                        ColorConverter2.xyzToLabBytes(xc[0], yc[0], zc[0], ltemp, atemp, btemp);
                        buffer0[idx] = ltemp[0];
                        buffer1[idx] = atemp[0];
                        buffer2[idx] = btemp[0];
                        break;
                    default:
                        throw new NotSupportedException(StringHelper.format("The conversion PSD channels to {0} color format is not supported at the moment.", new Object[]{EnumExtensions.toString(ColorModes.class, options.getColorMode())}));
                }

                if (alphaBuffer.length > 0) {
                    // Alpha is taken from the top 8 bits and stored at the same byte position as
                    // the color samples.
                    alphaBuffer[idx] = (byte) (argb >> 24 & 255);
                }
            }
        }

        /**
         * Samples are stored inverted, so 255 means no ink. For example, RGB (255, 128, 0) gives K
         * = 0, C = 0, M ≈ 0.498 and Y = 1, which are stored as 255, 128, 0 and 255.
         */
        private void fillCmykChannels(byte[] buffer0, byte[] buffer1, byte[] buffer2, byte[] buffer3, byte r, byte g, byte b, int i, int bufferItemsCount, ChannelFiller channelFiller) {
            int idx = bufferItemsCount * i;
            double var_R = (r & 255) / 255.0;
            double var_G = (g & 255) / 255.0;
            double var_B = (b & 255) / 255.0;
            double var_K = 1 - MathUtils.max(var_R, MathUtils.max(var_G, var_B));
            double var_C = (1 - var_R - var_K) / (1 - var_K);
            double var_M = (1 - var_G - var_K) / (1 - var_K);
            double var_Y = (1 - var_B - var_K) / (1 - var_K);

            // put the converted color into the current pixel of the channels
            channelFiller.fillChannel(buffer0, 255 - var_C * 255.0, idx);
            channelFiller.fillChannel(buffer1, 255 - var_M * 255.0, idx);
            channelFiller.fillChannel(buffer2, 255 - var_Y * 255.0, idx);
            if (options.getColorMode() == 4) {
                channelFiller.fillChannel(buffer3, 255 - var_K * 255.0, idx);
            }
            // if we have multichannel, we just fill last channel with empty values to keep the same channelsCount.
            else {
                // In multichannel mode the fourth buffer is written with 0.
                channelFiller.fillChannel(buffer3, 0, idx);
            }
        }

        /**
         * Mask ids reuse the data of the matching source-layer channel and get no entry if the
         * source lacks one. Color and transparency channels get new buffers of width × height ×
         * depth / 8 bytes. For example, 100×50 at 16 bits gives 10000 bytes. A null allocation
         * throws.
         */
        private IntKeyMap<byte[]> allocateChannels(Rectangle sourceRectangle) {
            PsdChannel layerPixelsChan = null;
            PsdChannel layerMaskPixelsChan = null;
            PsdChannel[] existingChans = layer.getChannels();
            for (PsdChannel chan : existingChans) {
                if (chan.getChannelId() == LAYER_MASK_ID) {
                    layerPixelsChan = chan;
                } else if (chan.getChannelId() == REAL_LAYER_MASK_ID) {
                    layerMaskPixelsChan = chan;
                }
            }

            IntKeyMap<byte[]> result = new IntKeyMap<>();
            for (PsdChannel channel : channels) {
                if (channel.getChannelId() == LAYER_MASK_ID) {
                    // The mask pixels are taken from the source layer channel
                    if (layerPixelsChan != null) {
                        result.put(LAYER_MASK_ID, layerPixelsChan.getData());
                    }
                } else if (channel.getChannelId() == REAL_LAYER_MASK_ID) {
                    // The real mask pixels are taken from the source layer channel
                    if (layerMaskPixelsChan != null) {
                        result.put(REAL_LAYER_MASK_ID, layerMaskPixelsChan.getData());
                    }
                } else {
                    byte[] channelBytes = (byte[]) AllocatorFactory.sharedAllocator(0).allocate(byte.class, (long) sourceRectangle.getWidth() * sourceRectangle.getHeight() * (depth / 8));
                    if (channelBytes == null) {
                        throw new PsdImageException("Can not allocate memory for channels storing");
                    }

                    result.put(channel.getChannelId(), channelBytes);
                }
            }

            return result;
        }

        /**
         * Keeps every source channel whose id is at most the color count minus one, which includes
         * all negative ids, with its compression resolved. The remaining slots get new ids after
         * the highest one kept. For example, RGB with source channels -1 and 0 gives -1, 0, 1 and
         * 2. With no source channels, RGB gets 0, 1 and 2.
         */
        private void prepareChannels() {
            int maskChannelsCount = 0;
            PsdChannel[] existingChannels = layer.getChannels();
            for (PsdChannel psdChannel : existingChannels) {
                if (psdChannel.getChannelId() < 0) {
                    maskChannelsCount++;
                }
            }

            int colorChannelsCount = channelCount();

            // Prepare an array for storing color channels and one for storing the mask
            // channels (if they exist)
            channels = new PsdChannel[maskChannelsCount + colorChannelsCount];

            short maxChannel = 0;
            int channelIndex = 0;
            for (PsdChannel chan : existingChannels) {
                short realChannelId = chan.getChannelId();
                // Channels may come in any order, so ids above the color channels count
                // are skipped here and filled below
                if (realChannelId <= colorChannelsCount - 1) {
                    PsdChannel newChannel = new PsdChannel();
                    newChannel.setChannelId(realChannelId);
                    newChannel.setCompressionType(resolveCompression(chan.getCompressionType()));
                    channels[channelIndex++] = newChannel;

                    if (realChannelId > maxChannel) {
                        maxChannel = realChannelId;
                    }
                }
            }

            // Fill rest channels with actual indices if any
            for (; channelIndex < maskChannelsCount + colorChannelsCount; channelIndex++) {
                short index;
                // With no source channels numbering starts at 0. Otherwise it continues after
                // maxChannel, which stays at 0 when only negative ids were kept.
                if (existingChannels.length == 0) {
                    index = maxChannel;
                    maxChannel++;
                } else {
                    maxChannel++;
                    index = maxChannel;
                }

                PsdChannel ch = new PsdChannel();
                ch.setChannelId(index);
                ch.setCompressionType(resolveCompression((short) 0));
                channels[channelIndex] = ch;
            }
        }

        /**
         * -1 keeps the source compression and any other value overrides it. Anything above 1
         * becomes 1 (RLE), and at depth 16 or more RLE becomes ZIP (3). For example, an override
         * of 2 at 16 bits gives 1 and then 3, and 0 stays raw at any depth.
         */
        private short resolveCompression(short defaultCompression) {
            short compression = compressionOverride == -1 ? defaultCompression : (short) compressionOverride;
            compression = compression > 1 ? (short) 1 : compression;
            if (depth >= 16 && compression == 1) {
                // Force using ZIP compression for handling 16 bit psd files
                compression = 3;
            }

            return compression;
        }

        /**
         * Checks the header's channel count against the color mode and returns only the number of
         * color channels. For example, RGB with 4 channels is accepted and returns 3. Counts
         * outside the allowed range throw.
         */
        private int channelCount() {
            short channelCount = options.getChannels();
            short colorMode = options.getColorMode();
            switch (colorMode) {
                case 2:
                    if (channelCount > 1) {
                        throw new PsdImageException("Indexed mode can not contain more than 1 channel");
                    }
                    return 1;
                case 3:
                case 9:
                    if (channelCount < 3 || channelCount > 4) {
                        throw new PsdImageException("Rgb and Lab modes can not contain less than 3 channels and more than 4 channels");
                    }

                    return 3;
                case 4:
                case 7:
                    if (channelCount < 4 || channelCount > 5) {
                        throw new PsdImageException("Cmyk and multichannel modes can not contain less than 4 channels and more than 5 channels");
                    }

                    return 4;
                case 1:
                case 8:
                    if (channelCount < 1 || channelCount > 2) {
                        throw new PsdImageException("Grayscale and duotone modes can not contain less than 1 channel and more than 2 channels");
                    }

                    return 1;
                default:
                    throw new NotSupportedException(StringHelper.concat(new String[]{"The conversion PSD channels to ", EnumExtensions.toString(ColorModes.class, colorMode), "is not supported at the moment."}));
            }
        }
    }

    /**
     * Writes one sample value into a channel buffer at a byte index. The implementation is chosen
     * by bits per channel in ColorConverter2.
     */
    public interface ChannelFiller {
        void fillChannel(byte[] channel, double val, int index);
    }
}
