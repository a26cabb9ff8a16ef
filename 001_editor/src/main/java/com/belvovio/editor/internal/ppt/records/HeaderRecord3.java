/*
 * Sets type 61470 and a short argument of 1760 on PersistedRecord.
 */
package com.belvovio.editor.internal.ppt.records;

class HeaderRecord3 extends PersistedRecord {
    HeaderRecord3() {
        super(61470, (short) 1760);
    }
}
