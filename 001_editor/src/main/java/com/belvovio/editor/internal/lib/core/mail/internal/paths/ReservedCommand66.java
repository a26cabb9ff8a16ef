/*
 * Registers record type 0x42 as a NoOpRecord with no payload and no rendering override.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.paths;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;

public final class ReservedCommand66 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x42;
	}
}
