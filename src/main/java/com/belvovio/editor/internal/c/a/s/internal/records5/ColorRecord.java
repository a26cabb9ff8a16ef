/*
 * Adds two ints to the RecordBase offset, size and position and offers a second, fuller copy
 * constructor.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class ColorRecord extends RecordBase {
    private int argb;
    private int tint;

    public ColorRecord(RecordBase value) {
        super(value);
    }

    /**
     * Also copies argb and tint; Java picks this overload only when the argument's static type is
     * ColorRecord, so a ColorRecord passed as RecordBase loses both.
     */
    public ColorRecord(ColorRecord value) {
        super(value);
        this.setArgb(value.getArgb());
        this.setTint(value.getTint());
    }

    public final int getArgb() {
        return argb;
    }

    public final void setArgb(int value) {
        argb = value;
    }

    public final int getTint() {
        return tint;
    }

    public final void setTint(int value) {
        tint = value;
    }
}
