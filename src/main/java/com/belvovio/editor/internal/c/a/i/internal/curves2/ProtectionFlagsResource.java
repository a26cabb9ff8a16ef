/*
 * Holds three lock flags packed in an int: bit 0 is transparency, bit 1 composite and bit 2
 * position. The byte-array constructor reads four bytes. When the last byte is zero it takes one
 * flag per byte, otherwise it takes the flags from the low bits of the last byte. writeData emits
 * the three flags as separate bytes and the whole flags value as the fourth byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

public class ProtectionFlagsResource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock {

	public static final int LSPF_TYPE = 0x6c737066; // lspf

	public ProtectionFlagsResource(byte[] data) {
		// Exactly four bytes are required. Other lengths throw, and null fails at the length read.
		if (data.length != 4) {
			throw new InvalidValueException("Invalid lspf Resource data length");
		}

		// In the bit case the tests isolate bits 0 to 2 of the last byte. A last byte of 5 (binary
		// 101) tests true for transparency and position and false for composite, and any higher
		// bits are ignored.
		if ((data[3] & 0xFF) == 0) {
			// one flag per byte
			setTransparencyLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Byte.valueOf(data[0])));
			setCompositeLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Byte.valueOf(data[1])));
			setPositionLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Byte.valueOf(data[2])));
		} else {
			byte value = data[3];
			setTransparencyLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Boolean.valueOf((value & 0xFF & (1 << 0)) != 0)));
			setCompositeLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Boolean.valueOf((value & 0xFF & (1 << 1)) != 0)));
			setPositionLocked(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Boolean.valueOf((value & 0xFF & (1 << 2)) != 0)));
		}
	}

	public ProtectionFlagsResource(boolean transparency, boolean composite, boolean position) {
		setTransparencyLocked(transparency);
		setCompositeLocked(composite);
		setPositionLocked(position);
	}

	public ProtectionFlagsResource() {
		this(false, false, false);
	}

	/**
	 * The setters touch only bits 0 to 2. setFlags can store other bits, and those are passed to
	 * the fourth written byte.
	 */
	private int flags;

	public final boolean isTransparencyLocked() {
		return (flags & 1) != 0;
	}

	public final void setTransparencyLocked(boolean value) {
		if (value) {
			flags |= 1;
		} else {
			// Clears only this bit, leaving the other flags unchanged.
			flags &= ~1;
		}
	}

	public final boolean isCompositeLocked() {
		return (flags & 2) != 0;
	}

	public final void setCompositeLocked(boolean value) {
		if (value) {
			flags |= 2;
		} else {
			flags &= ~2;
		}
	}

	public final boolean isPositionLocked() {
		return (flags & 4) != 0;
	}

	public final void setPositionLocked(boolean value) {
		if (value) {
			flags |= 4;
		} else {
			flags &= ~4;
		}
	}

	@Override
	public int getSignature() {
		return 0x3842494D;
	}

	@Override
	public int getId() {
		return LSPF_TYPE;
	}

	@Override
	public int getLength() {
		return 4;
	}

	@Override
	public int getSize() {
		// A constant six, while getLength reports the four payload bytes.
		return 6;
	}

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int value) {
		flags = value;
	}

	@Override
	public void writeData(StreamContainer container, int count) {
		writeBlock(container);
		byte[] bytes = new byte[4];

		bytes[0] = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(Boolean.valueOf(isTransparencyLocked()));
		bytes[1] = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(Boolean.valueOf(isCompositeLocked()));
		bytes[2] = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(Boolean.valueOf(isPositionLocked()));
		// Because the fourth byte carries the flags value, reading the block back takes the
		// bit-mask branch whenever that byte is nonzero.
		bytes[3] = com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toByte(flags);

		container.write(bytes);
	}
}
