/*
 * Wraps an operand parsed by Length2.parse; isEnabled is true exactly when that parsed length is
 * auto, and getSpec returns the parsed value itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class ColorSpec extends OperandBase {
    private Length2 spec;

    private ColorSpec(CssValue operand) {
        super(operand);
        this.spec = Length2.parse(operand);
    }

    public static ColorSpec create(CssValue operand) {
        return new ColorSpec(operand);
    }

    public boolean isEnabled() {
        return this.spec.isAuto();
    }

    public Length2 getSpec() {
        return this.spec;
    }
}
