package com.belvovio.editor.internal.formatting;

/// Paragraph record.
public class ParagraphRecord extends AbstractFlagRecord {
	/// Create a new instance of the <see cref="ParagraphRecord" /> class.
	public ParagraphRecord(BaseRecord stream) {
		super(stream);
	}

    /// Get the paragraph indentation level (bits 1 to 7 of the option field).
    public final byte getIndentLevel() {
		// Bit 0 belongs to isEnabled and is shifted out, so option 0x0007 gives level 3.
		return (byte)((getOption() & 0xFE) >> 1);
    }

    public final boolean isEnabled() {
		return hasBit(0);
    }
}
