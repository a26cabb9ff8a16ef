/*
 * Markdown reference definition that stores href, name and title as DOM attributes.
 * MarkdownDOMImplementation.createElement builds it for the tag name REF.
 * MarkdownDocument.getReference finds instances by comparing escaped forms of their name
 * attribute, and link and image elements can hold one through setReference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents an element node.
 *
 */
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownReferenceElement")
@ApiType
public class MarkdownReferenceElement extends MarkdownElement {
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownReferenceElement.#ctor(DOMName,Document)")
    public MarkdownReferenceElement(DOMName localName, HtmlDocument document) {
        super(localName, document);

        // The href attribute is set to "" during construction, so it is present before any real
        // target is assigned.
        setHref(Strings.Empty);
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Href")
    public final String getHref() {
        return this.getAttribute("href");
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Href")
    public final void setHref(String value) {
        setAttribute("href", value);
    }

    /**
     * Gets or sets name.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Name")
    public final String getName() {
        return getAttribute("name");
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Name")
    public final void setName(String value) {
        // MarkdownDocument.getReference skips elements whose name is null or empty, so a reference
        // needs a non-empty name to be found. The name is escaped at comparison time, not when it
        // is stored here.
        setAttribute("name", value);
    }

    /**
     * Gets or sets link title.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Title")
    public final String getTitle() {
        return getAttribute("title");
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownReferenceElement.Title")
    public final void setTitle(String value) {
        setAttribute("title", value);
    }
}
