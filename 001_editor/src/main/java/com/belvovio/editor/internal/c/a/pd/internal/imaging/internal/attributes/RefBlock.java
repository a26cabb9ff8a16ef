/*
 * Refers a record to an Array2 target by int id, with an active flag in inherited bit 14 and a
 * flag byte passed to the inherited byte value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class RefBlock extends BaseRecord2 {
    public final boolean isActive() {
        return this.getBit(14);
    }

    public final void setActive(boolean value) {
        this.setBit(14, value);
    }

    public final byte getFlagByte() {
        return this.getByteValue();
    }

    public final void setFlagByte(byte value) {
        this.setByteValue(value);
    }

    private int refId;

    public final int getRefId() {
        return refId;
    }

    public final void setRefId(int refId) {
        this.refId = refId;
    }

    /**
     * Stored as the given reference; no check ties it to refId or rejects null.
     */
    private Array2 refTarget;

    public final Array2 getRefTarget() {
        return refTarget;
    }

    public final void setRefTarget(Array2 refTarget) {
        this.refTarget = refTarget;
    }

    public RefBlock(BaseRecord parent) {
        super(parent);
    }
}
