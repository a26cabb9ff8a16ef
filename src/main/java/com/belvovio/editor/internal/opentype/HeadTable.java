/*
 * Parses a 'head' table from raw bytes, checking the version, the magic number and the total
 * length. Setters write the new value into the table bytes at a fixed offset and also update the
 * matching field, so the two stay in step.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HeadTable extends TableWriter {
	public int version;
	public int fontRevision;
	public long magicNumber;
	public int unitsPerEm;
	public long created;
	public long modified;

	public int macStyle;
	public int lowestRecPpem;

	public short fontDirectionHint;
	public short glyphDataFormat;

	private long checkSumAdjustment;

	public final void setCheckSumAdjustment(long value) {
		// The offset expressions reduce to byte offsets: 38 + 12 - 42 is 8 here, 16 for flags, 36,
		// 38, 40 and 42 for the bounds, and 50 for indexToLocFormat.
		this.writeLong(38 + 12 - 42, value);
		this.checkSumAdjustment = value;
	}

	private int flags;

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int value) {
		this.writeInt(38 + 12 - 34, value);
		this.flags = value;
	}

	private short xMin;

	public final void setXMin(short value) {
		this.writeShort(38 + 12 - 14, value);
		this.xMin = value;
	}

	private short yMin;

	public final short getYMin() {
		return yMin;
	}

	public final void setYMin(short value) {
		this.writeShort(38 + 12 - 12, value);
		this.yMin = value;
	}

	private short xMax;

	public final void setXMax(short value) {
		this.writeShort(38 + 12 - 10, value);
		this.xMax = value;
	}

	private short yMax;

	public final void setYMax(short value) {
		this.writeShort(38 + 12 - 8, value);
		this.yMax = value;
	}

	private short indexToLocFormat;

	public final void setIndexToLocFormat(short value) {
		this.writeShort(38 + 12 + 0, value);
		this.indexToLocFormat = value;
	}

	public final void setAdvanceWidthAltered(boolean value) {
		if (value) {
			// Bit 4 (value 16) is set or cleared while the other bits are kept: flags 0x0003
			// becomes 0x0013 when set.
			this.setFlags((((this.getFlags() & 0xffff) | (1 << 4)) & 0xffff));
		} else {
			this.setFlags(((this.getFlags() & 0xffff) & ~(1 << 4)) & 0xffff);
		}
	}

	public HeadTable(byte[] head) {
		super("head", head);
		ByteReader reader = new ByteReader(head);
		{
			version = reader.readInt32();

			// checking for v1.0 support
			if (version != 0x10000) {
				// Any version word other than 0x10000 is rejected before the rest of the table is
				// read.
				throw new InvalidOperationException(
						StringHelper.format(
								"Version of 'head' table is incorrect: "
										+ "{0}, expected {1} for v1.0",
								new Object[] { version, 0x10000 }));
			}

			fontRevision = reader.readInt32();

			// The stored checksum adjustment is set to zero through the writer while the reader
			// skips over its 4 bytes.
			setCheckSumAdjustment(0);
			reader.setPosition(reader.getPosition() + 4); // skip

			magicNumber = reader.readInt64();

			// checking correctness of magic number
			if ((magicNumber & 0xffffffffL) != 0x5F0F3CF5) {
				throw new InvalidOperationException(
						StringHelper.format("Magic number of 'head' table is incorrect: {0}, expected {1}",
								new Object[] { magicNumber, 0x5F0F3CF5 }));
			}

			flags = reader.readUInt16();

			unitsPerEm = reader.readUInt16();

			created = reader.readFixed64();
			modified = reader.readFixed64();

			xMin = reader.readInt16();
			yMin = reader.readInt16();
			xMax = reader.readInt16();
			yMax = reader.readInt16();

			macStyle = reader.readUInt16();

			lowestRecPpem = reader.readUInt16();

			fontDirectionHint = reader.readInt16();

			indexToLocFormat = reader.readInt16();

			glyphDataFormat = reader.readInt16();

			// The table must be consumed exactly: extra or missing bytes both throw.
			if (head.length != reader.getPosition()) {
				throw new InvalidOperationException(
						"Incorrect length of 'head' table");
			}
		}

		return;

	}

}
