/*
 * Header record that marks itself with type 16385 (0x4001) when built. It keeps a printable bit in
 * the flags word and a marked bit in a separate options integer, along with a width, a height and
 * an info record. isValid checks the type, the size, the extra field and the info record together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.pdf.model.SwappedIntRecord;

public final class HeaderObject extends PdfBaseObject {
    private int options;
    private int width;
    private int height;
    private SwappedIntRecord info;

    public HeaderObject(PdfObject o) {
        super(o);
        // Overwrites whatever type the source record had. Every HeaderObject built through this
        // constructor therefore passes the type part of isValid unless setType changes it later.
        setType((short) 16385);
    }

    public boolean isPrintable() {
        // This is bit 0 of the flags word, which is separate from bit 0 of options read by
        // isMarked.
        return isBitSet(0);
    }

    public void setPrintable(boolean value) {
        setBit(0, value);
    }

    public boolean isMarked() {
        // Tests bit 0 of options. With options 7, this returns true.
        return (options & 1) > 0;
    }

    public void setMarked(boolean value) {
        // Clears bit 0 and then sets it if requested, leaving the other option bits alone. For
        // example, options 6 with setMarked(true) becomes 7.
        options &= ~1;
        options |= value ? 1 : 0;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public SwappedIntRecord getInfo() {
        return info;
    }

    public void setInfo(SwappedIntRecord value) {
        info = value;
    }

    /**
     * The null test comes before getSecond, so a missing info record yields false instead of
     * throwing. Every condition must hold; for example, a size of 32 fails even with a correct
     * signature.
     */
    public boolean isValid() {
        // Expects the header type, fixed sizes and the signature value 900097 in the info record
        return getType() == 16385 && getSize() == 28 && getExtra() == 16 && info != null
                && info.getSecond() == 900097;
    }
}
