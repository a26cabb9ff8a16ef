/*
 * Generic record that reports type 0 and inherits all other behavior.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

final class NullRecord extends GenericRecord
{
	@Override public int getType()
	{
		return 0;
	}
}
