/*
 * Base record class holding the header fields (type code, 16-bit flags, total size, data size,
 * stream offset) and an optional page resources context. Subclasses supply getPayloadSize;
 * getTotalSize pads it to a multiple of 4 and adds the 12-byte header, and updateSizes writes the
 * results back into size and dataSize. The flag helpers read or change single bits or the low byte
 * of the flags word. The copying constructor lets a specialized record take over the header of an
 * existing record.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.emf2.EmfPlusRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfPlusRecord2 extends CopyableObject {
	/**
	 * Set only by the constructors; the no-argument constructor leaves it null.
	 */
	private PageResources context;

	public final PageResources getContext() {
		return context;
	}

	public EmfPlusRecord2() {
	}

	public EmfPlusRecord2(PageResources outerContext) {
		context = outerContext;
	}

	public EmfPlusRecord2(EmfPlusRecord2 prevRecord) {
		// The context comes from the previous record; the flags are then assigned straight to the
		// field, bypassing any overriding setFlags check.
		this(prevRecord.getContext());

		this.setType(prevRecord.getType());
		this.flags = prevRecord.getFlags();
		this.size = prevRecord.getSize();
		this.dataSize = prevRecord.getDataSize();
		this.offset = prevRecord.offset;
	}

	private short type;

	public final short getType() {
		return type;
	}

	public final void setType(short value) {
		type = value;
	}

	private short flags;

	public short getFlags() {
		return flags;
	}

	public void setFlags(short value) {
		flags = value;
	}

	private int size;

	public int getSize() {
		return size;
	}

	public void setSize(int value) {
		size = value;
	}

	private int dataSize;

	public int getDataSize() {
		return dataSize;
	}

	public void setDataSize(int value) {
		dataSize = value;
	}

	/**
	 * Outside the copying constructor, it is only written by setOffset and read by toString;
	 * equality and hashing ignore it.
	 */
	private long offset;

	public final void setOffset(long value) {
		offset = value;
	}

	public final byte getLowFlagsByte() {
		return (byte) (flags & 0xFF);
	}

	public final void setLowFlagsByte(byte value) {
		// Clearing the low eight bits first, then ORing in the value masked to 0xff, keeps the
		// high byte and stops a negative byte's sign extension from setting the high bits; e.g.
		// 0x4A00 with -1 becomes 0x4AFF.
		flags &= ~0xff;
		flags |= value & 0xff;
	}

	public final byte getHighFlagsByte() {
		// Masks with 0xff00 and shifts right by 8, e.g. flags 0x8105 give 0x81, returned as the
		// signed byte -127.
		return (byte) ((flags & 0xff00) >> 8);
	}

	public int getPayloadSize() {
		// Subclasses must override this; calling getTotalSize or updateSizes on a record without
		// an override throws NotSupportedException.
		throw new NotSupportedException("Should be overridden in inheritors");
	}

	/// <summary>
	/// Gets the total size of the record: the 12-byte header plus the payload padded to a multiple of 4.
	/// </summary>
	public final int getTotalSize() {
		int payloadSize = this.getPayloadSize();

		// Example: a 13-byte payload gains 3 bytes of padding, giving 12 + 16 = 28, while a
		// 12-byte payload stays 12, giving 24.
		if (payloadSize % 4 != 0) {
			payloadSize += 4 - (payloadSize % 4);
		}

		return 12 + payloadSize;
	}

	/// <summary>
	/// Updates sizes of the record.
	/// </summary>
	public final void updateSizes() {
		setSize(getTotalSize());
		// Size must be stored first, because dataSize is derived from it by removing the 12-byte
		// header.
		setDataSize(getSize() - 12);
	}

	/// <summary>
	/// Gets value that defines is specified flag set.
	/// </summary>
	/// <param name="flagBit"> The zero-based bit index. </param>
	public final boolean isFlagSet(int flagBit) {
		boolean isFlagSet = false;
		final int flagIndex = 1 << flagBit;

		// Example: flagBit 13 gives the mask 0x2000, so flags 0x6000 report the bit as set.
		if ((this.flags & flagIndex) == flagIndex) {
			isFlagSet = true;
		}

		return isFlagSet;
	}

	public final byte getFlagsLowByte() {
		byte minByte = (byte) (this.flags & 0xff);

		return minByte;
	}

	public final void setFlag(int bitNumber, boolean value) {
		final int flagIndex = 1 << bitNumber;

		final int flags = this.getFlags();

		// The short is widened to int, the bit is set or cleared, and the cast back keeps only
		// bits 0 to 15.
		this.flags = (short) (value ? flags | flagIndex : flags & ~flagIndex);
	}

	public final void setFlagsLowByte(byte value) {
		flags &= ~0xff;
		flags |= value & 0xff;
	}

	@Override
	public String toString() {
		return StringHelper.format("Type: {0}, Flags: {1}, Size: {2}, DataSize: {3}, Offset: {4}", new Object[]{EnumFormatter.getName(EmfPlusRecordType2.class, this.type), (short) this.flags, this.size, this.dataSize, this.offset});
	}

	protected final boolean isHeaderEqual(EmfPlusRecord2 otherRecord) {
		// Compares type, flags, size and data size; the context and offset are left out.
		return this.type == otherRecord.type
				&& this.flags == otherRecord.flags
				&& this.size == otherRecord.size
				&& this.dataSize == otherRecord.dataSize;
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return this.isHeaderEqual((EmfPlusRecord2) other);
	}

	@Override
	public int hashCode() {
		// Folds context, type, flags, size and data size together with the
		// multiply-by-397-then-XOR pattern that the subclasses also use.
		return ((((this.context != null ? this.context.hashCode() : 0) * 397 ^ this.type) * 397 ^ Int16.hashInt16(this.flags)) * 397
				^ this.size) * 397
				^ this.dataSize;
	}
}
