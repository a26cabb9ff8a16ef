/*
 * Keeps a record's flags word at zero: setFlags rejects nonzero values, while getFlags returns the
 * base value. It can only be built from an existing record, whose flags the base constructor
 * copies without this check.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ReservedRecord extends EmfPlusHeaderBase {
	public ReservedRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	@Override
	public short getFlags() {
		return super.getFlags();
	}

	@Override
	public void setFlags(short value) {
		if (value != 0) {
			throw new ArgumentOutOfRangeException("value");
		}

		super.setFlags(value);
	}
}
