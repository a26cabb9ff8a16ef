/*
 * Links a record to a target through an int id and an Array2 target. Active, hidden and locked
 * flags are read from inherited bits 14, 13 and 11, and a flag byte is passed to the inherited
 * byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class LinkBlock extends BaseRecord2 {
    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final boolean isLocked() {
        return this.getBit(11);
    }

    public final void setLocked(boolean value) {
        this.setBit(11, value);
    }

    public final boolean isHidden() {
        return this.getBit(13);
    }

    public final void setHidden(boolean value) {
        this.setBit(13, value);
    }

    private int linkId;

    public final int getLinkId() {
        return linkId;
    }

    public final void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    /**
     * Held as the given reference. Neither the id nor the target is validated or tied to the
     * other.
     */
    private Array2 linkTarget;

    public final Array2 getLinkTarget() {
        return linkTarget;
    }

    public final void setLinkTarget(Array2 linkTarget) {
        this.linkTarget = linkTarget;
    }

    public LinkBlock(BaseRecord parent) {
        super(parent);
    }
}
