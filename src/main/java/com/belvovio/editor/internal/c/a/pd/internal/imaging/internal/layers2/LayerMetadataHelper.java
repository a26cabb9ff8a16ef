package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * The blending ranges block of a layer record: the composite gray range, then one range per
 * channel. getDataSize counts the block without its 4-byte length field, which write puts first
 * (PsdLayer.getExtraDataSize adds the length field in its base of 9).
 */
public class LayerMetadataHelper {
    private BlendingRange compositeGrayRange;
    private BlendingRange[] channelRanges;

    public BlendingRange getCompositeGrayRange() {
        return compositeGrayRange;
    }

    public void setCompositeGrayRange(BlendingRange value) {
        compositeGrayRange = value;
    }

    public BlendingRange[] getChannelRanges() {
        return channelRanges;
    }

    public void setChannelRanges(BlendingRange[] value) {
        channelRanges = value;
    }

    /**
     * 8 bytes for the composite gray range and 8 for each channel range.
     */
    public int getDataSize() {
        return 8 + (channelRanges != null ? channelRanges.length * 8 : 0);
    }

    public void write(StreamContainer2 container) {
        container.write(ByteConverter2.getBytes(getDataSize()));
        writeRange(container, compositeGrayRange);
        if (channelRanges != null) {
            for (BlendingRange range : channelRanges) {
                writeRange(container, range);
            }
        }
    }

    /**
     * Returns null for null; the ranges are copied, not shared.
     */
    public static LayerMetadataHelper copyOf(LayerMetadataHelper source) {
        if (source == null) {
            return null;
        }
        LayerMetadataHelper copy = new LayerMetadataHelper();
        copy.compositeGrayRange = source.compositeGrayRange.copy();
        if (source.channelRanges != null) {
            copy.channelRanges = new BlendingRange[source.channelRanges.length];
            for (int i = 0; i < source.channelRanges.length; i++) {
                copy.channelRanges[i] = source.channelRanges[i].copy();
            }
        }
        return copy;
    }

    private static void writeRange(StreamContainer2 container, BlendingRange range) {
        container.write(ByteConverter2.getBytes(range.getSourceRange()));
        container.write(ByteConverter2.getBytes(range.getDestinationRange()));
    }
}
