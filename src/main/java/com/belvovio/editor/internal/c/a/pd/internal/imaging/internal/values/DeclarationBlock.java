package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Receives the declarations of a block one property at a time: the property name, its value
 * terms and the important flag. Shorthand properties write their longhands through it.
 */
public interface DeclarationBlock
{
    void applyProperty(String propertyName, CssTerm2 expression, boolean important);
}
