/*
 * Record type 0x73 reuses IntRecord's loading of one int and adds no rendering override.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;

/**
 Nothing to do.
*/
public final class NoopRecord115 extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x73;
	}
}
