/*
 * Extends BaseContainer with a font reference, a size and raw font data, and checks two rules on
 * writes: the flags may only be set to zero, and setFont accepts only a Guid2 whose string form
 * ClassIdRegistry.isKnownGuid recognises.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.guids.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FixedRecord;
import com.belvovio.editor.internal.graphics.internal.metafile.ClassIdRegistry;

public class FontSettings2 extends BaseContainer {

    public FontSettings2(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    /**
     * Any nonzero value throws ArgumentOutOfRangeException before super.setFlags runs, so the
     * stored flags stay as they were when it throws.
     */
    @Override
    public void setFlags(short value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setFlags(value);
    }

    /**
     * Starts as a new Guid2 and is never reassigned; setFont hands it to copyTo as the target.
     */
    private Guid2 font = new Guid2();

    public final Guid2 getFont() {
        return this.font;
    }

    /**
     * The check runs before copyTo, so an unknown value throws and leaves the held Guid2
     * unchanged; a null value fails on toString with NullPointerException.
     */
    public final void setFont(Guid2 value) {
        if (!ClassIdRegistry.isKnownGuid(value.toString())) {
            throw new ArgumentOutOfRangeException("value");
        }
        value.copyTo(this.font);
    }

    private int size;

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    private byte[] fontData;

    public final byte[] getFontData() {
        return this.fontData;
    }

    /**
     * Stored by reference; the array is not copied.
     */
    public final void setFontData(byte[] value) {
        this.fontData = value;
    }

    private FixedRecord fixedRecord;

    public final void setFixedRecord(FixedRecord value) {
        this.fixedRecord = value;
    }
}
