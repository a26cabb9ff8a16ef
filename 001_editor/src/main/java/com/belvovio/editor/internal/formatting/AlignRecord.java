package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/// Item alignment record.
public class AlignRecord extends AbstractFlagRecord {
    /// Create a new instance of the <see cref="AlignRecord" /> class.
    public AlignRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the item alignment.
    public final byte getAlignment() {
        // The low byte is signed, so option 0x0080 passes -128 to the conversion.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLowByte()), 6);
    }
}
