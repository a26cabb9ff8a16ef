/*
 * Wraps the core HTML DOM document with the HTML-specific API: construction from URLs, strings,
 * streams or request messages, live element collections, body and title access, override styles,
 * rendering and saving. Every loading constructor ends in one private constructor. That
 * constructor builds a BrowsingContext from the configuration and hands the base class a
 * navigation init carrying the request, a Loading state and a kind byte. The file-name and
 * format-code save overloads resolve down to the overloads that take options. Each of those opens
 * a ResourceManager scope, configures its ManagerContext, writes the output, and disposes the
 * scope in a finally block. Title, body and the collections query the tree again on each call
 * instead of caching anything.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.collections.LiveHTMLCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DocumentInit;
import com.belvovio.editor.internal.html.dom.DocumentInitExtended;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentCSS;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.LoadingState;
import com.belvovio.editor.internal.html.dom.traversal.filters.ElementNameFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.ElementTagNamesFilter;
import com.belvovio.editor.internal.html.io.MhtmlOutputStorage;
import com.belvovio.editor.internal.html.io.OutputStorage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.RenderService;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownSerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.MHTMLHandlerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.ResourceHandlerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ManagerContext;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.schemes.SchemeProvider;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextExporter;
import com.belvovio.editor.internal.c.a.pd.internal.utils2.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.writer.HtmlWriterFactory;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Represents an HTML document.
 */
@DOMNameAttribute(name = "HTMLDocument")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "T:Aspose.Html.HTMLDocument")
public class HTMLDocument extends HtmlDocument implements IDocumentCSS
{
    /**
     * Creates an empty document at about:blank by way of the string constructor, so it follows the
     * same URL resolution and request path as a named location, with a fresh Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", alias = "", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor", doc = "M:Aspose.Html.HTMLDocument.#ctor()")
    public HTMLDocument()
    {
        this("about:blank");
    }

    /**
     * Adapts a java.io.InputStream to the library's Stream and loads it with a fresh
     * Configuration; the content comes from the stream, and baseURI travels with it into the
     * request.
     */
    @PreservedMember
    public HTMLDocument(InputStream stream, String baseURI)
    {
        this(Stream.fromJava(stream), baseURI, new Configuration());
    }

    /**
     * Shorthand for the two-argument form with a null navigation init; only the BrowsingContext
     * constructor uses it, so that document starts with no request message and no loading state.
     */
    @ApiField
    @ApiStatic
    @DocReference(doc = "M:Aspose.Html.HTMLDocument.CreateDocumentInit(BrowsingContext)")
    private static DocumentInit createDocumentInit(final BrowsingContext context)
    {
        return createDocumentInit(context, null);
    }

    /**
     * Builds the init object the base class consumes: the context's factory creates it, the mode
     * is set to 1, an event dispatch handler is attached, and the navigation init, which may be
     * null, is stored last.
     */
    @ApiField
    @ApiStatic
    @DocReference(doc = "M:Aspose.Html.HTMLDocument.CreateDocumentInit(BrowsingContext,DocumentNavigationInit)")
    private static DocumentInit createDocumentInit(final BrowsingContext context, final HtmlDocument.DocumentNavigationInit navigationInit)
    {
        DocumentInitExtended init = context.getDocumentInitFactory().create(context);
        init.setMode(1);
        // Events are dispatched to the body when the document has one.
        init.setDispatchHandler(new Action2<HtmlDocument, Event>()
        {
            @Override
            public void invoke(HtmlDocument target, Event event)
            {
                // The cast requires the event target to be an HTMLDocument; any other HtmlDocument
                // subtype passed here would throw ClassCastException.
                final HTMLDocument doc = (HTMLDocument)target;
                // getBody runs again on every dispatch, so a body added or replaced after
                // construction receives later events; a document with neither BODY nor FRAMESET
                // handles the event itself.
                if (doc.getBody() != null)
                {
                    doc.getBody().dispatchEvent(event);
                }
                else
                {
                    doc.dispatchEvent(event);
                }

            }
        });
        init.setNavigationInit(navigationInit);
        return init;
    }

    /**
     * Uses the caller's context directly and passes no navigation init, so unlike the other
     * constructors nothing is requested and no loading state is set.
     */
    @PreservedMember
    @ApiType
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#1)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(BrowsingContext)")
    public HTMLDocument(BrowsingContext context)
    {
        super(createDocumentInit(context));
    }

    /**
     * Empty document with the given configuration, reached through the about:blank string path.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#1)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(Configuration)", doc = "M:Aspose.Html.HTMLDocument.#ctor(Configuration)")
    public HTMLDocument(Configuration configuration)
    {
        this("about:blank", configuration);
    }

    /**
     * Loads from an already prepared request with a default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#1)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(RequestMessage)", doc = "M:Aspose.Html.HTMLDocument.#ctor(RequestMessage)")
    public HTMLDocument(RequestMessage requestMessage)
    {
        this(requestMessage, new Configuration());
    }

    /**
     * Public entry for a prepared request; it passes kind 1, whereas every constructor that builds
     * its own request from a stream, Url or string passes kind 3.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(RequestMessage,Configuration)", doc = "M:Aspose.Html.HTMLDocument.#ctor(RequestMessage,Configuration)")
    public HTMLDocument(RequestMessage requestMessage, Configuration configuration)
    {
        this(requestMessage, configuration, (byte) 1);
    }

    /**
     * All loading constructors end here. A new BrowsingContext is made from the configuration, and
     * an anonymous DocumentNavigationInit subclass uses an instance initializer to set the Loading
     * state, the request and the kind before createDocumentInit receives it. The work is packed
     * into a single expression because the super call has to be the first statement of a
     * constructor.
     */
    @PreservedMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#3)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(RequestMessage,Configuration,byte)")
    @ApiField
    private HTMLDocument(final RequestMessage requestMessage, final Configuration configuration, final byte kind)
    {
        super(createDocumentInit(new BrowsingContext(configuration), new HtmlDocument.DocumentNavigationInit()
        {
            {
                this.setLoadingState(LoadingState.Loading);
                this.setRequestMessage(requestMessage);
                this.setKind(kind);
            }
        }));
    }

    /**
     * Stream form with a Url base and a default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(Stream,Url)", doc = "M:Aspose.Html.HTMLDocument.#ctor(Stream,Url)")
    public HTMLDocument(Stream stream, Url baseURI)
    {
        this(stream, baseURI, new Configuration());
    }

    /**
     * The Url's href string becomes the base of the stream request; a null baseURI throws
     * NullPointerException at getHref before any request is built.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#3)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(Stream,Url,Configuration)", doc = "M:Aspose.Html.HTMLDocument.#ctor(Stream,Url,Configuration)")
    public HTMLDocument(Stream stream, Url baseURI, Configuration configuration)
    {
        this(RequestFactory.createRequestFromStream(stream, baseURI.getHref()), configuration, (byte) 3);
    }

    /**
     * Stream form with a string base and a default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(Stream,string)")
    public HTMLDocument(Stream stream, String baseURI)
    {
        this(stream, baseURI, new Configuration());
    }

    /**
     * The base string is passed as is, without the current-directory resolution the single-string
     * constructors apply.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#3)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(Stream,string,Configuration)")
    public HTMLDocument(Stream stream, String baseURI, Configuration configuration)
    {
        this(RequestFactory.createRequestFromStream(stream, baseURI), configuration, (byte) 3);
    }

    /**
     * Url form with a default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#1)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(Url)", doc = "M:Aspose.Html.HTMLDocument.#ctor(Url)")
    public HTMLDocument(Url baseURI)
    {
        this(baseURI, new Configuration());
    }

    /**
     * RequestFactory.createRequest builds the request from the Url, and the private constructor
     * loads it with kind 3.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "M:Aspose.Html.HTMLDocument.#ctor(Url,Configuration)", doc = "M:Aspose.Html.HTMLDocument.#ctor(Url,Configuration)")
    public HTMLDocument(Url baseURI, Configuration configuration)
    {
        this(RequestFactory.createRequest(baseURI), configuration, (byte) 3);
    }

    /**
     * Resolves the string against the current working directory plus a trailing separator. With a
     * current directory of /work the base is /work/, so page.html becomes /work/page.html. An
     * absolute value such as about:blank is kept as it stands.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#1)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string)")
    public HTMLDocument(String baseURI)
    {
        this(new Url(baseURI, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar})));
    }

    /**
     * Same current-directory resolution as the single-string constructor, with the caller's
     * configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string,Configuration)")
    public HTMLDocument(String baseURI, Configuration configuration)
    {
        this(new Url(baseURI, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar})), configuration);
    }

    /**
     * Both values go to RequestFactory.createRequestFromUri, the Url as its href string, with a
     * default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string,Url)")
    public HTMLDocument(String baseURI, Url baseURI2)
    {
        this(baseURI, baseURI2, new Configuration());
    }

    /**
     * Both values go to createRequestFromUri, the Url as its href string, with the caller's
     * configuration and kind 3.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#3)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string,Url,Configuration)")
    public HTMLDocument(String baseURI, Url baseURI2, Configuration configuration)
    {
        this(RequestFactory.createRequestFromUri(baseURI, baseURI2.getHref()), configuration, (byte) 3);
    }

    /**
     * Two-string form with a default Configuration.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#2)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string,string)")
    public HTMLDocument(String baseURI, String baseURI2)
    {
        this(baseURI, baseURI2, new Configuration());
    }

    /**
     * Neither string is resolved against the current directory here; both reach
     * createRequestFromUri unchanged.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.#ctor(#3)", base = "M:Aspose.Html.HTMLDocument.#ctor", overload = "", doc = "M:Aspose.Html.HTMLDocument.#ctor(string,string,Configuration)")
    public HTMLDocument(String baseURI, String baseURI2, Configuration configuration)
    {
        this(RequestFactory.createRequestFromUri(baseURI, baseURI2), configuration, (byte) 3);
    }

    /**
     * Returns a live collection of the A elements of the document.
     */
    @DOMNameAttribute(name = "anchors")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Anchors")
    public final HTMLCollection getAnchors()
    {
        // A new collection object over this document is built on each call, so two calls return
        // distinct objects over the same elements.
        return new LiveHTMLCollection(this, new ElementTagNamesFilter("A"));
    }

    /**
     * Returns a live collection of the APPLET, OBJECT and EMBED elements of the document.
     */
    @DOMNameAttribute(name = "applets")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Applets")
    public final HTMLCollection getApplets()
    {
        Dictionary2<String, List2<KeyValuePair2<String, String>>> elements = new Dictionary2<String, List2<KeyValuePair2<String, String>>>(2);
        {
            elements.addItem("APPLET", null);
        }
        {
            List2<KeyValuePair2<String, String>> objectAttributes = new List2<KeyValuePair2<String, String>>(2);
            objectAttributes.addItem(new KeyValuePair2<String, String>("classid", "clsid:CAFEEFAC-00"));
            objectAttributes.addItem(new KeyValuePair2<String, String>("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
            elements.addItem("OBJECT", objectAttributes);
        }
        {
            List2<KeyValuePair2<String, String>> embedAttributes = new List2<KeyValuePair2<String, String>>(3);
            embedAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-applet"));
            embedAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-bean"));
            embedAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-vm"));
            elements.addItem("EMBED", embedAttributes);
        }
        // The returned collection is filtered by tag name alone, so every APPLET, OBJECT and EMBED
        // element is included whatever its attributes.
        return new LiveHTMLCollection(this, new ElementTagNamesFilter("APPLET", "OBJECT", "EMBED"));
    }

    /**
     * The element that contains the content for the document: the first BODY or FRAMESET element.
     */
    @DOMNameAttribute(name = "body")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Body")
    public final HTMLElement getBody()
    {
        // BODY and FRAMESET share one filter, so whichever the collection yields first is
        // returned; null comes back when the document has neither.
        LiveHTMLCollection elements = new LiveHTMLCollection(this, new ElementTagNamesFilter("BODY", "FRAMESET"));
        return (HTMLElement)Enumerable.firstOrDefault(elements);
    }

    /**
     * The element that contains the content for the document: the first BODY or FRAMESET element.
     */
    @DOMNameAttribute(name = "body")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Body")
    public final void setBody(HTMLElement value)
    {
        // A null value is rejected before the tree is read or changed.
        Guard.checkNotNull(value, "value");
        HTMLElement body = this.getBody();
        // An existing body is swapped through replaceChild on the document element; without one,
        // the value is appended as the document element's last child. Both branches need
        // getDocumentElement to be non-null.
        if (body != null)
        {
            this.getDocumentElement().replaceChild(body, value);
        }
        else
        {
            this.getDocumentElement().appendChild(value);
        }
    }

    /**
     * Gets and sets the cookies associated with the document.
     */
    @DOMNameAttribute(name = "cookie")
    @ApiOverride
    @ApiType
    @DocReference(doc = "P:Aspose.Html.HTMLDocument.Cookie")
    public final String getCookie()
    {
        // Plain stored state: the getter returns exactly what setCookie last stored, or null
        // before any call, with no parsing.
        return cookie;
    }

    /**
     * Written only by the package-private setter, so code outside this package can read the cookie
     * but not set it.
     */
    @ApiField
    @DocReference(doc = "F:Aspose.Html.HTMLDocument.cookie")
    private String cookie;

    @ApiField
    @DocReference(doc = "F:Aspose.Html.HTMLDocument.defaultView")
    private IViewCSS defaultView;

    /**
     * Gets and sets the cookies associated with the document.
     */
    @DOMNameAttribute(name = "cookie")
    @ApiOverride
    @ApiType
    @DocReference(doc = "P:Aspose.Html.HTMLDocument.Cookie")
    final void setCookie(String value)
    {
        cookie = value;
    }

    /**
     * The host name of the document location.
     */
    @DOMNameAttribute(name = "domain")
    @DOMNullableAttribute
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Domain")
    public final String getDomain()
    {
        // Derived from the current location on every call rather than stored, so it follows
        // whatever location the document has when asked.
        return getLocation().getHost();
    }

    /**
     * Returns a live collection of the FORM elements of the document.
     */
    @DOMNameAttribute(name = "forms")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Forms")
    public final HTMLCollection getForms()
    {
        // Built with ElementNameFilter instead of the tag-names filter the other collection
        // getters use; a fresh collection object is returned per call.
        return new LiveHTMLCollection(this, new ElementNameFilter("FORM", "*"));
    }

    /**
     * Returns the IMG elements of the document.
     */
    @DOMNameAttribute(name = "images")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Images")
    public final HTMLCollection getImages()
    {
        // Unlike the neighbouring getters this goes through getElementsByTagName, so the
        // collection's type and liveness are whatever that method returns.
        return getElementsByTagName("IMG");
    }

    /**
     * Returns a live collection of the A and AREA elements of the document.
     */
    @DOMNameAttribute(name = "links")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Links")
    public final HTMLCollection getLinks()
    {
        // One filter with two tag names, so A and AREA elements come back together in a single
        // collection.
        return new LiveHTMLCollection(this, new ElementTagNamesFilter("A", "AREA"));
    }

    /**
     * URI of the page that linked to this page; always the empty string.
     */
    @DOMNameAttribute(name = "referrer")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Referrer")
    public final String getReferrer()
    {
        return Strings.EMPTY;
    }

    /**
     * The text content of the document's title element, or the empty string if there is none.
     */
    @DOMNameAttribute(name = "title")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Title")
    public final String getTitle()
    {
        // Takes the first TITLE found by tag name anywhere in the tree, not only inside HEAD. Its
        // text content includes the text of all descendants.
        Element n = Enumerable.firstOrDefault(getElementsByTagName(ElementTags.TITLE.getTagName()));
        if (n != null)
        {
            return n.getTextContent();
        }

        return Strings.EMPTY;
    }

    /**
     * Sets the text of the title element, adding one to the head element if missing. Only applies to documents in the HTML namespace.
     */
    @DOMNameAttribute(name = "title")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, matchKind = "origin", note = "", alias = "", base = "", overload = "", doc = "P:Aspose.Html.HTMLDocument.Title")
    public final void setTitle(String newTitle)
    {
        Element root = getDocumentElement();
        // Returns quietly, without throwing, when there is no root or the root is outside the HTML
        // namespace.
        if (root == null || !Strings.areEqual(root.getNamespaceURI(), DomConstants.Namespaces.HTML))
        {
            return;
        }

        Element titleElem = Enumerable.firstOrDefault(getElementsByTagName(HtmlTag.nameOf(ElementTags.TITLE)));
        // An existing TITLE anywhere in the tree has its whole content replaced by the new text,
        // and no second title is created.
        if (titleElem != null)
        {
            titleElem.setTextContent(newTitle);
            return;
        }

        Element head = Enumerable.firstOrDefault(getElementsByTagName(HtmlTag.nameOf(ElementTags.HEAD)));
        // With no HEAD there is nowhere to add a title, so the call ends without any change.
        if (head == null)
        {
            return;
        }

        // The text is set on the new TITLE before it is appended as the last child of the first
        // HEAD.
        titleElem = createElement(ElementTags.TITLE.getTagName());
        titleElem.setTextContent(newTitle);
        head.appendChild(titleElem);
    }

    /**
     * Returns the override style declaration for an element and a pseudo element.
     *
     * @param element The element, which contains pseudo element.
     * @param pseudoElt The pseudo element.
     * @return The CSS style declaration.
     */
    @Override
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.GetOverrideStyle(#2)", base = "M:Aspose.Html.HTMLDocument.GetOverrideStyle", overload = "", doc = "M:Aspose.Html.HTMLDocument.GetOverrideStyle(Element,string)")
    public final ICSSStyleDeclaration getOverrideStyle(Element element, String pseudoElt)
    {
        // Delegates to the context's CSS engine. The two casts require the context to be a
        // BrowsingContext and the engine a CSSEngineExtended; otherwise ClassCastException is
        // thrown.
        return ((CSSEngineExtended)((BrowsingContext)this.getContext()).getCssEngine()).getOverrideStyle2(element, pseudoElt);
    }

    /**
     * Renders the document to the device.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.RenderTo(#1)", base = "M:Aspose.Html.HTMLDocument.RenderTo", overload = "M:Aspose.Html.HTMLDocument.RenderTo(IDevice)", doc = "M:Aspose.Html.HTMLDocument.RenderTo(IDevice)")
    public void renderTo(RenderingDevice device)
    {
        // Rendering runs inside a scope obtained from the RenderService, and the finally block
        // releases that scope even when render throws.
        RenderService service = this.getContext().getService(RenderService.class);
        Disposable snapshot = service.createScope();
        try
        {
            service.render(snapshot, device, this);
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document to specified OutputStorage in HTML format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#1)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage)")
    public final void save(OutputStorage output)
    {
        // Format code 0 selects HTML with default HTMLSaveOptions.
        save(output, 0);
    }

    /**
     * Saves document to specified OutputStorage in the desired format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,HTMLSaveFormat)")
    public final void save(OutputStorage output, int format)
    {
        // 0: HTML, 1: Markdown, 2: MHTML, 10: plain text
        switch (format)
        {
            case 0:
                this.save(output, new HTMLSaveOptions());
                break;

            case 1:
                this.save(output, MarkdownSaveOptions.getDefault());
                break;

            case 2:
                this.save(output, new MHTMLSaveOptions());
                break;

            // Calls the SaveOptions overload, which hands the work to the storage form of
            // exportText.
            case 10:
                save(output, SaveOptions.getDefault());
                break;

            // Any other code falls through without output or error, so an unknown format writes
            // nothing.
            default:
                break;
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,HTMLSaveOptions)")
    public final void save(OutputStorage output, HTMLSaveOptions options)
    {
        // Common save pipeline: begin opens a scope bound to the current location and the options,
        // the ManagerContext is then configured, and mgr.save performs the write. Every context
        // setting must come before mgr.save to take part in it.
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            // The new writer factory wraps the one already in the context, so the HTML options
            // layer over the existing writer rather than discarding it.
            ctx.setDomWriterFactory(new HtmlWriterFactory(ctx.getDomWriterFactory(), options));
            ctx.setOutputStorage(output);
            // The output address is taken from the document's own location, with .htm given as the
            // extension argument.
            ctx.setOutputUrl(new Url(this.getLocation().getHref()), ".htm");
            mgr.save(this);
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document to specified OutputStorage in MHTML format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,MHTMLSaveOptions)", doc = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,MHTMLSaveOptions)")
    public final void save(OutputStorage output, MHTMLSaveOptions options)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            // MHTML setup disallows empty self references and installs an MHTML handler factory
            // and a scheme provider before the storage is set.
            ctx.setAllowEmptySelfRef(false);
            ctx.setHandlerFactory(new MHTMLHandlerFactory());
            ctx.setSchemeProvider(new SchemeProvider());
            // The caller's storage is wrapped together with the boundary read from the same
            // context, so the written parts use that context's boundary.
            ctx.setOutputStorage(new MhtmlOutputStorage(output, ctx.getBoundary()));
            ctx.setOutputUrl(new Url(this.getLocation().getHref()), ".mht");
            mgr.save(this);
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document body to specified OutputStorage in Markdown format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,MarkdownSaveOptions)", doc = "M:Aspose.Html.HTMLDocument.Save(IOutputStorage,MarkdownSaveOptions)")
    public final void save(OutputStorage output, MarkdownSaveOptions options)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            // Markdown uses a serializer factory built from the options, in place of a writer
            // factory, together with a plain resource handler factory.
            ctx.setSerializerFactory(new MarkdownSerializerFactory(options));
            ctx.setHandlerFactory(new ResourceHandlerFactory());
            ctx.setOutputStorage(output);
            ctx.setOutputUrl(new Url(this.getLocation().getHref()), ".md");
            // Only the body element is serialised, with the document href passed alongside it, so
            // head content such as the title is not part of the Markdown output.
            mgr.save(this.getBody(), this.getLocation().getHref());
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document to specified Url in HTML format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#1)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(Url)", doc = "M:Aspose.Html.HTMLDocument.Save(Url)")
    public final void save(Url url)
    {
        // HTML through format code 0.
        save(url, 0);
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(Url,HTMLSaveFormat)", doc = "M:Aspose.Html.HTMLDocument.Save(Url,HTMLSaveFormat)")
    public final void save(Url url, int format)
    {
        // 0: HTML, 1: Markdown, 2 and 10: MHTML
        switch (format)
        {
            case 0:
                this.save(url, new HTMLSaveOptions());
                break;

            case 1:
                this.save(url, MarkdownSaveOptions.getDefault());
                break;

            case 2:
                this.save(url, new MHTMLSaveOptions());
                break;

            case 10:
                save(url, new MHTMLSaveOptions());
                break;

            // Unknown codes return without writing anything.
            default:
                break;
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(Url,HTMLSaveOptions)", doc = "M:Aspose.Html.HTMLDocument.Save(Url,HTMLSaveOptions)")
    public final void save(Url url, HTMLSaveOptions options)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            // Only the output URL is set; writer, handlers and storage stay as the context holds
            // them after begin.
            mgr.getManagerContext().setOutputUrl(url);
            mgr.save(this);
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document to specified Url in MHTML format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(Url,MHTMLSaveOptions)", doc = "M:Aspose.Html.HTMLDocument.Save(Url,MHTMLSaveOptions)")
    public final void save(Url url, MHTMLSaveOptions options)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            ctx.setAllowEmptySelfRef(false);
            ctx.setHandlerFactory(new MHTMLHandlerFactory());
            ctx.setSchemeProvider(new SchemeProvider());
            // No storage is passed in, so the context's existing storage is wrapped for MHTML, and
            // the URL serves as both base and output address.
            ctx.setOutputStorage(new MhtmlOutputStorage(ctx.getOutputStorage(), ctx.getBoundary()));
            ctx.setBaseUrl(url);
            ctx.setOutputUrl(url);
            mgr.save(this);
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    /**
     * Saves document body to specified Url in Markdown format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "M:Aspose.Html.HTMLDocument.Save(Url,MarkdownSaveOptions)", doc = "M:Aspose.Html.HTMLDocument.Save(Url,MarkdownSaveOptions)")
    public final void save(Url url, MarkdownSaveOptions options)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            // Same body-only Markdown path as the storage overload, except that the destination is
            // the URL instead of a caller storage.
            ctx.setSerializerFactory(new MarkdownSerializerFactory(options));
            ctx.setHandlerFactory(new ResourceHandlerFactory());
            ctx.setOutputUrl(url);
            mgr.save(this.getBody(), this.getLocation().getHref());
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }

        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#1)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(string)")
    public final void save(String newFileName)
    {
        // Resolved against the current directory plus a trailing separator, as in the string
        // constructors, then saved as HTML.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url);
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(string,HTMLSaveFormat)")
    public final void save(String newFileName, int format)
    {
        // Same resolution, then the format code picks the save path through the Url overload.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url, format);
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(string,HTMLSaveOptions)")
    public final void save(String newFileName, HTMLSaveOptions options)
    {
        // Same resolution, then HTML with the given options.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url, options);
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(string,MHTMLSaveOptions)")
    public final void save(String newFileName, MHTMLSaveOptions options)
    {
        // Same resolution, then MHTML with the given options.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url, options);
    }

    @PreservedMember
    @ApiMember
    @DocReference(exact = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", alias = "M:Aspose.Html.HTMLDocument.Save(#2)", base = "M:Aspose.Html.HTMLDocument.Save", overload = "", doc = "M:Aspose.Html.HTMLDocument.Save(string,MarkdownSaveOptions)")
    public final void save(String newFileName, MarkdownSaveOptions options)
    {
        // Same resolution, then body-only Markdown with the given options.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url, options);
    }

    /**
     * Exports document to plain text
     */
    @PreservedMember
    public final void save(String newFileName, SaveOptions saveOptions)
    {
        // Resolves the name against the current directory and exports plain text to the resulting
        // file.
        Url url = new Url(newFileName, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.DirectorySeparatorChar}));
        save(url, saveOptions);
    }

    /**
     * Exports document to plain text
     */
    @PreservedMember
    public void save(Url url, SaveOptions saveOptions)
    {
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), saveOptions);

        try
        {
            // The context gets a handler factory and an output URL, but the text itself comes from
            // TextExporter. It is written directly to the file name the context derives from that
            // URL, not through a storage.
            ManagerContext ctx = mgr.getManagerContext();
            ctx.setHandlerFactory(new ResourceHandlerFactory());
            ctx.setOutputUrl(url);
            String output = TextExporter.getText(this);

            try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(ctx.getOutputFileName())))
            {
                // Non-breaking spaces (U+00A0) become ordinary spaces and one line break ends the
                // file. Files.newBufferedWriter writes UTF-8 and creates or truncates the target.
                writer.append(output.replace("\u00A0", " "));
                writer.newLine();
            }
            catch (IOException ex)
            {
                // IOException is rethrown unchecked, so the method declares no checked exceptions;
                // the outer finally still disposes the scope.
                throw new RuntimeException(ex);
            }
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }
        }
    }

    /**
     * Exports document to plain text
     */
    @PreservedMember
    public void save(OutputStorage newFileName, SaveOptions saveOptions)
    {
        // Delegates to the storage form of exportText, which opens its own scope.
        exportText(newFileName, saveOptions);
    }

    /**
     * Writes the extracted text to the address given by the URL's string form through
     * TextExporter.writeText, without opening a resource scope.
     */
    private void exportText(Url url, SaveOptions options)
    {
        String text = TextExporter.getText(this);
        TextExporter.writeText(url.toString(), text);
    }

    private void exportText(OutputStorage output, SaveOptions options)
    {
        // Opens a scope and points the context at the given storage with a .txt extension before
        // the text is extracted.
        ResourceManager mgr = new ResourceManager((BrowsingContext)this.getContext());
        Disposable snapshot = mgr.begin(this.getLocation(), options);
        try
        {
            ManagerContext ctx = mgr.getManagerContext();
            ctx.setHandlerFactory(new ResourceHandlerFactory());
            ctx.setOutputStorage(output);
            ctx.setOutputUrl(new Url(this.getLocation().getHref()), ".txt");
            String output2 = TextExporter.getText(this);

            try
            {
                // The target file comes from parsing the storage's toString() as a URI. That
                // string must be an absolute URI with a scheme Paths.get supports, such as file:,
                // or URI.create or Paths.get throws before anything is written.
                BufferedWriter writer = Files.newBufferedWriter(Paths.get(URI.create(output.toString())));

                try
                {
                    // Same non-breaking-space replacement and trailing line break as the Url path.
                    writer.append(output2.replace("\u00A0", " "));
                    writer.newLine();
                }
                finally
                {
                    // The writer is closed in finally whether or not the append fails; if opening
                    // it throws, this block is skipped and control goes straight to the catch.
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
            }
            catch (IOException ex)
            {
                throw new RuntimeException(ex);
            }
        }
        finally
        {
            if (snapshot != null)
            {
                snapshot.dispose();
            }
        }

    }
}
