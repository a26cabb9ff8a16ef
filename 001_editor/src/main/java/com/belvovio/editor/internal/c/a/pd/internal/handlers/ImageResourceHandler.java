/*
 * Declares a service contract that applies an IDocumentStyle and builds TextMeasurer2 instances
 * from a FontDeclaration, with one variant that also takes a single character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.handlers;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;

public interface ImageResourceHandler extends IService {
    void applyStyle(IDocumentStyle imageStyle);

    TextMeasurer2 createImage(
        com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration
            fontDeclaration);

    /**
     * Same inputs as createImage plus one char to build from.
     */
    TextMeasurer2 createImageWithChar(
        com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration
            fontDeclaration, char c);
}
