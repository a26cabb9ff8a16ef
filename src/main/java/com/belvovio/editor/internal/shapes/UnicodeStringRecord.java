/*
 * Builds a record with id 551 whose data holds a nullable string written at offset 0.
 */
package com.belvovio.editor.internal.shapes;

class UnicodeStringRecord extends BaseRecord
{
    UnicodeStringRecord(String s)
        throws Exception
    {
        int headerLength = 4;
        this.recordId = 551;
        // Allows 4 bytes plus two per character. For example, "abc" needs 10 bytes.
        this.data = new byte[headerLength + s.length() * 2];
        BinaryRecordIO.writeNullableString(this.data, 0, s);
    }
}
