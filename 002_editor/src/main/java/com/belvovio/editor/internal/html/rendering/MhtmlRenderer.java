/*
 * Renders MHTML archives, each supplied as a stream, onto a rendering device. The overloads here
 * reach the private renderStreams either directly or through another render overload, with a
 * default timeout or a fresh Configuration filled in where the caller gives none. For each stream,
 * renderStreams creates an MHTML message handler and puts it at the front of the configuration's
 * network handlers. It builds the HTML document from the archive's root part, wraps the document's
 * source in decorators that hold the handler, and then takes the handler back out of the
 * configuration. All sources are rendered together by the configuration's RenderingService.
 * Afterwards the device is flushed and every source that was created is disposed, even on failure.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.AddMessageHandlerDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.HtmlDocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.RemoveMessageHandlerDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.InputStreamWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.markers.InternalMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.io.InputStream;

@PreservedMember
@ApiMember
@DocReference(mapped = true, matchKind = "origin", remark = "", signatureWithCount = "", nameOnly = "", truncatedSignature = "", reference = "T:Aspose.Html.Rendering.MhtmlRenderer")
public class MhtmlRenderer extends TypedRenderer<Stream> {

    public MhtmlRenderer() {
        super(Stream.class);
    }

    public MhtmlRenderer(Class<Stream> c) {
        super(c);
    }

    @PreservedMember
    @ApiField
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#4)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,Configuration,TimeSpan,Stream[])")
    private void renderStreams(RenderingDevice device, Configuration configuration, TimeSpan2 timeout, Stream... streams) {
        // An empty argument returns before validation, so the device is neither flushed nor given
        // any sources.
        if (streams.length == 0) {
            return;
        }

        // Validation runs before any handler is registered or document built, so a rejected page
        // setup leaves the configuration untouched.
        com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PageSetupValidator.validate(device.getOptions().getPageSetup());
        DocumentSource[] sources = new DocumentSource[streams.length];

        try {
            for (int i = 0; i < streams.length; i++) {
                Stream stream = streams[i];
                // Each stream gets its own handler; the handler exposes the archive's root part
                // and root content, which are used below.
                com.belvovio.editor.internal.c.a.pd.internal.mhtml.MhtmlMessageHandler handler = new com.belvovio.editor.internal.c.a.pd.internal.mhtml.MhtmlMessageHandler(stream, null);
                // The handler serves the archive's parts while the document is being created.
                configuration.getService(INetworkService.class).getMessageHandlers().insertItem(0, handler);
                String location = handler.rootPart.contentLocation;
                if (location == null) {
                    location = "mhtml:///document";
                }

                HTMLDocument document = new HTMLDocument(handler.rootContent, location, configuration);
                sources[i] = new HtmlDocumentSource(this, document, timeout.copy());
                // Both decorators are given the same handler; the remove decorator is applied
                // last, so it is the outermost wrapper of each source.
                sources[i] = new AddMessageHandlerDecorator(sources[i], handler);
                sources[i] = new RemoveMessageHandlerDecorator(sources[i], handler);
                // Removed right after the document is built, so handlers from earlier streams are
                // not left in the shared list while later documents are created.
                configuration.getService(INetworkService.class).getMessageHandlers().removeItem(handler);
            }

            // All sources go to one rendering service taken from the configuration, not from the
            // individual documents.
            configuration.getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.RenderingService.class).render(this, sources, device, timeout.copy());
        } finally {
            device.flush();
            // If building failed partway, later entries of sources are still null, which is why
            // each entry is checked before dispose.
            DocumentSource[] toDispose = sources;
            int count = sources.length;

            for (int j = 0; j < count; j++) {
                DocumentSource source = toDispose[j];
                if (source != null) {
                    source.dispose();
                }
            }

        }

    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#3)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,IList<Stream>,Configuration)")
    public final void render(RenderingDevice device, IGenericList<Stream> list, Configuration configuration) {
        // Uses a copy of the default timeout so the shared DEFAULT value is never handed out
        // directly.
        renderList(device, list, configuration, TimeSpan2.DEFAULT.copy());
    }

    @ApiMember
    @InternalMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#4)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,IList<Stream>,Configuration,TimeSpan)")
    private final void renderList(RenderingDevice device, IGenericList<Stream> list, Configuration configuration, TimeSpan2 timeout) {
        // The list is copied into an array sized from list.size(); an empty list ends in
        // renderStreams' early return.
        Stream[] streams = new Stream[list.size()];
        list.copyToTArray(streams, 0);
        this.renderStreams(device, configuration, timeout.copy(), streams);
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#3)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,Stream,Configuration)", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,Stream,Configuration)")
    public final void render(RenderingDevice device, Stream stream, Configuration configuration) {
        // Single-stream overload that fills in the default timeout and continues to the
        // four-argument single-stream render.
        this.render(device, stream, configuration, TimeSpan2.DEFAULT.copy());
    }

    @PreservedMember
    public void render(RenderingDevice device, Stream[] streams, Configuration configuration) {
        this.render(device, streams, configuration, TimeSpan2.DEFAULT.copy());
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#4)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,Stream,Configuration,TimeSpan)", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,Stream,Configuration,TimeSpan)")
    public final void render(RenderingDevice device, Stream stream, Configuration configuration, TimeSpan2 timeout) {
        this.renderStreams(device, configuration, timeout.copy(), stream);
    }

    @PreservedMember
    public void render(RenderingDevice device, Stream[] streams, Configuration configuration, TimeSpan2 timeout) {
        // Shallow copy of the array: the stream objects themselves are shared with the caller.
        Stream[] copies = new Stream[streams.length];
        System.arraycopy(streams, 0, copies, 0, streams.length);
        this.renderStreams(device, configuration, timeout.copy(), copies);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", signatureWithCount = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(#3)", nameOnly = "M:Aspose.Html.Rendering.MhtmlRenderer.Render", truncatedSignature = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,TimeSpan,Stream[])", reference = "M:Aspose.Html.Rendering.MhtmlRenderer.Render(IDevice,TimeSpan,Stream[])")
    public void render(RenderingDevice device, TimeSpan2 timeout, Stream... streams) {
        // A new Configuration is built on every call, so handler insertion and removal never
        // affect a caller's configuration.
        this.renderStreams(device, new Configuration(), timeout.copy(), streams);
    }

    @PreservedMember
    public void render(RenderingDevice device, InputStream stream, Configuration configuration) {
        // Adapts the Java stream with Stream.fromJava and continues with the default timeout.
        this.render(device, Stream.fromJava(stream), configuration);
    }

    @PreservedMember
    public void render(RenderingDevice device, InputStream stream) {
        // Wraps the Java stream in InputStreamWrapper; no Configuration or timeout is supplied by
        // this overload.
        this.render(device, new InputStreamWrapper(stream));
    }
}
