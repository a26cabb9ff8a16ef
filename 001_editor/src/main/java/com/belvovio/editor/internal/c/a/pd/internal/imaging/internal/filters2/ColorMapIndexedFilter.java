/*
 * Decodes one record body into a ClipBlock. In stream order it reads two ints, a rectangle, an int
 * count and then that many points. The point encoding is picked by isLocked, then isActive, else
 * PointReader. The filled block replaces the record in the caller's array slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ClipBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.IntPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorMapIndexedFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        // The wrapper takes its flags from the record already in slot zero, so isLocked and
        // isActive reflect that record's header.
        ClipBlock clipBlock = new ClipBlock(((BaseRecord) record[0]));

        BinaryReader2 reader = new BinaryReader2(baseStream);

        // These reads must stay in this exact order. Each one advances the shared reader, and
        // moving a line would shift every later field.
        clipBlock.setClipLeft(reader.readInt32());
        clipBlock.setClipTop(reader.readInt32());

        // RectangleReader consumes the rectangle bytes between the two leading ints and the count.
        clipBlock.setClipMatrix(RectangleReader.read(reader));

        // This int is the number of points read below. Example: a value of 3 makes the chosen
        // reader consume three points.
        clipBlock.setClipIndex(reader.readInt32());

        // isLocked is checked before isActive, so the int encoding wins when both flags are set.
        if (clipBlock.isLocked()) {
            clipBlock.setClipSpace(ArrayUtils.fromObject((Object) IntPointReader.readArray(clipBlock.getClipIndex(), reader)));
        } else if (clipBlock.isActive()) {
            clipBlock.setClipSpace(ArrayUtils.fromObject((Object) ShortPointReader.readArray(clipBlock.getClipIndex(), reader)));
        } else {
            clipBlock.setClipSpace(ArrayUtils.fromObject((Object) PointReader.readPoints(clipBlock.getClipIndex(), reader)));
        }

        // The slot is overwritten with the wrapper, and this method never returns false.
        record[0] = clipBlock;
        return true;
    }
}
