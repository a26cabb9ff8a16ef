package com.belvovio.editor.internal.c.a.s.internal.x509;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * A collection of DataRecord items stored in the inner list. Reads cast to DataRecord, so any
 * other element type fails with ClassCastException when it is read.
 */
@Attribute2
public class RecordCollection extends com.belvovio.editor.internal.collections2.CollectionBase {
    /// <summary>
    /// Gets the record stored at the specified zero-based index in this collection.
    /// </summary>
    /// <param name="index">The zero-based index of the record to get.</param>
    /// <returns>The record stored at the specified index.</returns>
    public DataRecord getRecord(int index) {
        return (DataRecord) super.getInnerList().get_Item(index);
    }

    @Override
    public IEnumerator2 iterator() {
        return new RecordEnumerator(this);
    }

    /**
     Returns the hash code for this instance.

     @return
     The hash code of the inner list.
     */
    @Override
    public int hashCode() {
        // The hash comes from the inner list, so collections with equal inner lists hash alike.
        return super.getInnerList().hashCode();
    }

    /**
     Determines whether the inner list equals the specified object.

     @param obj
     The object to compare.
     @return
     The result of comparing the inner list with the object.
     */
    @Override
    public boolean equals(Object obj) {
        return super.getInnerList().equals(obj);
    }

    /**
     Gets the list of the records.

     @return
     The list of records.
     */
    protected ArrayList getRecordList() {
        return super.getInnerList();
    }


    /**
     * Yields elements cast to DataRecord. remove always throws.
     */
    public static class RecordEnumerator implements IEnumerator2 {
        private IEnumerator2 inner;

        public RecordEnumerator(RecordCollection owner) {
            inner = owner.iterator();
        }

        public DataRecord nextRecord() {
            return (DataRecord) inner.next();
        }

        public boolean hasNext() {
            return inner.hasNext();
        }

        public void reset() {
            inner.reset();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Object next() {
            return nextRecord();
        }
    }

    @Override
    public Object get_Item(int index) {
        // Indexed access goes through getRecord, so it applies the same DataRecord cast.
        return getRecord(index);
    }
}
