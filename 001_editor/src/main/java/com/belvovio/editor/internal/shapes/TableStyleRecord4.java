/*
 * Builds the table-style record of a list object as a byte array. Byte 0 holds the show-option
 * flags, and the style name, if any, is written from offset 2.
 */
package com.belvovio.editor.internal.shapes;

class TableStyleRecord4 extends BaseRecord {

    
    TableStyleRecord4(ListObject ListObject) throws Exception {
        super();
        this.recordId = 0x0201;
        // The size is six bytes plus two per name character, e.g. a 10-character name gives 26
        // bytes. With no name, only the flags byte is set.
        int dataSize = 6;
        if (ListObject.getTableStyleName() != null) {
            dataSize += ListObject.getTableStyleName().length() * 2;
        }
        this.data = new byte[dataSize];
        
        byte flags = 0;
        if (ListObject.getShowTableStyleFirstColumn())
            flags |= 0x01;
        if (ListObject.getShowTableStyleLastColumn())
            flags |= 0x02;
        if (ListObject.getShowTableStyleRowStripes())
            flags |= 0x04;
        if (ListObject.getShowTableStyleColumnStripes())
            flags |= 0x08;
        
        this.data[0] = flags;
        
        int offset = 2;
        if (ListObject.getTableStyleName() != null) {
            BinaryRecordIO.writeNullableString(this.data, offset, ListObject.getTableStyleName());
        }
    
    }
}
