/*
 * Wraps the input document for a conversion. A subclass passes either an HTML document or an SVG
 * document to one of the protected constructors, and the instance also records whether that
 * document should be disposed. Each constructor fills only one document field, so the other getter
 * returns null. The setters are private, so none of the three values can change after
 * construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@AbstractMarker
@DocReference("T:Aspose.Html.Converters.ConverterSource")
public abstract class ConverterSource {
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConverterSource.DocumentHTML")
    public final HTMLDocument getDocumentHtml() {
        return documentHtml;
    }
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConverterSource.DocumentHTML")
    private void setDocumentHtml(HTMLDocument value) {
        documentHtml = value;
    }

    private HTMLDocument documentHtml;
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.ConverterSource.DocumentSVG")
    public final SVGDocument getDocumentSvg() {
        return documentSvg;
    }
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.ConverterSource.DocumentSVG")
    private void setDocumentSvg(SVGDocument value) {
        documentSvg = value;
    }

    private SVGDocument documentSvg;
    @ApiOverride
@ApiType

@DocReference("P:Aspose.Html.Converters.ConverterSource.ShouldBeDisposed")
    public final boolean isShouldBeDisposed() {
        return shouldBeDisposed;
    }
    @ApiOverride
@ApiType
@DocReference("P:Aspose.Html.Converters.ConverterSource.ShouldBeDisposed")
    private void setShouldBeDisposed(boolean value) {
        shouldBeDisposed = value;
    }

    private boolean shouldBeDisposed;
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Converters.ConverterSource.#ctor(HTMLDocument)")
    protected ConverterSource(HTMLDocument value) {
        this(value, false);
    }

    @ConstructorMarker
    @DocReference("M:Aspose.Html.Converters.ConverterSource.#ctor(HTMLDocument,bool)")
    protected ConverterSource(HTMLDocument documentHTML, boolean shouldBeDisposed) {
        setDocumentHtml(documentHTML);
        setShouldBeDisposed(shouldBeDisposed);
    }

    @ConstructorMarker
    @DocReference("M:Aspose.Html.Converters.ConverterSource.#ctor(SVGDocument)")
    protected ConverterSource(SVGDocument documentSVG) {
        this(documentSVG, false);
    }

    @ConstructorMarker
    @DocReference("M:Aspose.Html.Converters.ConverterSource.#ctor(SVGDocument,bool)")
    protected ConverterSource(SVGDocument documentSVG, boolean shouldBeDisposed) {
        setDocumentSvg(documentSVG);
        setShouldBeDisposed(shouldBeDisposed);
    }
}
