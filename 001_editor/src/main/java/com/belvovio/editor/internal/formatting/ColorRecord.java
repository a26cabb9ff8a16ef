/*
 * Holds color values set by callers: opacity, hue and saturation as ints, and a PackedHeader color
 * spec kept by reference. None of them is range-checked.
 */
package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.state.PackedHeader;

public class ColorRecord extends AbstractSizeRecord {

    private int opacity;
    private int hue;
    private int saturation;
    private PackedHeader colorSpec;

    public ColorRecord(BaseRecord stream) {
        super(stream);
    }

    /**
     * Reads bit 0 of the option field, so option 0x0001 gives true and 0x0002 gives false.
     */
    public final boolean isEnabled() {
		return hasBit(0);
    }

	public final void setOpacity(int value) {
		this.opacity = value;
	}

    public final int getHue() {
		return this.hue;
    }
	public final void setHue(int value) {
		this.hue = value;
	}

    public final int getSaturation() {
		return this.saturation;
    }
	public final void setSaturation(int value) {
		this.saturation = value;
	}

    public final PackedHeader getColorSpec() {
		return this.colorSpec;
    }

	public final void setColorSpec(PackedHeader value) {
		this.colorSpec = value;
	}
}
