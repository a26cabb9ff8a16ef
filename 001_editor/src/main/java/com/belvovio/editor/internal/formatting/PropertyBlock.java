/*
 * Holds two RectangleF2 values and a count, and derives a type code from the high byte of the
 * option field. Each rectangle getter and setter passes through RectangleF2.copy(). Each setter
 * replaces the stored field rather than writing into it.
 */
package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class PropertyBlock extends AbstractFieldRecord {
    /**
     * Both rectangles start non-null, so the getters' copy() calls work before any setter runs.
     */
    private RectangleF2 primaryValue = new RectangleF2();
    private RectangleF2 secondaryValue = new RectangleF2();
    private int count;

    public PropertyBlock(BaseRecord stream) {
        super(stream);
    }

    /// Converts the high byte of the option field to an int.
    public final int getTypeCode() {
        // getHighByte takes (option & 0xFF00) >> 8, so option 0x1234 yields 0x12 before
        // conversion.
        return TypeConverter.to_int_bits(Byte.valueOf(getHighByte()), 6);
    }

    public final RectangleF2 getPrimaryValue() {
		return this.primaryValue.copy();
    }
	public final void setPrimaryValue(RectangleF2 value) {
		this.primaryValue = value.copy();
	}

    public final RectangleF2 getSecondaryValue() {
		return this.secondaryValue.copy();
    }
	public final void setSecondaryValue(RectangleF2 value) {
		this.secondaryValue = value.copy();
	}

	public final int getCount() {
		return this.count;
	}
	public final void setCount(int value) {
		this.count = value;
	}
}
