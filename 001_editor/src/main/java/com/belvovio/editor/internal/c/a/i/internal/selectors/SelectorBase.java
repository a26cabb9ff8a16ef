/*
 * Root of the simple selectors. It keeps the CSS rule node a selector belongs to, which is set
 * through setContext and read back by subclasses that need the owning style sheet or its namespace
 * lookup. It also defines the KIND_ codes that getCategory overrides return.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;

public abstract class SelectorBase implements SelectorPart
{

    public static final short KIND_0 = 0;
    public static final short KIND_1 = 1;
    public static final short KIND_2 = 2;
    public static final short KIND_3 = 3;
    public static final short KIND_4 = 4;
    public static final short KIND_5 = 5;
    public static final short KIND_6 = 6;
    public static final short KIND_7 = 7;
    public static final short KIND_8 = 8;
    public static final short KIND_9 = 9;
    public static final short KIND_10 = 10;
    public static final short KIND_11 = 11;
    public static final short KIND_12 = 12;
    public static final short KIND_13 = 13;
    /**
     * Null until setContext is called. ClassSelector and TypeSelector read it while matching, so
     * it should be set before they are used.
     */
    private CssNode context;

    protected CssNode getContext()
    {
        return context;
    }

    public void setContext(CssNode context)
    {
        this.context = context;
    }

}
