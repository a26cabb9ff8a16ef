package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class IndentRecord extends AbstractSubRecord {
    /// Create a new instance of the <see cref="IndentRecord" /> class.
	public IndentRecord(BaseRecord stream) {
		super(stream);
	}

    /// Get the indentation.
    public final byte getIndent() {
        // Input is 0 to 15 from option bits 8 to 11, so option 0x0F00 passes 15.
        return TypeConverter.to_byte_bits(Byte.valueOf(getLevel()), 6);
    }
}
