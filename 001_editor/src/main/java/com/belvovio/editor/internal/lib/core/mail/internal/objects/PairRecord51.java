/*
 * Loads two consecutive 4-byte ints into first and second and defines no renderRecord, so the
 * values are only stored.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.objects;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.io.IOException;

/** 
 Reads two integer values; nothing is rendered
*/
public final class PairRecord51 extends BaseRecord
{
	int first;
	int second;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.first = BinaryReader2.readInt(source, offset);
		offset += 4;
		// The second int starts four bytes after the first, and the length argument is not
		// consulted.
		this.second = BinaryReader2.readInt(source, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x33;
	}
}
