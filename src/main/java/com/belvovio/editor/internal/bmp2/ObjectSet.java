/*
 * Groups three Triple values in brush, pen and font slots and gives the group value equality.
 * Headers holding an ObjectSet can therefore compare palettes by content.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ObjectSet extends CopyableObject
{
    private Triple brush;
    private Triple pen;
    private Triple font;

    public final Triple getBrush() {
        return this.brush;
    }

    public final void setBrush(final Triple value) {
        this.brush = value;
    }

    public final Triple getPen() {
        return this.pen;
    }

    public final void setPen(final Triple value) {
        this.pen = value;
    }

    public final Triple getFont() {
        return this.font;
    }

    public final void setFont(final Triple value) {
        this.font = value;
    }

    protected final boolean isEqualTo(final ObjectSet other) {
        // Compares slot by slot, so brush is only ever compared with brush. Swapping the values of
        // two slots makes otherwise identical sets unequal.
        return ObjectHelper.equals(this.brush, other.brush) && ObjectHelper.equals(this.pen, other.pen) && ObjectHelper.equals(this.font, other.font);
    }

    @Override
    public boolean equals(final Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.isEqualTo((ObjectSet)obj);
    }

    @Override
    public int hashCode() {
        // Folds the slots in brush, pen, font order by multiplying by 397 and xoring. An empty
        // slot counts as 0, so a set with all three slots null hashes to 0.
        return (((this.brush != null) ? this.brush.hashCode() : 0) * 397 ^ ((this.pen != null) ? this.pen.hashCode() : 0)) * 397 ^ ((this.font != null) ? this.font.hashCode() : 0);
    }
}
