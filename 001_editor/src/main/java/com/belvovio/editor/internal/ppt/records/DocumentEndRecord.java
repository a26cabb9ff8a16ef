package com.belvovio.editor.internal.ppt.records;

public class DocumentEndRecord extends BulletListContainer {
    DocumentEndRecord() {
        this.getHeader().setType(2006);
    }
}
