/*
 * Creates a record of type 4130, and its initialize call fills a fixed 10-byte payload.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

class TypedRecord extends RecordBase2 {

    //region --Constructors--

    TypedRecord() {
        super();
        setType(4130);
    }

    //endregion

    //region --Functions--

    void initialize() {
        setLengthInt(10);
        // Only byte 8 is non-zero.
        this.data = new byte[10];
        this.data[8] = 15;
    }

    //endregion

}
