package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/// Justification of items.
public class JustifyRecord extends AbstractFlagRecord {
    /// Create a new instance of the <see cref="JustifyRecord" /> class.
    public JustifyRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the justification of items.
    public final byte getJustification() {
        // Only the low byte is read; option 0x1205 passes 5 and ignores the high byte 0x12.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLowByte()), 6);
    }
}
