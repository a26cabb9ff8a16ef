package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class KindRecord extends AbstractFlagRecord {
    /// Create a new instance of the <see cref="KindRecord" /> class.
    public KindRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the kind.
    public final byte getKind() {
        // Reads only the low byte, which is signed; option 0x0081 passes -127 to the conversion.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLowByte()), 6);
    }
}
