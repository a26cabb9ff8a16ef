package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/// Margin record.
public class MarginRecord extends AbstractValueRecord {
    private float amount;

    /// Create a new instance of the <see cref="MarginRecord" /> class.
    public MarginRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the margin.
    public final int getMargin() {
        // Comes from the option's low byte and is separate from amount, which is a stored float.
        // Option 0x00FF passes -1.
        return TypeConverter.to_int_bits(Byte.valueOf(getLowByte()), 6);
    }

	public final float getAmount() {
		return this.amount;
	}
	public final void setAmount(float value) {
		this.amount = value;
	}
}
