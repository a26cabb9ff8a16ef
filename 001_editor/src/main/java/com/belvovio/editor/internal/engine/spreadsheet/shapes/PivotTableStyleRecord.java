/*
 * Builds record 513, which holds a pivot table's style display flags and its style name.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

class PivotTableStyleRecord extends BaseRecord {

    //region --Constructors--

    PivotTableStyleRecord(PivotTable pivotTable) throws Exception {
        recordId = 513;
        // The length is 2 flag bytes plus the name at 2 bytes per character plus 4, or plus 4
        // alone when the name is null, so a 5-character name gives 16 bytes.
        int len = 2;
        if (pivotTable.getPivotTableStyleName() != null) {
            len += pivotTable.getPivotTableStyleName().length() * 2 + 4;
        } else {
            len += 4;
        }
        data = new byte[len];
        // Bits 0x02 to 0x20 mark last column, row stripes, column stripes, row header and column
        // header; bit 0x01 and data[1] stay zero.
        int flag = 0;
        if (pivotTable.getShowPivotStyleLastColumn())
            flag |= 2;
        if (pivotTable.getShowPivotStyleRowStripes())
            flag |= 4;
        if (pivotTable.getShowPivotStyleColumnStripes())
            flag |= 8;

        if (pivotTable.getShowPivotStyleRowHeader())
            flag |= 0x10;
        if (pivotTable.getShowPivotStyleColumnHeader())
            flag |= 0x20;
        data[0] = (byte) flag;
        StringCodec.writeNullableString(data, 2, pivotTable.getPivotTableStyleName());

    }

    //endregion

}
