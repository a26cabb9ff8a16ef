/*
 * Abstract layer that adds no state and only forwards the copying constructor to the base record.
 */
package com.belvovio.editor.internal.emfplus.records;

public abstract class RecordBase extends EmfPlusRecord2 {
	public RecordBase() {
	}

	protected RecordBase(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}
}
