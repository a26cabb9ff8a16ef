package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Base of the EMF objects. deepClone starts from the member-wise copy; subclasses that hold arrays
 * or objects override it and copy those.
 */
public abstract class EmfObject extends MetaObject
{
    public MetaObject deepClone()
    {
        return copy();
    }
}
