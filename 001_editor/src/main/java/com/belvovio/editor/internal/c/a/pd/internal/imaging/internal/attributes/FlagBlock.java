/*
 * Carries visibility, selection, a count, a kind and an ObjectIdProperty, and can test whether its
 * header fields match one fixed combination. Visibility lives in inherited bit 0, while selection
 * is bit 0 of the separate flags field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;

public class FlagBlock extends BaseBlock {
    public final boolean isVisible() {
        return this.getBit(0);
    }

    public final void setVisible(boolean value) {
        this.setBit(0, value);
    }

    public final boolean isSelected() {
        return (this.getFlags() & 1) > 0;
    }

    /**
     * Clears bit 0 first and sets it again only when value is true, so the other bits of flags are
     * kept. For example, flags 6 with true becomes 7, and flags 7 with false becomes 6.
     */
    public final void setSelected(boolean value) {
        this.setFlags(this.getFlags() & ~1);
        if (value) {
            this.setFlags((this.getFlags() | 1));
        }
    }

    private int flags;

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    private ObjectIdProperty data;

    public final ObjectIdProperty getData() {
        return data;
    }

    public final void setData(ObjectIdProperty data) {
        this.data = data;
    }

    /**
     * True only when the status word, size (0x1c), offset (0x10) and data signature all match. The
     * null check runs before getSignature, so a missing property yields false instead of an
     * exception.
     */
    public final boolean hasValidHeader() {
        return this.getStatusWord() == 0x4001
                && this.getSize() == 0x1c
                && this.getOffset() == 0x10
                && this.getData() != null
                && this.getData().getSignature() == 0xDBC01;
    }

    public FlagBlock(BaseRecord parent) {
        super(parent);
    }
}
