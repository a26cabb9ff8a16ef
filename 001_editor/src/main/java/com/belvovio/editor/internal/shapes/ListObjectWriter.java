/*
 * Writes one list object as a fixed sequence of binary records into a zip stream. The sequence is
 * the range header, the list record, an optional auto filter, the column block, the style record,
 * the alternative-text block and a closing record 344. writeRecords sets this order, and each
 * private helper appends one section at its place in it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class ListObjectWriter extends BaseRangeOperation {
	private ListObject list;

	ListObjectWriter(ListObject list) {
		this.list = list;
	}

	@Override
	void writeRecords(ZipOutputStream stream) throws Exception {
		XmlReaderFactory.writeHeader(this.range, stream);
		(new ListObjectRecord(this.list)).writeRecord(stream);
		if (this.list.hasAutoFilter()) {
			XlsbWorksheetWriter.writeAutoFilter(this.list.getAutoFilter(), stream);

		}
		this.writeColumns(stream);
		this.writeListTemplate(stream);
		this.writeAlternativeText(stream);
		(new BaseRecord(344)).writeRecord(stream);
	}

	private void writeAlternativeText(InputStreamSource stream) throws Exception {
		BaseRecord.writeNumberRecord(35, 3586, 4, stream);
		// The alternative text record and the 36 value after it appear only when the text or the
		// description is non-empty; the inner method repeats the same check.
		if (!StringHelper.isNullOrEmpty(this.list.getAlternativeText()) || !StringHelper.isNullOrEmpty(this.list.getAlternativeDescription())) {
			this.writeAlternativeDescription(stream);
			BaseRecord.writeVarInt(36, stream);
		}

	}

	private void writeAlternativeDescription(InputStreamSource stream) throws Exception {
		if (!StringHelper.isNullOrEmpty(this.list.getAlternativeText()) || !StringHelper.isNullOrEmpty(this.list.getAlternativeDescription())) {
			(new AlternativeTextRecord(this.list)).writeRecord(stream);
		}

	}

	private void writeColumns(InputStreamSource stream) throws Exception {
		// Record 345 carries the column count, then one column entry is written per index, and
		// record 346 closes the block.
		int count = this.list.getListColumns().getCount();
		(new BaseRecord(345, count)).writeRecord(stream);

		for (int index = 0; index < count; ++index) {
			this.writeColumn(this.list.getListColumns().get(index), stream);
		}

		(new BaseRecord(346)).writeRecord(stream);
	}

	private void writeColumn(ListColumn column, InputStreamSource stream) throws Exception {
		(new TableColumnRecord(column)).writeRecord(stream);
		// Formula and name records are optional and appear only for non-null values; every column
		// still ends with record 348.
		if (column.calculatedFormula != null) {
			(new CalculatedFormulaRecord(column)).writeRecord(stream);
		}

		if (column.totalsRowFormula != null) {
			(new TotalsRowFormulaRecord(column)).writeRecord(stream);
		}

		if (column.getUniqueName() != null) {
			(new ShapeName(column.getUniqueName())).writeRecord(stream);
			// A 350 value follows the column's name record.
			BaseRecord.writeVarInt(350, stream);
		}

		(new BaseRecord(348)).writeRecord(stream);
	}

	private void writeListTemplate(InputStreamSource stream) throws Exception {
		(new TableStyleRecord4(this.list)).writeRecord(stream);
	}

}
