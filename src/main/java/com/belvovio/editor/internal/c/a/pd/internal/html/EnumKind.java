package com.belvovio.editor.internal.c.a.pd.internal.html;

/**
 * Marks an enum-like class with the kind of its values (PageLayoutOptions: 1, a flags set); carries no behaviour.
 */
public @interface EnumKind
{
    int value();
}
