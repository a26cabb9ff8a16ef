/*
 * Moves a ValueState to and from a UniformValueElement: the enabled flag maps to the uniform flag,
 * and the number maps to a string. Both directions use BindingContext's format provider, so
 * parsing and formatting agree.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.UniformValueElement;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class InkSerializer
{
    public static void loadInk(final Ink ink, final ValueState valueState, final UniformValueElement well) {
        // A missing element leaves the value state unchanged.
        if (well == null) {
            return;
        }
        valueState.setEnabled(well.isUniform());
        valueState.setValue(DoubleUtils.parseWithProvider(well.getValue(), BindingContext.getFormatProvider()));
    }
    
    public static void saveInk(final ValueState valueState, final UniformValueElement well) {
        well.setUniform(valueState.isEnabled());
        well.setValue(DoubleUtils.toStringWithProvider(valueState.getValue(), BindingContext.getFormatProvider()));
    }
}
