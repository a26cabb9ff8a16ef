package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

/**
 * Pairs rendering options with a document and hands itself to the document builders it creates.
 */
@DocReference(name = "T:Aspose.Html.Dom.Svg.Rendering.FormattingContext")
public class FormattingContext implements Disposable {
    /**
     * The document reference.
     */
    private HtmlDocument document;

    /**
     * The rendering options.
     */
    private RenderingOptions options;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Document")
    public final HtmlDocument getDocument() {
        return document;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Document")
    private void setDocument(HtmlDocument value) {
        document = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Options")
    public final RenderingOptions getOptions() {
        return options;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Options")
    private void setOptions(RenderingOptions value) {
        options = value;
    }

    /**
     * Creates a new instance of the `FormattingContext` class.
     *
     * @param options  The rendering options.
     * @param document The document reference.
     */
    @DocReference(
            name = "M:Aspose.Html.Dom.Svg.Rendering.FormattingContext.#ctor(RenderingOptions,Document)")
    private FormattingContext(RenderingOptions options, HtmlDocument document) {
        // Both values are stored unchecked, so null options or a null document are accepted here.
        setOptions(options);

        setDocument(document);
    }

    /**
     * Creates the context for the given rendering options and document.
     *
     * @param options           The rendering options.
     * @param document          The document reference.
     * @return A new FormattingContext object.
     **/
    @ApiMember
    @ApiStatic
    @DocReference(
            name = "M:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Create(RenderingOptions,Document)")
    public static FormattingContext create(RenderingOptions options, HtmlDocument document) {
        // The constructor is private, so this is the only way to create an instance.
        return new FormattingContext(options, document);
    }

    /**
     * Creates a document builder based on the current context.
     *
     * @return A new DocumentBuilder instance.
     */
    @ApiMember
    @DocReference(
            name = "M:Aspose.Html.Dom.Svg.Rendering.FormattingContext.CreateDocumentBuilder()")
    public final DocumentBuilder createDocumentBuilder() {
        // Each builder receives this context itself. Disposing the context clears the options and
        // document it holds.
        return new DocumentBuilder(this);
    }

    /**
     * Disposes the resources used in the current instance.
     */
    @Override
    @ApiMember
    @DocReference(
            name = "M:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Dispose()")
    public final void dispose() {
        // Disposes the resources of the current instance with disposing flag set to true.
        disposeResources(true);

        // Tells the runtime helper that no finalizer work is left once resources are released.
        GC.suppressFinalize(this);
    }

    /**
     * Disposes the resources used in the current instance.
     *
     * @param disposing Indicates if the method is called from an explicit dispose call.
     */
    @ApiExposed
    @ConstructorMarker
    @DocReference(
            name = "M:Aspose.Html.Dom.Svg.Rendering.FormattingContext.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        // Disposal drops references only; the options and document are not disposed. The disposing
        // flag is not consulted.
        if (getOptions() != null) {
            setOptions((RenderingOptions) null);
        }

        if (getDocument() != null) {
            setDocument((HtmlDocument) null);
        }
    }
}
