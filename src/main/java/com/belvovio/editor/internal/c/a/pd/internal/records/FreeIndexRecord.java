package com.belvovio.editor.internal.c.a.pd.internal.records;

/**
 * A metafile record that deletes an object from the object table: the table index it frees can
 * be given to the next object that is created.
 */
public interface FreeIndexRecord {

    int getIndex();
}
