/*
 * Reads a frame-settings block from the image into a CdrObjectRecord, resolving two fill colors
 * and a shape list through the transform cache and storing geometry and flags on a CdrLayer
 * attached to the record. writeRecord reads the base layout, and writeRecordIfFlag reads an
 * extended layout only when the condition byte is 1. writeRecordWithIndex reads nothing: it stamps
 * the constructor's index on the record and passes it to the options handler. Both readers take
 * fields in a fixed order from image.getImage() and move image.getStream() between them, so the
 * order of those calls must stay as written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.cdr.model.CdrLayer;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;

public class ObjectFrameHandler implements CmxRecordHandler<CdrObjectRecord> {
    /**
     * Index stamped on every record in writeRecordWithIndex, in place of that method's own index
     * argument.
     */
    private final int recordIndex;

    public ObjectFrameHandler(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    /**
     * Writes the record.
     *
     * @param image Image to write record.
     * @param record Record to write.
     */
    @Override
    public final void writeRecord(LayeredImageSource image, CdrObjectRecord record) {
        readSettings(image, record);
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
        // For any other condition value nothing is read and the stream is not moved.
        if (condition == 1) {
            readExtendedSettings(image, record);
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
        record.setIndex(this.recordIndex);
        image.getOptions().handle(record);
    }

    private static void readSettings(LayeredImageSource image, CdrObjectRecord record) {
        final int objectLid = image.getImage().readUInt16();
        int rotation = image.getImage().readInt16();
        int scale = image.getImage().readInt16();
        // Offsets and opacity are unsigned 16-bit values in hundredths, so a raw 250 becomes 2.5f.
        float offsetX = (image.getImage().readUInt16() & 0xFFFF) / 100f;
        float offsetY = (image.getImage().readUInt16() & 0xFFFF) / 100f;
        float opacity = (image.getImage().readUInt16() & 0xFFFF) / 100f;

        final int flags = image.getImage().readUInt16();
        // Moves the stream by one byte (origin 1) after the flags word, before the fill ids are
        // read.
        image.getStream().seek(1L, 1);

        // Flag bit 0x04 marks the layer visible and also picks the divisor for rotation and scale:
        // a raw 4500 gives 45.0 when visible and 4.5 when not.
        boolean visible = (flags & 0xFFFF & 0x04) > 0;
        float fRotation;
        float fScale;
        if (visible) {
            fRotation = rotation / 100f;
            fScale = scale / 100f;
        } else {
            fRotation = rotation / 1000f;
            fScale = scale / 1000f;
        }

        // The third word is read and discarded so that the reader stays on the field layout.
        final int headerFillId = image.getImage().readUInt16();
        final int footerFillId = image.getImage().readUInt16();
        image.getImage().readUInt16();

        // The fill ids are masked to unsigned and used as keys into the shared color table.
        record.setHeader((CdrModelValue) image.getTransformCache().getColors().get(headerFillId & 0xFFFF));
        record.setFooter((CdrModelValue) image.getTransformCache().getColors().get(footerFillId & 0xFFFF));

        final CdrLayer settings = getOrCreateSettings(record);

        // If no object list exists under this id, the layer's existing shapes are left unchanged.
        final GenericList shapes = (GenericList) image.getTransformCache().getObjectLists().get(objectLid & 0xFFFF);
        if (shapes != null) {
            settings.setShapes((FrameInfo[]) shapes.toArray(new FrameInfo[0]));
        }
        settings.setOffsetX(offsetX);
        settings.setOffsetY(offsetY);
        settings.setOpacity(opacity);
        settings.setRotation(fRotation);
        settings.setScale(fScale);
        settings.setVisible(visible);
        // Bit 0x01 sets blend mode 1 (otherwise 0), and bit 0x02 sets locked.
        settings.setBlendMode((flags & 0xFFFF & 0x01) > 0 ? 1 : 0);
        settings.setLocked((flags & 0xFFFF & 0x02) > 0);
    }

    /**
     * Same layout as readSettings, except for a three-byte gap after the object id and a divisor
     * of 254000 for hidden layers, so a raw 254000 gives 1.0.
     */
    private static void readExtendedSettings(LayeredImageSource image, CdrObjectRecord record) {
        final int objectLid = image.getImage().readUInt16();

        image.getStream().seek(3L, 1);

        int rotation = image.getImage().readInt16();
        int scale = image.getImage().readInt16();

        float offsetX = (image.getImage().readUInt16() & 0xFFFF) / 100f;
        float offsetY = (image.getImage().readUInt16() & 0xFFFF) / 100f;
        float opacity = (image.getImage().readUInt16() & 0xFFFF) / 100f;

        final int flags = image.getImage().readUInt16();
        image.getStream().seek(1L, 1);

        boolean visible = (flags & 0xFFFF & 0x04) > 0;
        float fRotation;
        float fScale;
        if (visible) {
            fRotation = rotation / 100f;
            fScale = scale / 100f;
        } else {
            fRotation = rotation / 254000f;
            fScale = scale / 254000f;
        }

        final int headerFillId = image.getImage().readUInt16();
        final int footerFillId = image.getImage().readUInt16();
        image.getImage().readUInt16();

        record.setHeader((CdrModelValue) image.getTransformCache().getColors().get(headerFillId & 0xFFFF));
        record.setFooter((CdrModelValue) image.getTransformCache().getColors().get(footerFillId & 0xFFFF));

        final CdrLayer settings = getOrCreateSettings(record);

        final GenericList shapes = (GenericList) image.getTransformCache().getObjectLists().get(objectLid & 0xFFFF);
        if (shapes != null) {
            settings.setShapes((FrameInfo[]) shapes.toArray(new FrameInfo[0]));
        }
        settings.setOffsetX(offsetX);
        settings.setOffsetY(offsetY);
        settings.setOpacity(opacity);
        settings.setRotation(fRotation);
        settings.setScale(fScale);
        settings.setVisible(visible);
        settings.setBlendMode((flags & 0xFFFF & 0x01) > 0 ? 1 : 0);
        settings.setLocked((flags & 0xFFFF & 0x02) > 0);
    }

    /**
     * Returns the record's existing layer or attaches a new one, so a second read overwrites
     * fields on the same CdrLayer.
     */
    private static CdrLayer getOrCreateSettings(CdrObjectRecord record) {
        CdrLayer settings = record.getLayer();
        if (settings == null) {
            record.setLayer(settings = new CdrLayer());
        }
        return settings;
    }
}
