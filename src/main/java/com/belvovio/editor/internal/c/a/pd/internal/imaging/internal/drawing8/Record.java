package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the type-specific data of an EMF+ brush (solid, hatch, texture, linear and path
 * gradient), which the brush converter tells apart by its runtime type.
 */
public abstract class Record
{
}
