package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * A shorthand property (margin, border, font, ...): it has no value of its own but splits its
 * lexical units into declarations of its longhand properties, which it hands to the handler.
 */
public abstract class ShorthandProperty extends BaseValueManager {
    public abstract void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lexicalUnit, boolean important);

    /**
     * Sets the longhands of the declaration (the name the style builders call setValues by).
     */
    public final void processProperty(CssEngine engine, PropertyHandler handler, CssLexicalUnit lexicalUnit,
            boolean important) {
        setValues(engine, handler, lexicalUnit, important);
    }

    /**
     * A shorthand is never a value: its longhands are set through setValues.
     */
    @Override
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        throw new NotSupportedException2();
    }

    @Override
    public CSSValue getDefaultValue() {
        throw new NotSupportedException2();
    }
}
