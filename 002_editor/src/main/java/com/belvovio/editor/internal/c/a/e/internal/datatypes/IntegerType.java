/*
 * Reuses the Currency-based type but parses with ValueParser.parseInteger and, on success, stores
 * currency.getValue() in fun[0]. facets() is inherited, so normalizing and range checking use the
 * base class's shared facet.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.primitives.Currency;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;

public class IntegerType extends BigIntegerType {
    @Override
    public int typeCode() {
        return 40;
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        String[] text = new String[] { s };
        // Going through facets() rather than a field lets a subclass that overrides facets()
        // change both checks at once.
        RuntimeException baseException = facets().normalize(text, this);
        s = text[0];
        if (baseException != null) {
            return baseException;
        }
        Currency currency = new Currency();
        Currency[] currencyArr = new Currency[] { currency };
        baseException = ValueParser.parseInteger(s, currencyArr);
        currency = currencyArr[0];
        if (baseException != null) {
            return baseException;
        }
        baseException = facets().validate(currency.getValue(), this);
        if (baseException != null) {
            return baseException;
        }
        // Unlike the base class, this writes the unwrapped value into fun[0], and only after both
        // checks pass.
        fun[0] = currency.getValue();
        return null;
    }
}
