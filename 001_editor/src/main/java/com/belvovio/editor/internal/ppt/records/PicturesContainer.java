/*
 * Parses records on demand from the bytes of the compound file's "Pictures" stream. getRecordAt
 * decodes the record at a given byte offset the first time it is asked for. It then adds the
 * record to the children and caches it by offset, so later calls return the same object.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class PicturesContainer extends ContainerRecord2 {
    private byte[] pictureData = null;

    private Dictionary<Long, Record> recordsByOffset = new Dictionary<Long, Record>();


    /**
     * Adds to the children only; the record is not put in the offset cache.
     */
    public void addRecord(AbstractRecord record) {
        getChildren().addItem(record);
    }

    public AbstractRecord getRecordAt(long offset) {
        Record[] arr = new Record[1];
        recordsByOffset.tryGetValue(offset, arr);
        Record record = arr[0];
        if (record != null)
            return record instanceof AbstractRecord ? (AbstractRecord) record : null;

        // An offset outside the loaded bytes returns null instead of reading.
        if (offset < 0 || offset >= pictureData.length)
            return null;

        MemoryStream2 stream = new MemoryStream2(pictureData);
        BinaryReader2 reader = new BinaryReader2(stream);
        stream.setPosition(offset);

        RecordHeader header = new RecordHeader(reader);
        record = RecordReader.createRecord(header, null, null, reader);

        // A record that is not an AbstractRecord is not read, added or cached, so a later call
        // parses that offset again.
        if (!(record instanceof AbstractRecord))
            return null;

        record.readFrom(reader, header);
        getChildren().addItem(record);
        recordsByOffset.addItem(offset, record);

        return record instanceof AbstractRecord ? (AbstractRecord) record : null;
    }

    public boolean hasValidData() {
        // Needs at least 8 bytes of stream data.
        return pictureData != null && pictureData.length > 7;
    }

    public PicturesContainer(CompoundFile cf) {
        StreamEntry picStream = (StreamEntry) cf.getRootEntry().getChildByName("Pictures");
        if (picStream != null)
            pictureData = picStream.getData();
    }

    PicturesContainer() {

    }
}
