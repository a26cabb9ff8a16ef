/*
 * Root of the parsed CMX object model. It holds the list of pages, which CmxImage wraps one to one
 * in page objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p44.z7;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p46.z5;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CmxDocument {

    private final IGenericList<CmxPage> pages = new List<CmxPage>();

    static {
        // Runs once, when the class is first loaded, before any document exists.
        z7.m1();
    }

    /**
     * Returns the same list instance every time, so changes to it change the document.
     */
    public IGenericList<CmxPage> getPages() {
        return pages;
    }

    @Override
    public String toString() {
        return z5.m1(this);
    }
}
