/*
 * Groups an int code, a payload object and two booleans. The constructor stores its second
 * argument in ascending and its third in hidden.
 */
package com.belvovio.editor.internal.shapes;

class ConnectionEntry {
    int code;
    Object payload;
    boolean ascending;
    boolean hidden;

    ConnectionEntry(int pCode, boolean pCalculationOnLoad, boolean pEditable, Object pTable) {
        this.ascending = pCalculationOnLoad;
        this.payload = pTable;
        this.code = pCode;
        this.hidden = pEditable;
    }
}
