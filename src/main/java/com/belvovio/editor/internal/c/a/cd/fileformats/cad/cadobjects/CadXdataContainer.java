/*
 * Holds untyped extended-data items in a list that starts empty.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CadXdataContainer
{
    public CadXdataContainer() {
        this.items = new List<Object>();
    }

    private List<Object> items;
}
