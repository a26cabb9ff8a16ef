/*
 * Expands a compact VDMX table into the standard layout. decode reads the header, ratio records
 * and offsets byte by byte, then each group's entries from bit-packed deltas predicted from the
 * group's two scale values, and checks that the input was used up. encode checks the version and
 * writes every record at a fixed size. The nested classes are plain records with value copying and
 * field equality.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class VdmxTableCodec {
	public static byte[] decode(byte[] vdmxTable) {
		// Counts are read as unsigned 16-bit values; the table is rejected with
		// InvalidOperationException when reading does not end exactly at the array's end.
		BigEndianReader2 reader = new BigEndianReader2(vdmxTable);
		int version = reader.readUShort();
		int numRecs = reader.readUShort();
		int numRatios = reader.readUShort();
		VdmxRatio[] ratios = new VdmxRatio[numRatios & 0xFFFF];
		for (int i = 0; i < (numRatios & 0xFFFF); i++) {
			ratios[i] = new VdmxRatio();
			ratios[i].charSet = reader.readByte();
			ratios[i].xRatio = reader.readByte();
			ratios[i].yStartRatio = reader.readByte();
			ratios[i].yEndRatio = reader.readByte();
		}
		int[] offsets = new int[numRatios & 0xFFFF];
		for (int i = 0; i < (numRatios & 0xFFFF); i++) {
			offsets[i] = reader.readUShort();
		}
		VdmxGroup[] groups = new VdmxGroup[numRecs & 0xFFFF];
		BitReader bitReader = new BitReader(vdmxTable, true);
		for (int i = 0; i < (numRecs & 0xFFFF); i++) {
			VdmxGroup group = new VdmxGroup();
			group.recordCount = reader.readUShort();

			groups[i] = group;
			short xRatio = reader.readShort();
			short yRatio = reader.readShort();
			// Entries are bit-packed, so the bit reader takes over at the byte reader's position
			// and hands its position back after the group.
			bitReader.setPosition(reader.getPosition());

			group.entries = new VdmxEntry[group.recordCount];
			// Heights are delta coded: the first is 8 plus its delta, each later one the previous
			// height plus one plus its delta, so deltas 0, 0, 2 give 8, 9, 12.
			int ySource = 8;
			for (int j = 0; j < (group.recordCount & 0xFFFF); j++) {
				byte yDelta = readSignedRun(bitReader);
				byte xDeltaSign = readSignedRun(bitReader);
				byte yDeltaSign = readSignedRun(bitReader);

				int y = yDelta + ySource;

				// Predictions are y times the group ratio over 2048, plus one half; the int cast
				// truncates toward zero. With y 10 and xRatio 1000, 11024 / 2048 is about 5.38, so
				// 5; yRatio 300 gives about -1.96, so -1. The read corrections are then added.
				int xMax = (int) (((double) y * xRatio + 1024.0D) / 2048.0D);
				int yMin = (int) (-((double) y * yRatio + 1024.0D) / 2048.0D);

				group.entries[j] = new VdmxEntry();
				group.entries[j].yMax = y;
				group.entries[j].xMax = ((short) (xMax + xDeltaSign));
				group.entries[j].yMin = ((short) (yMin + yDeltaSign));

				// The group's start and end bytes become its first and last height.
				if (j == 0) {
					group.startRatio = ((byte) y);
				}
				group.endRatio = ((byte) y);
				ySource = y + 1;
			}
			reader.setPosition(bitReader.getPosition());
		}
		if (reader.getPosition() != vdmxTable.length) {
			throw new InvalidOperationException(
					"Incorrect length of 'VDMX' table");
		}
		return encode(version, ratios, offsets, groups);
	}

	private static byte[] encode(int version, VdmxRatio[] ratios, int[] offsets,
			VdmxGroup[] groups) {
		// The version must be 0 or 1, and it is checked only here, after the whole input has been
		// decoded.
		if ((version & 0xFFFF) != 0 && (version & 0xFFFF) != 1) {
			throw new ArgumentException("Version of 'VDMX' table is incorrect");
		}
		int headerSize = 6;
		// Output is the 6-byte header, 4 bytes per ratio, 2 per offset, 4 per group header and 6
		// per entry: one ratio, one offset and one group of 3 entries give 34 bytes.
		int entrySize = 4 * ratios.length + 2 * offsets.length
				+ 4 * groups.length;
		for (int i = 0; i < groups.length; i++) {
			entrySize += ArrayHelper2.wrap(groups[i].entries).getLength() * 6;
		}
		byte[] vdmxTable = new byte[6 + entrySize];

		BigEndianWriter2 writer = new BigEndianWriter2(vdmxTable);
		writer.writeUShort(version);
		writer.writeUShort(groups.length);
		writer.writeUShort(ratios.length);
		for (int i = 0; i < ratios.length; i++) {
			VdmxRatio ratio = ratios[i].copy();
			writer.writeByte(ratio.charSet);
			writer.writeByte(ratio.xRatio);
			writer.writeByte(ratio.yStartRatio);
			writer.writeByte(ratio.yEndRatio);
		}
		for (int i = 0; i < offsets.length; i++) {
			// Offsets are written exactly as they were read.
			writer.writeUShort(offsets[i]);
		}
		for (int i = 0; i < groups.length; i++) {
			VdmxGroup group = groups[i];
			writer.writeUShort(group.recordCount);
			writer.writeByte(group.startRatio);
			writer.writeByte(group.endRatio);
			for (int j = 0; j < 
					ArrayHelper2.wrap(group.entries).getLength(); j++) {
				VdmxEntry entry = group.entries[j].copy();
				writer.writeUShort(entry.yMax);
				writer.writeShort(entry.xMax);
				writer.writeShort(entry.yMin);
			}
		}
		// Confirms the computed size matches what was written.
		Trace.assertTrueWithMessage(writer.getPosition() == vdmxTable.length, 
				"Incorrect length of output data in 'VDMX' decoder");
		return vdmxTable;
	}

	// Reads a unary-coded magnitude followed by a sign bit (clear means negative)
	private static byte readSignedRun(BitReader bitReader) {
		// Magnitude is the count of set bits before the first clear bit, and the sign bit is
		// consumed only after a non-zero magnitude: bits 1 1 0 0 give -2, 1 0 1 gives 1, and a
		// lone 0 gives 0. More than 127 set bits wrap in the byte.
		byte value = 0;
		while (bitReader.readBit()) {
			value = (byte) (value + 1);
		}
		if ((value != 0) && (!bitReader.readBit())) {
			value = (byte) (value * -1);
		}
		return value;
	}

	/**
	 * SIZE is the output size of a group header; startRatio and endRatio carry the group's first
	 * and last heights.
	 */
	private static class VdmxGroup {
		public static final int SIZE = 4;
		public int recordCount;
		public byte startRatio;
		public byte endRatio;
		public VdmxTableCodec.VdmxEntry[] entries;
	}

	/**
	 * Six-byte output record; encode writes a copy made by copy, an independent value.
	 */
	private static class VdmxEntry extends CloneableBase {
		public static final int SIZE = 6;
		public int yMax;
		public short xMax;
		public short yMin;

		public VdmxEntry() {
		}

		public void copyTo(VdmxEntry target) {
			target.yMax = this.yMax;
			target.xMax = this.xMax;
			target.yMin = this.yMin;
		}

		public VdmxEntry copy() {
			VdmxEntry copy = new VdmxEntry();
			copyTo(copy);
			return copy;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean fieldsEqual(VdmxEntry other) {
			return (other.yMax == this.yMax) && (other.xMax == this.xMax)
					&& (other.yMin == this.yMin);
		}

		@Override
		public boolean equals(Object entry2) {
			// With assertions enabled a null argument fails here before the null check can return
			// false.
			assert (entry2 != null);
			if (ReferenceHelper.referenceEquals(null, entry2)) {
				return false;
			}
			if (ReferenceHelper.referenceEquals(this, entry2)) {
				return true;
			}
			if (!(entry2 instanceof VdmxEntry)) {
				return false;
			}
			return fieldsEqual((VdmxEntry) entry2);
		}

		public static boolean equal(VdmxEntry entry2, VdmxEntry entry1) {
			// Delegates to instance equals, so entry2 must not be null.
			return entry2.equals(entry1);
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((VdmxTableCodec.VdmxEntry) target);
		}
	}

	/**
	 * Four-byte ratio record, carried from input to output unchanged.
	 */
	private static class VdmxRatio extends CloneableBase {
		public static final int SIZE = 4;
		public byte charSet;
		public byte xRatio;
		public byte yStartRatio;
		public byte yEndRatio;

		public VdmxRatio() {
		}

		public void copyTo(VdmxRatio target) {
			target.charSet = this.charSet;
			target.xRatio = this.xRatio;
			target.yStartRatio = this.yStartRatio;
			target.yEndRatio = this.yEndRatio;
		}

		public VdmxRatio copy() {
			VdmxRatio copy = new VdmxRatio();
			copyTo(copy);
			return copy;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean fieldsEqual(VdmxRatio other) {
			return (other.charSet == this.charSet)
					&& (other.xRatio == this.xRatio)
					&& (other.yStartRatio == this.yStartRatio)
					&& (other.yEndRatio == this.yEndRatio);
		}

		@Override
		public boolean equals(Object source) {
			// With assertions enabled a null argument fails here before the null check can return
			// false.
			assert (source != null);
			if (ReferenceHelper.referenceEquals(null, source)) {
				return false;
			}
			if (ReferenceHelper.referenceEquals(this, source)) {
				return true;
			}
			if (!(source instanceof VdmxRatio)) {
				return false;
			}
			return fieldsEqual((VdmxRatio) source);
		}

		public static boolean equal(VdmxRatio source, VdmxRatio ratio) {
			return source.equals(ratio);
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object target) {
			copyTo((VdmxTableCodec.VdmxRatio) target);
		}
	}
}
