package com.belvovio.editor.internal.core.imaging.emf.internal.raw;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

import java.io.IOException;

/**
 * 
 * Record whose content is kept as raw bytes
 */
public class RawRecord extends BaseRecord
{
	// record type
	private int type;
	private byte[] data;

	/**
	 * Constructs object with the given record type
	 * 
	 * @param type
	 *            , record type
	 */
	public RawRecord(int type)
	{
		this.type = type;
		// data stays null until load is called.
		data = null;
	}

	@Override
	public void load(byte[] buf, int offset, int length) throws EmfException2, IOException
	{
		// Comparing against buf.length - length keeps offset + length from overflowing int. A
		// negative offset or length is rejected too.
		if (offset < 0 || length < 0 || offset > buf.length - length)
		{
			throw new IOException("Record data exceeds buffer bounds");
		}

		// A zero length gives an empty array rather than null.
		data = new byte[length];

		for (int i = 0; i < length; i++)
		{
			data[i] = buf[offset + i];
		}
	}

	@Override
	public int getRecordType()
	{
		return type;
	}
}
