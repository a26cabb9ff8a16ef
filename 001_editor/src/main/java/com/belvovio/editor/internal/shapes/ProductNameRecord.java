/*
 * Builds a record with id 2093 whose body holds the product version string.
 */
package com.belvovio.editor.internal.shapes;

class ProductNameRecord extends BaseRecord
{
    ProductNameRecord(ProductVersion version) throws Exception
    {
        this.recordId = 2093;
        int len = 4;
        String item = version.getValue();
        // A non-null string adds two bytes per character plus four more; "1.0" gives 4 + 6 + 4 =
        // 14 bytes, written from offset 4.
        if (item != null)
            len = 4 + item.length() * 2 + 4;
        this.data = new byte[len];
        int offset = 4;
        if (item != null)
            BinaryRecordIO.writeString(this.data, offset, item);
    }
}
