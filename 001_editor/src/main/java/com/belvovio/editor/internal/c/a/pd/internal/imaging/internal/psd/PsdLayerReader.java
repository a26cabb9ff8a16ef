/*
 * Parses the layer and mask section of a Photoshop document into a PsdDataWriter. readLayers reads
 * the section length and, through readLayerArray, the layer count; readLayerRecords then turns
 * each record into a PsdLayer and collects every channel's data length, and readChannelData uses
 * those lengths to decode the pixel data that follows all records. After the layer block come the
 * global mask info and further resource blocks. Any resource that carries nested layer data is
 * decoded recursively: loadResourceData re-enters readLayerArray on an in-memory stream. The
 * header version (1 or 2) decides the width of length fields, and finally blocks dispose layers
 * that were already built when parsing fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageOpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TransformFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.TextPortion;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Predictor16Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Planar32Codec;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.BlendingRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.GlobalMaskInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerMetadataHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerMaskDataShort;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TypeToolObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TimestampResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShapeRecordResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawPayloadResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.SmartObjectResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.imaging.pixels.ProgressHandlerWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.FillLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill.FillLayerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectors.PathRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.psd.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Reads Photoshop Layer information
 */
public final class PsdLayerReader {
    /**
     * Width of a version-1 length field. It is also the minimum section length that can hold a
     * layer block, and the width of the global mask length, which keeps this size in both
     * versions.
     */
    private static final int LENGTH_FIELD_SIZE_V1 = 4;
    /**
     * Width of the 16-bit layer count; a layer block shorter than this is not parsed.
     */
    private static final int COUNT_FIELD_SIZE = 2;
    /**
     * Each record starts with four 32-bit bounds (top, left, bottom, right) and a 16-bit channel
     * count: 4*4+2 = 18 bytes.
     */
    private static final int LAYER_RECORD_HEADER_SIZE = 18;
    private static final int CHANNEL_ID_SIZE = 2;
    /**
     * Signature, blend key, opacity, clipping, flags, filler and the 32-bit extra data length:
     * 4+4+1+1+1+1+4 = 16 bytes.
     */
    private static final int BLEND_SIGNATURE_SIZE = 16;
    /**
     * Short mask record: 16 bytes of bounds, mode and flags bytes, then a 16-bit value stored as
     * padding, giving 20.
     */
    private static final int LAYER_MASK_INFO_SIZE = 20;
    /**
     * Long mask record: the same first 18 bytes, then color mode, depth and a second 16-byte
     * rectangle: 18+2+16 = 36.
     */
    private static final int LAYER_MASK_DATA_SIZE_V2 = 36;
    /**
     * Global mask info: six 16-bit values (overlay color space, four colors, opacity) plus one
     * kind byte, giving 13.
     */
    private static final int LAYER_MASK_HEADER_SIZE = 13;
    /**
     * Raw resource header: two 32-bit fields and a 32-bit payload length at offset 8.
     */
    private static final int RESOURCE_HEADER_SIZE = 12;

    /**
     * Returns the writer filled with layers, global mask and trailing resources. When hasMerged is
     * true, the whole section is skipped and an empty writer is returned. The stream must be
     * positioned at the section's length field.
     */
    public static PsdDataWriter readLayers(StreamContainer2 stream, PsdHeader psdHeader, ColorPalette3 colorPalette, boolean hasMerged, ProgressSource progressEventHandlerInfo) {
        if (stream == null) {
            throw new ArgumentNullException("Stream is null");
        }
        final PsdDataWriter imageData = new PsdDataWriter();
        // Cleared only after the whole section has parsed, so any exception leaves it true and the
        // finally block disposes every layer already stored in imageData.
        boolean disposeData = true;
        try{
            long layersInfoStartPosition = stream.getPosition();
            long layerInfoLength = readLengthField(stream, psdHeader.getVersion());
            int fieldHeaderSize = getHeaderSize(psdHeader.getVersion());
            // The end is measured from the start of the length field. Example: version 1, start
            // 100, length 500 gives 100+500+4 = 604.
            long layersInfoEndPosition = layersInfoStartPosition + layerInfoLength + fieldHeaderSize;
            if (hasMerged) {
                stream.seek(layersInfoEndPosition, 0);
                return imageData;
            }
            // A section too short to hold a layer block length is not parsed; the stream only
            // seeks to the section end below.
            if (layerInfoLength >= LENGTH_FIELD_SIZE_V1) {
                long layerBlockStartPosition = stream.getPosition();
                long layerBlockLength = readLengthField(stream, psdHeader.getVersion());
                if (layerBlockLength >= COUNT_FIELD_SIZE) {
                    // The block end is computed before parsing, because the channel data may leave
                    // the stream short of the end or padded past it.
                    long layerBlockEndPosition = layerBlockStartPosition + layerBlockLength + fieldHeaderSize;
                    readLayerArray(stream, psdHeader, colorPalette, imageData, progressEventHandlerInfo);
                    // Repositions to the end declared by the block length, whatever readLayerArray
                    // consumed.
                    stream.seek(layerBlockEndPosition, 0);
                }
                // Bytes left before the section end start with the global mask info, whose length
                // is always read as 4 bytes, even in version 2.
                if (stream.getPosition() < layersInfoEndPosition) {
                    int maskInfoBlockLength = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, LENGTH_FIELD_SIZE_V1), 0);
                    if (maskInfoBlockLength >= LAYER_MASK_HEADER_SIZE) {
                        final GlobalMaskInfo globalMask = readRectangleBlock(stream);
                        // Skips the rest of the mask block relative to the current position.
                        // Example: a length of 16 leaves 16-13 = 3 bytes to skip.
                        stream.seek(maskInfoBlockLength - (long) LAYER_MASK_HEADER_SIZE, 1);
                        imageData.setGlobalMask(globalMask);
                    }

                    // Padding of each trailing resource is measured from this position.
                    long resourceBlockStartPosition = stream.getPosition();
                    final ObjectList<ResourceBlock> resources = new ObjectList<ResourceBlock>();
                    while (stream.getPosition() < layersInfoEndPosition) {
                        final ResourceBlock resource = ImageOpenerRegistry.loadImage(stream.getStream(), psdHeader.getVersion());
                        long resourcePosition = stream.getPosition();
                        boolean resourceSetted = false;
                        try {
                            if (resource == null) {
                                // An unrecognized trailing resource header aborts the parse. The
                                // finally blocks below and in readLayers then dispose the partial
                                // data.
                                throw new InvalidDescriptorException("Unknown resource header");
                            }
                            resource.setParent(psdHeader);
                            resources.addItem(resource);
                            // A pattern resource is applied to each layer imageData holds at that
                            // moment.
                            if (TypeHelper.isType(resource, PatternResource.class)) {
                                for (PsdLayer layer : imageData.getLayers()) {
                                    layer.applyRenderInfo((PatternResource) resource);
                                }
                            }
                            // Aligns the next resource to 4 bytes relative to the resource block
                            // start. Example: ending 10 bytes in gives 10 % 4 = 2, so 2 bytes are
                            // skipped.
                            if ((resourcePosition - resourceBlockStartPosition) % 4L != 0L) {
                                stream.seek(4L - (resourcePosition - resourceBlockStartPosition) % 4L, 1);
                            }


                            // One-element array serves as the out parameter of
                            // tryGetLayerResource.
                            final RawDataHolder[] outRawDataHolder = new RawDataHolder[]{null};
                            boolean succeed = tryGetLayerResource(resource, outRawDataHolder);
                            final RawDataHolder rawDataHolder = outRawDataHolder[0];
                            if (succeed) {
                                // loadResourceData passes the same imageData, so the nested
                                // readLayerArray call replaces the layers stored there with the
                                // nested ones.
                                loadResourceData(rawDataHolder, psdHeader, colorPalette, imageData, progressEventHandlerInfo);
                                imageData.setAlignedRecords(true);
                            }

                            // Set only at the end of the try, so a failure at any earlier step
                            // disposes the nested layers this resource already holds.
                            resourceSetted = true;
                        }
                        finally {
                            if (!resourceSetted) {
                                RawDataHolder rawDataHolder = TypeHelper.asType(resource, RawDataHolder.class);
                                if (rawDataHolder != null && rawDataHolder.getRecords() != null) {
                                    for (PsdLayer layer : rawDataHolder.getRecords()) {
                                        if (layer != null && !layer.getDisposed()) {
                                            layer.dispose();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Resources are stored even when none were read, as an empty array.
                    imageData.setResources(resources.toArray(new ResourceBlock[0]));
                }
                // Ends exactly at the declared section end, independent of the reads above.
                stream.seek(layersInfoEndPosition, 0);
            }
            disposeData = false;
        }
        finally {
            if (disposeData) {
                for (PsdLayer layer : imageData.getLayers()) {
                    if (layer != null && !layer.getDisposed()) {
                        layer.dispose();
                    }
                }
            }
        }
        return imageData;
    }

    /**
     * Creates the layer mask data of a layer from its vector path.
     */
    public static void applyVectorMask(PsdLayer layer, PathResourceBase vectorPath, int width, int height) {
        // Reuses an existing mask and overwrites its data and bounds. Otherwise it creates a short
        // mask record and attaches it only after data and bounds are set. The path is rasterized
        // at the given width and height.
        boolean createMaskData = layer.getMask() == null;
        ImageHeader maskData = createMaskData ? new LayerMaskDataShort() : layer.getMask();
        PathRasterizer pathMask = new PathRasterizer(vectorPath, width, height);
        maskData.setData(pathMask.rasterize(true));
        maskData.setBounds(pathMask.getBounds());
        if (createMaskData) {
            layer.setMask(maskData);
        }
    }

    /**
     * Returns the first resource that is a PathResourceBase, or null when there is none. The
     * layer's resource array must not be null, since the loop iterates it directly.
     */
    public static PathResourceBase getVectorPathResource(PsdLayer layer) {
        PathResourceBase vectorPath = null;
        ResourceBlock[] resources = layer.getResources();
        for (ResourceBlock resource : resources) {
            vectorPath = TypeHelper.asType(resource, PathResourceBase.class);
            if (vectorPath != null) {
                break;
            }
        }
        return vectorPath;
    }

    /**
     * Reads layerCount consecutive records and returns, per layer index, the lengths of its
     * channels in channel order; readChannelData consumes them in that same order. The layers are
     * stored in imageData only after every record has been read.
     */
    public static HashDictionary<ObjectList<Long>> readLayerRecords(StreamContainer2 stream, int layerCount, PsdHeader psdHeader, ColorPalette3 colorPalette, PsdDataWriter imageData, ProgressSource progressEventHandlerInfo) {
        ObjectList<PsdLayer> layers = new ObjectList<PsdLayer>();
        HashDictionary<ObjectList<Long>> channelLengths = new HashDictionary<ObjectList<Long>>();
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
            boolean isSectionDivider = false;
            byte[] recordHeader = StreamStringUtils.readBytes(stream, LAYER_RECORD_HEADER_SIZE);
            int top = ByteConverter2.readInt32(recordHeader, 0);
            int left = ByteConverter2.readInt32(recordHeader, 4);
            int bottom = ByteConverter2.readInt32(recordHeader, 8);
            int right = ByteConverter2.readInt32(recordHeader, 12);
            short channelCount = ByteConverter2.readInt16(recordHeader, 16);
            // Bounds are normalized so bottom and right never fall below top and left. Example:
            // top 50, bottom 20 gives a bottom of 50 and a zero height.
            int maxBottom = Math.max(bottom, top);
            int maxRight = Math.max(right, left);
            channelLengths.set(layerIndex, new ObjectList<Long>());
            ObjectList<Long> layerChannelLengths = channelLengths.get(layerIndex);
            ChannelData2[] channels = new ChannelData2[channelCount];
            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                byte[] channelIdBytes = StreamStringUtils.readBytes(stream, CHANNEL_ID_SIZE);
                ChannelData2 channel = new ChannelData2();
                channel.setId(ByteConverter2.readInt16(channelIdBytes, 0));
                // The length field is 4 bytes in version 1 and 8 in version 2.
                layerChannelLengths.addItem(readLengthField(stream, psdHeader.getVersion()));
                channels[channelIndex] = channel;
            }
            byte[] blendData = StreamStringUtils.readBytes(stream, BLEND_SIGNATURE_SIZE);
            // "8BIM" signature
            if (943868237 != ByteConverter2.readInt32(blendData, 0)) {
                String message = StringUtils.format("The blend mode signature was unexpected. 0x{0}",
                        new Object[]{IntUtils.formatIntWithFormatAndProvider(ByteConverter2.readInt32(blendData, 0), "x", CultureInfo2.getInvariantCulture())});
                throw new InvalidDescriptorException(message);
            }
            // Read unsigned; a section divider resource may replace it below.
            long blendModeKey = ByteConverter2.readUInt32(blendData, 4);
            byte opacity = blendData[8];
            byte clipping = blendData[9];
            byte flags = blendData[10];
            byte filler = blendData[11];
            ImageHeader maskData = null;
            String layerName = null;
            LayerMetadataHelper blendingRanges = null;
            ObjectList<ResourceBlock> layerResources = new ObjectList<ResourceBlock>();
            // Stays true until the layer is in the list, so on failure the nested layers held by
            // this record's resources are disposed.
            boolean disposeResources = true;
            try {
                // A zero or negative length means the record has no mask, ranges, name or
                // resources, and the layer is built from the fixed fields only.
                int extraDataLength = ByteConverter2.readInt32(blendData, 12);
                if (extraDataLength > 0) {
                    // Computed before any extra data is read, so the seek after the resources
                    // lands on the record's true end.
                    long extraDataEndPosition = stream.getPosition() + extraDataLength;
                    long maskDataLength = ByteConverter2.readUInt32(StreamStringUtils.readBytes(stream, 4L), 0);
                    // Any mask length other than 20 or 36, zero included, is skipped unread and
                    // leaves maskData null.
                    if ((maskDataLength & 0xffffffffL) != LAYER_MASK_INFO_SIZE && (maskDataLength & 0xffffffffL) != LAYER_MASK_DATA_SIZE_V2) {
                        stream.seek(maskDataLength & 0xffffffffL, 1);
                    } else {
                        byte[] maskBytes;
                        if ((maskDataLength & 0xffffffffL) == LAYER_MASK_INFO_SIZE) {
                            maskData = new LayerMaskDataShort();
                            maskBytes = StreamStringUtils.readBytes(stream, LAYER_MASK_INFO_SIZE);
                        } else {
                            maskData = new ChannelHeader();
                            maskBytes = StreamStringUtils.readBytes(stream, LAYER_MASK_DATA_SIZE_V2);
                        }
                        maskData.setTop(ByteConverter2.readInt32(maskBytes, 0));
                        maskData.setLeft(ByteConverter2.readInt32(maskBytes, 4));
                        maskData.setBottom(ByteConverter2.readInt32(maskBytes, 8));
                        maskData.setRight(ByteConverter2.readInt32(maskBytes, 12));
                        maskData.setMode(maskBytes[16]);
                        maskData.setFlags(maskBytes[17]);
                        // In the 20-byte form the last two bytes become padding; the 36-byte form
                        // instead carries color mode, depth and a second rectangle.
                        if ((maskDataLength & 0xffffffffL) == LAYER_MASK_INFO_SIZE) {
                            ((LayerMaskDataShort) maskData).setPadding(ByteConverter2.readInt16(maskBytes, 18));
                        } else {
                            ChannelHeader fullMask = (ChannelHeader) maskData;
                            fullMask.setColorMode(maskBytes[18]);
                            fullMask.setDepth(maskBytes[19]);
                            fullMask.setTop2(ByteConverter2.readInt32(maskBytes, 20));
                            fullMask.setLeft2(ByteConverter2.readInt32(maskBytes, 24));
                            fullMask.setBottom2(ByteConverter2.readInt32(maskBytes, 28));
                            fullMask.setRight2(ByteConverter2.readInt32(maskBytes, 32));
                        }
                    }
                    blendingRanges = readBlendingRanges(stream);
                    layerName = StreamStringUtils.readPascalString(stream);
                    // Out parameters: the section type stays 0 unless an OffsetRecord sets it, and
                    // the blend key keeps its record value unless overridden.
                    int[] outSectionType = {0};
                    long[] outBlendModeKey = {blendModeKey};
                    layerResources = readLayerResources(stream, psdHeader, extraDataEndPosition, outSectionType, outBlendModeKey);
                    int sectionType = outSectionType[0];
                    blendModeKey = outBlendModeKey[0];
                    RawDataHolder[] outRawDataHolder = {null};
                    Iterator iterator = layerResources.iterator();
                    try {
                        while (iterator.hasNext()) {
                            ResourceBlock resource = (ResourceBlock) iterator.next();
                            outRawDataHolder[0] = null;
                            // Nested layer data in a resource is decoded now, before this layer is
                            // created, through the same imageData.
                            if (tryGetLayerResource(resource, outRawDataHolder)) {
                                loadResourceData(outRawDataHolder[0], psdHeader, colorPalette, imageData, progressEventHandlerInfo);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    // Section types 1, 2 and 3 mark a group divider; 0 and any other value give an
                    // ordinary layer.
                    isSectionDivider = sectionType == 1 || sectionType == 2 || sectionType == 3;
                    // Skips any unread bytes so the next record starts at the declared end.
                    stream.seek(extraDataEndPosition, 0);
                }
                // The kind of layer is chosen from the resources, so they must be fully read
                // first.
                PsdLayer layer = createLayer(psdHeader, colorPalette, imageData, layerResources, isSectionDivider);
                boolean disposeLayer = true;
                try {
                    // Built from the normalized right and bottom, so the rectangle never has a
                    // negative size.
                    layer.setRectangle(Rectangle2.fromLeftTopRightBottom(left, top, maxRight, maxBottom).Clone());
                    layer.setChannels(channels);
                    layer.setKey(blendModeKey);
                    layer.setAlpha(opacity);
                    layer.setClipping(clipping);
                    layer.setFlags(flags);
                    layer.setBlendFlags(filler);
                    if (maskData != null) {
                        layer.setMask(maskData);
                    }
                    if (blendingRanges != null) {
                        layer.setAdditionalInfo(blendingRanges);
                    }
                    if (layerName != null) {
                        layer.setDisplayName(layerName);
                    }
                    // Reset only after all setters have run.
                    layer.setModified(false);
                    // One progress step per record, against the wrapper created for the layer
                    // count.
                    ProgressUtils.reportProgress(progressEventHandlerInfo, ProgressEventType.RelativeProgress);
                    layers.addItem(layer);
                    disposeLayer = false;
                } finally {
                    if (disposeLayer) {
                        layer.dispose();
                    }
                }
                disposeResources = false;
            } finally {
                if (disposeResources) {
                    Iterator iterator = layerResources.iterator();
                    try {
                        while (iterator.hasNext()) {
                            RawDataHolder rawDataHolder = TypeHelper.asType((ResourceBlock) iterator.next(), RawDataHolder.class);
                            if (rawDataHolder != null) {
                                PsdLayer[] nestedLayers = rawDataHolder.getRecords();
                                if (nestedLayers != null) {
                                    for (PsdLayer nestedLayer : nestedLayers) {
                                        if (nestedLayer != null && !nestedLayer.getDisposed()) {
                                            nestedLayer.dispose();
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
        }
        // Replaces imageData's layers with this list, including any set there by nested reads
        // during the loop.
        imageData.setLayers(layers.toArray(new PsdLayer[0]));
        return channelLengths;
    }

    /**
     * Copies resources by writing them to a memory stream and reading them back.
     */
    public static ResourceBlock[] cloneResources(ResourceBlock[] resources) {
        // Null input gives null. Otherwise every resource is written in order with its own
        // getVersion8 flag, the stream is rewound, and one resource per input is read back with
        // the parent of the source at the same index. endPosition bounds raw reads to the written
        // data, and the memory stream is closed in every case.
        if (resources == null) {
            return null;
        }
        ObjectList<ResourceBlock> clones = new ObjectList<ResourceBlock>();
        StreamContainer2 stream = new StreamContainer2(new MemoryStream2(), true);
        try {
            for (ResourceBlock resource : resources) {
                resource.writeContent(stream, resource.getVersion8());
            }
            long endPosition = stream.getPosition();
            stream.seek(0L, 0);
            ResourceBlock[] sourceResources = resources;
            for (ResourceBlock resource : sourceResources) {
                clones.addItem(readResource(stream, resource.getParent(), endPosition));
            }
        } finally {
            stream.close();
        }
        return clones.toArray(new ResourceBlock[0]);
    }

    private static int getHeaderSize(int version) {
        // The header size matches readLengthField: 4 bytes for version 1 and 8 for version 2. Any
        // other version throws.
        if (version == 1) {
            return 4;
        }
        if (version == 2) {
            return 8;
        }
        throw new InvalidDescriptorException("Unsupported PSD Header version");
    }

    /**
     * Version 2 reads a 64-bit length, version 1 a 32-bit signed one, and other versions throw.
     * The stream advances by the field width.
     */
    private static long readLengthField(StreamContainer2 stream, int version) {
        long length;
        if (version == 2) {
            length = ByteConverter2.readInt64(StreamStringUtils.readBytes(stream, 8L), 0);
        } else {
            if (version != 1) {
                throw new InvalidDescriptorException("Unsupported format");
            }
            length = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0);
        }
        return length;
    }

    /**
     * Reads the count, the records and then the channel data, which in the file follows all
     * records. It stores the finished layers in imageData and also returns them, so nested reads
     * can keep them as records.
     */
    private static PsdLayer[] readLayerArray(StreamContainer2 stream, PsdHeader psdHeader, ColorPalette3 colorPalette, PsdDataWriter imageData, ProgressSource progressEventHandlerInfo) {
        short layerCount = ByteConverter2.readInt16(StreamStringUtils.readBytes(stream, 2L), 0);
        // a negative layer count means the first alpha channel holds the transparency of the merged result
        imageData.setHasTransparency(layerCount < 0);
        // Example: a count of -3 gives 3 layers, with transparency set to true.
        short absoluteLayerCount = ExtendedMath.abs(layerCount);
        // Records and channel data each get their own progress wrapper sized to the layer count.
        HashDictionary<ObjectList<Long>> channelLengths = readLayerRecords(stream, absoluteLayerCount, psdHeader, colorPalette, imageData,
                ProgressHandlerWrapper.wrapHandlerInfo(absoluteLayerCount, progressEventHandlerInfo));
        // Copy of the list readLayerRecords has just stored.
        ObjectList<PsdLayer> layers = new ObjectList<PsdLayer>(imageData.getLayers());
        ProgressSource channelProgress = ProgressHandlerWrapper.wrapHandlerInfo(absoluteLayerCount, progressEventHandlerInfo);
        readChannelData(stream, psdHeader.getBitsPerChannel(), absoluteLayerCount, layers, channelLengths, psdHeader.getVersion(), channelProgress);
        Iterator iterator = layers.iterator();
        try {
            while (iterator.hasNext()) {
                PsdLayer layer = (PsdLayer) iterator.next();
                // A fill layer with empty bounds takes its bounds from its vector path. Without a
                // path it covers the whole canvas. Example: an 800x600 canvas gives (0, 0, 800,
                // 600).
                if (layer.getBounds().isEmpty() && TypeHelper.isType(layer, FillLayer.class)) {
                    Rectangle2 vectorBounds = getVectorBounds(new ObjectList<ResourceBlock>(layer.getResources()),
                            psdHeader.getWidth(), psdHeader.getHeight());
                    if (vectorBounds.isEmpty()) {
                        layer.setRectangle(new Rectangle2(0, 0, psdHeader.getWidth(), psdHeader.getHeight()));
                        continue;
                    }
                    layer.setRectangle(vectorBounds.Clone());
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        PsdLayer[] result = layers.toArray(new PsdLayer[0]);
        // Stored again so the bounds updates above are reflected.
        imageData.setLayers(result);
        return result;
    }

    /**
     * Reads resources while at least a 12-byte header fits before endPosition. The last section
     * divider seen sets the section type, and it overrides the blend key only for types 1 or 2
     * with a nonzero offset. A null result means an unknown resource was too long; its header is
     * already consumed and the loop goes on.
     */
    private static ObjectList<ResourceBlock> readLayerResources(StreamContainer2 stream, PsdHeader psdHeader, long endPosition,
            int[] outSectionType, long[] outBlendModeKey) {
        outSectionType[0] = 0;
        ObjectList<ResourceBlock> resources = new ObjectList<ResourceBlock>();
        while (endPosition - stream.getPosition() >= RESOURCE_HEADER_SIZE) {
            ResourceBlock resource = readResource(stream, psdHeader, endPosition);
            if (resource == null) {
                continue;
            }
            try {
                OffsetRecord sectionDivider = TypeHelper.asType(resource, OffsetRecord.class);
                if (sectionDivider != null) {
                    outSectionType[0] = sectionDivider.getIndex();
                    if (sectionDivider.getOffset() != 0L && (outSectionType[0] == 2 || outSectionType[0] == 1)) {
                        outBlendModeKey[0] = sectionDivider.getOffset();
                    }
                }
                resources.addItem(resource);
                // Pads to 4 bytes based on the resource length. Example: a length of 10 skips 4 -
                // 2 = 2 bytes.
                if (resource.getLength() % 4 != 0) {
                    stream.seek(4 - resource.getLength() % 4, 1);
                }
            } catch (RuntimeException e) {
                // On a failure, only the nested layers of the failing resource are disposed before
                // rethrowing; earlier resources are left to the caller's cleanup.
                RawDataHolder rawDataHolder = TypeHelper.asType(resource, RawDataHolder.class);
                if (rawDataHolder != null && rawDataHolder.getRecords() != null) {
                    for (PsdLayer layer : rawDataHolder.getRecords()) {
                        if (layer != null && !layer.getDisposed()) {
                            layer.dispose();
                        }
                    }
                }
                throw e;
            }
        }
        return resources;
    }

    /**
     * Tries the registered loaders first. If none recognizes the header, the 12-byte header is
     * read from the current position, its first two fields become the raw resource's identifiers,
     * and its payload is read as bytes. Null is returned when that payload would run past
     * endPosition.
     */
    private static ResourceBlock readResource(StreamContainer2 stream, PsdHeader psdHeader, long endPosition) {
        ResourceBlock resource = ImageOpenerRegistry.loadImage(stream.getStream(), psdHeader.getVersion());
        if (resource == null) {
            // keep an unknown resource as raw data
            byte[] header = StreamStringUtils.readBytes(stream, RESOURCE_HEADER_SIZE);
            int length = ByteConverter2.readInt32(header, 8);
            if (length > endPosition - stream.getPosition()) {
                return null;
            }
            resource = new RawPayloadResource(ByteConverter2.readInt32(header, 0), ByteConverter2.readInt32(header, 4));
            TypeHelper.asType(resource, RawPayloadResource.class)
                    .setPayload(StreamStringUtils.readBytes(stream, (long) length));
        }
        // Every resource returned gets the document header as its parent.
        resource.setParent(psdHeader);
        return resource;
    }

    private static PsdLayer createLayer(PsdHeader psdHeader, ColorPalette3 colorPalette, PsdDataWriter imageData,
            ObjectList<ResourceBlock> resources, boolean isSectionDivider) {
        // Kind 1 is the default; the other kinds come from the first resource that matches in
        // getLayerKind.
        byte layerKind = getLayerKind(resources);
        ResourceBlock[] resourceArray = resources.toArray(new ResourceBlock[0]);
        PsdLayer layer;
        if (layerKind == 2) {
            layer = TextPortion.create(psdHeader, colorPalette, imageData, resourceArray);
        } else {
            if (layerKind == 5) {
                // A smart object returns at once; its resources go only to the constructor, and
                // group setup is skipped.
                return new SmartObjectLayer(psdHeader, colorPalette, imageData.getDataBlocks(), resourceArray);
            }
            if (layerKind == 3) {
                layer = TransformFactory.createTransform(psdHeader, resourceArray);
                // Kinds 3 and 4 fall back to a plain layer when their factory yields null.
                if (layer == null) {
                    layer = PsdLayer.create(psdHeader, colorPalette, imageData.getDataBlocks());
                }
            } else if (layerKind == 4) {
                layer = FillLayerFactory.create(psdHeader, colorPalette, resourceArray, imageData);
                if (layer == null) {
                    layer = PsdLayer.create(psdHeader, colorPalette, imageData.getDataBlocks());
                }
            } else if (isSectionDivider) {
                layer = new LayerGroup(psdHeader, colorPalette, imageData);
            } else {
                layer = PsdLayer.create(psdHeader, colorPalette, imageData.getDataBlocks());
            }
        }
        layer.setResources(resourceArray);
        // Group setup runs after the resources are attached.
        if (isSectionDivider) {
            ((LayerGroup) layer).initGroup();
        }
        return layer;
    }

    /**
     * Determines the kind of layer to create from its resources; 1 is a regular layer.
     */
    private static byte getLayerKind(ObjectList<ResourceBlock> resources) {
        Iterator iterator = resources.iterator();
        try {
            while (iterator.hasNext()) {
                ResourceBlock resource = (ResourceBlock) iterator.next();
                if (resource != null) {
                    if (TypeHelper.isType(resource, TypeToolObject.class)
                            || TypeHelper.isType(resource, ShapeRecordResource.class)) {
                        return 2;
                    }
                    if (TypeHelper.isType(resource, RawDataBlock2.class)) {
                        return 3;
                    }
                    if (TypeHelper.isType(resource, BaseRecord.class)) {
                        return 4;
                    }
                    if (TypeHelper.isType(resource, SmartObjectResource.class)) {
                        return 5;
                    }
                }
            }
            return 1;
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads the 13-byte global mask record: six 16-bit fields at even offsets 0 to 10 and the kind
     * byte at 12.
     */
    private static GlobalMaskInfo readRectangleBlock(StreamContainer2 stream) {
        GlobalMaskInfo globalMask = new GlobalMaskInfo();
        byte[] maskBytes = StreamStringUtils.readBytes(stream, LAYER_MASK_HEADER_SIZE);
        globalMask.setOverlayColorSpace(ByteConverter2.readInt16(maskBytes, 0));
        globalMask.setColor1(ByteConverter2.readInt16(maskBytes, 2));
        globalMask.setColor2(ByteConverter2.readInt16(maskBytes, 4));
        globalMask.setColor3(ByteConverter2.readInt16(maskBytes, 6));
        globalMask.setColor4(ByteConverter2.readInt16(maskBytes, 8));
        globalMask.setOpacity(ByteConverter2.readInt16(maskBytes, 10));
        globalMask.setKind(maskBytes[12]);
        return globalMask;
    }

    /**
     * Walks the layers in record order. For each channel it reads a 2-byte compression code and
     * then the channel's recorded length minus those 2 bytes, and decodes the result into the
     * channel data. Dimensions default to the layer's size and row bytes; mask channels use the
     * mask's bounds instead.
     */
    private static void readChannelData(StreamContainer2 stream, short bitsPerChannel, int layerCount, ObjectList<PsdLayer> layers,
            HashDictionary<ObjectList<Long>> channelLengths,
            int version, ProgressSource progressEventHandlerInfo) {
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
            PsdLayer layer = layers.get_Item(layerIndex);
            ProgressUtils.reportProgress(progressEventHandlerInfo, ProgressEventType.RelativeProgress);
            // Layers without channels consume no bytes here.
            if (layer.getChannels() != null && layer.getChannels().length > 0) {
                ChannelHeader fullMask = TypeHelper.asType(layer.getMask(), ChannelHeader.class);
                for (int channelIndex = 0; channelIndex < layer.getChannels().length; channelIndex++) {
                    int rowLength = layer.getLayerRowBytes(bitsPerChannel);
                    ChannelData2 channel = layer.getChannels()[channelIndex];
                    int height = layer.getHeight();
                    int width = layer.getWidth();
                    // -2 is the user mask channel, -3 the real user mask channel
                    if (channel.getId() == -3 || channel.getId() == -2) {
                        if (layer.getMask() == null) {
                            PathResourceBase vectorPath = (PathResourceBase) layer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class));
                            if (vectorPath == null) {
                                continue;
                            }
                            applyVectorMask(layer, vectorPath, layer.getDataSource().getWidth(), layer.getDataSource().getHeight());
                        }
                        Rectangle2 maskBounds = layer.getMask().toRectangle();
                        rowLength = layer.getMaskRowBytes(bitsPerChannel);
                        // The -3 channel uses the second rectangle of a 36-byte mask and its own
                        // row size when such a mask exists.
                        if (channel.getId() == -3 && fullMask != null) {
                            maskBounds = fullMask.getBounds();
                            rowLength = layer.getUserMaskRowBytes(bitsPerChannel);
                        }
                        height = maskBounds.getHeight();
                        width = maskBounds.getWidth();
                    }
                    channel.setCompression(ByteConverter2.readInt16(StreamStringUtils.readBytes(stream, 2L), 0));
                    long dataStartPosition = stream.getPosition();
                    // Subtracts the 2-byte compression code already read. Example: a recorded
                    // length of 1002 leaves 1000 bytes.
                    long channelDataLength = channelLengths.get(layerIndex).get_Item(channelIndex).longValue() - 2L;
                    // The range check keeps the length usable as a byte array size.
                    if (channelDataLength < 0L || channelDataLength > Integer.MAX_VALUE) {
                        throw new ImageException("Incorrect channel data length in the channel information");
                    }
                    // The whole encoded block is read before decoding, and its end is remembered
                    // for the final seek.
                    channel.setEncodedData(StreamStringUtils.readBytes(stream, channelDataLength));
                    long dataEndPosition = stream.getPosition();
                    stream.seek(dataStartPosition, 0);
                    DataReader reader = new DataReader(channel.getEncodedData());
                    switch (channel.getCompression()) {
                        case 0:
                            // Uncompressed data: the first height*rowLength bytes are copied.
                            channel.setData(reader.readBytes(0L, (long) getImageDataSize(height, rowLength)));
                            break;
                        case 1:
                            {
                                int imageDataSize = getImageDataSize(height, rowLength);
                                // The row byte-count table needs 4 bytes per row in version 2 and
                                // 2 otherwise. Example: 100 rows in version 1 need 200 bytes.
                                if (reader.getLength() > 0L && (long) height * (version == 2 ? 4L : 2L) > channel.getEncodedData().length) {
                                    throw new ImageException("Incorrect compressed data in the channel information");
                                }
                                channel.setData(new byte[imageDataSize]);
                                // skip the byte counts of the rows: 4 bytes each in version 2, 2 bytes otherwise
                                long rowCountsLength = 0L;
                                // The counts are read only to step past them; their values are
                                // discarded, and only the table size matters.
                                if (reader.getLength() > 0L) {
                                    for (int row = 0; row < height; row++) {
                                        if (version == 2) {
                                            reader.readInt(rowCountsLength);
                                            rowCountsLength += 4L;
                                        } else {
                                            reader.readShort(rowCountsLength);
                                            rowCountsLength += 2L;
                                        }
                                    }
                                }
                                // Whatever follows the table is the run-length data. A table
                                // larger than the block fails here.
                                int compressedLength = channel.getEncodedData().length - (int) rowCountsLength;
                                if (compressedLength < 0) {
                                    throw new ImageException("Incorrect compressed data in the channel information");
                                }
                                MemoryStream2 compressedStream = new MemoryStream2(channel.getEncodedData(), (int) rowCountsLength, compressedLength);
                                try {
                                    for (int row = 0; row < height; row++) {
                                        // Each row is decoded into the output at offset row*width,
                                        // using rowLength bytes.
                                        ChannelData2.decodeRleRow(compressedStream, channel.getData(), row * width, rowLength);
                                    }
                                } finally {
                                    compressedStream.dispose();
                                }
                                break;
                            }
                        case 3:
                            {
                                // Zip data is handled only for 16- and 32-bit channels, and the
                                // output is sized from the layer's own height.
                                RasterBuffer decompressor = createZipDecompressor(bitsPerChannel, channel.getEncodedData(), layer.getSize().Clone());
                                channel.setData(new byte[getImageDataSize(layer.getSize().getHeight(), rowLength)]);
                                decompressor.readInto(channel.getData());
                                break;
                            }
                        default:
                            throw new NotImplementedException(StringUtils.concat(new String[]{"This compression method is not supported: ",
                                    EnumBase.getName(Compression2.class, channel.getCompression())}));
                    }
                    // Decoded -2 data becomes the mask's data, and -3 data the user mask of a
                    // 36-byte mask.
                    if (channel.getId() == -2) {
                        layer.getMask().setData(channel.getData());
                    }
                    if (channel.getId() == -3 && fullMask != null) {
                        fullMask.setUserMaskData(channel.getData());
                    }
                    // Continues after the encoded block for the next channel.
                    stream.seek(dataEndPosition, 0);
                }
            }
        }
    }

    private static int getImageDataSize(int height, int rowLength) {
        // The product is computed in long to catch overflow. Example: 70000 rows of 70000 bytes
        // gives 4.9e9, which exceeds Integer.MAX_VALUE and throws; a negative input throws as
        // well.
        long size = (long) height * rowLength;
        if (height < 0 || rowLength < 0 || size > Integer.MAX_VALUE) {
            throw new ImageException("Incorrect image size in the channel information");
        }
        return (int) size;
    }

    private static LayerMetadataHelper readBlendingRanges(StreamContainer2 stream) {
        LayerMetadataHelper blendingRanges = null;
        // The length is unsigned. At least 8 bytes are parsed as ranges; a shorter block is
        // skipped and null is returned.
        long length = ByteConverter2.readUInt32(StreamStringUtils.readBytes(stream, 4L), 0);
        if ((length & 0xffffffffL) >= 8L) {
            long endPosition = stream.getPosition() + (length & 0xffffffffL);
            byte[] grayRange = StreamStringUtils.readBytes(stream, 8L);
            blendingRanges = new LayerMetadataHelper();
            blendingRanges.setCompositeGrayRange(new BlendingRange());
            blendingRanges.getCompositeGrayRange().setSourceRange(ByteConverter2.readInt32(grayRange, 0));
            blendingRanges.getCompositeGrayRange().setDestinationRange(ByteConverter2.readInt32(grayRange, 4));
            // The composite gray range takes the first 8 bytes, and the rest holds whole 8-byte
            // channel ranges. Example: a length of 40 gives the gray range plus 4 channel ranges.
            BlendingRange[] channelRanges = new BlendingRange[(int) ((endPosition - stream.getPosition()) / 8L)];
            for (int i = 0; i < channelRanges.length; i++) {
                byte[] rangeBytes = StreamStringUtils.readBytes(stream, 8L);
                BlendingRange range = new BlendingRange();
                range.setSourceRange(ByteConverter2.readInt32(rangeBytes, 0));
                range.setDestinationRange(ByteConverter2.readInt32(rangeBytes, 4));
                channelRanges[i] = range;
            }
            blendingRanges.setChannelRanges(channelRanges);
        } else {
            stream.seek(length & 0xffffffffL, 1);
        }
        return blendingRanges;
    }

    /**
     * Accepts a direct RawDataHolder, or searches a TimestampResourceBlock's entries depth-first
     * and returns the first holder found. On false, the out slot is left null.
     */
    private static boolean tryGetLayerResource(ResourceBlock resource, RawDataHolder[] outRawDataHolder) {
        outRawDataHolder[0] = TypeHelper.asType(resource, RawDataHolder.class);
        if (outRawDataHolder[0] != null) {
            return true;
        }
        TimestampResourceBlock container = TypeHelper.asType(resource, TimestampResourceBlock.class);
        if (container != null && container.getEntries() != null) {
            ResourceBlock[] nestedResources = container.getEntries();
            for (ResourceBlock nestedResource : nestedResources) {
                if (tryGetLayerResource(nestedResource, outRawDataHolder)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void loadResourceData(RawDataHolder rawDataHolder, PsdHeader psdHeader, ColorPalette3 colorPalette,
            PsdDataWriter imageData, ProgressSource progressEventHandlerInfo) {
        // Wraps the holder's raw bytes in a memory stream. The bytes are cleared on the holder
        // before parsing, and the parsed layers are stored as its records; the stream is disposed
        // even on failure.
        StreamContainer2 dataStream = new StreamContainer2(new MemoryStream2(rawDataHolder.getData()), true);
        try {
            rawDataHolder.setData((byte[]) null);
            rawDataHolder.setRecords(readLayerArray(dataStream, psdHeader, colorPalette, imageData, progressEventHandlerInfo));
        } finally {
            dataStream.dispose();
        }
    }

    /**
     * Uses the first PathResourceBase among the resources, taking its bounds from a rasterizer
     * sized to the canvas. Without one it returns an empty rectangle.
     */
    private static Rectangle2 getVectorBounds(ObjectList<ResourceBlock> resources, int width, int height) {
        PathResourceBase vectorPath = null;
        Iterator iterator = resources.iterator();
        try {
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                vectorPath = TypeHelper.asType((ResourceBlock) iterator.next(), PathResourceBase.class);
            } while (vectorPath == null);
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (vectorPath != null) {
            return new PathRasterizer(vectorPath, width, height).getBounds();
        }
        return Rectangle2.getEmpty();
    }

    /**
     * Chooses the zip decoder by channel depth: 16 and 32 bits have decoders, and any other depth
     * throws.
     */
    private static RasterBuffer createZipDecompressor(int bitsPerChannel, byte[] data, Size2 size) {
        RasterBuffer decompressor;
        switch (bitsPerChannel) {
            case 16:
                decompressor = new Predictor16Codec(data, new Size(size.getWidth(), size.getHeight()));
                break;
            case 32:
                decompressor = new Planar32Codec(data, new Size(size.getWidth(), size.getHeight()));
                break;
            default:
                throw new InvalidDescriptorException("Zip decompression only declared for 32 and 16 bit channels");
        }
        return decompressor;
    }

    /**
     * Only static methods are used, so no instance is created.
     */
    private PsdLayerReader() {}
}
