/*
 * Walks an EmfPlusRecordChain's main records and steps into the sub-record list of each
 * CommentRecord whose getRecords() is non-null, returning those sub-records in place of the
 * comment. State is two indexes plus the current sub-record list, and a null list means the
 * iterator is on the main list. What comes after a comment depends on its sub-records. If its last
 * sub-record is a ContainerBlock, iteration moves to the next main record. A ZeroShortBlock at any
 * position jumps to the last main record. Any other last sub-record jumps ahead to the next
 * comment that has sub-records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ContainerBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ZeroShortBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.util.List;
import java.util.NoSuchElementException;

/// Iterates all records of an EmfPlusRecordChain
public class ChainIterator implements RecordIteratorBase {
    private List<MetafileRecord> records;
    private List<BaseRecord> subRecords;
    private int recordIndex = 0;
    private int subRecordIndex = 0;

    public ChainIterator(EmfPlusRecordChain chain) {
        records = chain.records;
    }

    @Override
    public boolean hasNext() {
        // Only the main list is checked. Pending sub-records still count, because recordIndex
        // keeps pointing at their comment while they are returned.
        return hasMainRecords();
    }

    private boolean hasMainRecords() {
        return recordIndex < records.size();
    }

    private boolean hasSubRecords() {
        return subRecordIndex < subRecords.size();
    }

    @Override
    public void onError(Exception ex) throws ImageFormatException {
        // Recovers by dropping the current main record together with any sub-records left in it,
        // so iteration resumes at the following main record.
        skipRecord();
    }

    @Override
    public MetafileRecord next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        if (subRecords == null) {
            return nextFromList();
        } else {
            return nextSubRecord();
        }
    }

    private MetafileRecord nextFromList() {
        MetafileRecord record = records.get(recordIndex);
        // A comment carrying sub-records is never returned itself. Its first sub-record is
        // returned instead, and recordIndex is not advanced past the comment.
        if (record instanceof CommentRecord) {
            CommentRecord commentRecord = (CommentRecord) record;
            if (commentRecord.getRecords() != null) {
                enterSubRecords(commentRecord);
                return nextSubRecord();
            }
        }
        recordIndex++;

        return record;
    }

    private MetafileRecord nextSubRecord() {

        // These checks look at the sub-record returned by the previous call. Example: with records
        // [H, C(a, b), P, C2(x)] and plain a and b, the call after b finds no sub-records left.
        // findNextWithSubRecords then passes over P, stops on C2, and x is returned.
        if (subRecordIndex > 0) {
            MetafileRecord prevSubRecord = subRecords.get(subRecordIndex - 1);
            if (prevSubRecord instanceof ContainerBlock && !hasSubRecords()) {
                skipRecord();
                return next();
            } else if (prevSubRecord instanceof ZeroShortBlock) {
                skipToEnd();
                return next();
            } else if (!hasSubRecords()) {
                findNextWithSubRecords();
                return nextFromList();
            }
        }

        MetafileRecord record = subRecords.get(subRecordIndex);
        subRecordIndex++;
        return record;
    }

    private void enterSubRecords(CommentRecord commentRecord) {
        subRecordIndex = 0;
        subRecords = commentRecord.getRecords();
    }

    private void clearSubRecords() {
        subRecordIndex = 0;
        subRecords = null;
    }

    private void skipRecord() {
        clearSubRecords();
        recordIndex++;
    }

    /**
     * Starts at the record after the current one and leaves recordIndex on the first comment with
     * sub-records. Main records passed over are never returned. If no such comment exists, it
     * falls back to skipToEnd.
     */
    private CommentRecord findNextWithSubRecords() {
        clearSubRecords();
        recordIndex++;

        while (recordIndex < records.size()) {
            MetafileRecord record = records.get(recordIndex);
            if (record instanceof CommentRecord) {
                CommentRecord commentRecord = (CommentRecord) record;
                if (commentRecord.getRecords() != null) {
                    return commentRecord;
                }
            }
            recordIndex++;
        }

        skipToEnd();
        return null;
    }

    private void skipToEnd() {
        clearSubRecords();
        recordIndex = records.size() - 1;
    }

    @Override
    public void remove() {
        throw new NotSupportedException("'remove' is not supported");
    }

}
