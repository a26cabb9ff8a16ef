/*
 * Markdown link element whose href, title and type live in DOM attributes, while an optional
 * Image2 is held in a plain field and is not part of the attribute set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Link extends MarkdownElement {

    public static final String NORMAL = "normal";
    public static final String REFERENCE = "reference";
    private Image2 image;

    public Link(
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName qualifiedName,
            final com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        super(qualifiedName, document);

        // Seeds href with the empty string, as Image2 does, so a new link carries an href
        // attribute from the start.
        this.setHref(StringUtil.EMPTY);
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

    /**
     * Only the exact stored value reference yields REFERENCE; a missing attribute or any other
     * value reads as NORMAL.
     */
    public final String getType() {
        if (REFERENCE.equals(this.getAttribute("type"))) {
            return REFERENCE;
        }
        return NORMAL;
    }

    /**
     * Stores any value unchecked; getType still reduces it to one of the two constants when read.
     */
    public final void setType(final String value) {
        this.setAttribute("type", value);
    }

    public final Image2 getImage() {
        return image;
    }

    public final void setImage(final Image2 value) {
        image = value;
    }
}
