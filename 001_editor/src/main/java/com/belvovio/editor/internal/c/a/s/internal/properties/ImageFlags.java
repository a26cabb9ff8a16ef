/*
 * Property container that reads bits out of its flags word and also holds a level and a palette
 * element set by callers.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Element2;

public class ImageFlags extends BaseContainer {
    private int level;
    private Element2 palette;

    public ImageFlags(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    public final boolean isEnabled() {
        return testBit(15);
    }

    /**
     * Mask 32512 (0x7F00) keeps bits 8 to 14 and leaves out bit 15, which isEnabled reads; flags
     * 0xFF05 give 0x7F.
     */
    public final byte getFlagsHigh() {
        return (byte) ((getFlags() & 32512) >> 8);
    }

    public final byte getLowByte2() {
        return getByte();
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final Element2 getPalette() {
        return this.palette;
    }

    public final void setPalette(Element2 element2) {
        this.palette = element2;
    }
}
