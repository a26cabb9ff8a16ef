/*
 * Stores a float width and height set by callers; isScaled reads bit 13 of the option field, mask
 * 0x2000, so option 0x2004 gives true and 0x0004 false.
 */
package com.belvovio.editor.internal.formatting;

public class SizeRecord extends AbstractValueRecord {
    private float width;
    private float height;

    public SizeRecord(BaseRecord stream) {
        super(stream);
    }

    public final boolean isScaled() {
        return hasBit(13);
    }

    public final float getWidth() {
        return this.width;
    }

	public final void setWidth(float value) {
		this.width = value;
	}

    public final float getHeight() {
        return this.height;
    }

	public final void setHeight(float value) {
		this.height = value;
	}
}
