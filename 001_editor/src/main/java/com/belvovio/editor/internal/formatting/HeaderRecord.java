/*
 * Collects header attributes pushed in through setters: byte kind, level, mode, align, extra and
 * marker values, short left, top and right values, an AffineMatrix style and an IntArrayRecord
 * fill, each stored as given with no checks. isEnabled reads bit 0 of the option field inherited
 * from BaseRecord.
 */
package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.e.internal.state.IntArrayRecord;
import com.belvovio.editor.internal.imaging.AffineMatrix;

public class HeaderRecord extends AbstractValueRecord {
    private byte kind;
    private byte level;
    private byte mode;
    private byte align;
    private short left;
    private short top;
    private short right;
    private byte extra;
    private byte marker;
    /**
     * Style and fill keep the caller's references, so later changes to those objects show through
     * here.
     */
    private AffineMatrix style;
    private IntArrayRecord fill;

    public HeaderRecord(BaseRecord stream) {
        super(stream);
    }

    /**
     * The mask is 0x0001, so option 0x0101 gives true and 0x0100 false.
     */
    public final boolean isEnabled() {
        return hasBit(0);
    }

    public final void setKind(byte value) {
        this.kind = value;
    }

    public final void setLevel(byte value) {
        this.level = value;
    }

    public final void setMode(byte value) {
        this.mode = value;
    }

    public final void setAlign(byte value) {
        this.align = value;
    }

    public final void setLeft(short value) {
        this.left = value;
    }

    public final void setTop(short value) {
        this.top = value;
    }

    public final void setRight(short value) {
        this.right = value;
    }

    public final void setExtra(byte value) {
        this.extra = value;
    }

    public final void setMarker(byte value) {
        this.marker = value;
    }

    public final void setStyle(AffineMatrix value) {
        this.style = value;
    }

    public final void setFill(IntArrayRecord value) {
        this.fill = value;
    }
}
