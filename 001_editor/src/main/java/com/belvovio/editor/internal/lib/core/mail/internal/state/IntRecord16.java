/*
 * Stores one 4-byte int read at the record's offset for type 0x10. Nothing here overrides
 * renderRecord, so the value is only kept in the package-visible field.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.io.IOException;

/**
 Reads a single integer value; nothing is rendered
*/
public final class IntRecord16 extends BaseRecord
{
	int value;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.value = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x10;
	}
}
