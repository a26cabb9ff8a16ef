/*
 * Builds record 405 from an insert/delete revision in a 31-byte buffer: the revision header, then
 * a whole-row byte that is 1 only when wholeRow is set, then the cell area.
 */
package com.belvovio.editor.internal.shapes;

class RevisionWriter extends BaseRecord 
{
    private Workbook workbook;
	private RevisionInsertDelete revision;

	RevisionWriter(RevisionInsertDelete node, Workbook workbook)
	{
	    recordId = 405;
	    this.revision = node;
	    this.workbook = workbook;
	    writeRecord();
	}

	private void writeRecord()
	{	
		data = new byte[31];
		var dr = new RevisionRecord(revision, false);
		var offset = dr.writeTo(data);
	    if (revision.wholeRow)
			data[offset] = 1;

        offset++;
     	CellAreaWriter.write(revision.cellArea, data, offset);
	}
}
