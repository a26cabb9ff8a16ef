package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.AffineMatrix;

/// Shadow properties record.
public class ShadowRecord extends AbstractValueRecord {
    private AffineMatrix shadowStyle;

    /// Create a new instance of the <see cref="ShadowRecord" /> class.
    public ShadowRecord(BaseRecord stream) {
        super(stream);
    }

    /// Gets whether bit 13 of the option field is set.
	public final boolean isVisible() {
        return hasBit(13);
	}

    /**
     * Null until setShadowStyle runs. The setter keeps the given reference, so later changes to
     * that matrix show here.
     */
    public final AffineMatrix getShadowStyle() {
		return this.shadowStyle;
    }

	public final void setShadowStyle(AffineMatrix value) {
		this.shadowStyle = value;
	}
}
