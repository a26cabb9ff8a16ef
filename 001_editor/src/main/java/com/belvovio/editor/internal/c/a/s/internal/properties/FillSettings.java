/*
 * Adds fill data to a record passed through BaseRecord: three flags tested on bits 14, 13 and 11
 * of the flags, and an index and Array2 colour stored here.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class FillSettings extends BaseRecord {

    public FillSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * The three flags are independent; flags 0x6000 make isBold and isItalic true and isUnderline
     * false.
     */
    public final boolean isBold() {
        return this.testBit(14);
    }

    public final boolean isUnderline() {
        return this.testBit(11);
    }

    public final boolean isItalic() {
        return this.testBit(13);
    }

    private int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    private Array2 color;

    public final Array2 getColor() {
        return this.color;
    }

    public final void setColor(Array2 value) {
        this.color = value;
    }
}
