/*
 * Represents a CSS numeric value as a float amount plus a short unit code. It renders itself as
 * text by formatting the amount with the resolver's default culture and appending the unit's
 * suffix. Two values are equal when their unit types and amounts match. The label cannot be set:
 * setLabel always throws.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssLength extends AbstractValue {
    private float amount;
    private short unit;

    /**
     * Suffixes are indexed by unit code minus one, so code 1 maps to the first entry and code 5
     * maps to "px". A code of 0 or above 18 falls outside the array.
     */
    protected static final String[] UNITS = {
            StringHelper.EMPTY,
            "%",
            "em",
            "ex",
            "px",
            "cm",
            "mm",
            "in",
            "pt",
            "pc",
            "deg",
            "rad",
            "grad",
            "ms",
            "s",
            "Hz",
            "kHz",
            StringHelper.EMPTY};

    public CssLength(float amount, short unit) {
        super(unit);
        this.amount = amount;
        this.unit = unit;
    }

    public static CssLength create(float amount, short unit) {
        return new CssLength(amount, unit);
    }

    @Override
    public String describe() {
        // For amount 12 and unit 5 this joins the culture-formatted amount with UNITS[4], giving
        // text such as 12px. An out-of-range unit code throws ArrayIndexOutOfBoundsException.
        return StringHelper.concat(new String[] {
                SingleUtils.formatWithProvider(this.amount, StyleResolver.defaultCulture),
                UNITS[this.unit - 1]});
    }

    @Override
    public void setLabel(String value) {
        throw new XmlException2((byte) 15);
    }

    @Override
    public float getAmount(short amountInUnit) {
        // The requested unit is ignored, and the amount is returned as stored with no conversion.
        return this.amount;
    }

    @Override
    protected boolean isEqualTo(Token other) {
        CssLength that = TypeHelper.<CssLength>asType(other, CssLength.class);
        // A null result from asType makes the tokens unequal, and an identical reference is equal
        // without comparing any fields.
        if (ObjectHelper.areSame(null, that)) {
            return false;
        }
        if (ObjectHelper.areSame(this, that)) {
            return true;
        }

        // This compares getUnitType() rather than the unit field directly, together with the
        // amount through SingleUtils.isEqual.
        return Int16.valuesEqual(this.getUnitType(), that.getUnitType()) && SingleUtils.isEqual(this.amount, that.amount);
    }
}
