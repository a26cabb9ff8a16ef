/*
 * Handles EMF+ fill-closed-curve payloads: brush id, float tension, a point count and the points.
 * decode replaces records[0] with a typed record and reads the points as deltas, 16-bit integers
 * or floats; setResultState writes the same fields in the same order. The relative flag is checked
 * before the compressed flag, so relative points take precedence when both are set.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillClosedCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFDeltaCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFInt16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EMF+ FillClosedCurve record handler.
 */
public class FillClosedCurveHandler extends EmfPlusRecordCodec
{

	@Override
	public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state)
	{
		EmfPlusFillClosedCurve record = new EmfPlusFillClosedCurve(records[0]);
		record.setBrushId(reader.readInt());
		// The tension float sits between the brush id and the count, and this order fixes the byte
		// layout for both methods.
		record.setTension(reader.readFloat());

		// The count is validated before it sizes the point read.
		int count = checkCount(reader.readInt(), record.getDataSize());
		// The compressed flag only matters when relative is false.
		if (record.getRelative())
		{
			record.setPointData(PointFDeltaCodec.readDeltaPointFArray(count, reader));
		}
		else
		{
			if (record.getCompressed())
			{
				record.setPointData(PointFInt16Codec.readInt16PointFArray(count, reader));
			}
			else
			{
				record.setPointData(PointFCodec.readPointFArray(count, reader));
			}
		}

		records[0] = record;
		return true;
	}

	/**
	 * Throws IllegalArgumentException for a count below zero or above getDataSize(); a count of 0
	 * passes and gives an empty point array.
	 */
	private static int checkCount(int count, int dataSize)
	{
		if (count < 0 || count > dataSize)
		{
			throw new IllegalArgumentException("Invalid point count: " + count);
		}
		return count;
	}

	@Override
	public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter)
	{
		EmfPlusFillClosedCurve r = TypeHelper.cast(record, EmfPlusFillClosedCurve.class);
		writer.writeInt(r.getBrushId());
		writer.writeFloat(r.getTension());

		// The array length goes out as the count, so decoding the written stream gets back the
		// same number of points.
		writer.writeInt(r.getPointData().length);
		if (r.getRelative())
		{
			PointFDeltaCodec.writeDeltaPointFArray(r.getPointData(), writer);
		}
		else
		{
			if (r.getCompressed())
			{
				PointFInt16Codec.writeInt16PointFArray(r.getPointData(), writer);
			}
			else
			{
				PointFCodec.writePointFArray(r.getPointData(), writer);
			}
		}
	}
}
