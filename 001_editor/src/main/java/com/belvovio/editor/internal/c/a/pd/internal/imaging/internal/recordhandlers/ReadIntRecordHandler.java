/*
 * Fills a CdrModelValue from a record as a color model byte and a 4-byte unsigned value. Plain
 * records read both in sequence, and each flagged record reads only one part. Sized records go to
 * the model-value reader in the transform cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recordhandlers;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reading.ColorFactory;

/**
 * {@link CdrModelValue} record handler.
 */
public class ReadIntRecordHandler extends CmxRecordReader implements CmxRecordHandler<CdrModelValue> {

    /**
     * Handles a sized {@link CdrModelValue} record.
     */
    @Override
    public final void onSizedRecord(LayeredImageSource imageSource, CdrModelValue state, int size) {
        imageSource.getTransformCache().getModelValueReader().readRecord(size & 0xFFFF, state);
    }

    /**
     * Handles a {@link CdrModelValue} record.
     */
    @Override
    public final void onRecord(LayeredImageSource imageSource, CdrModelValue state) {
        // The cast to byte binds before the mask, so the byte is widened and masked to 0..255
        // before ColorFactory.create turns it into the model.
        state.setModel(ColorFactory.create((byte) imageSource.getImage().readByte() & 0xFF));
        readValue(imageSource, state);
    }

    /**
     * Handles a flagged {@link CdrModelValue} record.
     */
    @Override
    public final void onFlaggedRecord(LayeredImageSource imageSource, CdrModelValue state, byte flag, int size) {
        if (flag == 1) {
            // Flag 1 carries only the model byte and then moves the stream by 1 with origin 1.
            // Flag 2 carries only the value, and other flags read nothing.
            state.setModel(ColorFactory.create(imageSource.getImage().readUnsignedByte() & 0xFF));
            imageSource.getStream().seek(1L, 1);
        } else if (flag == 2) {
            readValue(imageSource, state);
        }
    }

    // reads a 4-byte value
    private static void readValue(LayeredImageSource imageSource, CdrModelValue state) {
        // Four bytes are taken and converted to an unsigned 32-bit number starting at offset 0.
        state.setValue(BitConverter2.toUInt32(imageSource.getImage().readBytes(4), 0));
    }
}
