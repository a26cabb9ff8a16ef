package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;

public class ColorIndexHandler implements CmxRecordHandler<CdrObjectRecord> {

    /**
     * Writes the record.
     *
     * @param image Image to write record.
     * @param record Record to write.
     */
    @Override
    public final void writeRecord(LayeredImageSource image, CdrObjectRecord record) {
        readColor(image, record);
    }

    /**
     * Writes the record if condition is met.
     *
     * @param image Image to write record.
     * @param record Record to write.
     * @param condition Condition.
     * @param operand Operand.
     */
    @Override
    public final void writeRecordIfFlag(LayeredImageSource image, CdrObjectRecord record, byte condition, int operand) {
        if (condition == 1) {
            readColor(image, record);
        }
    }

    /**
     * Writes the record with index.
     *
     * @param image Image to write record.
     * @param record Record to write.
     * @param index Record index.
     */
    @Override
    public final void writeRecordWithIndex(LayeredImageSource image, CdrObjectRecord record, int index) {
        record.setIndex(2);
        image.getOptions().handle(record);
    }

    private static void readColor(LayeredImageSource image, CdrObjectRecord record) {
        final int colorIndex = image.getImage().readUInt16() & 0xFFFF;

        image.getStream().seek(2L, 1);

        record.setHeader((CdrModelValue) image.getTransformCache().getColors().get(colorIndex));
    }
}
