package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.RectangleF2;

/// Border record.
public class BorderRecord extends AbstractSubRecord {

    private RectangleF2 borderStyle = new RectangleF2();

    /// Create a new instance of the <see cref="BorderRecord" /> class.
    public BorderRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the border weight.
    public final byte getWeight() {
        return TypeConverter.to_byte_bits(Byte.valueOf(getLevel()), 6);
    }

    public final RectangleF2 getBorderStyle() {

        // Returns the stored instance, so changes made through it alter this record. The setter
        // fills that instance and throws on null.
        return this.borderStyle;
    }
	public final void setBorderStyle(RectangleF2 value) {
		value.copyTo(this.borderStyle);
	}
}
