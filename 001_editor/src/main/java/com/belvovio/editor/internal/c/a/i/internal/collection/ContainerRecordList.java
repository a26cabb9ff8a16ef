package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;
import com.belvovio.editor.internal.emf.header.HeaderRecord;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FontProperties;

import java.util.List;

/**
 * Represents a collection of {@link com.belvovio.editor.internal.emf.Metafile} records that starts with a header record.
 *
 */
public class ContainerRecordList extends RecordCollection {

    private HeaderRecord header;

    /**
     * Initializes a new instance of the {@code ContainerRecordList} class.
     *
     * @param header the header record for this {@code ContainerRecordList}
     */
    public ContainerRecordList(HeaderRecord header) {
        super();
        this.header = header;
        // The list is empty at this point, so the header always goes through the overridden
        // addRecord as the first record.
        addRecord(header);
    }

    /**
     * Constructor for internal use.
     * Constructs an instance from an array of records, associated, with this list.
     *
     * @param records the records in this {@code ContainerRecordList}
     */
    public ContainerRecordList(Record[] records) {
        super(records);
        // records[0] must be a HeaderRecord. An empty array or a different type throws.
        this.header = (HeaderRecord) records[0];
        // Unlike addRecord, this path never merges consecutive EmfPlus comments. It only loads
        // their nested records.
        compactRecords();
    }

    /**
     * Loads the nested records of each EmfPlus {@link GdiCommentRecord} in the collection.
     */
    public void compactRecords() {
        for (MetafileRecord record : this.records) {
            if (isCombinable(record)) {
                GdiCommentRecord gdiCommentRecord = (GdiCommentRecord) record;
                gdiCommentRecord.loadRecords();
            }
        }
    }

    /**
     * Gets the header record for this file.
     */
    public HeaderRecord getHeader() {
        return this.header;
    }

    /**
     * Returns the first record nested in the second record if it is a {@code FontProperties}, otherwise null.
     */
    public FontProperties getFirstObject() {
        // Only the record at index 1, directly after the header, is examined.
        if (this.records.size() > 1 && this.records.get(1) instanceof GdiCommentRecord) {
            GdiCommentRecord gdiCommentRecord = (GdiCommentRecord) this.records.get(1);
            List objects = gdiCommentRecord.getRecords();
            if (objects != null && objects.size() > 0 && objects.get(0) instanceof FontProperties) {
                return (FontProperties) objects.get(0);
            }
        }
        return null;
    }

    /**
     * Creates a {@link com.belvovio.editor.internal.emf.Metafile} {@link RecordIterator} that exposes nested records such as EmfPlus records.
     *
     * @return Returns a {@link RecordIterator}.
     */
    @Override
    public RecordIterator createIterator() {
        return new ExpandingRecordIterator(this);
    }

    @Override
    public void addRecord(MetafileRecord record) {
        GdiCommentRecord recordToCombine = getLastCombinableRecord();
        // An EmfPlus comment that follows another one is appended into the previous comment's
        // data. The incoming record is then not stored on its own.
        if (recordToCombine != null && isCombinable(record)) {
            mergeRecords((GdiCommentRecord) record, recordToCombine);
        } else {
            super.addRecord(record);
        }
    }

    private GdiCommentRecord getLastCombinableRecord() {
        if (this.records.size() > 0) {
            MetafileRecord record = this.records.get(this.records.size() - 1);
            if (isCombinable(record)) {
                return (GdiCommentRecord) record;
            }
        }
        return null;
    }


    private boolean isCombinable(MetafileRecord metafileRecord) {
        return (metafileRecord instanceof GdiCommentRecord) && ((GdiCommentRecord) metafileRecord).isEmfPlus();
    }


    private void mergeRecords(GdiCommentRecord combined, GdiCommentRecord entryPoint) {
        byte[] combinedBuf = combined.getData();
        byte[] oldBuf = entryPoint.getData();
        // The incoming buffer's first four bytes are dropped, since EmfPlusReader reads them as
        // the signature. For example, 100 old bytes plus 60 new bytes give 156 bytes.
        byte[] newBuf = new byte[oldBuf.length + combinedBuf.length - 4];
        System.arraycopy(oldBuf, 0, newBuf, 0, oldBuf.length);
        System.arraycopy(combinedBuf, 4, newBuf, oldBuf.length, combinedBuf.length - 4);
        entryPoint.setData(newBuf);
        // Keeps the data size equal to the buffer length, because EmfPlusReader passes this size
        // to the record reader.
        entryPoint.setDataSize(newBuf.length);
    }
}
