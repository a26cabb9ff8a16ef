/*
 * Decorates a DOM writer for saving a document together with its resources. URL-bearing attribute
 * values are resolved, style attributes and inline sheets are reserialized through the CSS
 * serialization service, and, depending on the embedding options, script sources and linked sheets
 * are fetched and written inline. Three flags carry state between calls: embeddingScript and
 * embeddingStyle mark an element replaced by inline content, so its endWrite emits only a closing
 * tag. inStyle marks an element whose inline sheet was written after its attributes. While any
 * flag is set, writeText drops text, so each beginWrite must be followed by its endWrite for the
 * flags to clear.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.StyleSheetHandle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ILinkStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.CssSerializationService;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Serialization.Writers.SaveDOMWriter")
class SaveDOMWriter extends DOMWriterDecorator {
    /**
     * Namespace and local-name pairs whose values are treated as URLs: href with no namespace,
     * href in the XLink namespace, data, and src. The list is filled once in the static
     * initializer and shared by all instances.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SaveDOMWriter.AttributesWithUri")
    private static final List<Tuple2<String, String>> attributesWithUri = new List<Tuple2<String, String>>();

    /**
     * Set after an opening script tag and the fetched source have been written. The next endWrite
     * writes the closing script tag in place of the element's own end, then clears the flag.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SaveDOMWriter.embeddingScript")
    private boolean embeddingScript;

    /**
     * Set before an opening style tag and a linked sheet are written. The next endWrite emits the
     * closing style tag and clears the flag.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SaveDOMWriter.embeddingStyle")
    private boolean embeddingStyle;

    /**
     * Set once an inline sheet has been written after a link-style element's attributes. It is
     * cleared by the next endWrite that is not closing an embedded script or style.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SaveDOMWriter.inStyle")
    private boolean inStyle;

    static {
        attributesWithUri.addItem(new Tuple2<String, String>(null, "href"));
        attributesWithUri.addItem(new Tuple2<String, String>(DomConstants.Namespaces.XLINK, "href"));
        attributesWithUri.addItem(new Tuple2<String, String>(null, "data"));
        attributesWithUri.addItem(new Tuple2<String, String>(null, "src"));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.#ctor(DOMWriter)")
    public SaveDOMWriter(DOMWriter previousWriter) {
        super(previousWriter);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.BeginWrite(Element,SerializationContext)")
    public void beginWrite(Element element, SerializationContext context) {
        // When the element is replaced by embedded content, its start tag and attributes are
        // skipped entirely, because tryEmbed has already written the opening script or style tag.
        if (tryEmbed(element, context))
            return;
        // The start tag is written in steps so that each attribute is filtered by writeName and
        // given a resolved value by this class's writeValue.
        beginWriteBeforeAttrs(element, context);
        Iterator<Attr> iterator = element.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                Attr attr = iterator.next();
                // writeName decides whether the attribute is emitted at all; only when it returns
                // true is the quoted value appended.
                if (writeName(attr, context))
                    writeValue(attr, context);
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if writing an attribute
            // throws.
            if (TypeHelper.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        beginWriteAfterAttrs(element, context);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.BeginWriteAfterAttrs(Element,SerializationContext)")
    public void beginWriteAfterAttrs(Element element, SerializationContext context) {
        // The base step runs first, and any inline sheet content is written after it.
        super.beginWriteAfterAttrs(element, context);
        ILinkStyle iLinkStyle = TypeHelper.as(element, ILinkStyle.class);
        if (iLinkStyle != null) {
            ICSSStyleSheet iCSSStyleSheet = (ICSSStyleSheet) iLinkStyle.getSheet();
            // Only sheets without an href are serialized here. Sheets with an href are handled by
            // tryEmbed or by URL resolution of the attribute.
            if (iCSSStyleSheet != null && iCSSStyleSheet.getHref() == null) {
                // These settings enable resource saving and use the collections factory's base
                // URL, matching the settings used for style attributes and in tryEmbed.
                CssSerializationService cssSerializationService = context.getBrowsingContext().getActivityTracing().getService(CssSerializationService.class);
                ICSSSerializationSettings settings2 = cssSerializationService.createSettings();
                settings2.setBrowsingContext(context.getBrowsingContext());
                settings2.setSaveResources(true);
                settings2.setBaseUrl(context.getBrowsingContext().getCollectionsFactory().getBaseUrl());
                // The sheet is serialized into this decorator itself, so its text goes to the same
                // output as the element.
                cssSerializationService.getSerializer().serialize(iCSSStyleSheet, this, settings2);
                // The element's own text would duplicate the sheet just written, so writeText
                // drops it until endWrite clears this flag.
                this.inStyle = true;
            }
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.EndWrite(Element,SerializationContext)")
    public void endWrite(Element element, SerializationContext context) {
        // An embedded script or style replaced this element, so only the closing tag matching the
        // opening tag from tryEmbed is written, and the base end is skipped.
        if (this.embeddingScript) {
            writeString("</script>");
            this.embeddingScript = false;
            return;
        }
        if (this.embeddingStyle) {
            writeString("</style>");
            this.embeddingStyle = false;
            return;
        }
        // A normal end clears inStyle before delegating, so text after this element is written
        // again.
        this.inStyle = false;
        super.endWrite(element, context);
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.ResolveAttrValue(Attr,SerializationContext)")
    private String resolveAttrValue(Attr attr, SerializationContext context) {
        // A style attribute is matched by name and reserialized by the CSS service into a string
        // buffer, so the URLs in its declarations also go through resource saving.
        if ("style".equals(attr.getName())) {
            StringBuilderWriter stringWriter = new StringBuilderWriter();
            try {
                CssSerializationService cssSerializationService = context.getBrowsingContext().getActivityTracing().getService(CssSerializationService.class);
                ICSSSerializationSettings settings2 = cssSerializationService.createSettings();
                settings2.setBrowsingContext(context.getBrowsingContext());
                settings2.setSaveResources(true);
                settings2.setBaseUrl(context.getBrowsingContext().getCollectionsFactory().getBaseUrl());
                cssSerializationService.getSerializer().serialize(attr, stringWriter, settings2);
                return stringWriter.getBuilder().toString();
            } finally {
                // The buffer writer is disposed whether serialization succeeds or throws.
                if (stringWriter != null)
                    stringWriter.dispose();
            }
        }
        // Otherwise, the first pair matching the attribute's namespace and local name decides the
        // outcome. For example, an href in the XLink namespace matches the second entry and is
        // resolved, while a title attribute matches no entry and is returned unchanged.
        Iterator<Tuple2<String, String>> iterator = attributesWithUri.iterator();
        try {
            while (iterator.hasNext()) {
                Tuple2<String, String> tuple2 = iterator.next();
                if (Strings.equals(attr.getNamespaceURI(), (String) tuple2.getItem1()) && Strings.equals(attr.getLocalName(), (String) tuple2.getItem2())) {
                    // When the owner element exposes a style sheet handle, the value is resolved
                    // against that handle rather than resolved as a plain URL.
                    ILinkStyle iLinkStyle = TypeHelper.as(attr.getOwnerElement(), ILinkStyle.class);
                    if (iLinkStyle != null) {
                        StyleSheetHandle styleSheetHandle = TypeHelper.as(iLinkStyle.getSheet(), StyleSheetHandle.class);
                        if (styleSheetHandle != null) {
                            // Wait until the linked style sheet has finished loading.
                            while (!styleSheetHandle.isReady())
                                ManagedThread.sleep(10);
                            // The handle is passed along with the raw value only after it reports
                            // ready; the polling loop above blocks the writing thread in 10 ms
                            // steps until then.
                            return context.getBrowsingContext().resolveStyleValue(styleSheetHandle, attr.getValue());
                        }
                    }
                    // Any other matching owner falls back to the browsing context's plain value
                    // resolution.
                    return context.getBrowsingContext().resolveValue(attr.getValue());
                }
            }
        } finally {
            // The iterator is disposed if it implements Disposable, including on the early returns
            // above.
            if (TypeHelper.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // Attributes that are neither style nor URL-bearing keep their raw value.
        return attr.getValue();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.TryEmbed(Element,SerializationContext)")
    private boolean tryEmbed(Element element, SerializationContext context) {
        // A script is embedded only when the JavaScript embedding option equals 1 and the element
        // is a script tag with a src attribute; any other script is written normally.
        if (context.getBrowsingContext().getCollectionsFactory().getEmbedding().getJavaScript() == 1 && element._Tag.matches(DomConstants.HtmlTagNames.SCRIPT) && element.hasAttribute("src")) {
            Url url = null;
            try {
                // The src is resolved against the document URL. A TypeError leaves url null so the
                // element falls through to the style check, and any other error is rethrown.
                url = new Url(element.getAttribute("src"), context.getBrowsingContext().getCollectionsFactory().getDocumentUrl().getHref());
            } catch (Error jsException) {
                if (!"TypeError".equals(jsException.getName()))
                    throw jsException;
            } catch (DOMException dOMException) {
                if (!"TypeError".equals(dOMException.getName()))
                    throw dOMException;
            }
            if (url != null) {
                // A URL refused by the security settings returns false at once, so the element is
                // written normally and the style branch is never tried.
                if (!context.getBrowsingContext().getCollectionsFactory().getSecurity().isAllowed(url))
                    return false;
                RequestMessage requestMessage = new RequestMessage(url);
                // The request is sent inside an IgnoreDownloadScope that is disposed after the
                // response, even on failure.
                Disposable ignoreDownloadScope = new IgnoreDownloadScope(context.getBrowsingContext().getActivityTracing());
                try {
                    ResponseMessage responseMessage = context.getBrowsingContext().getActivityTracing().getNetwork().send(requestMessage);
                    try {
                        // Only a successful response whose media type is one of the two JavaScript
                        // MIME constants is inlined. Any other response is disposed, and control
                        // continues to the style check.
                        if (responseMessage.isSuccess() && (MimeType.op_Equality(responseMessage.getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.TEXT_JAVASCRIPT) || MimeType.op_Equality(responseMessage.getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.APPLICATION_JAVASCRIPT))) {
                            // The opening tag and the fetched text are written now, and the flag
                            // makes endWrite add the closing tag later.
                            writeString("<script>");
                            writeString(responseMessage.getContent().readAsString());
                            this.embeddingScript = true;
                            return true;
                        }
                    } finally {
                        if (responseMessage != null)
                            responseMessage.dispose();
                    }
                } finally {
                    if (ignoreDownloadScope != null)
                        ignoreDownloadScope.dispose();
                }
            }
        }
        // A linked sheet is embedded only when the default embedding option equals 1, and only
        // when the sheet has an href.
        if (context.getBrowsingContext().getCollectionsFactory().getEmbedding().getDefault() == 1) {
            ILinkStyle iLinkStyle = TypeHelper.as(element, ILinkStyle.class);
            if (iLinkStyle != null) {
                ICSSStyleSheet iCSSStyleSheet = TypeHelper.as(iLinkStyle.getSheet(), ICSSStyleSheet.class);
                if (iCSSStyleSheet != null && iCSSStyleSheet.getHref() != null) {
                    Url url = new Url(iCSSStyleSheet.getHref(), context.getBrowsingContext().getCollectionsFactory().getDocumentUrl().getHref());
                    // The sheet's URL scope is entered before the security check and
                    // serialization, and it is disposed in the finally block on every path.
                    Disposable disposable = context.getBrowsingContext().enterUrlScope(url);
                    try {
                        if (!context.getBrowsingContext().getCollectionsFactory().getSecurity().isAllowed(url))
                            return false;
                        // The flag is set before writing so that endWrite emits the closing style
                        // tag; the element's own start tag and attributes are never written.
                        this.embeddingStyle = true;
                        writeString("<style>");
                        CssSerializationService cssSerializationService = context.getBrowsingContext().getActivityTracing().getService(CssSerializationService.class);
                        ICSSSerializationSettings settings2 = cssSerializationService.createSettings();
                        settings2.setBrowsingContext(context.getBrowsingContext());
                        settings2.setSaveResources(true);
                        settings2.setBaseUrl(context.getBrowsingContext().getCollectionsFactory().getBaseUrl());
                        cssSerializationService.getSerializer().serialize(iCSSStyleSheet, this, settings2);
                        // Returning true makes beginWrite skip the element's normal start tag.
                        return true;
                    } finally {
                        if (disposable != null)
                            disposable.dispose();
                    }
                }
            }
        }
        // Reached when neither embedding option applies or nothing was embedded, so beginWrite
        // writes the element normally.
        return false;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.Write(Text,SerializationContext)")
    public void writeText(Text text, SerializationContext context) {
        // Text is dropped when an embedded script or style replaced the element, or when an inline
        // sheet was already written after the element's attributes.
        if (!this.inStyle && !this.embeddingScript && !this.embeddingStyle) {
            super.writeText(text, context);
            return;
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SaveDOMWriter.WriteValue(Attr,SerializationContext)")
    public void writeValue(Attr attr, SerializationContext context) {
        // The value is resolved first, then escaped by serializeAttrValue and wrapped in double
        // quotes. For example, the href of a link element whose sheet handle is ready is resolved
        // through resolveStyleValue before being quoted.
        writeString("\"");
        writeString(serializeAttrValue(resolveAttrValue(attr, context), context));
        writeString("\"");
    }
}
