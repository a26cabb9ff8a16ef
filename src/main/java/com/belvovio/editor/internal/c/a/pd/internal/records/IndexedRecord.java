package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * A metafile record that creates an object in the object table: it holds the table index the
 * object is stored under.
 */
public interface IndexedRecord {

    int getIndex();

    void setIndex(int index);
}
