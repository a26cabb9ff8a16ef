package com.belvovio.editor.internal.c.a.i.internal.records;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Class corresponds to EMR_SETWORLDTRANSFORM record of EMF specification
 */
public final class SetWorldTransformRecord extends Record {
    AffineTransform transform;

    /**
     * Leaves transform null until read is called.
     */
    public SetWorldTransformRecord() {
    }

    /**
     * Stores the caller's reference as is, so later changes to that object show up in this record.
     */
    public SetWorldTransformRecord(AffineTransform transform) {
        this.transform = transform;
    }

    /// <summary>
    /// Reads record data
    /// </summary>
    /// <param name="data">Source buffer</param>
    /// <param name="offset">Byte offset of data block</param>
    /// <param name="length">Byte length of data block</param>
    @Override
    public void read(byte[] data, int offset, int length) throws com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException, IOException {
        // The transform is the whole payload: the 24 bytes reported by getSize(). The length
        // argument is not consulted.
        transform = com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil.readTransform(data, offset);
    }

    /// <summary>
    /// Gets record type number
    /// </summary>
    /// <returns>Record type.</returns>
    @Override
    public int getDeclaredSize() {
        return 35;
    }

    /// <summary>
    /// Gets size of record data in bytes
    /// </summary>
    /// <returns>Number of bytes.</returns>
    @Override
    public int getSize() {
        // Must match the 24 bytes that write advances.
        return 24;
    }

    /// <summary>
    /// Writes record data to buffer
    /// </summary>
    /// <param name="data">Buffer</param>
    /// <param name="offset">Byte offset of record data</param>
    /// <returns>Byte offset of next record data</returns>
    @Override
    public int write(byte data[], int offset) {
        com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil.writeTransform(data, offset, transform);
        return offset + 24;
    }

    /// <summary>
    /// Processes record with appropriate recorder
    /// </summary>
    /// <param name="recorder">Recorder we process record by</param>
    /// <param name="metafile">Hosting metafile</param>
    /// <param name="index">Record index</param>
    @Override
    protected void processRecord(EmfRecorder recorder,
                              com.belvovio.editor.internal.emf.Metafile metafile, int index)
            throws com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException {
        // Skipped in fixed text mode. Unlike ModifyWorldTransformRecord, this replaces the
        // recorder's transform instead of combining with it.
        if (!recorder.isFixedTextMode()) {
            recorder.setTransform(transform);
        }
    }
}
