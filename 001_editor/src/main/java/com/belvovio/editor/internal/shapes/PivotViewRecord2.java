/*
 * Serializes a pivot view description into a record of type 241. The constructor stores the view
 * data and calls prepare, which sizes the buffer as 24 fixed bytes plus the six optional strings
 * and then has writeFields fill it. The fixed part holds counts, each string's length (-1 when
 * null), the page field layout and the flags. The strings follow in the order their lengths were
 * written, and null ones are skipped.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotViewRecord2 extends RecordBase2
{
    private PivotViewData viewData = null;

    PivotViewRecord2(PivotViewData viewData)
    {
        this.setType(241);
        this.viewData = viewData;
        this.prepare();
    }

    void prepare()
    {
        // The 24 fixed bytes are the 2 + 6 + 6 + 4 + 6 bytes written before any string in
        // writeFields.
        int length = 24;
        length += RecordUtils.sizeOf(this.viewData.errorString);
        length += RecordUtils.sizeOf(this.viewData.nullString);
        length += RecordUtils.sizeOf(this.viewData.tag);
        length += RecordUtils.sizeOf(this.viewData.pageFieldStyle);
        length += RecordUtils.sizeOf(this.viewData.tableStyle);
        length += RecordUtils.sizeOf(this.viewData.vacateStyle);
        this.setLength((short) length);
        // The buffer is sized from the stored short length and must exist before writeFields
        // copies into it.
        this.data = new byte[this.getLength()];
        this.writeFields();
    }

    private void writeFields()
    {
        int offset = 0;
        // Only the first two bytes of each converted value are copied into its slot.
        System.arraycopy(ByteConverter2.getBytes(this.viewData.formatCount), 0, this.data, offset, 2);
        offset += 2;
        // The three lengths are character counts, with -1 marking a string that is absent and not
        // written later.
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.errorString == null ? -1 : this.viewData.errorString.length())), 0, this.data, offset, 2);
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.nullString == null ? -1 : this.viewData.nullString.length())), 0, this.data, offset + 2, 2);
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.tag == null ? -1 : this.viewData.tag.length())), 0, this.data, offset + 4, 2);
        offset += 6;
        System.arraycopy(ByteConverter2.getBytes(this.viewData.selectionCount), 0, this.data, offset, 2);
        PivotFieldCollection pageFields = this.viewData.pivotTable.getPageFields();
        // With no page fields, both counts are 0; negative stored counts fall back to one row per
        // page field and one column, so 3 page fields with pageRowCount -1 give 3 rows and 1
        // column.
        int pageRows = pageFields.getCount() == 0 ? 0 : this.viewData.pivotTable.pageRowCount;
        int pageColumns = pageFields.getCount() == 0 ? 0 : this.viewData.pivotTable.pageColumnCount;
        if (pageRows < 0)
        {
            pageRows = pageFields.getCount();
        }
        if (pageColumns < 0)
        {
            pageColumns = 1;
        }
        System.arraycopy(ByteConverter2.getBytes((short) pageRows), 0, this.data, offset + 2, 2);
        System.arraycopy(ByteConverter2.getBytes((short) pageColumns), 0, this.data, offset + 4, 2);
        offset += 6;
        int flags = this.viewData.flags;
        // With at most one page field, bits 1 to 3 are cleared.
        if (pageFields.getCount() <= 1)
        {
            flags &= 65521;
        }
        // Only the low two bytes of the masked flags are stored, followed by two bytes of
        // extendedFlags.
        System.arraycopy(ByteConverter2.getBytes(flags), 0, this.data, offset, 2);
        System.arraycopy(ByteConverter2.getBytes(this.viewData.extendedFlags), 0, this.data, offset + 2, 2);
        offset += 4;
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.pageFieldStyle == null ? -1 : this.viewData.pageFieldStyle.length())), 0, this.data, offset, 2);
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.tableStyle == null ? -1 : this.viewData.tableStyle.length())), 0, this.data, offset + 2, 2);
        System.arraycopy(ByteConverter2.getBytes((short) (this.viewData.vacateStyle == null ? -1 : this.viewData.vacateStyle.length())), 0, this.data, offset + 4, 2);
        offset += 6;
        // Strings are appended in the same order as their length slots, and each write advances
        // offset by the size it reports.
        if (this.viewData.errorString != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.errorString);
        }
        if (this.viewData.nullString != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.nullString);
        }
        if (this.viewData.tag != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.tag);
        }
        if (this.viewData.pageFieldStyle != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.pageFieldStyle);
        }
        if (this.viewData.tableStyle != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.tableStyle);
        }
        if (this.viewData.vacateStyle != null)
        {
            offset += RecordUtils.writeOptionalString(this.data, offset, this.viewData.vacateStyle);
        }
    }
}
