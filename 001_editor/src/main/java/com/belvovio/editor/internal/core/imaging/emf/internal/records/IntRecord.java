package com.belvovio.editor.internal.core.imaging.emf.internal.records;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.io.IOException;

/**
 * 
 * Generic type of records that are dealing with a given integer
 */
public abstract class IntRecord extends BaseRecord
{
	/**
	 * Integer value
	 */
	protected int value;

	@Override
	public void load(byte[] wmf, int offset, int length) throws EmfException2, IOException
	{
		// Only the 4-byte int at offset is read; the length argument is ignored.
		value = BinaryReader2.readInt(wmf, offset);
	}
}
