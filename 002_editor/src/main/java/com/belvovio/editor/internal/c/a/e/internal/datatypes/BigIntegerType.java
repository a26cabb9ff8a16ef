/*
 * Describes a schema data type whose values are Currency objects, bounded by one static range
 * facet spanning Currency.minValue to Currency.maxValue. parse runs the text through that facet's
 * normalize step, parses it with ValueParser.parseCurrency, then checks the parsed value against
 * the same facet. Each stage reports failure by returning an exception rather than throwing it,
 * and the first non-null one is returned at once. compare unboxes both arguments to Currency and
 * delegates to compareBigIntegers, and DecimalType and IntegerType reach the facet through
 * facets().
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.conversion.TypeUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.Currency;
import com.belvovio.editor.internal.vendor.common.net.internal.primitives.JavaType;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValueParser;

public class BigIntegerType extends XmlDataType {
    private static final JavaType ELEMENT_TYPE = TypeUtil.typeOf(Currency.class);
    private static final JavaType ARRAY_TYPE = TypeUtil.typeOf(Currency[].class);
    /**
     * Shared by every instance, and by subclasses through facets(); its bounds are the Currency
     * limits.
     */
    private static final ValueFacet RANGE_FACET = new RangeRestriction(Currency.minValue.getValue(),
            Currency.maxValue.getValue());

    @Override
    public ValueReader createReader(SchemaContext schemaContext) {
        return CurrencyReaders.create(schemaContext);
    }

    @Override
    public ValueFacet facets() {
        return RANGE_FACET;
    }

    @Override
    public int typeCode() {
        return 14;
    }

    @Override
    public JavaType getElementType() {
        return ELEMENT_TYPE;
    }

    @Override
    public JavaType getArrayType() {
        return ARRAY_TYPE;
    }

    @Override
    public int minLength() {
        return 2;
    }

    @Override
    public int maxLength() {
        return 4088;
    }

    @Override
    public int compare(Object val1, Object val2) {
        return compareBigIntegers(TypeUtil.unbox(val1, Currency.class),
                TypeUtil.unbox(val2, Currency.class));
    }

    /**
     * Relies on Currency.compareTo, so a null val1 fails with a NullPointerException.
     */
    public int compareBigIntegers(Currency val1, Currency val2) {
        return val1.compareTo(val2);
    }

    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        // fun is an out-parameter with at least one slot; clearing it first means an early error
        // return leaves no stale value behind.
        fun[0] = null;
        // normalize may rewrite the text in this one-slot array, so s is read back from it before
        // parsing.
        String[] text = new String[] { s };
        RuntimeException baseException = RANGE_FACET.normalize(text, this);
        s = text[0];
        if (baseException != null) {
            return baseException;
        }
        Currency currency = new Currency();
        Currency[] currencyArr = new Currency[] { currency };
        baseException = ValueParser.parseCurrency(s, currencyArr);
        currency = currencyArr[0];
        if (baseException != null) {
            return baseException;
        }
        baseException = RANGE_FACET.validate(currency.getValue(), this);
        if (baseException != null) {
            return baseException;
        }
        currency.assign((Currency) fun[0]);
        return null;
    }
}
