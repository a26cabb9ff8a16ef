package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the optional blend data of an EMF+ gradient brush or pen (blend factors or blend colors), told apart by its runtime type.
 */
public abstract class EmfPlusShapeData
{
}
