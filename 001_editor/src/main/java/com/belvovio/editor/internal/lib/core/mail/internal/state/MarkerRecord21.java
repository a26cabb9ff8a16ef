/*
 * Declares record type 0x15 on top of IntRecord and adds no rendering of its own.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.IntRecord;

public final class MarkerRecord21 extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x15;
	}

}
