package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * A record that carries one palette entry (a 32-bit ARGB value) after its header.
 */
public class PaletteEntryRecord extends FlagRecord {
    public PaletteEntryRecord(PropertyRecord record) {
        super(record);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
