/*
 * A document element that owns a list of child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public interface ICmxContainer extends ICmxDocElement {

    IGenericList<ICmxDocElement> getElements();
}
