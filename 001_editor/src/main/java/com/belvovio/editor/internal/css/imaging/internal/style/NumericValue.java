/*
 * Holds a float amount paired with a CSS unit, and builds value equality, hashing and text output
 * on both parts. Equality compares the unit with a null-tolerant check and the amount through
 * FloatHelper, and hashCode mixes the same two fields.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.KeywordConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NumericValue {
    private CssUnit shape = new CssUnit();
    private float amount;
    /**
     * This shared culture is passed to formatting so that numbers print in one fixed form rather
     * than following the default locale.
     */
    public static final CultureInfo2 CULTURE = new CultureInfo2("en-US");
    
    public NumericValue(float amount, CssUnit shape) {
        this.amount = amount;
        this.shape = shape;
    }
    
    public CssUnit getShape() {
        return shape;
    }
    
    protected void setShape(CssUnit value) {
        shape = value;
    }
    
    public float getAmount() {
        return amount;
    }
    
    protected void setAmount(float value) {
        amount = value;
    }
    
    @Override
    public String toString() {
        KeywordConverter2 handler = HandlerRegistry.getRecordHandler(CssUnit.class);
        // The amount is followed directly by the unit's formatted text, with no separator between
        // them.
        return StringUtils.format(CULTURE, "{0}{1}", new Object[]{Float.valueOf(amount), handler.format(shape)});
    }
    
    @Override
    public boolean equals(Object other) {
        if (TypeResolver.referenceEquals(null, other))
            return false;
        else if (TypeResolver.referenceEquals(this, other))
            return true;
        // tryCast yields null for objects of other types, which then compare unequal.
        NumericValue val = TypeHelper.<NumericValue>tryCast((Object) other, NumericValue.class);
        if (TypeResolver.referenceEquals(null, val))
            return false;
        else
            return isEqualTo(val);
    }
    
    public boolean isEqualTo(NumericValue other) {
        if (TypeResolver.referenceEquals(null, other))
            return false;
        else if (TypeResolver.referenceEquals(this, other))
            return true;
        else
            return TypeResolver.equalsOrBothNull(other.shape, shape) && FloatHelper.areEqual(other.amount, amount);
    }
    
    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is the unit's hash times 397, then XORed
        // with the amount's bit pattern.
        return shape.hashCode() * 397 ^ FloatHelper.toBits(amount);
    }
}
