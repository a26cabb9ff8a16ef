/*
 * Renders one or more HTML documents onto a rendering device. Every render overload ends in the
 * four-argument render, which validates the device's page setup, builds one HtmlDocumentSource per
 * document and hands all of them to the RenderingService of the first document's context. Timeouts
 * given as milliseconds or as a string are converted to TimeSpan2 first, and each source and the
 * service get their own copy of the timeout. The device is flushed in a finally block once the
 * sources have been built, whether rendering succeeds or throws.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.HtmlDocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;

@PreservedMember
@ApiMember
@DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "T:Aspose.Html.Rendering.HtmlRenderer")
public class HtmlRenderer extends TypedRenderer<HtmlDocument> {

    @PreservedMember
    public HtmlRenderer() {
        // Passes HtmlDocument.class so the typed base renderer knows its document type.
        super(HtmlDocument.class);
    }

    @Deprecated
    public HtmlRenderer(Class<HtmlDocument> clazz) {
        super(clazz);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.HtmlRenderer.Render(#3)", nameOnly = "M:Aspose.Html.Rendering.HtmlRenderer.Render", truncatedSignature = "M:Aspose.Html.Rendering.HtmlRenderer.Render(IDevice,TimeSpan,Document[])", reference = "M:Aspose.Html.Rendering.HtmlRenderer.Render(IDevice,TimeSpan,Document[])")
    public void render(RenderingDevice device, TimeSpan2 timeout, HtmlDocument... documents) {
        // With null elements, every source is built without an element, so whole documents are
        // rendered.
        this.render(device, timeout.copy(), null, documents);
    }

    @PreservedMember
    @ApiType
    @DocReference(mapped = true, matchKind = "none| matchedAsWithoutParams", remark = "", signatureWithCount = "", nameOnly = "M:Aspose.Html.Rendering.HtmlRenderer.Render", truncatedSignature = "", reference = "M:Aspose.Html.Rendering.HtmlRenderer.Render(IDevice,TimeSpan,Element[],Document[])")
    public final void render(RenderingDevice device, TimeSpan2 timeout, Element[] elements, HtmlDocument... documents) {
        // An empty array returns before validation, so the device is not flushed in this case.
        if (documents.length == 0) {
            return;
        }

        // The page setup is validated before any source is created, so a rejected setup stops the
        // call without touching the documents.
        com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PageSetupValidator.validate(device.getOptions().getPageSetup());
        DocumentSource[] sources = new DocumentSource[documents.length];

        try {
            for (int i = 0; i < documents.length; i++) {
                HtmlDocument document = documents[i];
                // Elements are matched to documents by index, so a non-null elements array must be
                // at least as long as documents; for two documents, elements[0] goes with
                // documents[0] and elements[1] with documents[1].
                sources[i] = new HtmlDocumentSource(this, document, timeout.copy(), elements == null ? null : elements[i]);
            }

            // Only the first document's context supplies the rendering service, which then renders
            // the sources of all documents together.
            documents[0].getContext().getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.RenderingService.class).render(this, sources, device, timeout.copy());
        } finally {
            // Runs even if building a source or rendering throws, so output already written to the
            // device is flushed.
            device.flush();
        }

    }

    @PreservedMember
    public void render(RenderingDevice device, long timeout, HtmlDocument document) {
        // The long is read as milliseconds: 5000 becomes a five-second TimeSpan2.
        this.render(device, TimeSpan2.fromMilliseconds(timeout), new HtmlDocument[]{document});
    }

    @PreservedMember
    public void render(RenderingDevice device, String timeout, HtmlDocument document) {
        // The string is converted by TimeSpan2.parse, so its accepted format is whatever that
        // method takes.
        this.render(device, TimeSpan2.parse(timeout), new HtmlDocument[]{document});
    }

    @PreservedMember
    public void render(RenderingDevice device, String timeout, HtmlDocument[] documents) {
        this.render(device, TimeSpan2.parse(timeout), documents);
    }
}
