package com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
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

    /**
     * Hands one longhand of this shorthand, with the given units as its value, to the handler.
     */
    protected final void setLonghandValues(PropertyHandler handler, String propertyName, Iterable<? extends CssLexicalUnit> units,
            boolean important) {
        handler.processProperty(propertyName, LexicalUnits.join(units), important);
    }

    /**
     * Hands one longhand of this shorthand, with the single given unit as its value, to the handler.
     */
    protected final void setLonghandValues(PropertyHandler handler, String propertyName, CssLexicalUnit unit, boolean important) {
        setLonghandValues(handler, propertyName, java.util.Collections.singletonList(unit), important);
    }

    /**
     * A new 'initial' unit, the value of a longhand the shorthand's text leaves out.
     */
    protected CssLexicalUnit getInitialValue() {
        return LexicalUnits.createLexicalUnit(null, (short) 51, "initial");
    }

    /**
     * The four values of a box shorthand (top, right, bottom, left; or the four corners) from its
     * one to four given values: [a] gives [a,a,a,a], [a,b] gives [a,b,a,b], [a,b,c] gives
     * [a,b,c,b]; four values are kept as they are.
     */
    public static <T> IGenericList<T> expandToFour(Class<T> type, IGenericList<T> values) {
        List2<T> four = new List2<T>();
        for (int i = 0; i < 4; i++) {
            int index = i;
            if (index >= values.size()) {
                // a missing value repeats the one opposite it (bottom = top, left = right)
                index = values.size() == 1 ? 0 : index - 2;
            }
            four.addItem(values.get_Item(index));
        }
        return four;
    }
}
