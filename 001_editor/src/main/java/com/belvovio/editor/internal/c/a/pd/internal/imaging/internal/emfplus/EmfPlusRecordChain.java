/*
 * Holds an EMF header followed by metafile records, keeping consecutive EMF+ comments as one
 * comment whose data joins their payloads. Records added one at a time go through add, which
 * merges an EMF+ comment into a directly preceding EMF+ comment instead of appending it. Records
 * passed as an array are taken as they are, and loadRecords is then called on each EMF+ comment.
 * ChainIterator iterates over this same list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FlagBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfHeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.util.List;

/**
 * Contains an emf header followed by emf plus records chain
 */
public class EmfPlusRecordChain extends RecordCollection {
    private EmfHeaderRecord head;

    public EmfPlusRecordChain(EmfHeaderRecord header) {
        head = header;
        add(header);
    }

    public EmfPlusRecordChain(Record[] items) {
        super(items);

        // items[0] must be the header; an empty array or a different first record fails here.
        head = (EmfHeaderRecord) items[0];
        flushPending();
    }

    public void flushPending() {
        for (MetafileRecord record : records) {
            if (isEmfPlusComment(record)) {
                ((CommentRecord) record).loadRecords();
            }
        }
    }

    public EmfHeaderRecord getHead() {
        return head;
    }

    ///Returns the first object behind the header.
    public FlagBlock getFirstDataRecord() {
        // Only the record right after the header is checked, and only when it is a comment whose
        // first sub-record is a FlagBlock.
        if (records.size() > 1 && records.get(1) instanceof CommentRecord) {
            List<BaseRecord> subRecords = ((CommentRecord) records.get(1)).getRecords();
            if (subRecords != null && subRecords.size() > 0 && subRecords.get(0) instanceof FlagBlock) {
                return (FlagBlock) subRecords.get(0);
            }
        }
        return null;
    }

    @Override
    public RecordIteratorBase iterator() {
        return new ChainIterator(this);
    }

    @Override
    public void add(MetafileRecord record) {
        CommentRecord last = getLastRecord();
        if (last != null && isEmfPlusComment(record)) {
            mergeRecords((CommentRecord) record, last);
        } else {
            super.add(record);
        }
    }

    private CommentRecord getLastRecord() {
        if (records.size() > 0) {
            MetafileRecord lastItem = records.get(records.size() - 1);
            if (isEmfPlusComment(lastItem)) {
                return (CommentRecord) lastItem;
            }
        }
        return null;
    }

    private boolean isEmfPlusComment(MetafileRecord record) {
        return record instanceof CommentRecord && ((CommentRecord) record).isEmfPlus();
    }

    private void mergeRecords(CommentRecord current, CommentRecord last) {
        byte[] newData = current.getData();
        byte[] lastData = last.getData();

        // The appended comment's first four bytes are dropped, so the merged buffer keeps only the
        // first comment's leading four bytes, which EmfPlusParser checks as the signature.
        // Example: 100 bytes plus 60 bytes gives 156. The new comment's data must hold at least
        // four bytes.
        byte[] mergedData = new byte[lastData.length + newData.length - 4];

        System.arraycopy(lastData, 0, mergedData, 0, lastData.length);
        System.arraycopy(newData, 4, mergedData, lastData.length, newData.length - 4);

        last.setData(mergedData);
        last.setDataSize(mergedData.length);
    }

}
