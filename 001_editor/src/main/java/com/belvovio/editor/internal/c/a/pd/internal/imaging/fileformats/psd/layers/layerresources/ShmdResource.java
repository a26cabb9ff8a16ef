/*
 * Holds a layer's 'shmd' block: a 4-byte count followed by sub-resources, among which a
 * CustResource carries the layer's creation timestamp. Parsed input is kept as raw bytes and
 * written back unchanged until the timestamp is edited. Editing the timestamp drops the raw copy,
 * so getLength and save then rebuild the block from the sub-resource array. Each constructor fills
 * resources first and then calls findCustResource, which the timestamp accessors depend on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerResourcesRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.padding.PaddingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.FileTimestamp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typecasting.TypeCaster;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Date;

/**
 * The ShMd resource info.
 */
public class ShmdResource extends LayerResource {
    /**
     * The key 'shmd'
     */
    public static final int TYPE_TOOL_KEY = 0x73686D64;
    /**
     * Fixed length of sub-resource header
     */
    public static final int SUB_RESOURCE_HEADER_LENGTH = 0x10;
    /**
     * The sub-resources.
     */
    private LayerResource[] resources;
    /**
     * The cust sub-resource.
     */
    private CustResource custResource;
    /**
     * The raw resource data.
     */
    private byte[] rawData;

    /**
     * Initializes a new instance of the {@link ShmdResource} class.
     */
    public ShmdResource() {
        // Without input, the block is a single fresh CustResource, so a timestamp is always
        // available to read and set.
        initResources();
        findCustResource();
    }

    /**
     * Initializes a new instance of the {@link ShmdResource} class.
     *
     * @param data The data.
     */
    public ShmdResource(byte[] data) {
        // Kept so that an unedited block is saved byte for byte, including sub-resources this code
        // cannot interpret.
        this.rawData = data;
        try {
            resources = parseResources(data);
        } catch (RuntimeException ex) {
            // A malformed block falls back to the default single CustResource. rawData stays set,
            // so save still writes the original bytes until the timestamp is changed.
            initResources();
        }

        // Must run after resources is assigned. If no CustResource was parsed, custResource stays
        // null: the getter returns a zero timestamp and the setter does nothing.
        findCustResource();
    }

    /**
     * Gets the layer created date time.
     */
    public final Date getLayerCreatedDateTime() {
        return FileTimestamp.toDate(getCreatedTimestamp());
    }

    /**
     * Gets the created timestamp.
     */
    public final FileTimestamp getCreatedTimestamp() {
        if (this.custResource != null) {
            return this.custResource.getTimestamp();
        }

        return new FileTimestamp(0L);
    }

    /**
     * Sets the layer created date time.
     */
    public final void setLayerCreatedDateTime(Date value) {
        this.setCreatedTimestamp(FileTimestamp.fromDate(value));
    }

    /**
     * Sets the created timestamp.
     */
    public final void setCreatedTimestamp(FileTimestamp value) {
        if (this.custResource != null) {
            this.custResource.setTimestamp(value.toLong());
            // Clearing the raw copy makes getLength and save use the rebuilt sub-resources, so the
            // new timestamp is written out.
            this.rawData = null;
        }
    }

    /**
     * Gets the signature.
     */
    @Override
    public int getSignature() {
        return 943868237; // '8BIM'
    }

    /**
     * Gets the resource key.
     */
    @Override
    public int getKey() {
        return TYPE_TOOL_KEY;
    }

    /**
     * Gets the length.
     */
    @Override
    public int getLength() {
        if (this.rawData != null) {
            return this.rawData.length;
        }

        // Rebuilt length is 4 bytes for the count plus a 16-byte header and payload per
        // sub-resource. For example, payloads of 20 and 7 bytes give 4 + 36 + 23 = 63, which
        // PaddingUtils.align then adjusts.
        int length = 4;
        for (LayerResource resource : this.resources) {
            length += SUB_RESOURCE_HEADER_LENGTH + resource.getLength();
        }

        return PaddingUtils.align(length);
    }

    /**
     * Gets the Photoshop version this resource is compatible with.
     */
    @Override
    public int getPsdVersion() {
        return 6;
    }

    /**
     * Saves resource data to the specified stream using specified options.
     *
     * @param stream  The stream.
     */
    @Override
    public void save(StreamContainer stream, int padding) {
        writeHeader(stream);
        if (rawData != null) {
            stream.write(rawData);
        } else {
            // The count is written before the sub-resources, matching what parseResources reads
            // first.
            stream.write(NumberConverter.toBytes(resources.length));
            for (LayerResource resource : resources) {
                resource.save(stream, padding);
            }
        }
    }

    /**
     * Initialize resources
     */
    private void initResources() {
        CustResource custResource = new CustResource();
        resources = new LayerResource[]{
                custResource
        };
    }

    private LayerResource[] parseResources(byte[] data) {
        MemoryStream memoryStream = new MemoryStream();
        memoryStream.write(data, 0, data.length);
        memoryStream.setPosition(0);

        StreamContainer container = new StreamContainer(memoryStream, true);
        try {
            // origin 0: from the beginning of the stream
            container.seek(0, 0);
            List<LayerResource> resources = new List<>();
            // read counts
            int count = NumberConverter.readInt(StreamHelper.readBytes(container, 4), 0);
            for (int i = 0; i < count; i++) {
                LayerResource novel = LayerResourcesRegistry.read(container.readKey(), 1);
                // A null from the registry means the key is not registered. The next 16 bytes are
                // then read as a header: ints at offsets 0 and 4 build the UnknownResource, and
                // the int at offset 12 is the payload length. For example, a 12 there reads 12
                // bytes as its data.
                if (novel == null) {
                    byte[] bytes = StreamHelper.readBytes(container, SUB_RESOURCE_HEADER_LENGTH);
                    novel = new UnknownResource(NumberConverter.readInt(bytes, 0),
                            NumberConverter.readInt(bytes, 4));
                    int length = NumberConverter.readInt(bytes, 12);
                    TypeCaster.cast(novel, UnknownResource.class).setData(StreamHelper.readBytes(container, length));
                }

                resources.addItem(novel);
            }
            return (LayerResource[]) resources.toArray(new LayerResource[0]);
        } finally {
            // Closes the container even when reading throws, so the constructor's fallback runs
            // without the stream left open.
            container.close();
        }
    }

    /**
     * Find CustResource in resources
     */
    private void findCustResource() {
        for (LayerResource res : resources) {
            // Takes the first CustResource in array order and ignores any later ones.
            if (TypeCaster.isOf(res, CustResource.class)) {
                custResource = (CustResource) res;
                return;
            }
        }
    }
}
