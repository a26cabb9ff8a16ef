/*
 * Builds the binary body of a record with id 280 from a pivot table's settings. It first sums a
 * length: 32 fixed bytes, plus 4 bytes and two bytes per character for each optional string. It
 * then writes the header: three option words, then single bytes for axis, page wrap and layout,
 * then a format id and the field count. Last, it appends the optional strings in a fixed order.
 * The conditions that count a string in the length must match those that write it, or writing runs
 * past the array.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotTableRecord extends BaseRecord
{
    PivotTableRecord(PivotTable pivotTable, int pivotFieldsCount)
            throws Exception
    {
        this.recordId = 280;

        // The caption "Sales" would add 4 + 5 × 2 = 14 bytes to this.
        int length = 32;
        byte[] table_id = new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

        String caption = pivotTable.viewInfo.caption;
        if (caption != null) length += 4 + caption.length() * 2;

        String tableName = pivotTable.viewInfo.tableName;
        if (tableName != null) length += 4 + tableName.length() * 2;

        String errorString = pivotTable.getErrorString();
        // Error and null strings count only when non-empty, while caption, table name, tag and the
        // header captions count even when empty.
        if (errorString != null && errorString.length() != 0) length += 4 + errorString.length() * 2;

        String nullString = pivotTable.getNullString();
        if (nullString != null && nullString.length() != 0) length += 4 + nullString.length() * 2;

        String pivotTableStyleName = pivotTable.getPivotTableStyleName();
        // The style name counts only when builtInStyle is set, the same condition used when it is
        // written.
        if (pivotTable.builtInStyle && pivotTableStyleName != null) length += 4 + pivotTableStyleName.length() * 2;
        String tag = pivotTable.getTag();
        if (tag != null) length += 4 + tag.length() * 2;

        String colHeaderCaption = pivotTable.getColumnHeaderCaption();
        if (colHeaderCaption != null) length += 4 + colHeaderCaption.length() * 2;
        String rowHeaderCaption = pivotTable.getRowHeaderCaption();
        if (rowHeaderCaption != null) length += 4 + rowHeaderCaption.length() * 2;

        this.data = new byte[length];

        // options fills bytes 0-3, options2 fills bytes 4-7 and fieldOptions fills bytes 8-11 of
        // the header.
        int options = 0;
        int options2 = 0;
        if (pivotTable.getDisplayImmediateItems()) options |= 0x00100;
        if (pivotTable.dataOnRows) options |= 0x00200;
        if (!pivotTable.getEnableFieldList()) options |= 0x00400;
        if (!pivotTable.getShowDrill()) options |= 0x00100000;
        if (pivotTable.getPrintDrill()) options |= 0x00200000;
        if (pivotTable.getShowMemberPropertyTips()) options |= 0x00400000;
        if (!pivotTable.getShowDataTips()) options |= 0x00800000;

        // Holds the row axis layout, with bit 0x80 set when the row header caption is hidden; it
        // later replaces byte 3.
        byte rt = 0;
        rt |= (byte) pivotTable.rowAxisLayout;
        if (!pivotTable.getShowRowHeaderCaption()) rt |= (byte) 0x80;

        if (pivotTable.getShowEmptyRow()) options2 |= 0x00000004;
        if (pivotTable.getShowEmptyCol()) options2 |= 0x00000008;
        if (pivotTable.getEnableWizard()) options2 |= 0x00000010;
        if (pivotTable.getEnableDrilldown()) options2 |= 0x00000020;
        if (pivotTable.getEnableFieldDialog()) options2 |= 0x00000040;
        if (pivotTable.getPreserveFormatting()) options2 |= 0x00000080;
        if (pivotTable.isAutoFormat()) options2 |= 0x00000100;
        if (pivotTable.getDisplayErrorString()) options2 |= 0x00000200;
        if (pivotTable.getDisplayNullString()) options2 |= 0x00000400;
        if (pivotTable.getPageFieldOrder() == 1) options2 |= 0x00000800;
        if (pivotTable.getSubtotalHiddenPageItems()) options2 |= 0x00001000;
        if (pivotTable.getColumnGrand()) options2 |= 0x00002000;
        if (pivotTable.getRowGrand()) options2 |= 0x00004000;
        if (pivotTable.getPrintTitles()) options2 |= 0x00008000;
        if (pivotTable.getItemPrintTitles()) options2 |= 0x00020000;
        if (pivotTable.getMergeLabels()) options2 |= 0x00040000;

        boolean isTabular = ((options2 & 0x000F0000) >> 16 & 0x00000008) != 0;
        boolean printExpandCollapsed = ((options2 & 0x00F00000) >> 20 & 0x00000001) != 0;
        boolean pageOverThenDown = ((options2 & 0x00F00000) >> 20 & 0x00000002) != 0;
        boolean repeatItemLabels = ((options2 & 0x00F00000) >> 20 & 0x00000004) != 0;
        boolean undocBuiltInStyle = ((options2 & 0x00F00000) >> 20 & 0x00000008) != 0;
        boolean enableLinking = ((options2 & 0xF0000000L) >> 28 & 0x00000004L) != 0L;

        // These presence bits use the same conditions as the string writes below, so a reader can
        // tell which strings follow.
        if (pivotTable.viewInfo.tableName != null) options2 |= 0x00080000;
        if (pivotTable.getTag() != null) options2 |= 0x40000000;
        if (pivotTable.builtInStyle && pivotTable.getPivotTableStyleName() != null) options2 |= 0x00400000;

        int fieldOptions = 0;
        if (pivotTable.extFlagBit0) fieldOptions |= 0x0001;
        if (pivotTable.extFlagBit3) fieldOptions |= 0x0008;
        if (pivotTable.extFlagBit1) fieldOptions |= 0x0002;
        if (pivotTable.extFlagBit2) fieldOptions |= 0x0004;
        if (!pivotTable.extFlagBit4Cleared) fieldOptions |= 0x0010;
        if (!pivotTable.isMultipleFieldFilters()) fieldOptions |= 0x0200;
        // Bits 0x0040 and 0x0080 are set when the error or null string is missing or empty, the
        // cases in which that string is not written.
        if (pivotTable.getErrorString() == null || pivotTable.getErrorString().length() == 0) fieldOptions |= 0x0040;
        if (pivotTable.getNullString() == null || pivotTable.getNullString().length() == 0) fieldOptions |= 0x0080;
        if (pivotTable.getRowHeaderCaption() != null && pivotTable.getRowHeaderCaption().length() != 0)
            fieldOptions |= 0x0400;
        if (pivotTable.getColumnHeaderCaption() != null && pivotTable.getColumnHeaderCaption().length() != 0)
            fieldOptions |= 0x0800;
        if (pivotTable.getFieldListSortAscending()) fieldOptions |= 0x1000;
        if (!pivotTable.getCustomListSort()) fieldOptions |= 0x4000;

        // 0x4000 is always set in the first word before it is copied.
        byte[] val = ByteConverter2.getBytes((options | 0x4000));
        System.arraycopy(val, 0, this.data, 0, 4);

        // Byte 0 is overwritten after the copy, taking firstOptionByte when it is non-zero and 0x4
        // otherwise.
        if (pivotTable.firstOptionByte != 0) {
            this.data[0] = pivotTable.firstOptionByte;
        } else {
            this.data[0] = 0x4;
        }
        // Byte 3 is replaced by rt after options is copied.
        this.data[3] = rt;

        val = ByteConverter2.getBytes(options2);
        System.arraycopy(val, 0, this.data, 4, 4);

        // The low bit of byte 6 is forced on after options2 is copied.
        this.data[6] |= (byte) 0x1;

        int autoFormatID = NumberFormatter2.toAutoFormatId(pivotTable.getAutoFormatType());
        // This format id also changes bytes 20-21, which then get 1 in place of the id.
        if (autoFormatID == 4117) {
            this.data[7] |= (byte) 0x20;
        }

        val = ByteConverter2.getBytes(fieldOptions);
        System.arraycopy(val, 0, this.data, 8, 4);


        // Axis byte: a data field on axis 1 or 2 copies that value, and no data field gives 2; any
        // other axis leaves the byte at 0.
        if (pivotTable.getDataField() != null) {
            if (pivotTable.getDataField().axis == 1) {
                this.data[12] = (byte) 0x01;
            } else if (pivotTable.getDataField().axis == 2) {
                this.data[12] = (byte) 0x02;
            }
        } else {
            this.data[12] = (byte) 0x02;
        }

        // The wrap count is truncated to its low byte.
        this.data[13] = (byte) pivotTable.getPageFieldWrapCount();
        // An explicitly set value wins. Otherwise the base-field check or the forced flag gives 4
        // and the data-field check gives 5; if neither applies, the value written on this line
        // stays.
        this.data[14] = (byte) pivotTable.layoutValue;
        if (pivotTable.layoutValueSet) {
            this.data[14] = (byte) (pivotTable.layoutValue);
        } else {
            if (pivotTable.layoutForced || PivotFieldUtils.checkBaseFields(pivotTable.getBaseFields())) {
                this.data[14] = (byte) 0x04;
            } else if (PivotFieldUtils.checkDataFields(pivotTable.getDataFields())) {
                this.data[14] = (byte) 0x05;
            }
        }

        this.data[15] = (byte) 0x03;

        // Bytes 16-19 are filled from -1.
        val = ByteConverter2.getBytes(0xFFFFFFFF);
        System.arraycopy(val, 0, this.data, 16, 4);

        if (autoFormatID == 4117) {
            val = ByteConverter2.getBytes(0x0001);
            // Only the first two bytes of the converted value are copied into bytes 20-21.
            System.arraycopy(val, 0, this.data, 20, 2);
        } else {
            int formatId = autoFormatID;
            val = ByteConverter2.getBytes(formatId);
            System.arraycopy(val, 0, this.data, 20, 2);
        }

        // The pivot field count goes in bytes 28-31; bytes 22-27 stay zero.
        val = ByteConverter2.getBytes(pivotFieldsCount);
        System.arraycopy(val, 0, this.data, 28, 4);

        // Strings follow the fixed header, and each write returns the offset for the next one.
        int pos = 32;

        String v2 = pivotTable.viewInfo.caption;
        if (v2 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v2);
        }

        String v3 = pivotTable.viewInfo.tableName;
        if (v3 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v3);
        }

        String v4 = pivotTable.getErrorString();
        if (v4 != null && v4.length() != 0) {
            pos = BinaryRecordIO.writeString(this.data, pos, v4);
        }

        String v5 = pivotTable.getNullString();
        if (v5 != null && v5.length() != 0) {
            pos = BinaryRecordIO.writeString(this.data, pos, v5);
        }

        String v6 = pivotTable.getPivotTableStyleName();
        if (pivotTable.builtInStyle && v6 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v6);
        }

        String v7 = pivotTable.getTag();
        if (v7 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v7);
        }

        String v8 = pivotTable.getColumnHeaderCaption();
        if (v8 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v8);
        }
        String v9 = pivotTable.getRowHeaderCaption();
        if (v9 != null) {
            pos = BinaryRecordIO.writeString(this.data, pos, v9);
        }
    }
}
