package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

/**
 * Textual resource holding a CSS stylesheet.
 */
public final class CssText extends TextResourceBase {
    /**
     * Initializes CssText instance
     *
     * @param name              Name of the stylesheet
     * @param textualContent    CSS text
     * @param originalEncoding  Encoding to preserve
     */
    public CssText(String name, String textualContent, Encoding originalEncoding) {
        super(name, textualContent, originalEncoding);
    }

    /**
     * Initializes CssText instance
     *
     * @param name              Name of the stylesheet
     * @param binaryContent     Binary stream with the CSS text
     * @param originalEncoding  Encoding to preserve
     */
    public CssText(String name, Stream binaryContent, Encoding originalEncoding) {
        super(name, binaryContent, originalEncoding);
    }

    /**
     * Gets text type of this resource, always CSS
     */
    @Override
    public TextType getType() {
        return TextType.getCss();
    }
}
