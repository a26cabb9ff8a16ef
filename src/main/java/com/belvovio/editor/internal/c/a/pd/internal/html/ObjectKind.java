package com.belvovio.editor.internal.c.a.pd.internal.html;

/**
 * Marks a DOM object class with a kind code (Url: 3); carries no behaviour.
 */
public @interface ObjectKind
{
    int value();
}
