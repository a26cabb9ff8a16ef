/*
 * Empty record that reports record type 0x000 from getRecordType.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmf2;

public final class NullRecord extends com.belvovio.editor.internal.c.a.s.internal.records4.EmptyRecord
{
	@Override
	public int getRecordType()
	{
			return 0x000;
	}
}
