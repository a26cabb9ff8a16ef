/*
 * Lets a record be handed the RecordContext that owns it.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract interface IOwnedRecord {
    void setOwner(RecordContext value);
}
