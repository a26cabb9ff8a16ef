/*
 * Base class for document elements that hold a list of child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class CmxContainer implements ICmxContainer {

    /**
     * Created once in the constructor and returned as the same instance, so children are added
     * through getElements().
     */
    private final List<ICmxDocElement> elements;

    protected CmxContainer() {
        this.elements = new List<ICmxDocElement>();
    }

    @Override
    public IGenericList<ICmxDocElement> getElements() {
        return elements;
    }
}
