/*
 * Holds transform data for a state record. Equality needs both the base header fields and the
 * transform to match, and hashing extends the parent hash with the transform's hash. The payload
 * is a fixed 24 bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MatrixDataRecord extends StateRecordBase {
	public MatrixDataRecord() {
		setType((short) 16426);
	}

	public MatrixDataRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	private TransformData data;

	public final TransformData getData() {
		return data;
	}

	public final void setData(TransformData value) {
		data = value;
	}

	protected final boolean isDataEqual(MatrixDataRecord otherRecord) {
		// Because the header is included, two records with equal transforms but different flags or
		// sizes are not equal.
		return super.isHeaderEqual(otherRecord)
				&& ObjectHelper.areEqual(getData(), otherRecord.getData());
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

		return this.isDataEqual((MatrixDataRecord) other);
	}

	@Override
	public int hashCode() {
		// A null transform contributes 0 to the parent hash.
		return super.hashCode() * 397 ^ (this.getData() != null ? this.getData().hashCode() : 0);
	}

	@Override
	public String toString() {
		return StringHelper.format("{0}, MatrixData: {1}", new Object[]{super.toString(), this.getData()});
	}

	/// <summary>
	/// Gets the size of the payload of this record.
	/// </summary>
	/// <value>
	/// The size of the payload of this record.
	/// </value>
	@Override
	public int getPayloadSize() {
		return 24;
	}

}
