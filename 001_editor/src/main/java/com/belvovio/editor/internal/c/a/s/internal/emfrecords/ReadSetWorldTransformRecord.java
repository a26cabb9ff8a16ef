/*
 * Reads four signed 32-bit integers as x and y numerator and denominator pairs into a ScaleRecord,
 * writes it back to the holder and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ScaleRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadSetWorldTransformRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		ScaleRecord emfScale = new ScaleRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);
		// The order is fixed: x numerator, x denominator, y numerator, y denominator. Nothing here
		// checks a denominator for zero.
		emfScale.setXNum(reader.readInt32());
		emfScale.setXDenom(reader.readInt32());
		emfScale.setYNum(reader.readInt32());
		emfScale.setYDenom(reader.readInt32());
		record[0] = emfScale;

		return true;
	}
}
