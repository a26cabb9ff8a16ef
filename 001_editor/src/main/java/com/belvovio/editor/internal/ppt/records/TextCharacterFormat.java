/*
 * Exposes character formatting on top of TextCharFormat's inherited fields. Style toggles pass one
 * mask each to getBit and setBit, while each valued property pairs one inherited field with one
 * mask bit: its setter stores the field only when a value is present and then sets or clears the
 * bit through setFlag, and its getter returns the field only while has() reports the bit. Several
 * setters under other names write the same field and bit as a differently named getter.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class TextCharacterFormat extends TextCharFormat implements IGenericCloneable {

    /**
     * Masks: bold 1, italic 2, underline 4, shadow 0x10, strikethrough 0x20, small caps 0x80,
     * emboss 0x200.
     */
    public final byte getBold() {
        return getBit(1);
    }

    public final void setBold(byte value) {
        setBit(1, value);
    }

    public final byte getItalic() {
        return getBit(2);
    }

    public final void setItalic(byte value) {
        setBit(2, value);
    }

    public final byte getUnderline() {
        return getBit(4);
    }

    public final void setUnderline(byte value) {
        setBit(4, value);
    }

    public final byte getShadow() {
        return getBit(0x10);
    }

    public final void setShadow(byte value) {
        setBit(0x10, value);
    }

    public final byte getStrikethrough() {
        return getBit(0x20);
    }

    public final void setStrikethrough(byte value) {
        setBit(0x20, value);
    }

    public final byte getSmallCaps() {
        return getBit(0x80);
    }

    public final void setSmallCaps(byte value) {
        setBit(0x80, value);
    }

    public final byte getEmboss() {
        return getBit(0x200);
    }

    public final void setEmboss(byte value) {
        setBit(0x200, value);
    }

    public final Nullable<Byte> getColorIndex() {
        // The 4-bit index sits in bits 10-13 of fontStyle, the same bits as its mask; fontStyle
        // 0x0C00 reads back as 3.
        if (has(0x3c00))
            return new Nullable<Byte>((byte) ((fontStyle & 0x3c00 & 0xFFFFFFFFL) >> 10 & 0xFFFFFFFFL));
        else
            return new Nullable<Byte>();
    }

    public final void setColorIndex(Nullable<Byte> value) {
        if (value.hasValue()) {
            // OR then XOR with 0x3c00 clears bits 10-13 so no old index bits remain; only the low
            // 4 bits of the value are kept, so 0x13 stores 3 as 0x0C00.
            fontStyle = (fontStyle | 0x3c00) ^ 0x3c00;
            fontStyle |= (value.getValue() & 0xff & 0xf & 0xFFFFFFFFL) << 10;
        }

        // An empty value skips the field update and only passes false to setFlag.
        setFlag(0x3c00, value.hasValue());
    }

    /**
     * setFontId and setFontRef are the same operation on fontRef and mask 0x10000.
     */
    public final Nullable<Integer> getFontId() {
        if (has(0x10000))
            return new Nullable<Integer>(fontRef);
        else
            return new Nullable<Integer>();
    }

    public final void setFontId(Nullable<Integer> value) {
        if (value.hasValue()) {
            fontRef = value.getValue();
        }

        setFlag(0x10000, value.hasValue());
    }

    /**
     * Reads oldEaFontRef under mask 0x200000, the field and bit setEastAsianFontRef also writes.
     */
    public final Nullable<Integer> getFontSize() {
        if (has(0x200000))
            return new Nullable<Integer>(oldEaFontRef);
        else
            return new Nullable<Integer>();
    }

    public final void setFontSize(Nullable<Integer> value) {
        if (value.hasValue()) {
            oldEaFontRef = value.getValue();
        }

        setFlag(0x200000, value.hasValue());
    }

    /**
     * Reads ansiFontRef under 0x400000, shared with setAnsiFontRef.
     */
    public final Nullable<Integer> getFontColor() {
        if (has(0x400000))
            return new Nullable<Integer>(ansiFontRef);
        else
            return new Nullable<Integer>();
    }

    public final void setFontColor(Nullable<Integer> value) {
        if (value.hasValue()) {
            ansiFontRef = value.getValue();
        }

        setFlag(0x400000, value.hasValue());
    }

    /**
     * Reads symbolFontRef under 0x800000, shared with setSymbolFontRef.
     */
    public final Nullable<Integer> getBaseline() {
        if (has(0x800000))
            return new Nullable<Integer>(symbolFontRef);
        else
            return new Nullable<Integer>();
    }

    public final void setBaseline(Nullable<Integer> value) {
        if (value.hasValue()) {
            symbolFontRef = value.getValue();
        }

        setFlag(0x800000, value.hasValue());
    }

    /**
     * Keeps the value in the inherited fontSize field under mask 0x20000.
     */
    public final Nullable<Short> getLanguageId() {
        if (has(0x20000))
            return new Nullable<Short>(fontSize);
        else
            return new Nullable<Short>();
    }

    public final void setLanguageId(Nullable<Short> value) {
        if (value.hasValue()) {
            fontSize = value.getValue();
        }

        setFlag(0x20000, value.hasValue());
    }

    /**
     * Returns color under 0x40000; setHyperlink and setColor write the same field and bit.
     */
    public final ColorIndexStruct getHyperlink() {
        return has(0x40000) ? color : null;
    }

    public final void setHyperlink(ColorIndexStruct value) {
        color = value;
        setFlag(0x40000, value != null);
    }

    /**
     * Reads position under 0x80000, shared with setPosition.
     */
    public final Nullable<Short> getKerning() {
        if (has(0x80000))
            return new Nullable<Short>(position);
        else
            return new Nullable<Short>();
    }

    public final void setKerning(Nullable<Short> value) {
        if (value.hasValue()) {
            position = value.getValue();
        }

        setFlag(0x80000, value.hasValue());
    }

    /**
     * Masks 0x20 and 0x80 here are the strikethrough and small-caps bits, so setEastAsianHint and
     * setKumi overwrite those properties.
     */
    public final void setEastAsianHint(byte value) {
        setBit(0x20, value);
    }

    public final void setKumi(byte value) {
        setBit(0x80, value);
    }

    public final void setFontRef(Nullable<Integer> value) {
        if (value.hasValue()) {
            fontRef = value.getValue();
        }

        setFlag(0x10000, value.hasValue());
    }

    public final void setEastAsianFontRef(Nullable<Integer> value) {
        if (value.hasValue()) {
            oldEaFontRef = value.getValue();
        }

        setFlag(0x200000, value.hasValue());
    }

    public final void setAnsiFontRef(Nullable<Integer> value) {
        if (value.hasValue()) {
            ansiFontRef = value.getValue();
        }

        setFlag(0x400000, value.hasValue());
    }

    public final void setSymbolFontRef(Nullable<Integer> value) {
        if (value.hasValue()) {
            symbolFontRef = value.getValue();
        }

        setFlag(0x800000, value.hasValue());
    }

    /**
     * Null clears the mask bit, as setHyperlink does for the same field.
     */
    public final void setColor(ColorIndexStruct value) {
        color = value;
        setFlag(0x40000, value != null);
    }

    public final void setPosition(Nullable<Short> value) {
        if (value.hasValue()) {
            position = value.getValue();
        }

        setFlag(0x80000, value.hasValue());
    }

    /**
     * Tests the combined mask 0xC148 through has(); setAnyStyle sets or clears all of it at once.
     */
    public final boolean hasAnyStyle() {
        return has(0xC148);
    }

    public final void setAnyStyle(boolean value) {
        setFlag(0xC148, value);
    }

    @Override
    public void removeRedundant(TextCharFormat previous) {
        super.removeRedundant(previous);
        // After the base pass, bold and italic are compared with previous only when
        // TypeHelper.isInstance2 accepts it as a TextCharacterFormat.
        if (TypeHelper.isInstance2(previous, TextCharacterFormat.class)) {
            TextCharacterFormat enr = (TextCharacterFormat) previous;
            // A 0 is replaced by -1 unless previous holds 1: 0 after a previous 0 or -1 becomes
            // -1, but 0 after 1 stays 0. Italic follows the same rule.
            if (getBold() == 0 && enr.getBold() != 1)
                setBold((byte) (-1));
            if (getItalic() == 0 && enr.getItalic() != 1)
                setItalic((byte) (-1));
        }

    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        // Output is a TextCFException header line followed by the base class text.
        builder.appendLine("TextCFException");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Builds a fresh instance and lets applyChanges carry this format's values into it; cloneT
     * returns the same kind of copy.
     */
    public final TextCharacterFormat copyFormat() {
        TextCharacterFormat clone = new TextCharacterFormat();
        clone.applyChanges(this);
        return clone;
    }

    @Override
    public Object cloneT() {
        return this.copyFormat();
    }
}
