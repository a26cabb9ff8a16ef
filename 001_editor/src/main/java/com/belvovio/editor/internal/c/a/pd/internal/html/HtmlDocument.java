/*
 * Represents an HTML document that can be loaded from a URL, from a string with an encoding, from
 * a stream or from a prepared request, and that exposes the classic document properties and saves
 * or renders itself. Every public loading constructor ends in the private constructor, which
 * creates a new browsing context from the configuration and hands the request and a flag byte to
 * the base class inside a navigation state marked with the window event set. The context-only
 * constructor skips that step. The title, body and collection getters search the element tree
 * afresh on each call. Each save overload resolves a string name against the current directory,
 * asks the SaveService for a resource writer, starts a format-specific save session and writes
 * through it, disposing the session in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.enumerables.ElementUtils;
import com.belvovio.editor.internal.html.collections.ChildElementCollection;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentCSS;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventNameSet;
import com.belvovio.editor.internal.html.dom.traversal.filters.TagFilter;
import com.belvovio.editor.internal.html.dom.traversal.filters.TagNameNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ContentRequest;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.html.rendering.HtmlRenderer;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HtmlSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.LocatedNode;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.plaintext.PlainTextExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

@DOMObjectAttribute
@DOMNameAttribute(name = "HTMLDocument")
public class HtmlDocument extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument implements IDocumentCSS
{
    /**
     * Holds the cookie string exactly as last set; it starts as null and is never parsed, split or
     * expired.
     */
    private String cookieValue;
    private IViewCSS viewCss;

    public HtmlDocument()
    {
        // The default document starts at about:blank, which is resolved like any other base URI
        // string through the String constructor.
        this("about:blank");
    }

    public HtmlDocument(Configuration configuration)
    {
        this("about:blank", configuration);
    }

    public HtmlDocument(Url url)
    {
        // With no configuration given, a fresh default Configuration is created, so each document
        // built this way gets its own settings object.
        this(url, new Configuration());
    }

    public HtmlDocument(Url location, Configuration configuration)
    {
        // Overloads that build their own request from a location, a string or a Stream store flag
        // 3 in the navigation state, while callers passing a ready RequestMessage get flag 1.
        this(RequestFactory.createRequest(location), configuration, (byte) 3);
    }

    public HtmlDocument(final String baseUri)
    {
        // The string is turned into a Url together with the current working directory joined to
        // the path separator. For example, a current directory of /work gives "/work/" as the
        // second argument.
        this(new Url(baseUri, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})));
    }

    public HtmlDocument(final String baseUri, Configuration configuration)
    {
        this(new Url(baseUri, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), configuration);
    }

    public HtmlDocument(final String html, String encoding)
    {
        this(html, encoding, new Configuration());
    }

    public HtmlDocument(String content, String encoding, Configuration configuration)
    {
        // The content string and encoding are handed to RequestFactory.createRequestFromUri
        // unchanged; no base URI is resolved on this path.
        this(RequestFactory.createRequestFromUri(content, encoding), configuration, (byte) 3);
    }

    public HtmlDocument(InputStream stream, String baseUri)
    {
        // Converts the java.io stream with Stream.fromJava and then takes the Stream path, so,
        // unlike the three-argument InputStream overload, it ends with flag 3.
        this(Stream.fromJava(stream), baseUri, new Configuration());
    }

    public HtmlDocument(Stream stream, String baseUri)
    {
        this(stream, baseUri, new Configuration());
    }

    public HtmlDocument(InputStream stream, String baseUri, Configuration configuration)
    {
        // Wraps the stream in a ContentRequest whose address is the resolved href of baseUri, then
        // goes through the RequestMessage constructor. It therefore stores flag 1, whereas the
        // Stream overload below builds its request through RequestFactory and stores flag 3.
        this(new ContentRequest(Stream.fromJava(stream), new Url(baseUri, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})).getHref()), configuration);
    }

    public HtmlDocument(Stream stream, String baseUri, Configuration configuration)
    {
        this(RequestFactory.createRequestFromStream(stream, baseUri), configuration, (byte) 3);
    }

    public HtmlDocument(RequestMessage request)
    {
        this(request, new Configuration());
    }

    public HtmlDocument(final RequestMessage request, Configuration configuration)
    {
        this(request, configuration, (byte) 1);
    }

    private HtmlDocument(final RequestMessage request, Configuration configuration, final byte flags)
    {
        // A new DocumentBrowsingContext is made from the configuration for each document built
        // here. The anonymous navigation state uses an instance initializer, so the window event
        // set, the request and the flags are all set before the base constructor receives it.
        super(new DocumentBrowsingContext(configuration), new com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument.EventNavigationState()
        {
            {
                this.setEvent(EventNameSet.WINDOW);
                this.setRequest(request);
                this.setFlags(flags);
            }
        });
    }

    public HtmlDocument(DocumentBrowsingContext context)
    {
        // Reuses an existing context and passes no request, flags or navigation state to the base
        // class.
        super(context);
    }

    @DOMNameAttribute(name = "title")
    public String getTitle()
    {
        // Takes the first element of the TITLE tag-name collection and returns its full text
        // content. When no title exists the result is the empty string, never null.
        Element node = ElementUtils.firstOrNull(this.getElementsByTagName(HtmlTagNames.TitleTag.getName()));
        if (node != null)
            return node.getTextContent();

        return StringUtil.EMPTY;
    }

    @DOMNameAttribute(name = "title")
    public void setTitle(String value)
    {
        // The title is only set when the root element is in the HTML namespace. With no root, or
        // with a root in another namespace such as SVG, the call returns without changing
        // anything.
        if (this.getDocumentElement() == null || !StringUtil.equals(this.getDocumentElement().getNamespaceURI(), Namespaces.HTML))
            return;

        Element node = ElementUtils.firstOrNull(this.getElementsByTagName(TagNameUtils.getName(HtmlTagNames.TitleTag)));
        if (node != null)
        {
            // An existing title has its text replaced and keeps its place in the tree.
            node.setTextContent(value);
            return;
        }

        node = ElementUtils.firstOrNull(this.getElementsByTagName(TagNameUtils.getName(HtmlTagNames.HEAD)));
        // Without a head element no title is created, so the new value is dropped.
        if (node == null)
            return;

        Element title = this.createElement(HtmlTagNames.TitleTag.getName());
        title.setTextContent(value);
        // The new title element is appended as the last child of the first head.
        node.appendChild(title);
    }

    @DOMNameAttribute(name = "referrer")
    public String getReferrer()
    {
        // Always empty, because no referring document is tracked.
        return StringUtil.EMPTY;
    }

    @DOMNameAttribute(name = "domain")
    @DOMNullableAttribute
    public String getDomain()
    {
        // Returns the host part of the document's location; the nullable attribute lets the DOM
        // binding expose this value as null.
        return this.getLocation().getHost();
    }

    @DOMNameAttribute(name = "body")
    public HTMLElement getBody()
    {
        // Takes the first BODY or FRAMESET from a ChildElementCollection rooted at the document,
        // so a frameset document reports its frameset as the body. The cast requires the match to
        // be an HTMLElement.
        return (HTMLElement) ElementUtils.firstOrNull(new ChildElementCollection(this, new TagNameNodeFilter("BODY", "FRAMESET")));
    }

    @DOMNameAttribute(name = "body")
    public void setBody(HTMLElement value)
    {
        // A null body is rejected before the tree is touched.
        Guard.checkNotNull(value, "value");
        HTMLElement body = this.getBody();
        // An existing body or frameset is replaced on the document element; otherwise the new body
        // is appended as the root's last child. Both branches require a non-null document element.
        if (body != null)
            this.getDocumentElement().replaceChild(body, value);
        else
            this.getDocumentElement().appendChild(value);
    }

    @DOMNameAttribute(name = "images")
    public HTMLCollection getImages()
    {
        return this.getElementsByTagName("IMG");
    }

    @DOMNameAttribute(name = "applets")
    public HTMLCollection getApplets()
    {
        Dictionary2<String, GenericList<KeyValuePair2<String, String>>> optionalChecks = new Dictionary2<String, GenericList<KeyValuePair2<String, String>>>(2);
        optionalChecks.addItem("APPLET", null);

        GenericList<KeyValuePair2<String, String>> optionalAttributes = new GenericList<KeyValuePair2<String, String>>(2);
        optionalAttributes.addItem(new KeyValuePair2<String, String>("classid", "clsid:CAFEEFAC-00"));
        optionalAttributes.addItem(new KeyValuePair2<String, String>("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
        optionalChecks.addItem("OBJECT", optionalAttributes);

        optionalAttributes = new GenericList<KeyValuePair2<String, String>>(3);
        optionalAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-applet"));
        optionalAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-bean"));
        optionalAttributes.addItem(new KeyValuePair2<String, String>("type", "application/x-java-vm"));
        optionalChecks.addItem("EMBED", optionalAttributes);

        // The returned collection filters on the APPLET, OBJECT and EMBED tag names.
        return new ChildElementCollection(this, new TagNameNodeFilter("APPLET", "OBJECT", "EMBED"));
    }

    @DOMNameAttribute(name = "links")
    public HTMLCollection getLinks()
    {
        // Selects by tag name only, so every A and AREA element is included whatever its
        // attributes.
        return new ChildElementCollection(this, new TagNameNodeFilter("A", "AREA"));
    }

    @DOMNameAttribute(name = "forms")
    public HTMLCollection getForms()
    {
        return new ChildElementCollection(this, new TagFilter("FORM"));
    }

    @DOMNameAttribute(name = "anchors")
    public HTMLCollection getAnchors()
    {
        // Selects all A elements by tag name, the same A elements that getLinks includes.
        return new ChildElementCollection(this, new TagNameNodeFilter("A"));
    }

    @DOMNameAttribute(name = "cookie")
    public String getCookie()
    {
        return this.cookieValue;
    }

    @DOMNameAttribute(name = "cookie")
    public void setCookie(String value)
    {
        this.cookieValue = value;
    }

    @Override
    public ICSSStyleDeclaration getOverrideStyle(Element element, String pseudoElt)
    {
        // Delegates to the browsing context's resource loader, which computes the override style
        // for the element and pseudo-element.
        return this.getBrowsingContext().getResourceLoader().computeOverrideStyle(element, pseudoElt);
    }

    public void save(Url fileName)
    {
        // Saving to a Url without options uses format 0, the plain HTML save options.
        this.save(fileName, 0);
    }

    public void save(final String fileName)
    {
        // String targets are resolved the same way as base URIs in the constructors, using the
        // current directory plus the separator, before the Url overloads run.
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})));
    }

    public void save(final String fileName, int format)
    {
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), format);
    }

    public void save(Url fileName, int format)
    {
        // Format codes map to save options as follows: 0 is HTML, 1 is the Markdown defaults, 2 is
        // MHTML and 10 is HtmlSaveOptions2. Any other value matches no case, so nothing is saved
        // and no error is raised.
        switch (format)
        {
            case 0:
                this.save(fileName, new HTMLSaveOptions());
                break;
            case 1:
                this.save(fileName, MarkdownSaveOptions.getDefault());
                break;
            case 2:
                this.save(fileName, new MHTMLSaveOptions());
                break;
            case 10:
                this.save(fileName, HtmlSaveOptions2.create());
                break;
        }
    }

    public void save(final String fileName, HTMLSaveOptions options)
    {
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), options);
    }

    public void save(Url fileName, HTMLSaveOptions options)
    {
        // Each save builds a fresh resource writer for this document's browsing context. The
        // session handle is disposed in finally, so it is released even if fetching or writing
        // throws; a null handle is tolerated.
        ResourceWriter resourceWriter = this.getContext().getService(SaveService.class).createResourceHandler(this.getBrowsingContext());
        Disposable check = resourceWriter.saveHtmlAsync(this.getLocation(), options);
        try
        {
            // The target is fetched on the writer's context before the whole document node is
            // written.
            resourceWriter.getContext().fetchResource(fileName);
            resourceWriter.saveNode(this);
        }
        finally
        {
            if (check != null) check.dispose();
        }
    }

    public void save(final String fileName, MarkdownSaveOptions options)
    {
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), options);
    }

    public void save(final String fileName, HtmlSaveOptions2 options)
    {
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), options);
    }

    public void save(Url fileName, MarkdownSaveOptions options)
    {
        ResourceWriter resourceWriter = this.getContext().getService(SaveService.class).createResourceHandler(this.getBrowsingContext());
        Disposable check = resourceWriter.saveMarkdownAsync(this.getLocation(), options);
        try
        {
            resourceWriter.getContext().fetchResource(fileName);
            // A Markdown save passes only the body or frameset element, wrapped in a LocatedNode
            // with the document's href, rather than the whole document.
            resourceWriter.saveResource(new LocatedNode(this.getBody(), this.getLocation().getHref()), Node.class);
        }
        finally
        {
            if (check != null) check.dispose();
        }
    }

    public void save(Url fileName, HtmlSaveOptions2 options)
    {
        // HtmlSaveOptions2 saves go through saveToFile, which writes plain text extracted from the
        // document instead of markup.
        this.saveToFile(fileName, options);
    }

    /**
     * Writes the extracted text with PlainTextExtractor.writeFile to the Url's string form,
     * without using the options or a resource writer.
     */
    private void writeToUrl(Url fileName, HtmlSaveOptions2 options)
    {
        String extractedText = PlainTextExtractor.extractText(this);
        PlainTextExtractor.writeFile(fileName.toString(), extractedText);
    }

    private void saveToFile(Url fileName, HtmlSaveOptions2 options)
    {
        ResourceWriter resourceWriter = this.getContext().getService(SaveService.class).createResourceHandler(this.getBrowsingContext());
        Disposable check = resourceWriter.saveWithOptionsAsync(this.getLocation(), options);
        // A stream for the target is loaded on a clone of the writer's context. It is disposed in
        // the finally block, separately from the file writing below.
        Stream stream = resourceWriter.getContext().clone().loadUrls(new Url[]{fileName});

        try
        {
            resourceWriter.getContext().fetchResource(fileName);
            String extractedText = PlainTextExtractor.extractText(this);
            try (BufferedWriter writer = Files.newBufferedWriter(Paths.get(URI.create(fileName.toString()))))
            {
                writer.append(extractedText.replace("\u00A0", " "));
                writer.newLine();
            }
            catch (IOException e)
            {
                // The method declares no checked exceptions, so an IOException is rethrown wrapped
                // in RuntimeException; the finally block still runs.
                throw new RuntimeException(e);
            }
        }
        finally
        {
            // Any failure while disposing the stream is swallowed, so the save session below is
            // still disposed.
            try
            {
                stream.dispose();
            }
            catch (Throwable ignore) { }

            if (check != null) check.dispose();
        }
    }

    /**
     * Writes the extracted text into the stream loaded for the target rather than to a file path,
     * then flushes. String.getBytes uses the platform default charset.
     */
    private void saveToStream(Url fileName, HtmlSaveOptions2 options)
    {
        ResourceWriter resourceWriter = this.getContext().getService(SaveService.class).createResourceHandler(this.getBrowsingContext());
        Disposable check = resourceWriter.saveWithOptionsAsync(this.getLocation(), options);

        Stream stream = resourceWriter.getContext().clone().loadUrls(new Url[]{fileName});
        try
        {
            resourceWriter.getContext().fetchResource(fileName);
            String extractedText = PlainTextExtractor.extractText(this);
            stream.write(extractedText.getBytes(), 0, extractedText.length());
            stream.flush();
        }
        finally
        {
            try
            {
                stream.dispose();
            }
            catch (Throwable ignore) { }

            if (check != null) check.dispose();
        }
    }

    public void save(final String fileName, MHTMLSaveOptions options)
    {
        this.save(new Url(fileName, StringUtil.join(new Object[]{Environment2.getCurrentDirectory(), PathUtil.separatorChar})), options);
    }

    public void save(Url fileName, MHTMLSaveOptions options)
    {
        ResourceWriter resourceWriter = this.getContext().getService(SaveService.class).createResourceHandler(this.getBrowsingContext());
        Disposable check = resourceWriter.saveMhtmlAsync(this.getLocation(), options);
        try
        {
            // An MHTML save loads the target URL on the writer's context, then fetches it before
            // writing the whole document node.
            resourceWriter.getContext().loadUrl(fileName);
            resourceWriter.getContext().fetchResource(fileName);

            resourceWriter.saveNode(this);
        }
        finally
        {
            if (check != null) check.dispose();
        }
    }

    @Override
    public void renderTo(final Renderer renderer)
    {
        // A fresh HtmlRenderer is created on each call and disposed in finally, even when
        // rendering throws.
        final HtmlRenderer htmlRender = new HtmlRenderer();
        try
        {
            htmlRender.render(renderer, this);
        }
        finally
        {
            if (htmlRender != null) htmlRender.dispose();
        }
    }
}
