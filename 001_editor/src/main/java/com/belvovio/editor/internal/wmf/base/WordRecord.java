/*
 * Base for records carrying one 16-bit parameter, set from the constructor or read from the first
 * two bytes at offset.
 */
package com.belvovio.editor.internal.wmf.base;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.io.IOException;

public abstract class WordRecord extends WmfRecord2
{

	protected short value;

	protected WordRecord() {
	}

	protected WordRecord(int value) {
		// The cast keeps only the low 16 bits, so 70000 becomes 4464.
		this.value = (short)value;
	}


	@Override
	public void read(byte[] buffer, int offset, int recSize) throws EmfException2, IOException {
		this.value = BinaryReader2.readShort(buffer, offset);
	}


	@Override
	public int getRecordType()
	{
		// Subclasses that do not override this report type 0.
		return 0;
	}


}
