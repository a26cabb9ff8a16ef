package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/// Angle record.
public class AngleRecord extends AbstractSubRecord {
    /// Create a new instance of the <see cref="AngleRecord" /> class.
    public AngleRecord(BaseRecord stream) {
        super(stream);
    }

    /// Gets the angle.
    public final byte getAngle() {
        // getLevel yields 0 to 15 from option bits 8 to 11, so option 0x0A00 passes 10.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLevel()), 6);
    }
}
