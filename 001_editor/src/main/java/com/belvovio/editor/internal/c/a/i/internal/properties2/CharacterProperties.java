/*
 * Packs a visible bit (15), a 7-bit level (bits 8-14) and a code byte (bits 0-7) into the shared
 * record flags, and keeps spacing and a text record in separate fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.model.AttributedRecord;

public class CharacterProperties extends WordRecord {
    private int visible;
    private AttributedRecord text;

    public CharacterProperties(PropertyRecord record) {
        super(record);
    }

    public final boolean isVisible() {
        return testFlag(15);
    }

    public final void setVisible(boolean value) {
        setFlag(15, value);
    }

    /**
     * Bits 8-14 of the flags.
     */
    public final byte getLevel() {
        return (byte) ((getFlags() & 0x7F00) >> 8);
    }

    public final void setLevel(byte value) {
        // Bits 8-14 are cleared before the new level is OR'd in, so the old level cannot mix with
        // the new one; bit 15 and the low byte are left alone.
        setFlags((short) (getFlags() & (~0x7F00)));
        setFlags((short) (getFlags() | (short) (TypeHelper.toInt(Byte.valueOf(value), 6) << 8)));
    }

    public final byte getCode() {
        return getLowByte();
    }

    public final void setCode(byte value) {
        setLowByte(value);
    }

    /**
     * Spacing is held in the field named visible, not in the flags, so it has no link to isVisible
     * or setVisible.
     */
    public final int getSpacing() {
        return visible;
    }

    public final void setSpacing(int value) {
        visible = value;
    }

    public final AttributedRecord getText() {
        return text;
    }

    public final void setText(AttributedRecord value) {
        text = value;
    }
}
