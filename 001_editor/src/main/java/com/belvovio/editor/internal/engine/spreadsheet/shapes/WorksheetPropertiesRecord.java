/*
 * Encodes a worksheet's flags, tab colour, code name and name into record 147. setWorksheet must
 * run before data exists, because the constructor sets only the record id.
 */
package com.belvovio.editor.internal.engine.spreadsheet.shapes;

class WorksheetPropertiesRecord extends BaseRecord {

    //region --Constructors--

    WorksheetPropertiesRecord() {
        recordId = 147;
    }

    //endregion

    //region --Functions--

    void setWorksheet(Worksheet worksheet) throws Exception
    {
        final String worksheetName = worksheet.name;
        // 23 fixed bytes plus 2 per name character, so a 4-character name needs 31 bytes.
        int length = 23;
        if (worksheetName != null)
        {
            length += worksheetName.length() * 2;
        }
        data = new byte[length];
        // Byte 0 starts at 9; sheet type 6 adds 0x10, summary rows below add 0x40 and summary
        // columns to the right add 0x80.
        int bytefield = 9;
        if (worksheet.getType() == 6)
        {
            bytefield |= 0x10;
        }

        if (worksheet.getOutline().summaryBelow)
        {
            bytefield |= 0x40;
        }
        if (worksheet.getOutline().summaryRight)
        {
            bytefield |= 0x80;
        }

        data[0] = (byte)bytefield;
        bytefield = 0;
        // Byte 1 gets 0x01 when the page setup is not percent-scaled and 0x04 when outlines are
        // shown.
        if (!worksheet.getPageSetup().isPercentScale())
        {
            bytefield |= 0x01;
        }
        if (worksheet.isOutlineShown())
        {
            bytefield |= 0x04;
        }
        data[1] = (byte)bytefield;
        BaseRecord.writeField(data, 3, worksheet.tabColor, 64, worksheet.getCodeName());
        // Bytes 11 to 18 are filled with 0xFF before the name is written from offset 19.
        for (int i = 11; i <= 18; i++)
        {
            data[i] = -1;
        }
        StringCodec.writeString(data, 19, worksheetName);
    }

    //endregion

}
