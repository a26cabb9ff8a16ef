/*
 * Declares record type 0x34 as a NoOpRecord that adds no payload and no rendering.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.NoOpRecord;

public final class EndRecord52 extends NoOpRecord
{
	@Override
	public int getRecordType()
	{
		return 0x34;
	}

}
