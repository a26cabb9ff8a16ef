package com.belvovio.editor;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.context.HtmlDocumentLoader;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.resources.IAuxDisposable;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

/**
 * Represents a document in HTML form, produced by the Editor from a document of any supported format,
 * or loaded from HTML markup or a file. It holds the HTML DOM with its CSS, font and image resources,
 * gives them out as text and lists, and saves them to an HTML file with a resource folder.
 * (Formerly InputHtmlDocument, which held the HTML/CSS/resources half of it.)
 */
public final class EditableDocument implements IAuxDisposable {
    /**
     * Originating type of a document that was not produced by the Editor but loaded from HTML
     * markup or a file.
     */
    private static final byte FROM_HTML = (byte) 255;

    /**
     * The HTML DOM every getter and save reads from; serialized on each call, so edits made to the
     * DOM are always seen.
     */
    private final HtmlDom origin;

    /**
     * The kind of document this one was made from: 1 word processing, 2 plain text, 3 spreadsheet,
     * 4 delimited text, 5 XML, 6 presentation, 7 Markdown, 10 e-mail, 11 e-book, 255 HTML.
     */
    private final byte originatingType;

    /**
     * Set only as the last step of dispose(); every public getter and save check it first.
     */
    private boolean disposed;

    /**
     * Provides the ability to perform EditableDocument instance disposal
     */
    public final Event<EventHandler> Disposed = new Event<EventHandler>() {
        {
            // Forwards the disposal notification to every subscribed handler
            EditableDocument.this.disposedHandler = new EventHandler() {
                @Override
                public void invoke(Object sender, EventArgs args) {
                    // Subscribers are invoked in list order; an exception from one stops the ones
                    // after it.
                    for (EventHandler handler : invocationList) {
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };
    /**
     * Must stay without an initializer: field initializers run in textual order, so "= null" here
     * would erase the handler already assigned by Disposed above.
     */
    private EventHandler disposedHandler;

    /**
     * Wraps the HTML DOM produced by a converter of the given originating type.
     */
    EditableDocument(byte originatingType, HtmlDom origin) {
        if (origin == null) {
            throw new NullPointerException("origin");
        }
        this.originatingType = originatingType;
        this.origin = origin;
    }

    /**
     * Creates a document from HTML markup and the resources (images, fonts, CSS) it references.
     *
     * @param newHtmlContent HTML markup
     * @param resources      Resources referenced by the markup, or null
     */
    @Public
    public static EditableDocument fromMarkup(String newHtmlContent, List<IHtmlResource> resources) {
        if (TextUtils.isBlank(newHtmlContent)) {
            throw new ArgumentException("HTML markup cannot be NULL, empty or whitespaces", "newHtmlContent");
        }
        HtmlDom dom = HtmlDocumentLoader.loadFromMarkup(newHtmlContent, resources == null ? null : List.toJava(resources), null);
        return new EditableDocument(FROM_HTML, dom);
    }

    /**
     * Creates a document from an HTML file, with its resources taken from the folder the file
     * references them in.
     *
     * @param htmlFilePath Path to the HTML file
     */
    @Public
    public static EditableDocument fromFile(String htmlFilePath) {
        return fromFile(htmlFilePath, null);
    }

    /**
     * Creates a document from an HTML file and a folder with its resources.
     *
     * @param htmlFilePath        Path to the HTML file
     * @param resourceFolderPath  Folder with the images, fonts and CSS files, or null to resolve them
     *                            against the folder of the HTML file
     */
    @Public
    public static EditableDocument fromFile(String htmlFilePath, String resourceFolderPath) {
        if (TextUtils.isBlank(htmlFilePath)) {
            throw new ArgumentException("HTML file path cannot be NULL, empty or whitespaces", "htmlFilePath");
        }
        if (!File.exists(htmlFilePath)) {
            throw new FileNotFoundException(StringExtensions.format("HTML file '{0}' was not found", htmlFilePath));
        }
        HtmlDom dom;
        if (resourceFolderPath == null) {
            dom = HtmlDocumentLoader.loadFromFile(htmlFilePath, null);
        } else {
            // The markup is read whole and its resources are looked up in the given folder.
            dom = HtmlDocumentLoader.loadFromContent(File.readAllText(htmlFilePath), resourceFolderPath, null);
        }
        return new EditableDocument(FROM_HTML, dom);
    }

    /**
     * Creates a document from the inner markup of the BODY element and a folder with its resources.
     *
     * @param newHtmlBodyContent Inner markup of the BODY element
     * @param resourceFolderPath Folder with the images, fonts and CSS files
     */
    @Public
    public static EditableDocument fromBodyMarkupAndResourceFolder(String newHtmlBodyContent, String resourceFolderPath) {
        if (resourceFolderPath == null) {
            throw new NullPointerException("resourceFolderPath");
        }
        if (!Directory.exists(resourceFolderPath)) {
            throw new DirectoryNotFoundException(StringExtensions.format("Cannot find a resource folder '{0}'", resourceFolderPath));
        }
        HtmlDom dom = HtmlDocumentLoader.loadFromContent(newHtmlBodyContent, resourceFolderPath, null);
        return new EditableDocument(FROM_HTML, dom);
    }

    /**
     * Gets the HTML DOM of this document.
     */
    public HtmlDom getOrigin() {
        checkState();
        return origin;
    }

    /**
     * Gets the kind of document this one was made from (255 for HTML markup or file).
     */
    public byte getOriginatingType() {
        return originatingType;
    }

    /**
     * Gets images embedded into HTML document resources
     */
    @Public
    public java.util.List<IImageResource> getImages() {
        return List.toJava(getImagesInternal());
    }

    public List<IImageResource> getImagesInternal() {
        checkState();
        // Returns the DOM's own resources, so callers and save see the same instances that
        // dispose() releases.
        return origin.getImageResources();
    }

    /**
     * Gets fonts used in HTML document
     */
    @Public
    public java.util.List<FontResourceBase> getFonts() {
        return List.toJava(getFontsInternal());
    }

    public List<FontResourceBase> getFontsInternal() {
        checkState();
        return origin.getFontResources();
    }

    /**
     * Gets CSS files linked to HTML document
     */
    @Public
    public java.util.List<CssText> getCss() {
        return List.toJava(getCssInternal());
    }

    public List<CssText> getCssInternal() {
        checkState();
        // Stylesheets reference images and fonts by bare file name, as they are saved next to them.
        return cssTexts(StringExtensions.Empty, StringExtensions.Empty);
    }

    /**
     * Gets all resources of the document: images, fonts, audio and CSS
     */
    @Public
    public java.util.List<IHtmlResource> getAllResources() {
        return List.toJava(getAllResourcesInternal());
    }

    public List<IHtmlResource> getAllResourcesInternal() {
        checkState();
        return origin.getAllResources(StringExtensions.Empty);
    }

    /**
     * Gets the content of the HTML body element
     */
    @Public
    public String getBodyContent() {
        return getBodyContent(null);
    }

    /**
     * Gets the content of the HTML body element
     *
     * @param externalImagesTemplate Prefix put before the file name of each image, or null
     */
    @Public
    public String getBodyContent(String externalImagesTemplate) {
        String content = getContent(externalImagesTemplate, null);
        // The inner part of the BODY element, between its start tag (with any attributes) and
        // its end tag.
        int bodyTag = StringExtensions.indexOf(content, "<body", (short) 5);
        int bodyEnd = StringExtensions.lastIndexOf(content, "</body>", (short) 5);
        if (bodyTag < 0 || bodyEnd < 0) {
            return content;
        }
        int bodyStart = content.indexOf('>', bodyTag) + 1;
        return bodyStart > bodyEnd ? StringExtensions.Empty : StringExtensions.substring(content, bodyStart, bodyEnd - bodyStart);
    }

    /**
     * Gets the whole HTML content
     */
    @Public
    public String getContent() {
        return getContent(null, null);
    }

    /**
     * Gets the whole HTML content
     *
     * @param externalImagesTemplate Prefix put before the file name of each image, or null
     * @param externalCssTemplate    Prefix put before the file name of each stylesheet, or null
     */
    @Public
    public String getContent(String externalImagesTemplate, String externalCssTemplate) {
        checkState();
        SerializationOptions2 options = createOptions();
        options.setEncodingName(externalImagesTemplate == null ? StringExtensions.Empty : externalImagesTemplate);
        options.setIndentUnit(externalCssTemplate == null ? StringExtensions.Empty : externalCssTemplate);
        return origin.setParent(options);
    }

    /**
     * Gets the text content of all CSS resources, or null if there are none
     */
    @Public
    public java.util.List<String> getCssContent() {
        return getCssContent(null, null);
    }

    /**
     * Gets the text content of all CSS resources, or null if there are none
     *
     * @param externalImagesTemplate Prefix put before the file name of each image, or null
     * @param externalFontsTemplate  Prefix put before the file name of each font, or null
     */
    @Public
    public java.util.List<String> getCssContent(String externalImagesTemplate, String externalFontsTemplate) {
        List<String> result = getCssContentInternal(externalImagesTemplate, externalFontsTemplate);
        return result == null ? null : List.toJava(result);
    }

    public List<String> getCssContentInternal(String externalImagesTemplate, String externalFontsTemplate) {
        checkState();
        List<CssText> css = cssTexts(
                externalImagesTemplate == null ? StringExtensions.Empty : externalImagesTemplate,
                externalFontsTemplate == null ? StringExtensions.Empty : externalFontsTemplate);
        // A document without CSS yields null, not an empty list.
        if (css.size() == 0) {
            return null;
        }
        List<String> cssList = new List<String>();
        // One string per CSS text, in the same order.
        for (CssText cssText : css) {
            cssList.addItem(cssText.getTextContent());
        }
        return cssList;
    }

    /**
     * Gets the HTML content with embedded resources: stylesheets inlined, images and fonts as data
     * URIs.
     */
    @Public
    public String getEmbeddedHtml() {
        checkState();
        return origin.setParent(SerializationOptions2.createDefault());
    }

    /**
     * Saves the document to an HTML file, with its resources in a "_resources" folder next to it
     *
     * @param htmlFilePath Full HTML file path
     */
    @Public
    public void save(String htmlFilePath) {
        checkState();
        origin.saveWithResources(htmlFilePath);
    }

    /**
     * Saves the document to an HTML file and all its resources to the given folder
     *
     * @param htmlFilePath        Full HTML file path
     * @param resourcesFolderPath Full resources folder path
     */
    @Public
    public void save(String htmlFilePath, String resourcesFolderPath) {
        checkState();
        origin.saveHtml(htmlFilePath, resourcesFolderPath);
    }

    /**
     * Releases all resources used by this document.
     */
    @Public
    @Override
    public void dispose() {
        // Once disposal has completed, repeated calls return here.
        if (isDisposed()) {
            return;
        }

        origin.dispose();

        EventHandler tempVar = this.disposedHandler;
        if (tempVar != null) {
            tempVar.invoke(this, EventArgs.Empty);
        }

        disposed = true;
    }

    /**
     * Indicates whether object has been already disposed
     */
    @Override
    @Public
    public boolean isDisposed() {
        return disposed;
    }

    private void checkState() {
        if (isDisposed()) {
            throw new ObjectDisposedException(EditableDocument.class.getSimpleName());
        }
    }

    // Markup settings of an HTML file with external resources, as HtmlDom.saveHtml writes it.
    private static SerializationOptions2 createOptions() {
        SerializationOptions2 options = new SerializationOptions2();
        options.setSortAttributes(false);
        options.setCompactOutput(false);
        options.setLowerCaseNames(false);
        options.setKeepComments(false);
        options.setCommentPrefix(StringExtensions.Empty);
        options.setCommentSuffix(StringExtensions.Empty);
        options.setSingleQuoteCode(QuoteType.SingleQuote.getCode());
        options.setDoubleQuoteCode(QuoteType.DoubleQuote.getCode());
        options.setRenderingCase((byte) 1);
        options.setPrettyPrint(true);
        options.setIndentMarkup(false);
        return options;
    }

    // One CssText per stylesheet, serialized with the given image and font prefixes, then the CSS
    // text resources of the DOM.
    private List<CssText> cssTexts(String imagesPrefix, String fontsPrefix) {
        List<CssText> result = new List<CssText>();
        for (Iterator<CssStylesheet> it = origin.getStyleSheets().iterator(); it.hasNext(); ) {
            CssStylesheet style = it.next();
            if (style == null) {
                continue;
            }
            SerializationOptions2 options = createOptions();
            options.setCommentPrefix(imagesPrefix);
            options.setCommentSuffix(fontsPrefix);
            result.addItem(new CssText(style.getName(), style.setParent(options), Encoding.getUTF8()));
        }
        result.addAll(origin.getCssTexts());
        return result;
    }
}
