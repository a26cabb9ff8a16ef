/*
 * Binds record type 31 to FontParser, supplying only the type number.
 */
package com.belvovio.editor.internal.presentation.internal.emfrecords;

public final class Record31 extends FontParser {
    @Override
    public int getRecordType() {
        return 31;
    }
}
