package com.belvovio.editor.internal.shapes;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

/**
 * The length-prefixed UTF-16 strings of the spreadsheet records: a count of -1 stands for null
 * and 0 for the empty string, the reader moves past what it read, and a count that runs past
 * the record is cut to the bytes that are there.
 */
public class BinaryRecordIOTest {
    @Test
    public void nullEmptyAndTextReadBackInOrder() throws Exception {
        byte[] data = new byte[64];
        int end = BinaryRecordIO.writeNullableString(data, 0, null);
        end = BinaryRecordIO.writeNullableString(data, end, "");
        end = BinaryRecordIO.writeNullableString(data, end, "Sheet\u03a3");
        assertEquals(end, 4 + 4 + 4 + 12);

        int[] pos = {0};
        assertNull(BinaryRecordIO.readString(data, pos));
        assertEquals(BinaryRecordIO.readString(data, pos), "");
        assertEquals(BinaryRecordIO.readString(data, pos), "Sheet\u03a3");
        assertEquals(pos[0], end);
    }

    @Test
    public void aCountPastTheRecordIsCutToWhatIsThere() throws Exception {
        byte[] record = new byte[16];
        BinaryRecordIO.writeString(record, 0, "abcdef");
        byte[] data = java.util.Arrays.copyOf(record, 12);
        int[] pos = {0};
        assertEquals(BinaryRecordIO.readString(data, pos), "abcd");
        assertEquals(pos[0], 12);
    }
}
