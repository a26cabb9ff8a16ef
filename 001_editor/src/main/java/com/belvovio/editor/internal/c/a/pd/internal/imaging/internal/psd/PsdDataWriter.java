/*
 * Serializes the layer-and-mask section and the trailing resource blocks of a PSD document into a
 * stream. write drives the work in a fixed order: it clones and converts each layer's pixels into
 * encoded channels, filters the resources for the target bit depth, refreshes text data, and only
 * then computes the section lengths it writes. prepareResources also sets alignedRecords, and the
 * length helpers and write read that flag, so they depend on it running first. The nested
 * ChannelConverter receives ARGB pixels, splits them into per-channel byte buffers in the header's
 * colour mode, and stores each channel raw, RLE-packed or ZIP-predicted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdRleImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.GlobalMaskInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.RawChannelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextSegments;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.HdrChannelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerInfoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PdfAnnotationCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Txt2Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle.RleChannelEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.psd.ColorMode;
import com.belvovio.editor.internal.c.a.pd.internal.psd.Compression2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Class for writing PSD resources and layer data.
 */
public class PsdDataWriter {
    /**
     * Layer list.
     */
    private final ObjectList<PsdLayer> layerList = new ObjectList<PsdLayer>();

    /**
     * Grouping table derived from the layer list; setLayers rebuilds it from a snapshot whenever a
     * non-null array is assigned.
     */
    private final LayerGroupTable dataBlocks = new LayerGroupTable();

    /**
     * The global mask info.
     */
    private GlobalMaskInfo globalMask;

    /**
     * Resources.
     */
    private ResourceBlock[] resources;

    /**
     * Indicates whether layer list has transparency.
     */
    private boolean hasTransparency;

    /**
     * Indicates whether fill all layer records by adding trailing bytes in order to align layer data by 4 byte border.
     */
    private boolean alignedRecords;

    /**
     * Progress options stored for callers; nothing in this class reads the value back except the
     * getter.
     */
    private ImageLoadOptions progress;

    /**
     * Get layers array.
     */
    public final PsdLayer[] getLayers() {
        // Returns a fresh array built from the internal list, so resizing the returned array does
        // not change the list.
        return this.layerList.toArray(new PsdLayer[0]);
    }

    /**
     * Set layers array.
     */
    public final void setLayers(PsdLayer[] value) {
        // The list is always cleared, but dataBlocks is rebuilt only for a non-null value, so
        // assigning null empties the layers and leaves the previous grouping table in place.
        this.layerList.clear();
        if (value != null) {
            this.layerList.addRange(value);
            dataBlocks.rebuild(this.layerList.toArray(new PsdLayer[0]));
        }
    }

    /**
     * Get resources array.
     */
    public final ResourceBlock[] getResources() {
        return resources;
    }

    /**
     * Set resources array.
     */
    public final void setResources(ResourceBlock[] value) {
        // The deferred listener fires on every assignment, including the one prepareResources
        // makes during write, so subscribers see the filtered resource list built for the target
        // bit depth.
        resources = value;
        if (resourcesListener != null) {
            resourcesListener.execute(this, new PsdSaveContext(value));
        }
    }

    /**
     * Get global mask info.
     */
    public final GlobalMaskInfo getGlobalMask() {
        return globalMask;
    }

    /**
     * Set global mask info.
     */
    public final void setGlobalMask(GlobalMaskInfo value) {
        globalMask = value;
    }

    /**
     * Gets a value indicating whether layer list has transparency.
     */
    public final boolean getHasTransparency() {
        return hasTransparency;
    }

    /**
     * A true value makes writeLayerInfo store the layer count as a negative number.
     */
    public final void setHasTransparency(boolean value) {
        hasTransparency = value;
    }

    /**
     * Get a value indicating whether fill all layer records by adding trailing bytes in order to align
     * layer data by 4 byte border.
     */
    public final boolean getAlignedRecords() {
        return alignedRecords;
    }

    /**
     * prepareResources overwrites this flag on every write, so a value set here only matters to
     * length calculations made before the next write.
     */
    public final void setAlignedRecords(boolean value) {
        alignedRecords = value;
    }

    /**
     * Gets the processing progress.
     */
    public final ImageLoadOptions getProgress() {
        return progress;
    }

    /**
     * Stored as given; the value may be null.
     */
    public final void setProgress(ImageLoadOptions value) {
        progress = value;
    }

    /**
     * Returns the live table rather than a copy.
     */
    public final LayerGroupTable getDataBlocks() {
        return this.dataBlocks;
    }

    /**
     * Resources changed event.
     */
    public final ChangeEventSource<PsdSaveContext> resourcesChanged = new ChangeEventSource<PsdSaveContext>();

    // Invoker of the resources changed event.
    private final DeferredAction<PsdSaveContext> resourcesListener;

    /**
     * Initializes a new instance of the {@link PsdDataWriter} class.
     */
    public PsdDataWriter() {
        // The deferred action is bound once to the public event, so handlers added to
        // resourcesChanged later are still reached through it.
        resourcesListener = resourcesChanged.createDeferredAction();
    }

    /**
     * Scans the resources in order and returns the first one that is a Txt2Resource, or null when
     * there are no resources or none match.
     */
    public final Txt2Resource findThumbnail() {
        if (this.resources == null)
            return null;
        for (ResourceBlock r : this.resources) {
            if (TypeHelper.isInstance(r, Txt2Resource.class))
                return (Txt2Resource) r;
        }
        return null;
    }

    /**
     * Adds everything that follows the layer info to its length. With layer data present it adds
     * the global mask length, the padded resource sizes and 8 more bytes, for example 100 + 20 +
     * 40 + 8 = 168. With no layer data and aligned records it adds the resources plus 4 bytes.
     * With no layer data and unaligned records the input is returned unchanged, which lets write
     * stop after the length field.
     */
    public final long computeLength(long layerln, int psdVersion) {
        long ln = layerln;
        if (ln > 0) {
            if (globalMask != null) {
                ln += globalMask.getLength();
            }

            ln += computeResourcesSize(psdVersion);
            if (ln > 0) {
                ln += 8;
            }
        } else if (alignedRecords) {
            ln += computeResourcesSize(psdVersion);
            if (ln > 0) {
                ln += 4;
            }
        }

        return ln;
    }

    /**
     * Sums the layer data sizes, adds 2 for the layer count field when the sum is positive, and
     * returns the zero bytes needed to reach a multiple of 4. For sizes 9 and 6: 15 + 2 = 17, so 3
     * bytes. An empty array gives 0 bytes.
     */
    public static byte[] computePadding(PsdLayer[] llist) {
        int len = 0;
        for (PsdLayer layer : llist) {
            len += layer.getDataSize();
        }

        if (len > 0) {
            len += 2;
        }

        int remainder = 0;
        if (len % 4 != 0) {
            remainder = 4 - (len % 4);
        }

        return new byte[remainder];
    }

    /**
     * With aligned records the result is 0, because layer info is not written in that case.
     * Otherwise it uses the same sum as computePadding and rounds it up to a multiple of 4, so 17
     * becomes 20 and matches the bytes writeLayerInfo emits including padding.
     */
    public final long computeLayerInfoLength(PsdLayer[] llist) {
        int len = 0;
        if (!alignedRecords) {
            for (PsdLayer layer : llist) {
                len += layer.getDataSize();
            }

            if (len > 0) {
                len += 2;
            }
        }

        if (len % 4 != 0) {
            len += 4 - (len % 4);
        }

        return len;
    }

    /**
     * headerVersion is used as the channel bit depth, while header.getVersion() selects 4- or
     * 8-byte length fields. The steps cannot be reordered: the layer info length relies on
     * alignedRecords, which prepareResources sets, and the resource sizes must reflect the
     * filtered list and the refreshed text data.
     */
    public final void write(StreamContainer2 stream, int headerVersion, ColorPalette3 p, PsdHeader header, int deflated) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // Prepare layers for writing.
        PsdLayer[] llist = prepareLayers(headerVersion, p, header, deflated);

        // Prepare resources for writing.
        prepareResources(llist, headerVersion);

        updateThumbnails();

        // Evaluated after prepareResources, so at 16 bits or more this is 0 and the layer records
        // are left to the resources that hold them.
        long layerln = computeLayerInfoLength(llist);
        long infoRecords = computeLength(layerln, header.getVersion());
        infoRecords = adjustLength(headerVersion, header, llist.length, infoRecords);
        // The total length field is always written, even when it is zero or negative.
        writeVersionedLength(stream, infoRecords, header.getVersion());
        // When nothing follows the length field, the section ends here and neither layers nor
        // resources are written.
        if (infoRecords <= 0) {
            return;
        }

        // At 16 bits and more the layer records are carried by raw data resources instead of a
        // separate layer info block.
        if (!this.alignedRecords) {
            writeLayerInfo(stream, headerVersion, header, layerln, llist);
        }

        // Resources are written in the order and padding that computeResourcesSize assumed, so the
        // stored length stays consistent.
        writeResources(stream, headerVersion, header.getVersion());
    }

    /**
     * Version 1 stores a 32-bit length, truncating the long, and version 2 stores the full 64-bit
     * value. Any other version throws before anything is written.
     */
    private static void writeVersionedLength(StreamContainer2 stream, long infoRecords, int psdVersion) {
        if (psdVersion == 1) {
            stream.write(ByteConverter2.toBytes((int) infoRecords));
        } else if (psdVersion == 2) {
            stream.write(ByteConverter2.toBytes(infoRecords));
        } else {
            throw new InvalidDescriptorException("Unsupported PSDHeader version");
        }
    }

    /**
     * Adds 4 bytes for a version 2 header that has layers, and another 4 bytes when bit depth is
     * 16 or more and resources exist, so 0 becomes 8 when both apply. This matches the extra words
     * writeResources emits at depth 16.
     */
    private long adjustLength(int headerVersion, PsdHeader header, int fnameLength, long infoRecords) {
        if (header.getVersion() == 2 && fnameLength > 0) {
            infoRecords += 4;
        }
        if (headerVersion >= 16 && getResources() != null) {
            infoRecords += 4;
        }
        return infoRecords;
    }

    /**
     * Builds a new resource list for the target bit depth and assigns it through setResources,
     * which notifies listeners. It always sets alignedRecords from the depth, even when there are
     * no resources.
     */
    private void prepareResources(PsdLayer[] llist, int headerVersion) {
        if (getResources() != null) {
            // Build list of resources. The "Mt16", "Mt32" and raw data resources are kept only for 16 bits and more.
            int len = getResources().length;
            ObjectList<ResourceBlock> rlist = new ObjectList<ResourceBlock>(len);
            for (int i = 0; i < len; i++) {
                ResourceBlock r = getResources()[i];
                // These two resource IDs are dropped below 16 bits and kept unchanged at higher
                // depths.
                if ((r.getId() == 1299460406) && headerVersion < 16) {
                    continue;
                }

                if ((r.getId() == 1299460914) && headerVersion < 16) {
                    continue;
                }

                // Resources that hold raw data carry the layer records themselves, so they are
                // skipped entirely below 16 bits.
                RawDataHolder rdatalayer = TypeHelper.cast(r, RawDataHolder.class);
                if (rdatalayer != null) {
                    if (headerVersion < 16) {
                        continue;
                    }

                    // At exactly 16 bits an HdrChannelData resource is replaced by a new
                    // LayerInfoBlock, which then receives the records instead.
                    if ((headerVersion == 16) && TypeHelper.isInstance(r, HdrChannelData.class)) {
                        r = new LayerInfoBlock();
                        rdatalayer = (RawDataHolder) r;
                    }

                    // The prepared layer copies, not the originals, are handed to the resource
                    // that will serialize them.
                    rdatalayer.setRecords(llist);
                }

                rlist.addItem(r);
            }

            // Resources that were skipped vanish from the stored array, so a later write starts
            // from the filtered list.
            setResources(rlist.toArray(new ResourceBlock[0]));
        }

        // For example, depth 8 gives false and depth 16 or 32 gives true.
        this.alignedRecords = headerVersion >= 16;
    }

    /**
     * Must emit the same bytes that computeResourcesSize and adjustLength counted. Each resource's
     * content is followed by zero bytes up to a 4-byte boundary measured from getLength.
     */
    private void writeResources(StreamContainer2 stream, int headerVersion, short psdVersion) {
        if (getResources() != null) {
            // Writes two zero values before the resources only at depth 16, not at 32.
            if (headerVersion == 16) {
                stream.write(ByteConverter2.toBytes(0));
                stream.write(ByteConverter2.toBytes(0));
            }

            for (ResourceBlock r : getResources()) {
                r.writeContent(stream, psdVersion);

                // For a resource with length 10 the remainder is 2, so 2 zero bytes follow.
                int overhead = r.getLength() % 4;
                if (overhead != 0) {
                    stream.write(new byte[4 - overhead]);
                }
            }
        }
    }

    /**
     * Writes, in order, the layer info length, the signed layer count, every layer record, then
     * every layer's channel data, then padding and the global mask. All records precede all pixel
     * data, and reordering them would break the layout the readers expect.
     */
    private void writeLayerInfo(StreamContainer2 stream, int headerVersion, PsdHeader header, long layerln, PsdLayer[] llist) {
        // Write length of layer info.
        writeVersionedLength(stream, layerln, header.getVersion());

        // Write layer count, negative when the layers have transparency.
        short layerCount = (short) llist.length;
        // The count is cast to short first, so with transparency 3 layers are written as -3.
        if (getHasTransparency()) {
            layerCount *= -1;
        }

        stream.write(ByteConverter2.toBytes(layerCount));

        // Write layer records.
        for (PsdLayer l : llist) {
            l.writeData(stream, header.getVersion(), headerVersion);
        }

        // Write pixel data.
        for (PsdLayer l : llist) {
            // Layers without channels, such as groups, contribute no pixel data.
            ChannelData2[] c = l.getChannels();
            if (c != null) {
                for (ChannelData2 x : c) {
                    x.write(stream);
                }
            }
        }

        // Write padding.
        stream.write(computePadding(llist));

        // Write global mask.
        if (globalMask != null) {
            globalMask.write(stream);
        } else {
            stream.write(new byte[4]);
        }
    }

    /**
     * Returns an array parallel to layerList. Groups and layers with zero width and height are the
     * original objects with only the data source changed. Every other layer is a clone whose
     * palette and channels are replaced by ones the ChannelConverter builds while pixels are
     * loaded.
     */
    private PsdLayer[] prepareLayers(int psdVersion, ColorPalette3 p, PsdHeader header, int deflated) {
        PsdLayer[] llist = new PsdLayer[layerList.size()];

        for (int i = 0; i < layerList.size(); i++) {
            PsdLayer l = layerList.get_Item(i);

            // Layer groups and empty layers are written as they are.
            if (TypeHelper.isInstance(l, LayerGroup.class) || ((l.getWidth() == 0) && (l.getHeight() == 0))) {
                // This mutates the caller's layer object, unlike the cloned path below.
                l.setDataSource(header);
                llist[i] = l;
                continue;
            }

            // Encoded channels are attached to the clone, so the caller's layer keeps its own
            // channel data.
            PsdLayer layerCopy = l.cloneLayer();
            layerCopy.setDataSource(header);
            layerCopy.setPalette(p);

            // Get channel information from each pixel.
            ChannelConverter converter = new ChannelConverter(l, psdVersion, p, header, deflated);

            // Pass a copy of the layer bounds to the pixel loader.
            if (l.getBounds().isEmpty()) {
                l.loadPartialArgb32Pixels(l.getBounds().Clone(), converter);
            }

            // The converter fills its channels only when process runs, so this is null if no
            // pixels were delivered.
            layerCopy.setChannels(converter.getChannels());

            llist[i] = layerCopy;
        }

        return llist;
    }

    /**
     * Rewrites the text data of the first Txt2Resource for every text layer that reports
     * needsUpdate. It returns early without resources, without any layer needing an update, or
     * without such a resource.
     */
    private void updateThumbnails() {
        // Only needed when some text layer is marked for update.
        if (this.resources == null || !hasVectorPaths()) {
            return;
        }

        Txt2Resource rdata = findThumbnail();
        if (rdata == null) {
            return;
        }

        // Rewrite the text data of the updated text layers.
        PdfAnnotationCodec writer = new PdfAnnotationCodec();
        // Page indices follow the order of text layers in the list.
        int pageIndex = 0;
        for (int i = 0; i < layerList.size(); i++) {
            TextPortion lgroup = TypeHelper.cast(layerList.get_Item(i), TextPortion.class);
            if (lgroup != null) {
                if (lgroup.needsUpdate()) {
                    Image2[] layerRange = lgroup.findLastModified().getCells();

                    PixelResult[] lineRanges = TextSegments.getLineRanges(layerRange);
                    PixelResult[] paragraphRanges = TextSegments.getParagraphRanges(layerRange);
                    writer.writePage(rdata, pageIndex, TextSegments.joinText(layerRange), lineRanges, paragraphRanges);
                }

                // Incremented for every text layer, updated or not, so each text layer keeps a
                // fixed page index.
                pageIndex++;
            }
        }
    }

    /**
     * Returns true as soon as any TextPortion layer reports needsUpdate, and false for an empty
     * list or no text layers.
     */
    private boolean hasVectorPaths() {
        int count = layerList.size();
        for (int i = 0; i < count; i++) {
            TextPortion lgroup = TypeHelper.cast(layerList.get_Item(i), TextPortion.class);
            if (lgroup != null) {
                if (lgroup.needsUpdate()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For each resource it adds the content length, the per-version field size, and padding to 4
     * bytes of the content length. For length 10 and field size 12 that is 10 + 12 + 2 = 24.
     * Returns 0 without resources.
     */
    private int computeResourcesSize(int version) {
        int resourceSize = 0;
        if (this.getResources() != null) {
            for (ResourceBlock r : this.getResources()) {
                int adjustment = r.getLength();
                resourceSize += (adjustment + r.getFieldSize(version));
                if (adjustment % 4 != 0) {
                    resourceSize += 4 - (adjustment % 4);
                }
            }
        }

        return resourceSize;
    }

    /**
     * Used as the pixel sink for one layer. Each process call rebuilds its channel list from the
     * source layer and header, splits the given ARGB pixels into per-channel buffers, and encodes
     * each channel. The last call's result is then read through getChannels.
     */
    private static class ChannelConverter implements ImageProcessor {
        /**
         * Negative channel IDs mark the alpha channel and the two masks; colour channels use IDs
         * from 0 upward.
         */
        private static final int ALPHA_ID = -1;

        private static final int LAYER_MASK_ID = -2;

        private static final int USER_MASK_ID = -3;

        /**
         * Bit depth per channel; createChannelBuffers divides it by 8 for bytes per sample, and 16
         * or more forces compression 3.
         */
        private final int version;

        private final ColorPalette3 palette;

        private final PsdHeader header;

        private final PsdLayer layer;

        /**
         * A value of -1 keeps each source channel's own compression; any other value replaces it
         * for every channel.
         */
        private final int channelMode;

        /**
         * Rebuilt on every process call and read by prepareLayers afterwards.
         */
        private ChannelData2[] channels;

        public ChannelConverter(PsdLayer layer, int version, ColorPalette3 palette, PsdHeader header, int channelMode) {
            this.layer = layer;
            this.version = version;
            this.palette = palette;
            this.header = header;
            this.channelMode = channelMode;
        }

        public final ChannelData2[] getChannels() {
            return this.channels;
        }

        /**
         * Does nothing when the source layer has no channels, leaving the channel list unchanged.
         * The steps must run in this order because buffer allocation and encoding both iterate the
         * channel list that initChannels builds.
         */
        @Override
        public final void process(Rectangle2 rect, int[] pixels, Point2 fillStart, Point2 fillEnd) {
            if (layer.getChannels() == null) {
                return;
            }

            // Build the channel list of the written layer.
            initChannels();

            // Allocate a buffer for each channel.
            Dictionary2<Integer, byte[]> channelBuffers = createChannelBuffers(rect);

            // Split the pixels into the channel buffers.
            convertColors(pixels, channelBuffers);

            // Store the channel data with the compression of each channel.
            decodeChannels(channelBuffers);
        }

        /**
         * Walks the built channel list and stores encoded bytes for each one. Buffers are looked
         * up by channel ID. Compression 0 keeps the buffer as is, 1 RLE-packs it and 3 goes
         * through the ZIP prediction path. Any other value throws NotSupportedException naming the
         * Compression2 constant.
         */
        private void decodeChannels(Dictionary2<Integer, byte[]> channelBuffers) {
            for (ChannelData2 j : this.channels) {
                short channelId = j.getId();

                // masks are stored as they are
                if ((channelId == LAYER_MASK_ID) || (channelId == USER_MASK_ID)) {
                    j.setEncodedData(channelBuffers.get_Item(Integer.valueOf(channelId)));
                    continue;
                }

                // resolveChannelType limits this to 0, 1 or 3, so the default branch is reached
                // only if a channel's compression is changed elsewhere.
                short compression = j.getCompression();
                switch (compression) {
                    case 0:
                        j.setEncodedData(channelBuffers.get_Item(Integer.valueOf(channelId)));
                        break;
                    case 1:
                        decodeRle(channelBuffers.get_Item(Integer.valueOf(channelId)), j);
                        break;
                    case 3:
                        decodeZipPrediction(channelBuffers.get_Item(Integer.valueOf(channelId)), j);
                        break;
                    default:
                        throw new NotSupportedException(StringUtils.concat(new String[]{"The PSD channels compression ", EnumBase.getName(Compression2.class, compression), " is not supported at the moment."}));
                }
            }
        }

        /**
         * Wraps the bytes in a RawChannelData sized to the layer bounds and stores what it returns
         * from getData, then marks the channel with compression 3.
         */
        private void decodeZipPrediction(byte[] data, ChannelData2 j) {
            // Compress the data with ZIP prediction.
            ChannelData chData = new RawChannelData(null, layer.getBounds().getSize().Clone());
            chData.setData(data);
            j.setEncodedData(chData.getData());
            j.setCompression((short) 3);
        }

        /**
         * Encodes the buffer row by row into two packet buffers sized from the layer bounds and
         * row width, then concatenates them into one byte array for the channel. The memory stream
         * is closed in the finally block even when encoding throws.
         */
        private void decodeRle(byte[] source, ChannelData2 j) {
            StreamContainer2 s = new StreamContainer2(new MemoryStream2(), true);
            try {
                Rectangle2 layerRect = this.layer.getBounds().Clone();
                // The row width depends on the bit depth, so at 16 bits each row takes twice as
                // many bytes as at 8.
                int rowBytes = this.layer.getLayerRowBytes(this.version);

                // the uncompressed scan line width
                int scaLnWdt = RleChannelEncoder.getMaxEncodedLength(rowBytes, layerRect.getHeight());

                // size of the row lengths table
                int rleHeight = layerRect.getHeight() * 2;

                // version 2 headers double the sizes
                if (this.header.getVersion() == 2) {
                    scaLnWdt *= 2;
                    rleHeight *= 2;
                }

                // define rle-packets holders(value packets and length packets)
                PsdRleImageWriter.RleBuffer[] out_valuePacketStream = { null };
                PsdRleImageWriter.RleBuffer[] out_lengthPacketStream = { null };
                // Both packet buffers are returned through one-element arrays acting as out
                // parameters.
                PsdRleImageWriter.allocateBuffers(rleHeight, scaLnWdt, out_valuePacketStream, out_lengthPacketStream);
                PsdRleImageWriter.RleBuffer packetStream = out_valuePacketStream[0];
                PsdRleImageWriter.RleBuffer lengthPacketStream = out_lengthPacketStream[0];

                RleChannelEncoder dcr = new RleChannelEncoder(
                        scaLnWdt,
                        rowBytes,
                        layerRect.getHeight(),
                        layerRect.getHeight(),
                        lengthPacketStream,
                        packetStream,
                        this.header.getVersion() == 2);

                // The whole channel buffer is passed in one call; the encoder splits it into rows
                // using the row width and height given above.
                dcr.write(source, 0, source.length);

                // The value packets are written first and the length table after them, and the
                // stored channel data keeps that order.
                packetStream.writeTo(s);
                lengthPacketStream.writeTo(s);
                j.setEncodedData(s.toBytes(0, s.getLength()));
            } finally {
                s.close();
            }
        }

        /**
         * Writes one sample per pixel into each colour channel buffer, and into the alpha buffer
         * if present, using the header's colour mode. Lab takes RGB through XYZ. CMYK and
         * multichannel use applyCmykChannels. Grayscale and duotone use a luminance value, indexed
         * uses the nearest palette entry, and RGB copies the bytes. Unknown modes throw.
         */
        private void convertColors(int[] pixels, Dictionary2<Integer, byte[]> chlbuffers) {
            // pixel component color conversion
            PixelWriter pw = ColorConverter3.createDoubleWriter(this.header.getBitsPerChannel());

            // Better cache the list count.
            int bufferCount = pixels.length;
            // Bytes per sample, derived from buffer 0's length divided by the pixel count. For
            // example, a 200-byte buffer for 100 pixels gives 2, as at 16 bits.
            int bufferWidth = chlbuffers.get_Item(0).length / bufferCount;

            // Offset of the last byte of a channel value
            int lcvOffset = bufferWidth - 1;


            // For 2-byte samples pixel i writes at i*2+1, the second byte of its slot, and the
            // first byte keeps the value the allocation left there.
            for (int i = 0; i < bufferCount; i++) {
                // position in the channel buffers
                int index = (i * bufferWidth) + lcvOffset;

                // split the ARGB value into its color components
                int psdSp = pixels[i];
                // Bits 16-23, 8-15 and 0-7 of the ARGB int hold red, green and blue; alpha is
                // taken from bits 24-31 below.
                byte R = (byte) ((psdSp >> 16) & 0xFF);
                byte G = (byte) ((psdSp >> 8) & 0xFF);
                byte B = (byte) (psdSp & 0xFF);

                switch (this.header.getColorMode()) {
                    // Mode 9 converts through XYZ to Lab bytes for channels 0, 1 and 2.
                    case 9:
                        double[] doubleX = new double[1];
                        double[] doubleY = new double[1];
                        double[] doubleZ = new double[1];
                        ColorConverter3.rgbToXyz(R & 0xff, G & 0xff, B & 0xff, doubleX, doubleY, doubleZ);
                        double x = doubleX[0];
                        double y = doubleY[0];
                        double z = doubleZ[0];

                        byte[] byteL = new byte[1];
                        byte[] byteA = new byte[1];
                        byte[] byteB = new byte[1];
                        ColorConverter3.xyzToLabBytes(x, y, z, byteL, byteA, byteB);
                        // The signed bytes are widened and then narrowed again, so the stored bit
                        // pattern equals the converter's output byte.
                        int L = byteL[0];
                        int A = byteA[0];
                        int B1 = byteB[0];

                        chlbuffers.get_Item(0)[index] = (byte) L;
                        chlbuffers.get_Item(1)[index] = (byte) A;
                        chlbuffers.get_Item(2)[index] = (byte) B1;
                        break;
                    case 4:
                    case 7:
                        applyCmykChannels(chlbuffers, R, G, B, i, bufferWidth, pw);
                        break;
                    case 1:
                    case 8:
                        // Equal components are copied unchanged. Otherwise the weights 0.2126,
                        // 0.7152 and 0.0722 are applied with round-half-to-even, so pure red gives
                        // 54.213, which rounds to 54.
                        byte color = (R == G && R == B) ? R : TypeHelper.toByte(ExtendedMath.roundToEven((0.2126 * (R & 0xFF)) + (0.7152 * (G & 0xFF)) + (0.0722 * (B & 0xFF))));
                        chlbuffers.get_Item(0)[index] = color;
                        break;
                    case 2:
                        // The index is narrowed to a byte, so entries 128 to 255 keep their bit
                        // pattern as negative Java bytes.
                        int paletteIndex = palette.getNearestColorIndex(pixels[i]);
                        chlbuffers.get_Item(0)[index] = (byte) paletteIndex;
                        break;
                    case 3:
                        chlbuffers.get_Item(0)[index] = R;
                        chlbuffers.get_Item(1)[index] = G;
                        chlbuffers.get_Item(2)[index] = B;
                        break;

                    default:
                        throw new NotSupportedException(StringUtils.format("The conversion PSD channels to {0} color format is not supported at the moment.", new Object[]{EnumBase.getName(ColorMode.class, this.header.getColorMode())}));
                }

                // Alpha is written only when the channel list built in initChannels contains ID
                // -1.
                if (chlbuffers.containsKey(ChannelConverter.ALPHA_ID)) {
                    chlbuffers.get_Item(ChannelConverter.ALPHA_ID)[index] = (byte) ((psdSp >> 24) & 0xFF);
                }
            }
        }

        /**
         * Converts RGB to CMY plus black and writes each channel inverted with the depth-aware
         * pixel writer at offset bufferWidth*index. For pure red, k1 = 0, c1 = 0 and m1 = y1 = 1,
         * so C, M and Y are written as 255, 0 and 0. Only mode 4 writes 255 - k1*255 to channel 3;
         * multichannel writes 0 there.
         */
        private void applyCmykChannels(Dictionary2<Integer, byte[]> chlbuffers, byte r, byte g, byte b, int index, int bufferWidth, PixelWriter<byte[], Double, Integer> pw) {
            // offset of the pixel in the channel buffers
            int value = bufferWidth * index;

            // CMYK and multichannel
            // cmy = 1 - rgb; k = min(cmy);
            // cmyk = { c, m, y } = (cmy - k) / (1 - k)
            double r1 = (r & 0xFF) / 255.0;
            double g1 = (g & 0xFF) / 255.0;
            double b1 = (b & 0xFF) / 255.0;
            // Black is one minus the brightest component, so for RGB (0.5, 0.25, 0) k1 is 0.5.
            double k1 = 1.0 - ExtendedMath.max(r1, ExtendedMath.max(g1, b1));
            double c1 = (1.0 - r1 - k1) / (1.0 - k1);
            double m1 = (1.0 - g1 - k1) / (1.0 - k1);
            double y1 = (1.0 - b1 - k1) / (1.0 - k1);

            // Channel buffers 0 to 3 must exist, which expectedChannelCount ensures by requiring
            // four colour channels in these modes.
            pw.write(chlbuffers.get_Item(0), 255.0 - (c1 * 255.0), value);
            pw.write(chlbuffers.get_Item(1), 255.0 - (m1 * 255.0), value);
            pw.write(chlbuffers.get_Item(2), 255.0 - (y1 * 255.0), value);
            if (this.header.getColorMode() == 4) {
                pw.write(chlbuffers.get_Item(3), 255.0 - (k1 * 255.0), value);
            } else {
                pw.write(chlbuffers.get_Item(3), 0.0, value);
            }
        }

        /**
         * Returns one buffer per entry in the built channel list, keyed by channel ID. Mask
         * channels reuse the source layer's existing mask data instead of allocating a new buffer,
         * and get no entry when the source has no such mask. If a mask ID appears more than once
         * in the source, the last one is used.
         */
        private Dictionary2<Integer, byte[]> createChannelBuffers(Rectangle2 rect) {
            // Temporary store the layer masks
            ChannelData2 userMaskLayer = null;
            ChannelData2 vectorMaskLayer = null;
            for (int i = 0; i < this.layer.getChannels().length; i++) {
                ChannelData2 j = this.layer.getChannels()[i];
                if (j.getId() == LAYER_MASK_ID) {
                    vectorMaskLayer = j;
                } else if (j.getId() == USER_MASK_ID) {
                    userMaskLayer = j;
                }
            }

            // Keys are channel IDs; the Lab, RGB and CMYK paths in convertColors rely on keys 0 to
            // 3 being present.
            Dictionary2<Integer, byte[]> channelBuffers = new Dictionary2<Integer, byte[]>();
            for (ChannelData2 j : this.channels) {
                if (j.getId() == LAYER_MASK_ID) {
                    if (vectorMaskLayer != null) {
                        channelBuffers.addItem(LAYER_MASK_ID, vectorMaskLayer.getData());
                    }
                } else if (j.getId() == USER_MASK_ID) {
                    if (userMaskLayer != null) {
                        channelBuffers.addItem(USER_MASK_ID, userMaskLayer.getData());
                    }
                } else {
                    // Size is width times height times bytes per sample; for example 100 by 50
                    // pixels at depth 16 needs 10000 bytes, with the product computed as a long.
                    byte[] buffer = BufferUtils.allocateBytes(((long) rect.getWidth() * rect.getHeight()) * (this.version / 8));
                    if (buffer == null) {
                        throw new InvalidDescriptorException("Can not allocate memory for channels storing");
                    }

                    channelBuffers.addItem(Integer.valueOf(j.getId()), buffer);
                }
            }

            return channelBuffers;
        }

        /**
         * Sizes the list as the count of negative-ID source channels plus the channel count the
         * colour mode needs. It copies every source channel whose ID fits, then fills the
         * remaining slots with new IDs above the highest copied ID. For RGB with source IDs -1, 0
         * and 1, the size is 1 + 3 = 4, three are copied and ID 2 is added.
         */
        private void initChannels() {
            int fncount = 0;
            for (ChannelData2 j : this.layer.getChannels()) {
                if (j.getId() < 0) {
                    fncount++;
                }
            }

            int channelCount = expectedChannelCount();

            // Negative IDs are kept in addition to the colour channels, so alpha and masks survive
            // the conversion.
            this.channels = new ChannelData2[fncount + channelCount];

            // Set channel ID and compression.
            int index = 0;
            short maxID = 0;
            for (ChannelData2 j : this.layer.getChannels()) {
                short id = j.getId();
                // Negative IDs always pass this test, while colour IDs beyond the mode's count,
                // such as 3 in RGB, are dropped.
                if (id <= (channelCount - 1)) {
                    ChannelData2 channelData = new ChannelData2();
                    channelData.setId(id);
                    channelData.setCompression(resolveChannelType(j.getCompression()));
                    this.channels[index++] = channelData;

                    if (id > maxID) {
                        maxID = id;
                    }
                }
            }

            // Missing colour channels get compression derived from 0, so they follow the
            // channelMode override and the bit depth rule.
            for (; index < fncount + channelCount; index++) {
                short channelID = 0;
                // With no source channels the first new ID is 0 and IDs count up from there.
                // Otherwise numbering continues one past the highest copied ID.
                if (this.layer.getChannels().length == 0) {
                    channelID = maxID++;
                } else {
                    maxID++;
                    channelID = maxID;
                }
                ChannelData2 channelData = new ChannelData2();
                channelData.setId(channelID);
                channelData.setCompression(resolveChannelType((short) 0));
                this.channels[index] = channelData;
            }
        }

        /**
         * The override replaces the parsed type unless channelMode is -1. Depth 16 or more always
         * returns 3. Otherwise anything above 1 becomes 1, so a parsed 3 at depth 8 yields RLE.
         */
        private short resolveChannelType(short parsedType) {
            short initedType = this.channelMode == -1 ? parsedType : (short) this.channelMode;

            // data of 16 bits and more always uses compression 3
            if (this.version >= 16) {
                return 3;
            }

            return initedType > 1 ? (short) 1 : initedType;
        }

        /**
         * Maps the colour mode to the number of colour channels to build, and checks the header's
         * total channel count against the range that mode allows, one extra channel being room for
         * alpha. Out-of-range counts throw InvalidDescriptorException, and unknown modes throw
         * NotSupportedException.
         */
        private int expectedChannelCount() {
            int channelCount = 0;
            short numberOfChannels = this.header.getChannels();

            // check number of channels to create proper buffers count
            int cc = this.header.getColorMode();
            switch (cc) {
                case 3:
                case 9:
                    {
                        // RGB and Lab accept 3 or 4 header channels, and 4 means one extra channel
                        // beyond colour.
                        if ((numberOfChannels >= 3) && (numberOfChannels <= 4)) {
                            channelCount = 3;
                        } else {
                            throw new InvalidDescriptorException("Rgb and Lab modes can not contain less than 3 channels and more than 4 channels");
                        }
                    }
                    break;
                case 7:
                case 4:
                    {
                        if ((numberOfChannels >= 4) && (numberOfChannels <= 5)) {
                            channelCount = 4;
                        } else {
                            throw new InvalidDescriptorException("Cmyk and multichannel modes can not contain less than 4 channels and more than 5 channels");
                        }
                    }
                    break;
                case 8:
                case 1:
                    {
                        if ((numberOfChannels >= 1) && (numberOfChannels <= 2)) {
                            channelCount = 1;
                        } else {
                            throw new InvalidDescriptorException("Grayscale and duotone modes can not contain less than 1 channel and more than 2 channels");
                        }
                    }
                    break;
                case 2:
                    {
                        // Indexed mode accepts 0 or 1 header channels and always builds one colour
                        // channel.
                        if (numberOfChannels <= 1) {
                            channelCount = 1;
                        } else {
                            throw new InvalidDescriptorException("Indexed mode can not contain more than 1 channel");
                        }
                    }
                    break;
                default:
                    throw new NotSupportedException(StringUtils.concat(new String[]{"The conversion PSD channels to ", EnumBase.getName(ColorMode.class, cc), "is not supported at the moment."}));
            }

            return channelCount;
        }
    }
}
