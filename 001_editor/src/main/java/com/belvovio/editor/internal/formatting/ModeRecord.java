package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/// Mode record.
public class ModeRecord extends AbstractFlagRecord {
    /// Create a new instance of the <see cref="ModeRecord" /> class.
    public ModeRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the mode.
    public final byte getMode() {
        // Reads only the low byte, which is signed; option 0x00F0 passes -16 to the conversion.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLowByte()), 6);
    }
}
