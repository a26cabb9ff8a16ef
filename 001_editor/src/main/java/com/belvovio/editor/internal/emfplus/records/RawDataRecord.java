/*
 * Carries a record's payload as an opaque byte array whose length is the payload size, and keeps
 * its flags word at zero. Equality and hashing depend only on the bytes, not on the header fields.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class RawDataRecord extends EmfPlusRecord2 {
	public RawDataRecord() {
		setType((short) 16387);
	}

	public RawDataRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	private byte[] data;

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] value) {
		data = value;
	}

	@Override
	public short getFlags() {
		return super.getFlags();
	}

	@Override
	public void setFlags(short value) {
		// Any nonzero value throws ArgumentOutOfRangeException before the base field changes; the
		// copying constructor writes the base field directly and does not pass through this check.
		if (value != 0) {
			throw new ArgumentOutOfRangeException("value");
		}

		super.setFlags(value);
	}

	protected final boolean isDataEqual(RawDataRecord otherRecord) {
		return DrawingUtils.arraysEqual(getData(), otherRecord.getData());
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return this.isDataEqual((RawDataRecord) other);
	}

	@Override
	public int hashCode() {
		// Hashes the array wrapped by ArrayHelper2; a null array hashes to 0.
		return this.getData() != null ? ArrayHelper2.wrap(this.getData()).hashCode() : 0;
	}

	@Override
	public int getPayloadSize() {
		return getData().length;
	}
}
