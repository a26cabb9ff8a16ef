/*
 * Gives record type 28 the NoOpRecord behaviour, adding only the type number.
 */
package com.belvovio.editor.internal.converters.drawing.emf.internal.clipping;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;

public final class SetMetaRgnRecord extends NoOpRecord {
	@Override
	public int getRecordType() {
		return 28;
	}
}
