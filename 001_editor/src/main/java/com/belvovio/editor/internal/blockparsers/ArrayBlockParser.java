/*
 * Decodes a point-list block for an ImageProperties record. It reads a 32-bit count from the
 * stream, then reads that many points in one of three encodings chosen by the record's flags. The
 * populated wrapper then replaces records[0].
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ImageProperties;
import com.belvovio.editor.internal.binary.records.IntPointArrayReader;
import com.belvovio.editor.internal.binary.records.ShortPointArrayReader;
import com.belvovio.editor.internal.binary.records.SizeReader;
import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ArrayBlockParser extends RecordParser {

    @Override
    public boolean parseRecords(BaseRecord[] records, Stream stream) {
        ImageProperties imageProperties = new ImageProperties(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The count is read first because each branch below passes it as the number of points to
        // read.
        imageProperties.setIndex(reader.readInt());
        // isEnabled is checked before isVisible, so when both hold the int-point encoding wins;
        // with neither, SizeReader's point array is used.
        if (imageProperties.isEnabled()) {
            imageProperties.setData(Array.toArray(IntPointArrayReader.readIntPoints(imageProperties.getIndex(), reader)));
        } else if (imageProperties.isVisible()) {
            imageProperties.setData(Array.toArray(ShortPointArrayReader.readShortPoints(imageProperties.getIndex(), reader)));
        } else {
            imageProperties.setData(Array.toArray(SizeReader.readPointArray(imageProperties.getIndex(), reader)));
        }

        // The caller gets the typed record back only through this slot; the method returns true in
        // every case.
        records[0] = imageProperties;
        return true;
    }
}
