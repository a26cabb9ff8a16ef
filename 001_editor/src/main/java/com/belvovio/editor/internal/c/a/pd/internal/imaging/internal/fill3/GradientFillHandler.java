/*
 * Fills a CdrObjectRecord with gradient data read from the preview's image reader. The inherited
 * readObject calls onRecord for the full layout (header fields, then colour stops), flag 1 for the
 * header alone and flag 2 for the stops alone. Each of these writes into the record's
 * CdrFileHeader, which is created on first use so that several callbacks share one object.
 * onSizedRecord tags the record with index 3 and adds it to the preview options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill3;

import com.belvovio.editor.internal.cdr.model.CdrFileHeader;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.IndexedArray;

public class GradientFillHandler extends CmxRecordReader implements CmxRecordHandler<CdrObjectRecord> {

    @Override
    public final void onRecord(LayeredImageSource preview, CdrObjectRecord context) {
        writeGradientStops(preview, context);
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource preview, CdrObjectRecord context, byte flags, int contentSize) {
        if (flags == 0x1) {
            writeGradientHeader(preview, context);
        } else if (flags == 0x2) {
            writeGradientColors(preview, context);
        }
    }

    @Override
    public final void onSizedRecord(LayeredImageSource preview, CdrObjectRecord context, int flags) {
        context.setIndex(3);
        preview.getOptions().addRecord(context);
    }

    private void writeGradientStops(LayeredImageSource preview, CdrObjectRecord context) {
        CdrFileHeader info = getOrCreateInfo(context);
        // Fields are read in a fixed order that must match the stream. The mask keeps the length
        // in the 0 to 65535 range.
        info.setLength(preview.getImage().readUInt16() & 0xFFFF);
        info.setReserved(preview.getImage().readUInt16());
        info.setWidth(preview.getImage().readUInt16());
        info.setCreatedTime(preview.getImage().readUInt32());
        // Seeks 2 bytes with origin 1, stepping over bytes this layout does not read before the
        // two signed 32-bit values.
        preview.getStream().seek(2L, 1);
        info.setWidth(preview.getImage().readInt32());
        info.setHeight(preview.getImage().readInt32());
        info.setOffset(preview.getImage().readUInt16());
        info.setHeight(preview.getImage().readUInt16());
        // In this layout the stop list follows the header directly, so it is read by the same
        // method that handles flag-2 records.
        writeGradientColors(preview, context);
    }

    private static void writeGradientHeader(LayeredImageSource preview, CdrObjectRecord context) {
        CdrFileHeader info = getOrCreateInfo(context);
        final DataReader image = preview.getImage();
        info.setLength(image.readUInt16() & 0xFFFF);
        info.setReserved(image.readUInt16());
        info.setWidth(image.readUInt16());
        info.setCreatedTime(image.readUInt32());
        info.setWidth(image.readInt32());
        info.setHeight(image.readInt32());
        info.setOffset(image.readUInt16());
        info.setHeight(image.readUInt16());
        // Unlike the full layout, the flag-1 header has no skipped bytes and ends with two more
        // 16-bit fields.
        info.setVersion(image.readUInt16());
        info.setFlags(image.readUInt16());
    }

    private void writeGradientColors(LayeredImageSource preview, CdrObjectRecord context) {
        CdrFileHeader info = getOrCreateInfo(context);
        final DataReader image = preview.getImage();
        // The count sits in a one-element array so that clampCount can change it in place. Both
        // arrays are then sized from the value it leaves.
        final int[] count = new int[]{image.readUInt16()};
        clampCount(preview, count, 4);
        int actualCount = (count[0]);
        info.setEntries(new CdrModelValue[actualCount & 0xFFFF]);
        info.setCoefficients(new float[actualCount & 0xFFFF]);
        final CdrModelValue[] entries = info.getEntries();
        final float[] coefficients = info.getCoefficients();
        final IndexedArray strokes = preview.getTransformCache().getStrokes();
        // Each stop is two 16-bit values: an index into the transform cache's stroke table and a
        // percentage. For example, a stop of (4, 50) stores stroke item 4 and coefficient 0.5.
        for (int i = 0; (i & 0xFFFF) < (actualCount & 0xFFFF); i++) {
            final int thumbnailIndex = image.readUInt16();
            final int entry = image.readUInt16();
            entries[i & 0xFFFF] = (CdrModelValue) strokes.getItem(thumbnailIndex & 0xFFFF);
            coefficients[i & 0xFFFF] = (entry & 0xFFFF) / 100F;
        }
    }

    private static CdrFileHeader getOrCreateInfo(CdrObjectRecord context) {
        // Returning the header already on the record lets header and stop reads on the same record
        // add to one object instead of replacing it.
        CdrFileHeader info = context.getInfo();
        if (info == null) {
            info = new CdrFileHeader();
            context.setInfo(info);
        }
        return info;
    }

}
