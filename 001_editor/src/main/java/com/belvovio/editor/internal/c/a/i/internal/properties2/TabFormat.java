/*
 * Holds one Geometry of tab settings and exposes bit 14 and the low byte of the inherited flags.
 * The Geometry is created in the constructor and never reassigned: copyTabsTo fills that same
 * object from the argument, and getTabs returns it live.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class TabFormat extends FlagRecord {
    private Geometry tabs;

    public TabFormat(PropertyRecord source) {
        super(source);
        tabs = new Geometry();
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final Geometry getTabs() {
        return tabs;
    }

    public final void copyTabsTo(Geometry value) {
        value.copyTo(tabs);
    }
}
