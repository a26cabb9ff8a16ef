package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * Base of the EMF+ graphics objects (brushes, pens, paths, fonts, string formats, ...) that an
 * EMF+ Object record defines and that later records use by their object id.
 */
public abstract class EmfPlusGraphicsObjectType {
}
