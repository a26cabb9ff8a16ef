package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Base of the WMF record objects; the record handlers read, write and render its subclasses.
 */
public abstract class WmfObject extends MetaObject {
}
