package com.belvovio.editor;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.IAuxDisposable;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

/**
 * Represents input HTML document. HTML contains main HTML content and its CSS, font and image resources.
 */
public final class InputHtmlDocument implements IAuxDisposable {
    /**
     * Prefix carried by resource references in the HTML and CSS; each getter replaces both the
     * "name/" and the "name\" form of it.
     */
    private final String documentName;
    private final List<IImageResource> imageResources;
    private final List<FontResourceBase> fontResources;
    private final List<com.belvovio.editor.htmlcss.resources.textual.CssText> cssTexts;
    private final String htmlContent;
    /**
     * Together with bodyEnd, this is an inclusive index range into htmlContent, so getBodyContent
     * reads bodyEnd - bodyStart + 1 characters.
     */
    private final int bodyStart;
    private final int bodyEnd;
    private final String embeddedHtml;

    /**
     * Set only as the last step of dispose(); every public getter and save check it first.
     */
    private boolean disposed;

    /**
     * Provides the ability to perform InputHtmlDocument instance disposal
     */
    public final Event<EventHandler> Disposed = new Event<EventHandler>() {
        {
            // Forwards the disposal notification to every subscribed handler
            InputHtmlDocument.this.disposedHandler = new EventHandler() {
                @Override
                public void invoke(Object sender, EventArgs args) {
                    // Subscribers are invoked in list order; an exception from one stops the ones
                    // after it.
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        EventHandler handler = (EventHandler) iterator.next();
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
     * Stores the given lists and strings as they are, without checks. dispose() iterates all three
     * lists and save() iterates the image and font lists, so those are expected to be non-null.
     */
    public InputHtmlDocument(String baseDocumentName, List<IImageResource> images, List<FontResourceBase> fonts, List<CssText> headerCss, String mainHtml, int bodyTagStart, int bodyTagEnd, String embeddedHtml) {
        documentName = baseDocumentName;
        imageResources = images;
        fontResources = fonts;
        cssTexts = headerCss;
        htmlContent = mainHtml;
        bodyStart = bodyTagStart;
        bodyEnd = bodyTagEnd;
        this.embeddedHtml = embeddedHtml;
    }

    // Converting serialized buffer to a document
    public InputHtmlDocument(HtmlDom serializedBuffer) {
        documentName = serializedBuffer.getDocumentId().toString();

        // Resource references are prefixed with the document name
        final String pathPrefix = StringExtensions.concat(documentName, '/');

        // Set serialization options
        final SerializationOptions2 serializationOptions = new SerializationOptions2();
        // The same options object also serializes the CSS below, so HTML and CSS are built from
        // identical settings and the same prefix.
        serializationOptions.setSortAttributes(false);
        serializationOptions.setCompactOutput(false);
        serializationOptions.setLowerCaseNames(false);
        serializationOptions.setKeepComments(false);

        serializationOptions.setEncodingName(pathPrefix);
        serializationOptions.setIndentUnit(pathPrefix);
        serializationOptions.setCommentPrefix(pathPrefix);
        serializationOptions.setCommentSuffix(pathPrefix);

        htmlContent = serializedBuffer.setParent(serializationOptions);
        // The found positions become the inclusive body range used by getBodyContent.
        final TextSpan indices = TextUtils.findEnclosedSpan(htmlContent, "<body>", "</body>", 0, 0, false, (byte) 1, 5);
        bodyStart = indices.getStartIndex();
        bodyEnd = indices.getEndIndex();

        cssTexts = new List<CssText>();
        for (Iterator<CssStylesheet> it = serializedBuffer.getStyleSheets().iterator(); it.hasNext(); ) {
            CssStylesheet style = it.next();
            cssTexts.addItem(new CssText(style.getName(), style.setParent(serializationOptions), Encoding.getUTF8()));
        }
        imageResources = serializedBuffer.getImageResources();
        fontResources = serializedBuffer.getFontResources();
        // Serialized with separate options rather than the prefixed ones above, and
        // getEmbeddedHtml returns it without any prefix replacement.
        embeddedHtml = serializedBuffer.setParent(SerializationOptions2.createDefault());
    }

    /**
     * Gets images embedded into HTML document resources
     */
    @Public
    public java.util.List<IImageResource> getImageResources() {
        return List.toJava(checkedImageResources());
    }

    List<IImageResource> checkedImageResources() {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        // Returns the stored list itself, so callers and save see the same instances that
        // dispose() releases.
        return imageResources;
    }

    /**
     * Gets fonts used in HTML document
     */
    @Public
    public java.util.List<FontResourceBase> getFontResources() {
        return List.toJava(checkedFontResources());
    }

    List<FontResourceBase> checkedFontResources() {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        return fontResources;
    }

    /**
     * Gets CSS files linked to HTML document
     */
    @Public
    public java.util.List<CssText> getCss() {
        return List.toJava(checkedCssTexts());
    }

    List<CssText> checkedCssTexts() {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        return cssTexts;
    }

    /**
     * Gets the content of the HTML body element
     */
    @Public
    public String getBodyContent() {
        // A null replacement becomes empty, so resource references simply lose the document-name
        // prefix.
        return getBodyContent(null);
    }

    /**
     * Gets the content of the HTML body element
     * 
     * @param replacedResources
     *            Resources path replacement value for internal resourcing
     */
    @Public
    public String getBodyContent(String replacedResources) {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        if (replacedResources == null) {
            replacedResources = StringExtensions.Empty;
        }

        // Example: bodyStart 10 and bodyEnd 19 take the 10 characters at 10..19; then "doc/" and
        // afterwards "doc\" are replaced in that order.
        return StringExtensions.replace(StringExtensions.replace(StringExtensions.substring(htmlContent, bodyStart, ((bodyEnd - bodyStart) + 1)), StringExtensions.concat(documentName, '/'), replacedResources), StringExtensions.concat(documentName, '\\'), replacedResources);
    }

    /**
     * Gets the whole HTML content
     */
    @Public
    public String getContent() {
        return getContent(null);
    }

    /**
     * Gets the whole HTML content
     * 
     * @param replacedResources
     *            Resources path replacement value for internal resourcing
     */
    @Public
    public String getContent(String replacedResources) {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        if (replacedResources == null) {
            replacedResources = StringExtensions.Empty;
        }

        return StringExtensions.replace(StringExtensions.replace(htmlContent, StringExtensions.concat(documentName, '/'), replacedResources), StringExtensions.concat(documentName, '\\'), replacedResources);
    }

    /**
     * Gets the text content of all CSS resources, or null if there are none
     */
    @Public
    public java.util.List<String> getCssContent() {
        return List.toJava(getAllCssContent());
    }

    List<String> getAllCssContent() {
        return getCssContentValues(null);
    }

    /**
     * Gets the text content of all CSS resources, or null if there are none
     * 
     * @param replacedResources
     *            Resources path replacement value for internal resourcing
     */
    @Public
    public java.util.List<String> getCssContent(String replacedResources) {
        return List.toJava(getCssContentValues(replacedResources));
    }

    /**
     * Gets the text content of all CSS resources, or null if there are none
     * 
     * @param replacedResources
     *            Resources path replacement value for internal resourcing
     */
    public List<String> getCssContentValues(String replacedResources) {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }

        // A missing or empty CSS list yields null, not an empty list.
        if (checkedCssTexts() == null || checkedCssTexts().size() == 0) {
            return null;
        }

        if (replacedResources == null) {
            replacedResources = StringExtensions.Empty;
        }

        List<String> cssList = new List<String>();
        // One string per stored CSS text, in the same order.
        for (CssText cssText : checkedCssTexts()) {
            cssList.addItem(StringExtensions.replace(StringExtensions.replace(cssText.getTextContent(), StringExtensions.concat(documentName, '/'), replacedResources), StringExtensions.concat(documentName, '\\'), replacedResources));
        }
        return cssList;
    }

    /**
     * Gets the HTML content with embedded resources
     */
    @Public
    public String getEmbeddedHtml() {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }

        return embeddedHtml;
    }

    /**
     * Saves the input HTML document and all its resources
     * 
     * @param htmlFilePath
     *            Full HTML file path
     */
    @Public
    public void save(String htmlFilePath) {
        save(htmlFilePath, true);
    }

    /**
     * Saves the input HTML document and all its resources
     * 
     * @param htmlFilePath
     *            Full HTML file path
     * @param saveCssContent
     *            Indicates if Input HTML document CSS content should be saved
     */
    @Public
    public void save(String htmlFilePath, boolean saveCssContent) {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        if (htmlFilePath == null) {
            throw new ArgumentNullException("htmlFilePath");
        }
        // The path is validated before any resources directory is created.
        if (!PathUtils.isValidPath(htmlFilePath)) {
            throw new ArgumentException("Specified path is invalid", "htmlFilePath");
        }

        final String htmlFileNameWithoutExtension = Path.getFileNameWithoutExtension(htmlFilePath);
        // Example: "C:\out\report.html" gives the resources folder "C:\out\report_resources",
        // which is created when missing.
        final String resourcesFolderPath = Path.combine(Path.getDirectoryName(htmlFilePath), StringExtensions.format("{0}{1}", htmlFileNameWithoutExtension, "_resources"));

        if (!Directory.exists(resourcesFolderPath)) {
            Directory.createDirectory(resourcesFolderPath);
        }

        save(htmlFilePath, resourcesFolderPath, saveCssContent);
    }

    /**
     * Saves the input HTML document and all its resources
     * 
     * @param htmlFilePath
     *            Full HTML file path
     * @param resourcesFolderPath
     *            Full resources folder path
     */
    @Public
    public void save(String htmlFilePath, String resourcesFolderPath) {
        save(htmlFilePath, resourcesFolderPath, true);
    }

    /**
     * Saves the input HTML document and all its resources
     * 
     * @param htmlFilePath
     *            Full HTML file path
     * @param resourcesFolderPath
     *            Full resources folder path
     * @param saveCssContent
     *            Indicates if Input HTML document CSS content should be saved
     */
    @Public
    public void save(String htmlFilePath, String resourcesFolderPath, boolean saveCssContent) {
        if (isDisposed()) {
            throw new ObjectDisposedException(InputHtmlDocument.class.getSimpleName());
        }
        if (htmlFilePath == null) {
            throw new ArgumentNullException("htmlFilePath");
        }
        if (TextUtils.isBlank(htmlFilePath)) {
            throw new ArgumentException("Path cannot be empty", "htmlFilePath");
        }
        if (!PathUtils.isValidPath(htmlFilePath)) {
            throw new ArgumentException("Specified path for HTML file is invalid", "htmlFilePath");
        }
        if (resourcesFolderPath == null) {
            throw new ArgumentNullException("resourcesFolderPath");
        }
        if (!PathUtils.isValidPath(resourcesFolderPath)) {
            throw new ArgumentException("Specified path for resource folder is invalid", "resourcesFolderPath");
        }

        // Both paths are made full and stripped of trailing separators so they compare in the same
        // form; the HTML side keeps only its folder.
        final String htmlFilePathFolder = Path.getDirectoryName(StringExtensions.trimEnd(Path.getFullPath(htmlFilePath), '\\', '/'));
        final String resourcesFolderPathLocal = StringExtensions.trimEnd(Path.getFullPath(resourcesFolderPath), '\\', '/');

        final String relativePath;

        // Resources beside the HTML file, so references become plain file names.
        if (StringExtensions.equals(htmlFilePathFolder, resourcesFolderPathLocal,(short)5)) {
            relativePath = StringExtensions.Empty;
        } else if (PathUtils.isChildPath(htmlFilePathFolder, resourcesFolderPathLocal)) {
            // Example: folder "C:\out" and resources "C:\out\res" give the ending "\res", and then
            // the relative path "res\".
            final String ending = StringExtensions.substring(resourcesFolderPathLocal, htmlFilePathFolder.length());
            relativePath = StringExtensions.concat(StringExtensions.trimStart(ending, '\\'), '\\');
        } else {
            // Otherwise the full resources folder path is referenced
            relativePath = StringExtensions.concat(resourcesFolderPathLocal, '\\');
        }

        // HTML references use forward slashes, so "res\" becomes "res/".
        final String relativePathHtml = StringExtensions.replace(relativePath, '\\', '/');

        String htmlContentWithoutResources = StringExtensions.replace(StringExtensions.replace(htmlContent, StringExtensions.concat(documentName, '/'), relativePathHtml), StringExtensions.concat(documentName, '\\'), relativePathHtml);
        // The false argument overwrites an existing file instead of appending; the finally block
        // disposes the writer even if writing throws.
        StreamWriter writer = new StreamWriter(htmlFilePath, false);
        try {
            writer.write(htmlContentWithoutResources);
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }

        if (saveCssContent && checkedCssTexts() != null && checkedCssTexts().size() > 0) {
            for (CssText cssText : checkedCssTexts()) {
                // CSS files are written into the resources folder next to the images and fonts, so
                // only the "name/" prefix is stripped; "name\" references are left unchanged.
                String cssContent = StringExtensions.replace(cssText.getTextContent(), StringExtensions.concat(documentName, '/'), StringExtensions.Empty);
                // Uses resourcesFolderPath as passed, not the normalized full path computed above.
                File.writeAllText(Path.combine(resourcesFolderPath, cssText.getFilenameWithExtension()), cssContent);
            }
        }

        // Images and fonts are written whether or not saveCssContent is set.
        for (IImageResource imageResource : imageResources) {
            imageResource.save(Path.combine(resourcesFolderPath, imageResource.getFilenameWithExtension()));
        }

        for (FontResourceBase fontResource : fontResources) {
            fontResource.save(Path.combine(resourcesFolderPath, fontResource.getFilenameWithExtension()));
        }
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

        // If any resource's dispose throws, the flag stays unset and handlers are not notified, so
        // a later dispose() starts over and disposes the earlier resources again.
        for (IImageResource imageResource : imageResources) {
            imageResource.dispose();
        }

        for (FontResourceBase fontResource : fontResources) {
            fontResource.dispose();
        }

        for (CssText cssText : cssTexts) {
            cssText.dispose();
        }

        // Handlers run before the flag is set, so isDisposed() still reports false inside them
        // even though the resources are already disposed.
        EventHandler tempVar = this.disposedHandler;
        if (tempVar != null) {
            tempVar.invoke(this, EventArgs.Empty);
        }

        setDisposed(true);
    }

    /**
     * Indicates whether object has been already disposed
     */
    @Override
    @Public
    public boolean isDisposed() {
        return disposed;
    }

    private void setDisposed(boolean value) {
        disposed = value;
    }
}
