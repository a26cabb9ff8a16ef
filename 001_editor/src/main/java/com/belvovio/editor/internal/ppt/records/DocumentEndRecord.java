package com.belvovio.editor.internal.ppt.records;

/**
 * Behaves as a BulletListContainer, differing only in record type 2006.
 */
public class DocumentEndRecord extends BulletListContainer {
    DocumentEndRecord() {
        this.getHeader().setRecordType(2006);
    }
}
