/*
 * A min/max/optimum length triple serves both as a style value and as a ContentSource written by
 * index: 3072 for min, 3584 for max, 2560 for opt. Each setter stores its part, records in flags
 * whether the write was explicit, and clears resolved, so the next getter re-runs updateRange.
 * Given a non-null LengthLookup, updateRange resolves the parts and settles conflicts, preferring
 * explicit parts over defaults, and then latches resolved. toRange turns the result into a
 * LayoutInset, mapping auto parts to fixed numbers. The nested factory builds ranges through
 * IndexedSlots and, for properties 17 and 127, replaces negative lengths with ValueFactory.field.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.layout.values.ContentSource;
import com.belvovio.editor.internal.layout.values.ExtendedSizeProperties;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.text.util.Equality;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LengthRange extends CssValue implements ContentSource {

    /**
     * Parts are null until written, and updateRange calls methods on all three, so every part must
     * be written before a getter runs with a context.
     */
    private CssValue minValue,
            maxValue,
            optValue;
    // Bits of explicitly set parts: 1 min, 2 max, 4 opt.
    private int flags = 0;
    /**
     * True once updateRange has settled the parts; any setter resets it, so later getters
     * reconcile again.
     */
    private boolean resolved = false;

    public LengthRange() {
    }

    /**
     * Converts current range to LayoutInset value.
     */
    public final LayoutInset toRange(LengthLookup context) {
        // Auto min becomes 0, auto max becomes the resolved min, and auto opt becomes
        // Integer.MAX_VALUE. Example: explicit min 10 with max and opt auto gives
        // LayoutInset.of(10, 10, MAX_VALUE).
        int min = getMin(context).isAutoKind() ? 0 : getMin(context).getDimension().resolve(context);
        int max = getMax(context).isAutoKind() ? min : getMax(context).getDimension().resolve(context);
        int opt = getOpt(context).isAutoKind() ? Integer.MAX_VALUE : getOpt(context).getDimension().resolve(context);

        return LayoutInset.of(min, max, opt);
    }

    /**
     * Updates a part of this range length.
     * @param index Index of a part to update.
     * @param value An updated value.
     * @param isInitialUpdate Current update is an initial (default) value.
     */
    @Override
    public void write(int index, CssValue value, boolean isInitialUpdate) {
        // Indexes are the slot bits that IndexedSlots passes (id & -512); any other index is
        // ignored.
        if (index == 3072)
            setMin(value, isInitialUpdate);
        else if (index == 3584)
            setMax(value, isInitialUpdate);
        else if (index == 2560)
            setOpt(value, isInitialUpdate);
    }

    @Override
    public CssValue read(int index) {
        // Reads pass a null context, so updateRange returns at once and the parts come back as
        // stored, without reconciliation.
        if (index == 3072)
            return getMin((LengthLookup) null);
        if (index == 3584)
            return getMax((LengthLookup) null);
        if (index == 2560)
            return getOpt((LengthLookup) null);
        return null;
    }

    protected final void setMin(CssValue value, boolean setDefault) {
        this.minValue = value;

        // Only explicit writes set the bit, and a later default write does not clear it.
        if (!setDefault)
            flags |= 1;

        this.resolved = false;
    }

    protected final void setOpt(CssValue value, boolean setDefault) {
        this.optValue = value;

        if (!setDefault)
            flags |= 4;

        this.resolved = false;
    }


    protected final void setMax(CssValue value, boolean setDefault) {
        this.maxValue = value;

        if (!setDefault)
            flags |= 2;

        this.resolved = false;
    }


    /**
     * Trims range values to avoid inconsistent defining.
     */
    private void updateRange(LengthLookup context) {
        // Reconciliation runs at most once per batch of writes, because only the setters reset the
        // flag.
        if (resolved)
            return;

        // Without a lookup context the values cannot be compared yet.
        if (context == null)
            return;

        //Minimum and Optimal dimensions conflict.
        if (!minValue.isAutoKind() && !optValue.isAutoKind() && (minValue.getDimension().resolve(context) > optValue.getDimension().resolve(context))) {
            // When min exceeds opt, an explicit min wins and opt is raised to it; otherwise min is
            // lowered to opt. Example: explicit min 20 with default opt 10 gives opt 20.
            if ((flags & 1) != 0) {
                if ((flags & 4) != 0) {
                }
                optValue = minValue;
            } else {
                minValue = optValue;
            }
        }

        //Maximum and Optimal dimensions conflict.
        if (!maxValue.isAutoKind() && !optValue.isAutoKind() && (maxValue.getDimension().resolve(context) > optValue.getDimension().resolve(context))) {
            // When max exceeds opt, the outcome depends on which parts are explicit. If both are
            // explicit, max drops to opt. If only max is explicit, opt rises to max. If max is a
            // default, max drops to opt.
            if ((flags & 2) != 0) {
                if ((flags & 4) != 0)
                    maxValue = optValue;
                else
                    optValue = maxValue;
            } else
                maxValue = optValue;

        }

        //Maximum and Minimum dimensions conflict.
        else if (!maxValue.isAutoKind() && !minValue.isAutoKind() && (maxValue.getDimension().resolve(context) < minValue.getDimension().resolve(context))) {
            // This check runs only when the max/opt branch did not. If max is below min, an
            // explicit min pulls max up to it; otherwise min is lowered to max.
            if ((flags & 1) != 0) {
                if ((flags & 2) != 0) {
                }
                maxValue = minValue;
            } else {
                minValue = maxValue;
            }

        }


        // With both bounds auto, an explicit opt also becomes the max.
        if (maxValue.isAutoKind() && minValue.isAutoKind()) {
            if ((flags & 4) != 0)
                maxValue = optValue;
        }


        // With max and opt auto, an explicit min also becomes the max.
        if (maxValue.isAutoKind() && optValue.isAutoKind()) {
            if ((flags & 1) != 0)
                maxValue = minValue;
        }

        resolved = true;
    }

    public final CssValue getMin(LengthLookup context) {
        updateRange(context);
        return this.minValue;
    }

    public final CssValue getOpt(LengthLookup context) {
        updateRange(context);
        return this.optValue;
    }

    public final CssValue getMax(LengthLookup context) {
        updateRange(context);
        return this.maxValue;
    }

    @Override
    public String toString() {
        // A null context is passed, so printing never triggers reconciliation.
        return StringHelper.concat(new Object[]{"LengthRange[", "min:", this.getMin((LengthLookup) null).getContent(),
                ", max:", this.getOpt((LengthLookup) null).getContent(), ", opt:",
                this.getMax((LengthLookup) null).getContent(), "]"});
    }

    @Override
    public LengthRange asLengthRange() {
        return this;
    }

    @Override
    public Object getContent() {
        return this;
    }

    /**
     * The hash covers flags and resolved as well as the parts, as equals does. Ranges with equal
     * parts but different explicit bits or resolution state are therefore unequal.
     */
    public int hashCode() {
        final int prime = 31;
        var result = 1;
        result = prime * result + flags;
        result = prime * result + (resolved ? 1231 : 1237);
        result = prime * result + Equality.safeHash(minValue);
        result = prime * result + Equality.safeHash(maxValue);
        result = prime * result + Equality.safeHash(optValue);
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        var other = TypeHelper.<LengthRange>asType(obj, LengthRange.class);
        if (other == null)
            return false;
        if (flags != other.flags)
            return false;
        if (resolved != other.resolved)
            return false;
        if (!Equality.safeEquals(minValue, other.minValue))
            return false;
        if (!Equality.safeEquals(maxValue, other.maxValue))
            return false;
        if (!Equality.safeEquals(optValue, other.optValue))
            return false;
        return true;
    }

    /**
     * Its default is an empty range, which IndexedSlots.createDefault fills with slot defaults.
     */
    public static class LengthRangeFactory extends IndexedSlots {

        public LengthRangeFactory(int propertyId) {
            super(propertyId);
        }

        @Override
        public CssValue getDefaultValue() {
            return new LengthRange();
        }

        private static boolean isNegative(ExtendedSizeProperties size) {
            // A value counts as negative only when it is a ScalePercent with a negative percent or
            // a relative size with a negative magnitude; other absolute sizes never count.
            return (TypeHelper.isInstanceOf(size, ScalePercent.class) && ((ScalePercent) size).getPercent() < 0) ||
                    (size.isRelative() && size.getMagnitude() < 0);
        }

        @Override
        public CssValue applyConversion(CssValue src, StyledNode markup, FoElement doc) {
            if (TypeHelper.isInstanceOf(src, LengthRange.class))
                return src;

            // Property ids other than 17 and 127 skip the negative check entirely.
            if (this.propertyId != 17 && this.propertyId != 127)
                return super.applyConversion(src, markup, doc);

            // Negative lengths are replaced for these two properties.
            ExtendedSizeProperties val = src.getDimension();
            if (val != null && isNegative(val))
                src = ValueFactory.field;
            var fresult = (LengthRange) super.applyConversion(src, markup, doc);
            // If max was set explicitly, flags is reduced to that bit alone, so min and opt from
            // this conversion count as defaults in later reconciliation.
            if ((fresult.flags & 2) != 0)
                fresult.flags = 2;

            return fresult;
        }

        @Override
        public CssValue setItemAt(CssValue container, int index, CssValue item) {
            ContentSource rs = (ContentSource) container.getContent();
            // Single-part updates apply the same negative replacement as whole-value conversion
            // for ids 17 and 127, and each write is explicit.
            if (this.propertyId == 17 || this.propertyId == 127) {
                ExtendedSizeProperties val = item.getDimension();
                if (val != null && isNegative(val)) {
                    rs.write(index, ValueFactory.field, false);
                    return container;
                }
            }
            rs.write(index, item, false);
            return container;
        }

    }
}
