/*
 * Walks a ContainerRecordList's records in order, replacing each GdiCommentRecord whose getRecords
 * is non-null with the nested records it holds. Position is kept in recordIndex over the top-level
 * list plus subRecords and subRecordIndex, where subRecords is null while outside a container, and
 * nextRecord chooses nextTopLevel or nextSubRecord by that null check. The end of a nested list is
 * handled on the following call, which uses the last returned sub-record to decide where to
 * continue: the next top-level record, the next container, or the last record.
 */
package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.properties2.WrapperRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ImageRecord;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates over records, expanding the records nested in EmfPlus comment records
 */
public class ExpandingRecordIterator implements RecordIterator {
    private List<MetafileRecord> records;
    private int recordIndex;
    private int subRecordIndex;
    private List<PropertyRecord> subRecords;

    public ExpandingRecordIterator(ContainerRecordList recordList) {
        this.recordIndex = 0;
        this.subRecordIndex = 0;
        // The list is shared rather than copied, so changes made to the collection's records
        // during iteration are seen here.
        this.records = recordList.records;
    }

    @Override
    public boolean hasNext() {
        // While inside a container, recordIndex still points at that container, so this stays true
        // until its nested records are finished.
        return hasMoreRecords();
    }

    private boolean hasMoreRecords() {
        return this.recordIndex < this.records.size();
    }

    private boolean hasMoreSubRecords() {
        return this.subRecordIndex < this.subRecords.size();
    }

    @Override
    public void onError(Exception ex) throws MetafileException {
        // Errors are not rethrown: any remaining nested records are dropped and recordIndex moves
        // on by one.
        advanceRecord();
    }

    public MetafileRecord nextRecord() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        if (this.subRecords == null) {
            return nextTopLevel();
        } else {
            return nextSubRecord();
        }
    }

    private MetafileRecord nextTopLevel() {
        MetafileRecord record = this.records.get(this.recordIndex);

        if (record instanceof GdiCommentRecord) {
            GdiCommentRecord comment = (GdiCommentRecord) record;
            if (comment.getRecords() != null) {
                enterContainer(comment);
                return nextSubRecord();
            }
        }

        this.recordIndex++;
        return record;
    }

    private MetafileRecord nextSubRecord() {
        if (this.subRecordIndex > 0) {
            MetafileRecord prevSubRecord = this.subRecords.get(this.subRecordIndex - 1);
            // A GetDC record (WrapperRecord) that ends the nested list moves on to the following
            // top-level record, which may itself be a container.
            if (prevSubRecord instanceof WrapperRecord && !hasMoreSubRecords()) {
                advanceRecord();
                return nextRecord();
            } else if (prevSubRecord instanceof ImageRecord) {
                // An ImageRecord ends nested iteration at once, so the next call returns the last
                // top-level record.
                seekToEnd();
                return nextRecord();
            } else if (!hasMoreSubRecords()) {
                // Example: for [header, A holding two records, B, C, EOF] the calls return header,
                // A's two records, then EOF, since skipToNextContainer passes over B and C when no
                // later container exists.
                skipToNextContainer();
                return nextTopLevel();
            }
        }

        MetafileRecord record = this.subRecords.get(this.subRecordIndex);
        this.subRecordIndex++;
        return record;
    }

    private void enterContainer(GdiCommentRecord comment) {
        this.subRecordIndex = 0;
        this.subRecords = comment.getRecords();
    }

    private void resetSubRecords() {
        this.subRecordIndex = 0;
        this.subRecords = null;
    }

    private void advanceRecord() {
        resetSubRecords();
        this.recordIndex++;
    }

    private GdiCommentRecord skipToNextContainer() {
        resetSubRecords();
        this.recordIndex++;
        while (this.recordIndex < this.records.size()) {
            MetafileRecord record = this.records.get(this.recordIndex);
            if (record instanceof GdiCommentRecord) {
                GdiCommentRecord comment = (GdiCommentRecord) record;
                if (comment.getRecords() != null) {
                    return comment;
                }
            }
            this.recordIndex++;
        }

        seekToEnd();
        return null;
    }

    private void seekToEnd() {
        resetSubRecords();
        // Leaves only the last record to return; nextTopLevel then moves recordIndex to size,
        // which makes hasNext false.
        this.recordIndex = this.records.size() - 1;
    }

    @Override
    public void remove() {
        throw new NotSupportedException("'remove' is not supported");
    }

    @Override
    public MetafileRecord next() {
        return nextRecord();
    }

}
