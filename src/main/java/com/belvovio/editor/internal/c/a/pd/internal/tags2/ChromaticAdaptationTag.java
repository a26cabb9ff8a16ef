/*
 * Reads an ICC tag holding nine s15Fixed16 numbers. It reads and checks the type signature, reads
 * the reserved field, then replaces the matrix array with the nine decoded values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

public class ChromaticAdaptationTag extends TagBase
{
	/**
	 * Nine zeros until read replaces the array.
	 */
	private float[] matrix = new float[ 9 ];

	private byte[] data;

	public final float[] getMatrix()
	{
		return matrix;
	}

	@Override
	public void read(IccStreamReader reader)
	{
		type = (int) reader.readUInt32();
		// A wrong signature throws InvalidTagException right after the type field, before anything
		// else is read.
		checkType();

		reserved = reader.readUInt32();
		matrix = reader.readS15Fixed16s(9);
	}

	@Override
	protected void checkType()
	{
		if (type != 0x73663332) // sf32 : s15Fixed16ArrayType
		{
			throw new InvalidTagException();
		}
	}
}
