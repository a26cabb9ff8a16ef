/*
 * Reads a lookup table tag whose parts are located by five offsets from the tag start: three curve
 * sets, a matrix of twelve fixed-point values and a color table. Each nonzero offset moves the
 * reader there and reads that part. A zero offset skips the part. Each curve's type is peeked so
 * the matching curve tag can be created and read.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

/**
* Lookup table tag of the LutBtoAType type.
*/
class LutBtoATag extends LutTagBase {
	@Override
	public void read(BigEndianReader r) {
		// The start is recorded before the signature, because every offset is added to it.
		long start = r.getPosition6();
		signature = (int)r.readUInt32();
		checkSignature();
		reserved = r.readUInt32();
		primaryChannels = r.readByte();
		secondaryChannels = r.readByte();
		// The 16-bit word after the channel counts is read and discarded.
		r.readUInt16();

		// offsets are relative to the start of the tag
		long[] offsets = r.readUInt32s(5);
		// The mask keeps only the low 32 bits, so the offset is used as unsigned.
		if ((offsets[0] & 0xFFFFFFFFL) != 0) {
			r.setPosition6(start + (offsets[0] & 0xFFFFFFFFL));
			readCurves(getClutCurves(), r);
		}
		if ((offsets[1] & 0xFFFFFFFFL) != 0) {
			r.setPosition6(start + (offsets[1] & 0xFFFFFFFFL));
			getMatrix(r.readFixed32s(12));
		}
		if ((offsets[2] & 0xFFFFFFFFL) != 0) {
			r.setPosition6(start + (offsets[2] & 0xFFFFFFFFL));
			readCurves(getOutputCurves(), r);
		}
		if ((offsets[3] & 0xFFFFFFFFL) != 0) {
			r.setPosition6(start + (offsets[3] & 0xFFFFFFFFL));
			getClut((byte)0, (byte)0).read(r);
		}
		if ((offsets[4] & 0xFFFFFFFFL) != 0) {
			r.setPosition6(start + (offsets[4] & 0xFFFFFFFFL));
			readCurves(getInputCurves(), r);
		}
	}

	@Override
	protected void checkSignature() {
		if (signature != 1833058592)	// LutBtoAType
			throw new ConverterException();
	}

	private static void readCurves(ToneCurve[] curves, BigEndianReader r) {
		for (int i = 0; i < curves.length; i++) {
			long here = r.getPosition6();
			int curveType = (int)r.readUInt32();
			// The position is restored after the peek, so the curve's own read sees its signature
			// and can check it.
			r.setPosition6(here);
			if (curveType != 1668641398 && curveType != 1885434465)	// CurveType, ParametricCurveType
				throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");

			curves[i] = (ToneCurve)TagBase.create(curveType);
			curves[i].read(r);
		}
	}
}
