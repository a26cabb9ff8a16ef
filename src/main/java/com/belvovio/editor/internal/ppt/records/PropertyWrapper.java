package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A wrapper class for the OPT property of shape record. It is designed to get/set
 * possible flags(booleans) in the property
 */
public class PropertyWrapper {
	/**
	 * A flag uses two bits: its value bit and, shift places higher, a bit that marks it as
	 * defined.
	 */
	private ShapeOption property;
	private int flagCount = 0;
	private int startBit = 0;
	private int valueBitWidth = 16; // default

	/**
	 * This is the distance from a flag bit to its defined bit. It is 16 for id 447, so flag bit 2
	 * is marked defined by bit 18.
	 */
	private int shift = 16;
	private long flagMask = 0;

	private long valueMask = 0;


	/**
	 * With copy false, changes write straight into the given option; with copy true the original
	 * is left alone. Null gives null, and any id but 447 throws.
	 */
	public static PropertyWrapper Wrap(ShapeOption property, boolean copy) {
		if (property == null) {
			return null;
		}
		ShapeOption theProperty = property;
		if (copy) {
			theProperty = new ShapeOption(property);
		}
		switch (theProperty.getOpid()) {
			case 447:
				return new PropertyWrapper(theProperty);


			default:
				throw new NotImplementedException(StringHelper.concat(new String[]{"No wrapper for ",
						EnumFormatter.getName(ShapePropertyId.class, theProperty.getOpid())}));
		}
	}

	PropertyWrapper(ShapeOption property) {
		this.property = property;
		initMasks();
	}

	/**
	 * Sets corresponding flag
	 *
	 * @param flag 0 - reset, 1 - set, -1 - remove
	 */
	public final void setFlag(long fl, byte flag) {
		// Bits outside flagMask are dropped. Any flag value other than 1 or -1 acts as reset.
		fl &= flagMask & 0xFFFFFFFFL;
		if ((fl & 0xFFFFFFFFL) == 0) {
			// not belongs to this property
			return;
		}
		long shifted = ((fl & 0xFFFFFFFFL) << (shift & 0x1F)) & 0xFFFFFFFFL;
		// Clears both bits of every requested flag; e.g. fl 0x4 clears 0x4 and 0x40000. Left like
		// this, the flag reads as removed.
		long newval = (((property.getValue() | fl | shifted) ^ fl) ^ shifted) & 0xFFFFFFFFL;
		if (flag != -1) {
			// set or reset
			newval = (newval | shifted) & 0xFFFFFFFFL;
			if (flag == 1) {
				newval = (newval | fl) & 0xFFFFFFFFL;
			}
		}
		property.setValue(newval);
	}

	public final byte getFlag(long fl) {
		long res = ((((fl & flagMask & 0xFFFFFFFFL) << (shift & 0x1F)) & 0xFFFFFFFFL) & property.getValue()) & 0xFFFFFFFFL;
		// If none of the requested flags has its defined bit, the result is -1. With several
		// flags, the result is 1 if any defined one is set.
		if ((res & 0xFFFFFFFFL) == 0) {
			// flag is not defined
			return -1;
		}
		// check the flag bit that belongs to the defined value bit
		res = (((((res & 0xFFFFFFFFL) >> shift)) & 0xFFFFFFFFL) & property.getValue()) & 0xFFFFFFFFL;
		return ((res & 0xFFFFFFFFL) != 0) ? ((byte) (1)) : ((byte) (0));
	}

	/**
	 * Copy flags from the source shape option
	 * <p>
	 * result = (Value of source AND Mask) OR (Value of this AND NOT Mask)
	 *
	 * @param source Source shape option
	 */
	public final void copyFrom(ShapeOption source) {
		if (source == null) {
			return;
		}
		if (source.getOpid() != property.getOpid()) {
			throw new ArgumentException(StringHelper.concat(new String[]{"PropertyWrapper: wrong type of source property. Can't override ",
					EnumFormatter.getName(ShapePropertyId.class, property.getOpid()), " by ",
					EnumFormatter.getName(ShapePropertyId.class, source.getOpid())}));
		}

		long mask = (source.getValue() & valueMask & 0xFFFFFFFFL);
		// Only flags the source defines are copied, both bits each; e.g. source 0x10001 gives mask
		// 0x10001. Flags the source leaves undefined keep this option's bits.
		mask |= ((mask & 0xFFFFFFFFL) >> shift);
		mask &= 0xFFFFFFFFL;
		long newval = (((property.getValue() | mask) ^ mask) & 0xFFFFFFFFL) | (source.getValue() & mask);
		newval &= 0xFFFFFFFFL;
		property.setValue(newval);
	}

	private void initMasks() {
		switch (property.getOpid()) {
			case 447:
				// Seven flags in bits 0-6, marked defined by bits 16-22: flagMask 0x7F, valueMask
				// 0x7F0000.
				flagCount = 7;
				startBit = 0;
				valueBitWidth = 16;
				break;


			default:
				// Other ids keep flagCount 0, so both masks stay 0: setFlag does nothing and
				// getFlag returns -1.
				break;
		}

		long fl = (1L << (startBit & 0x1F)) & 0xFFFFFFFFL;
		long value = (1L << (valueBitWidth & 0x1F)) & 0xFFFFFFFFL;
		flagMask = 0;
		valueMask = 0;
		for (int i = 0; i < flagCount; i++) {
			flagMask = (flagMask | fl) & 0xFFFFFFFFL;
			valueMask = (valueMask | value) & 0xFFFFFFFFL;
			fl = ((fl & 0xFFFFFFFFL) << 1) & 0xFFFFFFFFL;
			value = ((value & 0xFFFFFFFFL) << 1) & 0xFFFFFFFFL;
		}
		// Throws when flag bits reach into the defined bits, i.e. when flagCount exceeds
		// valueBitWidth - startBit.
		if ((flagMask & valueMask & 0xFFFFFFFFL) != 0) {
			throw new ArgumentOutOfRangeException(StringHelper.concat(new String[]{"PropertyWrapper: the flag fields are overlapped for ",
					EnumFormatter.getName(ShapePropertyId.class, property.getOpid())}));
		}

		this.shift = valueBitWidth - startBit;
	}

}
