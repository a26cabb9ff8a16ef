/*
 * Shared view of a whole CMX image and of a single page: a float size plus a CMX page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.interfaces.IObjectWithSizeF;

public interface ICmxImage extends IObjectWithSizeF {
    /**
     * Returns the page the implementer shows; CmxImage may return null.
     */
    CmxPage getCmxPage();
}
