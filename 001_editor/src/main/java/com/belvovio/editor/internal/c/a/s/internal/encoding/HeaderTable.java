/*
 * Holds a fixed 54-byte copy of the start of a head table's buffer. load fills it and throws
 * InvalidOperationException on null; getTable returns the same writable span rather than a copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.buffers.ByteSpan;
import com.belvovio.editor.internal.c.a.s.internal.buffers.WritableByteSpan;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.HeadTable;

/** Builds the 54-byte header table block. */
public class HeaderTable
{
	private WritableByteSpan table;

	public HeaderTable()
	{
		table = WritableByteSpan.allocate(54);
	}

	public final void load(HeadTable head)
	{
		if (head == null)
		{
			throw new InvalidOperationException("source table must not be null");
		}

		((ByteSpan) head.getBuffer().slice(0, 54)).writeTo(table);
	}

	public final ByteSpan getTable()
	{
		return table;
	}
}
