/*
 * An RTF token that carries a numeric value, together with flags saying whether it is exact and
 * whether it is signed. The kind goes to RtfToken.
 */
package com.belvovio.editor.internal.layout4;

class NumericValue extends RtfToken {
    private double number;
    private boolean exact;
    private boolean signed;

    NumericValue(int kind, double number, boolean exact, boolean signed) {
        super(kind);
        this.number = number;
        this.exact = exact;
        this.signed = signed;
    }

    final double getValue() {
        return number;
    }

    final boolean isExact() {
        return exact;
    }

    final boolean isSigned() {
        return signed;
    }
}
