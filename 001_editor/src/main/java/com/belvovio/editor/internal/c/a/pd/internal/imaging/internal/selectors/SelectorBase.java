/*
 * Base for selector components, holding the rule given to setContext and the TYPE_CODE constants
 * that subclasses return as their type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssRule;

/**
 * The base class for selectors that provides the selector
 * type value and the context.
 */
public abstract class SelectorBase
        implements SelectorComponent {

    public static final short TYPE_CODE_0 = 0;
    public static final short TYPE_CODE_1 = 1;
    public static final short TYPE_CODE_2 = 2;
    public static final short TYPE_CODE_3 = 3;
    public static final short TYPE_CODE_4 = 4;
    public static final short TYPE_CODE_5 = 5;
    public static final short TYPE_CODE_6 = 6;
    public static final short TYPE_CODE_7 = 7;
    public static final short TYPE_CODE_8 = 8;
    public static final short TYPE_CODE_9 = 9;
    public static final short TYPE_CODE_10 = 10;
    public static final short TYPE_CODE_11 = 11;
    public static final short TYPE_CODE_12 = 12;
    public static final short TYPE_CODE_13 = 13;
    /**
     * Null until setContext runs. AttributeSelector dereferences it for prefixed namespaces, so
     * the rule must be set before such a selector matches.
     */
    private CssRule context;

    protected CssRule getContext() {
        return this.context;
    }

    public void setContext(CssRule context) {
        this.context = context;
    }
}
