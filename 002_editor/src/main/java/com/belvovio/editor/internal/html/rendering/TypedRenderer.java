/*
 * Generic renderer whose convenience render overloads all lead to one abstract method that takes a
 * device, a timeout and a document array. Overloads without a timeout pass TimeSpan2.ZERO, and
 * those taking an int convert milliseconds through TimeSpan2.fromMilliseconds. The single-document
 * overloads wrap the document in a one-element array and make the abstract call while holding a
 * lock on TypedRenderer.class. As a result, those calls run one at a time across every instance
 * and subclass. The array overloads make the same call without that lock.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/**
 * Subclasses supply the actual rendering by implementing the abstract array overload.
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(mapped = true, matchKind = "origin", aliasId = "", paramCountId = "", nameId = "", truncatedId = "", docId = "T:Aspose.Html.Rendering.Renderer`1")
public abstract class TypedRenderer<TDocument> extends Renderer {

    /**
     * Document class supplied through the constructor.
     */
    private Class<TDocument> documentType;

    public TypedRenderer(Class<TDocument> documentType) {
        this.documentType = documentType;
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#2)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TDocument)")
    public final void render(RenderingDevice device, TDocument document) {
        // The default timeout is TimeSpan2.ZERO, the same as in the array overload without a
        // timeout.
        render(device, document, TimeSpan2.ZERO.copy());
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#3)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TDocument,TimeSpan)")
    public final void render(RenderingDevice device, TDocument document, TimeSpan2 timeout) {
        // The array is requested for the document's runtime class, not for TDocument, so a null
        // document fails here with a NullPointerException.
        Object[] documents = ArrayFactory.newArray(document.getClass(), 1);
        documents[0] = document;
        // The lock is class-wide, not per instance: two renderers rendering single documents on
        // different threads wait for each other.
        synchronized (TypedRenderer.class) {
            render(device, timeout.copy(), (TDocument[]) documents);
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#3)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TDocument,int)")
    public final void render(RenderingDevice device, TDocument document, int timeoutMilliseconds) {
        // Converts the milliseconds to a TimeSpan2, then takes the same locked path as the
        // TimeSpan2 overload.
        render(device, document, TimeSpan2.fromMilliseconds(timeoutMilliseconds).copy());
    }


    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#2)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TDocument[])", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TDocument[])")
    public final void render(RenderingDevice device, TDocument... documents) {
        // Unlike the single-document overloads, this path takes no lock.
        render(device, TimeSpan2.ZERO.copy(), documents);
    }

    /**
     * Implementations receive every document passed; a call with no documents arrives here as a
     * zero-length array.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#3)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TimeSpan,TDocument[])", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,TimeSpan,TDocument[])")
    @AbstractMarker
    public abstract void render(RenderingDevice device, TimeSpan2 timeout, TDocument... documents);

    /**
     * Renders the specified document to the device with specified timeout.
     *
     * @param device                     The rendering device to draw on
     * @param timeoutMilliseconds        Timeout in milliseconds.
     * @param documents                  Documents to render
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", aliasId = "", paramCountId = "M:Aspose.Html.Rendering.Renderer`1.Render(#3)", nameId = "M:Aspose.Html.Rendering.Renderer`1.Render", truncatedId = "", docId = "M:Aspose.Html.Rendering.Renderer`1.Render(IDevice,int,TDocument[])")
    public final void render(RenderingDevice device, int timeoutMilliseconds, TDocument... documents) {
        // Uses the same millisecond conversion as the single-document int overload, but without
        // the lock.
        render(device, TimeSpan2.fromMilliseconds(timeoutMilliseconds).copy(), documents);
    }
}
