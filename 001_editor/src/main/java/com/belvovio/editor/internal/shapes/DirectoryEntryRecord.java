/*
 * Fills the record's byte buffer from a SheetContext: a state byte at offset 0 and the four bytes
 * of dataOffset at offset 4. The nullable sheet name and then the worksheet name follow from
 * offset 8, and bytes 1 to 3 stay zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * Record 156 describing a worksheet: its visibility state, an index,
 * the nullable sheetName string and the worksheet's name.
 */
class DirectoryEntryRecord extends BaseRecord {
    DirectoryEntryRecord() {
        super.recordId = 156;
    }

    void writeDirectoryData(SheetContext context, int dataOffset) throws Exception {
        // The size is 12 + 2 per sheetName character + 4 + 2 per worksheet-name character; a null
        // sheetName and a worksheet named "Data" give 12 + 4 + 8 = 24 bytes.
        int initialLength = 12;
        String sheetName = context.sheetName;
        if (sheetName != null) {
            initialLength += sheetName.length() * 2;
        }
        super.data = new byte[initialLength + 4 + context.worksheet.getName().length() * 2];
        // 0 = visible, 1 = hidden, 2 = very hidden
        if (!context.worksheet.isVisible()) {
            super.data[0] = 1;
            if (context.worksheet.isVeryHidden()) {
                super.data[0] = 2;
            }
        }
        System.arraycopy(ByteConverter2.getBytes(dataOffset), 0, super.data, 4, 4);
        // dataOffset is reused as the write position that writeNullableString returns, so the
        // worksheet name starts right after the sheet name.
        dataOffset = BinaryRecordIO.writeNullableString(super.data, 8, sheetName);
        BinaryRecordIO.writeString(super.data, dataOffset, context.worksheet.getName());
    }
}
