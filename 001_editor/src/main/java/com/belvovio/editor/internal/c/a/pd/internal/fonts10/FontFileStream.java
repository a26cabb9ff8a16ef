/*
 * Base for embedded font program streams; each subclass names the dictionary key under which
 * FontDescriptor links the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts10;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;

public abstract class FontFileStream extends BrushPatternBase {
    protected FontFileStream(DocumentContext context) {
        super(context);
    }

    public abstract String getFontFileKey();
}
