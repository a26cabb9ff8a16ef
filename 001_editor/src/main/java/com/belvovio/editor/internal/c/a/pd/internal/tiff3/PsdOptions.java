/*
 * Holds PSD writing settings: format version, compression, channels, depth, color mode, and the
 * layer and merged-data flags. It also keeps a list of encoded resource records and XMP data.
 * Setting non-null XMP data folds a metadata record into that list, which ties the two together
 * through setXmpData. The copy constructor, used by memberwiseClone, runs the base copy first and
 * then copyFrom.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.XmpMetadataResource;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

public class PsdOptions extends ImageOptionsBase2 {
    /**
     * Final, so the list object is never replaced; setResources and copyFrom change its contents
     * instead.
     */
    private final ObjectList<EncodedRecord> resources = new ObjectList<EncodedRecord>();
    private int compressionMode = 6;
    private short height;
    private short channels = 3;
    private short depth = 8;
    private short colorMode = 4;
    private boolean layerInfoEnabled = false;
    private boolean mergedDataEnabled = true;
    private byte version = 1;

    public PsdOptions() {
    }

    public PsdOptions(PsdOptions options) {
        super(options);
        copyFrom(options);
    }

    @Override
    public XmpPacket getXmpData() {
        return xmpData;
    }

    @Override
    public void setXmpData(XmpPacket value) {
        xmpData = value;
        // Null clears xmpData but leaves any earlier XMP record in the list. Non-null wraps the
        // packet in a metadata record and replaces the list with what PsdImage.mergeResources
        // returns for the current records plus that one.
        if (xmpData != null) {
            XmpMetadataResource xmpResource = new XmpMetadataResource();
            xmpResource.setMetadata(xmpData);
            setResources(PsdImage.mergeResources(getResources(), xmpResource, true));
        }
    }

    public final EncodedRecord[] getResources() {
        return resources.toArray(new EncodedRecord[0]);
    }

    public final void setResources(EncodedRecord[] value) {
        resources.clear();
        // A null array leaves the list empty.
        if (value != null) {
            resources.addRange(value);
        }
    }

    public int getCompressionMode() {
        return compressionMode;
    }

    public void setCompressionMode(int value) {
        compressionMode = value;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short value) {
        height = value;
    }

    public short getChannels() {
        return channels;
    }

    public void setChannels(short value) {
        channels = value;
    }

    public short getDepth() {
        return depth;
    }

    public void setDepth(short value) {
        depth = value;
    }

    public short getColorMode() {
        return colorMode;
    }

    public void setColorMode(short value) {
        colorMode = value;
    }

    public boolean isLayerInfoEnabled() {
        return layerInfoEnabled;
    }

    public void setLayerInfoEnabled(boolean value) {
        layerInfoEnabled = value;
    }

    public boolean isMergedDataEnabled() {
        return mergedDataEnabled;
    }

    public void setMergedDataEnabled(boolean value) {
        mergedDataEnabled = value;
    }

    public final byte getVersion() {
        return version;
    }

    public final void setVersion(byte value) {
        // Only versions 1 and 2 pass. For example, 0 or 3 throws InvalidDescriptorException and
        // keeps the old version.
        if (value != 2 && value != 1) {
            throw new InvalidDescriptorException("Unknown Photoshop File Format Version");
        }

        version = value;
    }

    private void copyFrom(PsdOptions options) {
        depth = options.depth;
        colorMode = options.colorMode;
        channels = options.channels;
        compressionMode = options.compressionMode;
        version = options.version;
        height = options.height;
        layerInfoEnabled = options.layerInfoEnabled;
        mergedDataEnabled = options.mergedDataEnabled;
        xmpData = options.xmpData;

        // Field initializers have already run, so the list starts empty here and receives the
        // records of options. xmpData was assigned directly above, so the merge in setXmpData does
        // not run again.
        resources.addAll(options.resources);
    }

    @Override
    protected Object memberwiseClone() {
        return new PsdOptions(this);
    }
}
