/*
 * Exposes an HTML video element's alt, height, src and width as read-only strings, each read
 * straight from the attribute of that name through the inherited getAttribute. Nothing is cached,
 * so every call reflects the element's current attributes. The constructor only hands the
 * qualified name and owning document to HTMLElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

@DocReference(reference = "T:Aspose.Html.Html5Video")
@ApiType
public class Html5Video extends HTMLElement {
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Html5Video.Alt")
    public final String getAlt() {
        return getAttribute("alt");
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Html5Video.Height")
    public final String getHeight() {
        return getAttribute("height");
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Html5Video.Src")
    public final String getSrc() {
        return getAttribute("src");
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Html5Video.VideoSrc")
    public final String getVideoSrc() {
        // Reads the same src attribute as getSrc, so the two getters always return the same value;
        // changing the attribute name in one of them would make them differ.
        return getAttribute("src");
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Html5Video.Width")
    public final String getWidth() {
        return getAttribute("width");
    }

    @DocReference(reference = "M:Aspose.Html.Html5Video.#ctor(DOMName,Document)")
    @ApiType
    public Html5Video(DOMName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
