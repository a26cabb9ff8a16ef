package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;

/**
 * A layer resource that carries the raw bytes of layer records (the layer info blocks 'Layr', 'Lr16',
 * 'Lr32' and the like): the reader hands it the bytes, then the layers read from them.
 */
public interface RawDataHolder
{
    PsdLayer[] getRecords();

    void setRecords(PsdLayer[] value);

    byte[] getData();

    void setData(byte[] value);
}
