/*
 * Reads a tag whose header lists five offsets from the tag's start to optional parts: M curves, a
 * 12-value matrix, B curves, a CLUT header and A curves. A zero offset means that part is absent.
 * Each present part is read after seeking to its offset, into storage from the LutTag base.
 * readCurves reads one curve into each slot and accepts only two curve signatures.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

class CurveSetTag extends LutTag
{

	@Override
	public void read(IccStreamReader reader)
	{
		// Saved because every offset in the header is measured from the start of the tag, not from
		// the current position.
		long startPos = reader.getPosition();

		type = (int) reader.readUInt32();
		checkType();

		reserved = reader.readUInt32();
		inputChannels = reader.readByte();
		outputChannels = reader.readByte();

		// Two bytes are read and discarded so the offset table starts at the right position.
		reader.readUInt16();

		// The five offsets are read in the order M, matrix, B, CLUT, A, and the checks below
		// follow that order.
		long[] ranges = reader.readUInt32s(5);

		if (!(ranges[0] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[0], 10));
			readCurves(super.ensureCurvesM(), reader);
		}

		if (!(ranges[1] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[1], 10));
			// Twelve s15Fixed16 values are read and handed to the base class as the matrix.
			super.createMatrix(reader.readS15Fixed16s(12));
		}

		if (!(ranges[2] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[2], 10));
			readCurves(super.ensureCurvesB(), reader);
		}

		if (!(ranges[3] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[3], 10));
			// Creates the CLUT with both arguments zero, and only its header is read here.
			super.createClut((byte) 0, (byte) 0).readHeader(reader);
		}

		if (!(ranges[4] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[4], 10));
			readCurves(super.ensureCurvesA(), reader);
		}
	}

	@Override
	protected void checkType()
	{
		if (type != 0x6D424120) // mBA
		{
			throw new InvalidTagException();
		}
	}

	private static void readCurves(TransferCurve[] curves, IccStreamReader reader)
	{
		// The counter is a byte masked with 0xFF so it is treated as unsigned and never used as a
		// negative index.
		for (byte i = 0; (i & 0xFF) < curves.length; i = (byte)((i & 0xFF) + 1))
		{
			// Reads the type ahead, then rewinds, so the curve's own read starts at its signature
			// and checks it again.
			long startPos = reader.getPosition();
			int type = (int) reader.readUInt32();
			reader.setPosition(startPos);

			// Only the two accepted signatures get past this check; anything else throws
			// NotSupportedException before the factory is called.
			if (!(type == 0x63757276 || type == 0x70617261))
			{
				throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
			}

			curves[i & 0xFF] = (TransferCurve) TagTypeFactory.create(type);
			curves[i & 0xFF].read(reader);
		}
	}

}
