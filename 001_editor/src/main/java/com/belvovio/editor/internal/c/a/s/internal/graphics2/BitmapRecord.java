/*
 * Holds four independent byte arrays (pixels, mask, palette, alpha) as one record, with value
 * equality, hashing over their contents and a fixed size report. Equality goes through equalsData,
 * which compares each array pair with DrawingUtils.arraysEqual. hashCode folds the same four
 * arrays in the same order, so both methods must be updated together when a field is added.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BitmapRecord extends EmptyRecord {
    private byte[] pixels;

    public final byte[] getPixels() {
        return this.pixels;
    }

    public final void setPixels(byte[] value) {
        this.pixels = value;
    }

    private byte[] mask;

    public final byte[] getMask() {
        return this.mask;
    }

    public final void setMask(byte[] value) {
        this.mask = value;
    }

    private byte[] palette;

    public final byte[] getPalette() {
        return this.palette;
    }

    public final void setPalette(byte[] value) {
        this.palette = value;
    }

    private byte[] alpha;

    public final byte[] getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(byte[] value) {
        this.alpha = value;
    }

    /**
     * Protected so subclasses can reuse the array comparison; all four pairs must match, and the
     * && chain stops at the first mismatch.
     */
    protected final boolean equalsData(BitmapRecord other) {
        return DrawingUtils.arraysEqual(this.getPixels(), other.getPixels())
                && DrawingUtils.arraysEqual(this.getMask(), other.getMask())
                && DrawingUtils.arraysEqual(this.getPalette(), other.getPalette())
                && DrawingUtils.arraysEqual(this.getAlpha(), other.getAlpha());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Requires the exact same runtime type, so a subclass instance never equals a plain
        // BitmapRecord even when the arrays are identical.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return equalsData((BitmapRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Each step multiplies the running value by 397 and XORs in one array's hash; a null array
        // contributes 0.
        hashCode = (hashCode * 397) ^ (this.getPixels() != null ? ArrayHelper2.boxing(this.getPixels()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getMask() != null ? ArrayHelper2.boxing(this.getMask()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getPalette() != null ? ArrayHelper2.boxing(this.getPalette()).hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getAlpha() != null ? ArrayHelper2.boxing(this.getAlpha()).hashCode() : 0);
        return hashCode;
    }

    @Override
    public int size() {
        // Fixed at 1024 whatever the lengths of the arrays set on this record.
        return 1024;
    }
}
