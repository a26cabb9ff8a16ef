/*
 * Stores one 16-bit group id per layer and moves these ids between the record and the owning
 * writer's layer group manager. readFromPalette fills the array from the manager in layer order,
 * and writeToPalette pushes the array back the same way. writeData serializes each entry as two
 * bytes, so getDataSize is twice the entry count. Both transfer methods do nothing when the block
 * has no owner.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroupManager;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * Represents a group ids resource record.
 */
public final class ColorIndexRecord extends ResourceBlock {

    /**
     * Group ids in layer order, where entry i belongs to the owner's layer i.
     */
    private short[] indices;

    public ColorIndexRecord() {
        setResourceId((short) 1026);
    }

    @Override
    public int getDataSize() {
        // Null indices are replaced by a single zero entry, giving a size of 2. writeData then
        // emits that one entry.
        if (getIndices() != null) {
            return getIndices().length * 2;
        }

        indices = new short[1];
        return 2;
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    public short[] getIndices() {
        return indices;
    }

    public void setIndices(short[] value) {
        indices = value;
    }

    /**
     * Writes the loaded indices to the group ids of the owner's layer group manager.
     */
    public void writeToPalette() {
        PsdLayerWriter resources = getOwner();
        if (resources != null) {
            PsdLayer[] layers = resources.getLayers();
            short[] indices = getIndices();
            for (int i = 0; i < layers.length; i++) {
                // Layers past the end of the array get group id 0. For example, 3 layers with
                // indices {5, 7} are assigned 5, 7 and 0. Array entries past the layer count are
                // ignored.
                short groupId = i < indices.length ? indices[i] : (short) 0;
                PsdLayer layer = layers[i];
                resources.getResources().setGroupId(layer, groupId);
            }
        }
    }

    /**
     * Reads the group ids from the owner's layer group manager into the indices.
     */
    public void readFromPalette() {
        PsdLayerWriter resources = getOwner();
        if (resources != null) {
            PsdLayer[] layers = resources.getLayers();
            // The array is reallocated to the current layer count, so any previous contents and
            // length are discarded.
            indices = new short[layers.length];
            LayerGroupManager manager = resources.getResources();
            for (int i = 0; i < layers.length; i++) {
                PsdLayer layer = layers[i];
                indices[i] = manager.getGroupId(layer);
            }
        }
    }

    @Override
    protected void writeData(StreamContainer container) {
        short[] indices = getIndices();
        // Entries are written in array order, and getDataSize counts two bytes for each one.
        for (short index : indices) {
            container.write(ByteConverter2.toBytes(index));
        }
    }
}
