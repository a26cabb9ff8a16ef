/*
 * Packs five booleans into the low five bits of a single byte, bit 0 for visible through bit 4 for
 * enabled, reading them in emitValue and rebuilding the byte in emitAttribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FlagSet extends BaseXmlWriter
{
    private boolean visible;
    private boolean locked;
    private boolean hidden;
    private boolean selected;
    private boolean enabled;

    public boolean isVisible()
    {
        return this.visible;
    }

    public void setVisible(boolean value)
    {
        this.visible = value;
    }

    public boolean isLocked()
    {
        return this.locked;
    }

    public void setLocked(boolean value)
    {
        this.locked = value;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    public void setHidden(boolean value)
    {
        this.hidden = value;
    }

    public boolean isSelected()
    {
        return this.selected;
    }

    public void setSelected(boolean value)
    {
        this.selected = value;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        byte flags = br.readByte();
        // The & 255 turns the signed byte into 0 to 255, and each test keeps one bit, so the byte
        // 0x13 (19) sets visible, locked and enabled and leaves hidden and selected false.
        this.visible = (flags & 255 & 1) == 1;
        this.locked = (flags & 255 & 2) == 2;
        this.hidden = (flags & 255 & 4) == 4;
        this.selected = (flags & 255 & 8) == 8;
        this.enabled = (flags & 255 & 16) == 16;
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        // Bits 5 to 7 are never stored, so any that were set in the input are written back as
        // zero.
        byte flags = (byte)((this.visible ? 1 : 0) | (this.locked ? 2 : 0) | (this.hidden ? 4 : 0) | (this.selected ? 8 : 0) | (this.enabled ? 16 : 0));
        bw.writeByte(flags);
    }
}
