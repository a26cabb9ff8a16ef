/*
 * Holds an effective fill data object and a FloatColor in two final fields, exposing them as an
 * IFillParamSource.
 */
package com.belvovio.editor.internal.presentation;

class FillSourceContext implements IFillParamSource {
    final FillFormatEffectiveDataImpl source;
    final FloatColor options;

    public FillSourceContext(FillFormatEffectiveDataImpl source, FloatColor options) {
        this.source = source;
        this.options = options;
    }
}
