package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

public class Color2 {
	private ObjectList<DxfRecord> records = new ObjectList<DxfRecord>();

	public final ObjectList<DxfRecord> getRecords() {
		return records;
	}

	public final void setRecords(ObjectList<DxfRecord> value) {
		records = value;
	}

	/**
	 * Reads values into records until a value with number 100 or 0 is met;
	 * number 101 starts a new record.
	 *
	 * @param reader The reader.
	 * @param value The first value.
	 * @return The value that ended the reading.
	 */
	public final TypedValue readRecords(DxfReader reader, TypedValue value) {
		// Values read before the first 101 have no record and are dropped.
		DxfRecord record = null;

		// If the first value is already 100 or 0, nothing is read. The stopping value is never
		// stored and is returned for the caller to go on from.
		while (value.getNumber() != 100 && value.getNumber() != 0) {
			switch (value.getNumber()) {
				// The 101 value itself is not stored; it only opens a record.
				case 101:
					record = new DxfRecord();
					records.addItem(record);
					break;

				default:

					if (record != null) {
						record.getValues().addItem(value);
					}

					break;
			}

			value = reader.readValue();
		}

		return value;
	}
}
