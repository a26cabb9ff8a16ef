package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Base of the WMF record objects of this engine; the record handlers read, write and render its
 * subclasses.
 */
public abstract class ImageRecord extends MetaObject {
}
