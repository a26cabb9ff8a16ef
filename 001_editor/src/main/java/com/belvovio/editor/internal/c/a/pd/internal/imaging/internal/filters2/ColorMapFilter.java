/*
 * Decodes one record body into a ColorProfileBlock: it reads an int count, then reads that many
 * points. The reader is chosen by isLocked first and isEnabled second, falling back to
 * PointReader. The block replaces the record in the caller's array slot, which is how the result
 * gets back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.IntPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorMapFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        // Slot zero must already hold the record whose flags drive the branch below. It is
        // replaced by this wrapper before returning.
        ColorProfileBlock profileBlock = new ColorProfileBlock(((BaseRecord) record[0]));

        BinaryReader2 reader = new BinaryReader2(baseStream);
        // This int is the only field read before the points, and it sets how many points are read.
        profileBlock.setColorIndex(reader.readInt32());

        // The order matters when both flags are set: the int encoding is picked over the short
        // one.
        if (profileBlock.isLocked()) {
            profileBlock.setColorSpace(ArrayUtils.fromObject((Object) IntPointReader.readArray(profileBlock.getColorIndex(), reader)));
        } else if (profileBlock.isEnabled()) {
            profileBlock.setColorSpace(ArrayUtils.fromObject((Object) ShortPointReader.readArray(profileBlock.getColorIndex(), reader)));
        } else {
            profileBlock.setColorSpace(ArrayUtils.fromObject((Object) PointReader.readPoints(profileBlock.getColorIndex(), reader)));
        }

        record[0] = profileBlock;
        // This method never returns false, so callers learn of bad data only through exceptions.
        return true;
    }
}
