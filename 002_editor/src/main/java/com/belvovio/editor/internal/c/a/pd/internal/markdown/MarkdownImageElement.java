/*
 * Markdown image element whose href, title and type are DOM attributes, while its linked reference
 * element is kept in an ordinary field. The constructor gives href an empty value, and getType
 * reduces any stored type to one of two constants. MarkdownDOMImplementation.createElement builds
 * this class for the tag name IMAGE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents an image element node.
 *
 */
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownImageElement")
@ApiType
public class MarkdownImageElement extends MarkdownElement {
    /**
     * Normal image type.
     *
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Markdown.MarkdownImageElement.NORMAL")
    public static final String TYPE_NORMAL = "normal";

    /**
     * Reference image type.
     *
     */
    @ConstantField
    @ApiMember
    @DocReference(name = "F:Aspose.Html.Markdown.MarkdownImageElement.REFERENCE")
    public static final String TYPE_REFERENCE = "reference";


    @ApiMember
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownImageElement.#ctor(DOMName,Document)")
    public MarkdownImageElement(DOMName localName, HtmlDocument document) {
        super(localName, document);

        // Setting href to the empty string means a new image already has an href attribute, so
        // getHref returns "" from the start rather than the result for an absent attribute.
        setHref(Strings.Empty);
    }

    /**
     * Gets or sets the image reference.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Href")
    public final String getHref() {
        return this.getAttribute("href");
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Href")
    public final void setHref(String value) {
        setAttribute("href", value);
    }

    /**
     * Gets or sets reference name.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Reference")
    public final MarkdownReferenceElement getReference() {return reference;}

    /**
     * The setter stores the element as given; nothing checks that it belongs to this document or
     * that its name relates to this image.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Reference")
    public final void setReference(MarkdownReferenceElement value) {reference = value;}

    /**
     * Because it sits outside the attribute set, the linked reference cannot be seen through
     * getAttribute and does not change the type attribute.
     */
    private MarkdownReferenceElement reference;

    /**
     * Gets or sets link title.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Title")
    public final String getTitle() {
        return getAttribute("title");
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Title")
    public final void setTitle(String value) {
        setAttribute("title", value);
    }

    /**
     * Gets or sets the image type.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Type")
    public final String getType() {
        // Only a stored value equal to "reference" yields TYPE_REFERENCE; any other stored value
        // reads as TYPE_NORMAL.
        return Strings.areEqual(TYPE_REFERENCE, getAttribute("type")) ? TYPE_REFERENCE : TYPE_NORMAL;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownImageElement.Type")
    public final void setType(String value) {
        // Any string is stored as it is, so the raw attribute can hold values that getType reports
        // differently. For example, setType("inline") reads back as "normal".
        setAttribute("type", value);
    }
}
