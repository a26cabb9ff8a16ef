/*
 * Base for color spaces written as a plain PDF name: self wraps whatever getName returns in a
 * CosName.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public abstract class AbstractColorSpace extends ColorSpace2 {
    @Override
    public PdfNull self() {
        return CosName.create(getName());
    }
}
