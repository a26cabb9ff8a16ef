/*
 * Converts a record holding one size value between its generic form and a StringRecord, stored as
 * its extent. Both directions go through SizeSerializer. parseRecord puts the new record in
 * record[0], and configure writes the extent of such a record, so written output can be parsed
 * again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.SizeSerializer;

/**
 * Handles records which consist of Serializable (Size) value
 */
public class StringRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // The StringRecord is built from the object the caller left in element 0. The size read
        // next becomes its extent.
        StringRecord record1 = new StringRecord(record[0]);
        record1.setExtent(SizeSerializer.readSize(reader));

        // The caller receives the typed record through the array. The method returns true whatever
        // size was read.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // The record is expected to be a StringRecord, as produced by parseRecord.
        StringRecord stringRecord = TypeHelper.cast(record, StringRecord.class);
        SizeSerializer.writeSize(writer, stringRecord.getExtent());
    }
}
