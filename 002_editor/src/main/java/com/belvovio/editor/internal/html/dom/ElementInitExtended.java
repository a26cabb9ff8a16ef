/*
 * Describes the data used to initialize an element as two read-write properties: the Document the
 * element belongs to and its DOMName. Each getter and setter pair carries one shared property
 * signature, so each pair is meant to act as a single property.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference(signature = "T:Aspose.Html.Dom.IElementInitExtended")
public interface ElementInitExtended {

    @Override
    @ApiOverride
    @AddMarker
    @DocReference(signature = "P:Aspose.Html.Dom.IElementInitExtended.Document")
    Document getDocument();

    @ApiOverride
    @AddMarker
    @DocReference(signature = "P:Aspose.Html.Dom.IElementInitExtended.Document")
    void setDocument(Document document);

    /**
     * The name is typed as DOMName rather than String.
     */
    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IElementInitExtended.Name")
    DOMName getName();

    @ApiOverride
    @DocReference(signature = "P:Aspose.Html.Dom.IElementInitExtended.Name")
    void setName(DOMName value);
}
