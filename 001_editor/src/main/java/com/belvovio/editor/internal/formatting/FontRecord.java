package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.AffineMatrix;

/// Font record.
public class FontRecord extends AbstractValueRecord {
    private AffineMatrix fontStyle;

    /// Create a new instance of the <see cref="FontRecord" /> class.
    public FontRecord(BaseRecord stream) {
        super(stream);
    }

    /// Gets the font style.
    public final AffineMatrix getFontStyle() {
        return this.fontStyle;
    }

    /**
     * Keeps the given reference, which getFontStyle returns. The style is null until set.
     */
    public final void setFontStyle(AffineMatrix value) {
	this.fontStyle = value;
    }
}
