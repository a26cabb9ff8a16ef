/*
 * Keeps one short group id per layer as a record of kind 1026 and syncs the ids with the parent
 * writer. loadValues fills the array from the parent's group table in layer order. applyToSlots
 * pushes the stored ids back onto the layers, and writePayload writes each id as two bytes. Both
 * sync methods do nothing when the record has no parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ShortArrayBlock extends EncodedRecord {
    private short[] values;

    public ShortArrayBlock() {
        this.setKind((short) 1026);
    }

    @Override
    public int getPayloadSize() {
        // Two bytes per stored id, so five ids give 10. A null array becomes a single zero id
        // here, so the size is 2 and writePayload then writes that one id.
        if (this.getValues() != null) {
            return this.getValues().length * 2;
        } else {
            this.values = new short[1];
            return 2;
        }
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public short[] getValues() {
        return this.values;
    }

    public void setValues(short[] values) {
        this.values = values;
    }

    /**
     * Id i goes to layer i. When a parent exists, values must already be set, because slots.length
     * is read.
     */
    public final void applyToSlots() {
        PsdDataWriter dataContainer = this.getParent();
        if (dataContainer != null) {
            PsdLayer[] layers = dataContainer.getLayers();
            short[] slots = this.getValues();

            // layers beyond the stored values get id 0
            for (int i = 0; i < layers.length; ++i) {
                short id = i < slots.length ? slots[i] : 0;
                PsdLayer layer = layers[i];
                dataContainer.getDataBlocks().setGroupId(layer, id);
            }
        }

    }

    public final void loadValues() {
        PsdDataWriter dataContainer = this.getParent();
        if (dataContainer != null) {
            PsdLayer[] layers = dataContainer.getLayers();
            // The array is rebuilt to the current layer count, which drops any ids set earlier.
            this.values = new short[layers.length];
            LayerGroupTable groupTable = dataContainer.getDataBlocks();

            for (int i = 0; i < layers.length; ++i) {
                PsdLayer layer = layers[i];
                this.values[i] = groupTable.getGroupId(layer);
            }
        }

    }

    @Override
    protected void writePayload(StreamContainer2 container) {
        short[] arr = this.getValues();

        // Elements are written in array order, which is the same layer order that loadValues and
        // applyToSlots use.
        for (short value : arr) {
            container.write(ByteConverter2.getBytes(value));
        }

    }
}
