package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.Rectangle2;

/// Columns record.
public class ColumnsRecord extends AbstractValueRecord {
    private Rectangle2[] columns;

    /// Create a new instance of the <see cref="ColumnsRecord" /> class.
    public ColumnsRecord(BaseRecord stream) {
        super(stream);
    }

    /// Gets whether bit 7 of the option field is set.
    public final boolean isWide() {
        return (getOption() & 0x80) > 0;
    }

    /// Get the low 15 bits of the option field.
    public final short getIndex() {
        // Bit 7 is included here too, so option 0x0085 gives index 133 with isWide true. Bit 15 is
        // dropped.
        return (short)(getOption() & 0x7FFF);
    }

    public final void setColumns(Rectangle2[] value) {
        this.columns = value;
    }
}
