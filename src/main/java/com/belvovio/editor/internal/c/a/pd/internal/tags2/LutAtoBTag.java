package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Reads an mAB tag whose optional elements are found through offsets stored in the header, as
 * CurveSetTag does for mBA. The curves are sized by the output channels, except curves A, which
 * are sized by the input channels (useInputDims is false).
 */
class LutAtoBTag extends LutTag
{

	@Override
	public void read(IccStreamReader reader)
	{
		// Header offsets are measured from the start of the tag.
		long startPos = reader.getPosition();
		useInputDims = false;

		type = (int) reader.readUInt32();
		checkType();

		reserved = reader.readUInt32();
		inputChannels = reader.readByte();
		outputChannels = reader.readByte();

		// Two reserved padding bytes.
		reader.readUInt16();

		// Offsets of the B curves, matrix, M curves, CLUT and A curves, stored in the same slots
		// as CurveSetTag stores them. A zero offset means that element is absent.
		long[] ranges = reader.readUInt32s(5);

		if (!(ranges[0] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[0], 10));
			readCurves(super.ensureCurvesM(), reader);
		}

		if (!(ranges[1] == 0))
		{
			reader.setPosition(startPos + TypeHelper.toLong((long)ranges[1], 10));
			// Twelve s15Fixed16 values.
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
		if (type != 0x6D414220) // mAB
		{
			throw new InvalidTagException();
		}
	}

	/**
	 * Fills every slot of the array; each curve follows the previous one directly.
	 */
	private static void readCurves(TransferCurve[] curves, IccStreamReader reader)
	{
		for (byte i = 0; (i & 0xFF) < curves.length; i = (byte)((i & 0xFF) + 1))
		{
			// Peeks at the type signature and rewinds, so the created curve's read sees its own
			// type field.
			long startPos = reader.getPosition();
			int type = (int) reader.readUInt32();
			reader.setPosition(startPos);

			if (!(type == 0x63757276 || type == 0x70617261))
			{
				throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
			}

			curves[i & 0xFF] = (TransferCurve) TagTypeFactory.create(type);
			curves[i & 0xFF].read(reader);
		}
	}

}
