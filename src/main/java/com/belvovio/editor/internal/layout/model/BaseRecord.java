/*
 * Abstract RecordBase subtype with no members, shared by ItemListRecord, RowRecord and SizeRecord.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class BaseRecord extends RecordBase {
    protected BaseRecord() {
    }
}
