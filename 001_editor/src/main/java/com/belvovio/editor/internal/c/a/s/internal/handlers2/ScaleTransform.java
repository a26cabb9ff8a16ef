/*
 * Reads a 16-bit flag word and then a 32-bit length into a ScaleSettings built from the incoming
 * record. It then reads the data with one of three entry readers, chosen by isInverted and
 * isEnabled. The parsed header replaces slot zero of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ScaleSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class ScaleTransform extends RecordParser {

    @Override
    public boolean parse(PropertyRecord[] records, SeekableStream stream) {
        ScaleSettings header = new ScaleSettings(records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        header.setFlags((short) reader.readUInt16());
        header.setLength(reader.readInt32());

        // The count passed to each reader comes from getCount, which this method does not set from
        // the stream. isInverted is tested before isEnabled, and coordinate pairs are read when
        // neither holds.
        if (header.isInverted())
            header.setData(ArrayHelper2.wrap((Object) com.belvovio.editor.internal.emfplus.read.EntryListReader.readEntryList(header.getCount(), reader)));
        else if (header.isEnabled())
            header.setData(ArrayHelper2.wrap((Object) com.belvovio.editor.internal.emfplus.read.EntryArrayReader.readEntries(header.getCount(), reader)));
        else
            header.setData(ArrayHelper2.wrap((Object) com.belvovio.editor.internal.emfplus.read.CoordinatePairReader.readCoordinatePairs(header.getCount(), reader)));

        records[0] = header;
        return true;
    }

}
