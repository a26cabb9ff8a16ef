/*
 * Builds binary record 179 from the builder's link part: two version bytes, flag bytes, the
 * options int, an optional number, the identifier, the sheet name and an optional target file
 * string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class FontRecord extends BaseRecord
{
    FontRecord(ExternalLinkBuilder builder) throws Exception {
        CellFormat2 link = builder.linkPart;
        this.recordId = 179;
        int size = 21;
        String excelSheetName = link.sheetName;
        int size2 = excelSheetName.length();
        // The size is 21 fixed bytes, plus 2 bytes per sheet-name char and 4, plus the same for
        // the target file when there is one, plus 4 trailing bytes.
        size += size2 * 2 + 4;
        String targetFile = builder.targetFile;
        if (targetFile != null) {
            size += targetFile.length() * 2 + 4;
        }
        size += 4;
        this.data = new byte[size];
        // Version values are read as unsigned, and anything of 4 or less is raised to 4.
        if ((link.firstVersion & 0xFF) > 4) {
            this.data[0] = link.firstVersion;
        } else {
            this.data[0] = 4;
        }
        this.data[1] = 3;
        if ((link.secondVersion & 0xFF) > 4) {
            this.data[2] = link.secondVersion;
        } else {
            this.data[2] = 4;
        }
        byte v1 = 0;
        if (link.isOptionSet(1) && link.isFlagSet(16)) {
            v1 |= 1;
        } else {
            v1 &= 254;
        }
        if (link.isShared()) {
            v1 |= 4;
        }
        // Bit 0x10 is always set on the flags byte.
        this.data[3] = (byte)(v1 | 0x10);
        byte[] v2 = ByteConverter2.getBytes(link.options);
        System.arraycopy(v2, 0, this.data, 4, 4);
        // The number is written only when positive; otherwise bytes 8 to 15 stay zero.
        if (link.numberValue > 0.0) {
            System.arraycopy(ByteConverter2.getBytes(link.numberValue), 0, this.data, 8, 8);
        }
        v1 = 0;
        v1 |= 1;
        size = 16;
        if (targetFile != null && !"".equals(targetFile)) {
            v1 |= 2;
        }
        // Bit 1 is always set; bit 2 is added when the target file is non-empty.
        this.data[size] = v1;
        v2 = ByteConverter2.getBytes(link.getIdentifier());
        System.arraycopy(v2, 0, this.data, 17, 4);
        // The returned value is used as the offset where the target file string starts.
        size = BinaryRecordIO.writeString(this.data, 21, excelSheetName);
        if (targetFile != null) {
            BinaryRecordIO.writeNullableString(this.data, size, targetFile);
        }
    }
}
