package com.belvovio.editor.internal.c.a.i.internal.records;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Class corresponds to EMR_MODIFYWORLDTRANSFORM record of EMF specification
 */
public final class ModifyWorldTransformRecord extends Record {
    /**
     * Stays null until read has run.
     */
    AffineTransform transform;
    int mode;

    /// <summary>
    /// Reads record data
    /// </summary>
    /// <param name="data">Source buffer</param>
    /// <param name="offset">Byte offset of data block</param>
    /// <param name="length">Byte length of data block</param>
    @Override
    public void read(byte[] data, int offset, int length) throws com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException, IOException {
        int index = offset;
        transform = com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil.readTransform(data, index);
        // The transform takes 24 bytes, so mode starts at offset + 24.
        index += 24;
        mode = com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil.readInt(data, index);
        index += 4;
    }

    /// <summary>
    /// Gets record type number
    /// </summary>
    /// <returns>Record type.</returns>
    @Override
    public int getDeclaredSize() {
        return 36;
    }

    /// <summary>
    /// Gets size of record data in bytes
    /// </summary>
    /// <returns>Number of bytes.</returns>
    @Override
    public int getSize() {
        // 24 bytes of transform plus 4 bytes of mode. This must match how far read and write
        // advance.
        return 28;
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
        offset += 24;
        com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil.writeInt(data, offset, mode);
        offset += 4;
        // Returns offset + 28, which equals getSize().
        return offset;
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
        // In fixed text mode the record does nothing, so the recorder's transform is left
        // unchanged.
        if (!recorder.isFixedTextMode()) {
            // mode is passed on as read, without any check on its value, and the transform is
            // combined with the current one rather than replacing it.
            recorder.concatTransform(transform, mode);
        }
    }
}
