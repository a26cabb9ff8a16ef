package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Workbook;

class WorkbookRevisionHolder extends BaseRecord
{

	RevisionQueryTable revisionTable;
	Workbook workbook;

	WorkbookRevisionHolder(RevisionQueryTable table, Workbook workbook)
	{
		this.revisionTable = table;
		this.workbook = workbook;
		// Every instance carries the same fixed record id.
		this.recordId = 0x01a2;
	}
}
