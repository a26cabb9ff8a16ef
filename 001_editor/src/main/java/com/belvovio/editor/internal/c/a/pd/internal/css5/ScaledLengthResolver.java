/*
 * Computes a length through the base LengthResolver and then multiplies it by the scale that the
 * parent resolver reports for scaleProperty. The result is returned unchanged when there is no
 * parent or when that scale is exactly 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css5;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.styleresolvers.LengthResolver;

public class ScaledLengthResolver extends LengthResolver {


    public ScaledLengthResolver(int forProperty) {
        super(forProperty);
    }

    // Multiplies the computed value by the parent's scale unless it is 1
    @Override
    protected LengthValue computeValue(CSSValue input, PropertyResolver resolver) {
        LengthValue result = super.computeValue(input, resolver);
        PropertyResolver parent = resolver.getParent();
        // With no parent resolver there is no scale to inherit, so the base result stands.
        if (parent == null) {
            return result;
        }
        // The parent's scale and the computed length are both read as CodeMap values. For example,
        // a scale of 2 and a computed 12 give CodeMap.of(24).
        CodeMap scale = (CodeMap)parent.resolve(scaleProperty);
        if (scale.getValue() == 1) {
            return result;
        }

        return CodeMap.of(scale.getValue() * ((CodeMap)result).getValue());
    }

}
