/*
 * Builds ColorGradient parameters from a fixed variant and base ColorValue2, plus a context value
 * when the context type is 2, otherwise ColorValue2.DEFAULT_VALUE.
 */
package com.belvovio.editor.internal.support.internal;

final class KeyAgreementFactory extends ParameterFactory {
    private int variant;
    private ColorValue2 baseParams;

    public KeyAgreementFactory(int variant, ColorValue2 baseParams) {
        this.variant = variant;
        this.baseParams = baseParams;
    }

    @Override
    public final FillResult createParameters(ParamsContext context) {
        ColorValue2 base = context.getType() == 2 ? context.getValue() : ColorValue2.DEFAULT_VALUE;
        return new ColorGradient(variant, baseParams, base);
    }
}
