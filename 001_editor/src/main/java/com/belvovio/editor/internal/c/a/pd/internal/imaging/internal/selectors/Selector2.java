/*
 * Abstract base for selectors that are themselves declarations. Subclasses supply the type id,
 * description, match test and weight. This class stores the rule given to setContext and reports
 * no pseudo-element unless a subclass overrides that. The shown composite subclasses forward
 * setContext to their parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

public abstract class Selector2
        implements CssDeclaration {

    public static final short TYPE_ID_0 = 0;
    public static final short TYPE_ID_1 = 1;
    public static final short TYPE_ID_2 = 2;
    public static final short TYPE_ID_3 = 3;
    public static final short TYPE_ID_4 = 4;
    public static final short TYPE_ID_5 = 5;
    public static final short TYPE_ID_6 = 6;
    public static final short TYPE_ID_7 = 7;
    public static final short TYPE_ID_8 = 8;
    public static final short TYPE_ID_9 = 9;
    public static final short TYPE_ID_10 = 10;
    public static final short TYPE_ID_11 = 11;
    public static final short TYPE_ID_12 = 12;
    public static final short TYPE_ID_13 = 13;
    /**
     * Null until setContext is called, so a subclass that resolves anything through getContext
     * needs it set first.
     */
    private CssRule context;

    protected CssRule getContext() {
        return this.context;
    }

    public abstract int getType();

    public abstract String describe();

    public abstract boolean matches(AttributeHolder element, String pseudoElement);

    public abstract int getWeight();

    public void setContext(CssRule context) {
        this.context = context;
    }

    public boolean isPseudoElement() {
        return false;
    }
}
