/*
 * Base for color spaces kept as a PDF array, which each subclass exposes through getArray.
 */
package com.belvovio.editor.internal.core.lib.runtime.internal.colorspace;

import com.belvovio.editor.internal.c.a.s.internal.colorspace2.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;

public abstract class DictionaryColorSpace extends ColorSpace2 {
    public abstract PdfArray2 getArray();
}
