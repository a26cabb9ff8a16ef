package com.belvovio.editor.htmlcss.serialization;

/// Enumeration of text render case for every affected symbol.
public final class RenderingCase extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Not instantiable; HtmlCssSerializer accepts rendering case values 0 to 2.
     */
    private RenderingCase() {}
}
