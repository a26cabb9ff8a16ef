package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the type-specific data of an EMF+ custom line cap (the default cap data or the
 * adjustable arrow cap data), told apart by its runtime type.
 */
public abstract class EmfPlusObject2
{
}
