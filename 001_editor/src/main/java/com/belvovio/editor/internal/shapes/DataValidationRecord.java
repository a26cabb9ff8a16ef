/*
 * Builds a data validation record with id 64 from a Validation. writeRecord first sums the record
 * length, then packs type, alert style, blank and dropdown settings, IME mode,
 * show-input/show-error and operator into a 32-bit flags word. After the flags come the cell
 * areas, four nullable strings and two formula blocks, so the length sum and the write offsets
 * must follow the same layout.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Represents DATAVALIDATION record.
 */
class DataValidationRecord extends BaseRecord {
	/**
	 * This record is used to store information about data validation.
	 */
	DataValidationRecord() {
		recordId = 64;
	}

	/**
	 * Writes the record.
	 * 
	 * @param dv
	 *            The data validation.
	 * @throws Exception
	 *             In case of an error.
	 */
	void writeRecord(Validation dv) throws Exception {
		// Compute record length
		int length = 4 + 16 * dv.areas.count() + 4 + 16;
		// Each non-null string adds two bytes per character; for example, one area plus a
		// five-character error title gives 4+16+4+16+10 = 50 bytes before the formulas.
		if (dv.getErrorTitle() != null)
			length += dv.getErrorTitle().length() * 2;
		if (dv.getErrorMessage() != null)
			length += dv.getErrorMessage().length() * 2;
		if (dv.getInputTitle() != null)
			length += dv.getInputTitle().length() * 2;
		if (dv.getInputMessage() != null)
			length += dv.getInputMessage().length() * 2;

		if (dv.formula1Data != null) {
			length += dv.formula1Data.length;
		} else {
			// An absent formula still reserves 8 bytes, which are left zero.
			length += 8;
		}

		if (dv.formula2Data != null) {
			length += dv.formula2Data.length;
		} else {
			length += 8;
		}

		this.data = new byte[length];

		// Write the flags
		long dwFlags = 0;
		// Types 0-7 go unchanged into the low bits; any other type adds nothing.
		switch (dv.getType()) {
		case 0:
			dwFlags |= 0;
			break;
		case 1:
			dwFlags |= 1;
			break;
		case 2:
			dwFlags |= 2;
			break;
		case 3:
			dwFlags |= 3;
			break;
		case 4:
			dwFlags |= 4;
			break;
		case 5:
			dwFlags |= 5;
			break;
		case 6:
			dwFlags |= 6;
			break;
		case 7:
			dwFlags |= 7;
			break;
		}

		// Alert style is remapped into bits 4-5: 0 becomes 2, 1 becomes 0 and 2 becomes 1.
		switch (dv.getAlertStyle()) {
		case 0:
			dwFlags |= 2 << 4;
			break;
		case 1:
			dwFlags |= 0;
			break;
		case 2:
			dwFlags |= 1 << 4;
			break;
		}

		if (dv.getIgnoreBlank())
			dwFlags |= 0x100;
		// The 0x200 bit is set when the in-cell dropdown is off, the inverse of the getter.
		if (!dv.getInCellDropDown())
			dwFlags |= 0x200;

		switch (dv.getImeMode()) {
		case 0:
			dwFlags |= 0 << 10;
			break;
		case 1:
			dwFlags |= 1 << 10;
			break;
		case 2:
			dwFlags |= 2 << 10;
			break;
		}

		if (dv.getShowInput())
			dwFlags |= 1 << 18;
		if (dv.getShowError())
			dwFlags |= 1 << 19;

		// Operators are remapped into bits 20-23, e.g. 1 writes 2<<20 = 0x200000; 6 and unlisted
		// values leave the field zero.
		switch (dv.getOperator()) {
		case 0:
			dwFlags |= 0 << 20;
			break;
		case 1:
			dwFlags |= 2 << 20;
			break;
		case 2:
			dwFlags |= 4 << 20;
			break;
		case 3:
			dwFlags |= 6 << 20;
			break;
		case 4:
			dwFlags |= 5 << 20;
			break;
		case 5:
			dwFlags |= 7 << 20;
			break;
		case 7:
			dwFlags |= 1 << 20;
			break;
		case 8:
			dwFlags |= 3 << 20;
			break;
		}

		// Copy the flags
		System.arraycopy(ByteConverter2.getBytes(dwFlags), 0, this.data, 0, 4);

		// Copy the areas
		BinaryRecordIO.writeCellAreas(dv.areas, this.data, 4);

		// Copy other fields
		int offset = 4 + 16 * dv.areas.count() + 4;
		// Each call returns the offset just past what it wrote, so this order must match the
		// length sum.
		offset = BinaryRecordIO.writeNullableString(this.data, offset, dv.getErrorTitle());
		offset = BinaryRecordIO.writeNullableString(this.data, offset, dv.getErrorMessage());
		offset = BinaryRecordIO.writeNullableString(this.data, offset, dv.getInputTitle());
		offset = BinaryRecordIO.writeNullableString(this.data, offset, dv.getInputMessage());

		if (dv.formula1Data != null) {
			System.arraycopy(dv.formula1Data, 0, this.data, offset, dv.formula1Data.length);
			offset += dv.formula1Data.length;
		} else {
			// Skipping 8 bytes puts formula 2 where the length sum reserved it.
			offset += 8;
		}

		if (dv.formula2Data != null)
			System.arraycopy(dv.formula2Data, 0, this.data, offset, dv.formula2Data.length);
	}
}
