/*
 * Stateless abstract base for the byte, short and color value records.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

public abstract class IntValueRecord extends RecordBase
{
	public IntValueRecord()
	{
	}
}
