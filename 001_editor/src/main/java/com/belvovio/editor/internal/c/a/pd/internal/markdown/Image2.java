/*
 * Markdown image element whose name, href and title are read and written as DOM attributes of the
 * same names, so they stay on the element. MarkdownDocument.findImage matches images by the name
 * attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Image2 extends MarkdownElement {

    public Image2(
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName qualifiedName,
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        super(qualifiedName, document);

        // Seeds href with the empty string, so every constructed image carries an href attribute
        // from the start.
        this.setHref(StringUtil.EMPTY);
    }

    public final String getName() {
        return this.getAttribute("name");
    }

    public final void setName(final String value) {
        this.setAttribute("name", value);
    }

    public final String getHref() {
        return this.getAttribute("href");
    }

    public final void setHref(final String value) {
        this.setAttribute("href", value);
    }

    public final String getTitle() {
        return this.getAttribute("title");
    }

    public final void setTitle(final String value) {
        this.setAttribute("title", value);
    }
}
