package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

/**
 * Base of the EMF+ graphics objects (brush, pen, path, region, image, font, string format, image
 * attributes) that an EMF+ Object record defines and the object table keeps by its id.
 */
public abstract class Page2
{
}
