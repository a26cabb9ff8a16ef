/*
 * Container record whose constructor only sets its record type to 1041.
 */
package com.belvovio.editor.internal.ppt.records;

public class EmptyContainer extends ContainerRecord2 {
    public EmptyContainer() {
        this.getHeader().setRecordType(1041);
    }
}
