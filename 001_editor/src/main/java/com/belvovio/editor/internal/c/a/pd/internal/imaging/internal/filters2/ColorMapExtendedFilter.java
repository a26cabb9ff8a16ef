/*
 * Decodes one record body: it wraps the record passed in slot zero in a ScaledValueBlock, reads a
 * float scale and an int count, then reads that many points in one of three encodings picked by
 * the block's flags. The filled block is handed back by replacing the caller's array slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ScaledValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.IntPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorMapExtendedFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        // The wrapper is built from the record already in slot zero, so the caller must put a
        // record there first. The slot is overwritten with the wrapper at the end.
        ScaledValueBlock scaledBlock = new ScaledValueBlock(((BaseRecord) record[0]));
        BinaryReader2 reader = new BinaryReader2(baseStream);

        scaledBlock.setScale(reader.readSingle());
        // This int also serves as the point count read below. The scale must be read before it
        // because the two fields sit in this order in the stream.
        scaledBlock.setMode(reader.readInt32());

        // isLocked is tested before isActive, so when both hold, the int reader wins. When neither
        // holds, PointReader is used.
        if (scaledBlock.isLocked()) {
            scaledBlock.setTarget(ArrayUtils.fromObject((Object) IntPointReader.readArray(scaledBlock.getMode(), reader)));
        } else if (scaledBlock.isActive()) {
            scaledBlock.setTarget(ArrayUtils.fromObject((Object) ShortPointReader.readArray(scaledBlock.getMode(), reader)));
        } else {
            scaledBlock.setTarget(ArrayUtils.fromObject((Object) PointReader.readPoints(scaledBlock.getMode(), reader)));
        }

        record[0] = scaledBlock;
        // This method never returns false. A read that fails ends in whatever exception the
        // readers throw.
        return true;
    }
}
