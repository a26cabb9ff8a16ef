/*
 * Pairs a long color reference with a ColorPalette2 on top of AbstractRecord. Both fields take
 * part in equals after the superclass state, and both are mixed into hashCode.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ColorPaletteRecord extends AbstractRecord {
    private long colorRef;
    private ColorPalette2 palette;

    public ColorPaletteRecord(EmfRecord2 record) {
        super(record);
    }

    public final long getColorRef() {
        return colorRef;
    }

    public final void setColorRef(long value) {
        colorRef = value;
    }

    public final ColorPalette2 getPalette() {
        return palette;
    }

    public final void setPalette(ColorPalette2 value) {
        palette = value;
    }

    protected final boolean equalsFields(ColorPaletteRecord other) {
        return super.matchesFields(other) && colorRef == other.colorRef && ObjectHelper.areEqual(palette, other.palette);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((ColorPaletteRecord)obj);
    }

    @Override
    public int hashCode() {
        // The two fields are mixed in one expression using the same 397 chain. Example: base 2,
        // colorRef 3 and a null palette give 2*397 = 794, 794 XOR 3 = 793, then 793*397 = 314821,
        // and XOR 0 leaves 314821.
        return (super.hashCode() * 397 ^ (int) colorRef) * 397 ^ ((palette != null) ? palette.hashCode() : 0);
    }
}
