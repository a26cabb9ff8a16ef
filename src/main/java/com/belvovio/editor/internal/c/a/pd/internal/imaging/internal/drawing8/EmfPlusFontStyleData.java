package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the boundary of an EMF+ path gradient brush (a boundary path or boundary points),
 * told apart by its runtime type.
 */
public abstract class EmfPlusFontStyleData
{
}
