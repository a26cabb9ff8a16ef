package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Value holder whose equality and hash cover enabled, count and label.
 */
public class ImageOptions extends CloneableBase {
    public boolean enabled;
    public int count;
    /**
     * The label.
     */
    public String label;

    /**
     * Copies to.
     *
     * @param copy The copy.
     */
    public void copyTo(ImageOptions copy) {
        // Shallow copy: the label reference is shared, which is harmless for an immutable String.
        // A null copy throws NullPointerException.
        copy.enabled = this.enabled;
        copy.count = this.count;
        copy.label = this.label;
    }

    /**
     * Duplicates this instance.
     *
     * @return An <code>ImageOptions</code> instance.
     */
    public ImageOptions duplicate() {
        ImageOptions copy = new ImageOptions();
        copyTo(copy);

        return copy;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * <summary>
     * Determines whether the specified object is equal to this instance.
     * </summary>
     *
     * @param o The object to compare with this instance.
     * @return true, if the specified object is equal to this instance; otherwise,
     * false.
     */
    private boolean equalsFields(ImageOptions o) {
        return o.enabled == this.enabled && o.count == this.count && TypeResolver.equalsOrBothNull(o.label, this.label);
    }

    /**
     * <summary>
     * Determines whether the specified object is equal to this instance.
     * </summary>
     *
     * @param obj The object to compare with this instance.
     * @return true, if the specified object is equal to this instance; otherwise,
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        // The assert fires only with assertions enabled. Otherwise a null argument falls through
        // and returns false.
        assert obj != null;
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }

        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ImageOptions)) {
            return false;
        }

        return equalsFields((ImageOptions) obj);
    }

    /**
     * <summary>
     * Determines whether the specified <see cref="ImageOptions"/> instances are equal.
     * </summary>
     *
     * @param options1 The <see cref="ImageOptions"/> instance 1.
     * @param options2 The <see cref="ImageOptions"/> instance 2.
     * @return <c>true</c> if the specified instances are equal; otherwise, <c>false</c>.
     */
    public static boolean areEqual(ImageOptions options1, ImageOptions options2) {
        // options1 must be non-null. A null options2 yields false when assertions are disabled.
        return options1.equals(options2);
    }

    /**
     * <summary>
     * Returns a hash code for this instance.
     * </summary>
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash
     * table.
     */
    @Override
    public int hashCode() {
        // Consistent with equals. For enabled true, count 2 and label null: (1*31+2)*31+0 = 1023.
        int hashCode = (this.enabled ? 1 : 0);
        hashCode = (hashCode * 31) + this.count;
        hashCode = (hashCode * 31) + (this.label != null ? this.label.hashCode() : 0);
        return hashCode;
    }

    /**
     * Same result as clone(): a new instance with the fields copied.
     */
    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be an ImageOptions, or the cast throws ClassCastException.
        copyTo((ImageOptions) target);
    }
}
