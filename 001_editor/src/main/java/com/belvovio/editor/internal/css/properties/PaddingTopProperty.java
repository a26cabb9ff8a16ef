/*
 * Describes padding-top as a length property that defaults to zero. Resolve lets the inherited
 * LengthParser parse the term and then throws if the result is a negative length.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthParser;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.IntLengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.css.parser.CssErrors;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaddingTopProperty extends LengthParser {

    @Override
    public String getName() {
        return "padding-top";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.PADDING_TOP;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.ZERO;
    }

    @Override
    public CssValue resolve(CssTerm value, StyleResolver style) {
        // Only results that cast to BaseValue and are an IntLengthValue or LengthValue are
        // checked, and other results pass through. For example, -0.5px gives -0.5, which is below
        // zero, so invalidPropertyValue is thrown with the formatted value. Zero passes because
        // the test is strict.
        CssValue result = super.resolve(value, style);
        BaseValue bv = TypeHelper.cast(result, BaseValue.class);
        if (bv != null &&
                (TypeHelper.isInstance(bv, IntLengthValue.class)
                        || TypeHelper.isInstance(bv, LengthValue.class))) {
            if (bv.getFloat(bv.getKind()) < 0)
                throw CssErrors.invalidPropertyValue(bv.format());
        }
        return result;
    }

}
