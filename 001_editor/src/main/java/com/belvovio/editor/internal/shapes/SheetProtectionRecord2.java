package com.belvovio.editor.internal.shapes;

/**
 * The constructor sets only the type 0x867. fillProtection sizes and fills the data.
 */
class SheetProtectionRecord2 extends RecordBase2
{
	SheetProtectionRecord2()
	{
		setType(0x867);
	}
	
	/**
	 Fill sheet protection record
	 
	*/
	void fillProtection(Protection protection)
	{
		//Update the record length
        setLengthInt(0x17);
        //Update the record data field
		data = new byte[getLength()];

        // The data is 0x17 = 23 bytes and stays zero unless set below. Bytes 0-1 repeat the type
        // 0x0867 in little-endian order.
        data[0] = 0x67;
        data[1] = 0x08;
        data[12] = 0x02;
        data[14] = 0x01;
        data[15] = (byte)0xFF;
        data[16] = (byte)0xFF;
        data[17] = (byte)0xFF;
        data[18] = (byte)0xFF;

        //Flag for Allow selecting locked cells
        if (protection.getAllowSelectingLockedCell())
        {
            // Allow flags live in bytes 19 and 20. Byte 19: objects 0x01, scenarios 0x02, format
            // cells 0x04, columns 0x08, rows 0x10, insert columns 0x20, insert rows 0x40,
            // hyperlinks 0x80. Byte 20: delete columns 0x01, delete rows 0x02, select locked 0x04,
            // sort 0x08, filter 0x10, pivot 0x20, select unlocked 0x40. The checks below do not
            // follow bit order.
            data[20] |= 0x04;
        }
        //Flag for Allow selecting unlocked cells
        if (protection.getAllowSelectingUnlockedCell())
        {
            data[20] |= 0x40;
        }
        //Flag for Allow editing objects
        if (protection.getAllowEditingObject())
        {
            data[19] |= 0x01;
        }
        //Flag for Allow editing scenarios
        if (protection.getAllowEditingScenario())
        {
            data[19] |= 0x02;
        }
        //Flag for Allow formatting cells
        if (protection.getAllowFormattingCell())
        {
            data[19] |= 0x04;
        }
        //Flag for Allow formatting columns
        if (protection.getAllowFormattingColumn())
        {
            data[19] |= 0x08;
        }
        //Flag for Allow formatting rows
        if (protection.getAllowFormattingRow())
        {
            data[19] |= 0x10;
        }
        //Flag for Allow inserting columns
        if (protection.getAllowInsertingColumn())
        {
            data[19] |= 0x20;
        }
        //Flag for Allow inserting hyperlinks
        if (protection.getAllowInsertingHyperlink())
        {
            data[19] |= 0x80;
        }
        //Flag for Allow inserting rows
        if (protection.getAllowInsertingRow())
        {
            data[19] |= 0x40;
        }
        //Flag for Allow deleting columns
        if (protection.getAllowDeletingColumn())
        {
            data[20] |= 0x01;
        }
        //Flag for Allow deleting rows
        if (protection.getAllowDeletingRow())
        {
            data[20] |= 0x02;
        }
        //Flag for Allow sorting
        if (protection.getAllowSorting())
        {
            data[20] |= 0x08;
        }
        //Flag for Allow filtering
        if (protection.getAllowFiltering())
        {
            data[20] |= 0x10;
        }
        //Flag for Allow using pivot table
        if (protection.getAllowUsingPivotTable())
        {
            data[20] |= 0x20;
        }
	}
}
