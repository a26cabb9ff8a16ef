/*
 * Reads the header, the channel counts, the grid size and a 3x3 fixed-point matrix. It then reads
 * one curve per channel, the color table, and a second set of curves, each curve built through
 * TagBase.create. prepare passes the stored matrix to getMatrix before the base class prepares.
 * The protected hooks fix 256 entries per curve and one byte per entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorLut;

/**
* Lookup table tag with 8-bit entries.
*/
public class Lut8Tag extends LutTagBase {
	private float[] matrix;

	@Override
	public void read(BigEndianReader r) {
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();
		primaryChannels = r.readByte();
		secondaryChannels = r.readByte();
		byte maxGridPoints = r.readByte();
		// The byte after the grid size is read and dropped, so the matrix starts at the right
		// position.
		r.readByte();
		matrix = r.readFixed32s(9);

		// readEntryCount consumes nothing here and returns 256 for both sets.
		int inputCount = readEntryCount(r);
		int outputCount = readEntryCount(r);

		// The order matches the stream: curves before the table go to getClutCurves, and curves
		// after it go to getInputCurves.
		readCurves(getClutCurves(), r, inputCount);

		ColorLut clut = getClut(maxGridPoints, getBytesPerEntry());
		clut.readTable(r);

		readCurves(getInputCurves(), r, outputCount);
	}

	@Override
	public void prepare(long from, long to) {
		getMatrix(matrix);
		super.prepare(from, to);
	}

	@Override
	protected void checkSignature() {
		if (signature != 1835430961)	// Lut8Type
			throw new ConverterException();
	}

	protected int readEntryCount(BigEndianReader r) {
		return 256;
	}

	protected float[] readTableEntries(BigEndianReader r, int count) {
		// Masking keeps the low 16 bits, so 256 stays 256.
		return r.readNormalizedBytes(count & 0xFFFF);
	}

	private void readCurves(ToneCurve[] curves, BigEndianReader r, int count) {
		for (int i = 0; i < curves.length; i++) {
			curves[i] = (ToneCurve)TagBase.create(1668641398);	// CurveType
			curves[i].setValues(readTableEntries(r, count));
		}
	}

	protected byte getBytesPerEntry() {
		return 1;
	}
}
