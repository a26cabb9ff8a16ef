/*
 * Adds to an owned object a list of child CadBase objects, empty at construction.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class CadBaseObject extends CadBaseOwned
{
    public CadBaseObject()
    {
        this.children = new List<CadBase>();
    }

    private List<CadBase> children;
}
