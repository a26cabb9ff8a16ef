package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class SpacingRecord extends AbstractFlagRecord {
    /// Create a new instance of the <see cref="SpacingRecord" /> class.
    public SpacingRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the spacing between items.
    public final byte getSpacing() {
        // The low byte is signed, so option 0x00C0 passes -64 to the conversion.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLowByte()), 6);
    }
}
