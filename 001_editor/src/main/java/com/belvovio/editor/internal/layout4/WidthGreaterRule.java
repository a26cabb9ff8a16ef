/*
 * Compares two numeric field values and yields a boolean that is true only when the first is
 * strictly greater.
 */
package com.belvovio.editor.internal.layout4;

final class WidthGreaterRule extends LengthPairResolver {

    @Override
    protected final ResultValue combine(NumericFieldValue x, NumericFieldValue y) {
        return new BooleanValue(x.doubleValue() > y.doubleValue());
    }

    @Override
    final int getKind() {
        return 6;
    }
}
