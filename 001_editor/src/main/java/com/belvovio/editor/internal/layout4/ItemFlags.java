/*
 * Holds a two-byte record, a lead byte followed by a flags byte, read and written in that order.
 * The flag bits are 0x80 hidden, 0x20 fixed, 0x10 locked, 8 protected and 4 dirty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ItemFlags implements ThrowingHandler {

    ItemFlags(int lead, int flags)  {
        this.leadByte = lead;
        this.flags = flags;
    }

    ItemFlags(BinaryReader2 reader) throws Exception {
        // Masking with 0xFF keeps each byte in the range 0 to 255 instead of sign-extending it.
        this.leadByte = 0xFF & reader.readByte();
        this.flags = 0xFF & reader.readByte();
    }

    @Override
    public final void handle(BinaryWriter o) throws Exception {
        o.writeByte((byte)this.leadByte);
        o.writeByte((byte)this.flags);
    }

    final int getType() {
        // The type is derived from the whole flags byte by FieldTypes.fromFlags.
        return FieldTypes.fromFlags(this.flags);
    }

    final void setHidden(boolean value) {
        // The byte cast is applied before the mask, so setting 0x80 on zero gives (byte)-128, and
        // & 0xFF turns it back into 128.
        this.flags = (byte)MapUtil.setFlag(this.flags, 0x80, value) & 0xFF;
    }

    final boolean isFixed() {
        return (this.flags & 0x20) != 0;
    }

    final boolean isLocked() {
        return (this.flags & 0x10) != 0;
    }

    final void isLocked(boolean value) {
        this.flags = (byte)MapUtil.setFlag(this.flags, 16, value) & 0xFF;
    }

    final void setProtected(boolean value) {
        this.flags = (byte)MapUtil.setFlag(this.flags, 8, true) & 0xFF;
    }

    final boolean isDirty() {
        return (this.flags & 4) != 0;
    }

    final void isDirty(boolean value) {
        this.flags = (byte)MapUtil.setFlag(this.flags, 4, value) & 0xFF;
    }

    private int leadByte;
    private int flags;
}
