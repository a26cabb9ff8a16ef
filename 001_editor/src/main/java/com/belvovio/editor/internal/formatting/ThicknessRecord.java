/*
 * Stores a float thickness set by callers; isSolid is true when option bit 13 (0x2000) is set, as
 * in 0x2000 or 0x2001.
 */
package com.belvovio.editor.internal.formatting;

public class ThicknessRecord extends AbstractValueRecord {
    private float thickness;

    public ThicknessRecord(BaseRecord stream) {
        super(stream);
    }

    public final boolean isSolid() {
        return hasBit(13);
    }

    public final float getThickness() {
        return this.thickness;
    }

	public final void setThickness(float value) {
		this.thickness = value;
	}
}
