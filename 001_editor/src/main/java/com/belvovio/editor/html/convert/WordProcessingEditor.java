/*
 * Converts word-processing, Markdown, e-book and plain-text input streams into an HtmlDom that
 * carries one "style.css" stylesheet. Each public entry point checks its stream and options, then
 * either detects the load format or sets it. It loads a Document through loadDocument, which cuts
 * the document to two pages when no license flag is passed, and then builds HTML.
 * editWordProcessing and editEbook hand the loaded document to editDocument, while editMarkdown
 * and editText build the DOM themselves. Output is either rendered paged through
 * MainContentComponent or filled into a documentMainContent div by buildSections (Markdown always
 * takes the second way), and then the per-document caches are released.
 */
package com.belvovio.editor.html.convert;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.component.MainContentComponent;
import com.belvovio.editor.fieldremnants.CommentConverter;
import com.belvovio.editor.fieldremnants.FontExtractor;
import com.belvovio.editor.fieldremnants.FootnoteConverter;
import com.belvovio.editor.fieldremnants.HeaderFooterConverter;
import com.belvovio.editor.fieldremnants.ListConverter;
import com.belvovio.editor.fieldremnants.SectionColumnsConverter;
import com.belvovio.editor.fieldremnants.StyleConverter;
import com.belvovio.editor.fieldremnants.WatermarkConverter;
import com.belvovio.editor.pagination.PageTrimmer;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.atrules.PageRule;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.pagings.PageValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.LangAttribute;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.MetaElement;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Body;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.FileFormatInfo;
import com.belvovio.editor.internal.layout4.FileFormatUtil;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.IncorrectPasswordException;
import com.belvovio.editor.internal.layout4.LoadFormat;
import com.belvovio.editor.internal.layout4.LoadOptions;
import com.belvovio.editor.internal.layout4.PageSetup;
import com.belvovio.editor.internal.layout4.Section;
import com.belvovio.editor.internal.layout4.SectionCollection;
import com.belvovio.editor.internal.layout4.TxtLoadOptions;
import com.belvovio.editor.license.LicenseManager;
import com.belvovio.editor.options.EbookEditOptions;
import com.belvovio.editor.options.MarkdownEditOptions;
import com.belvovio.editor.options.TextEditOptions;
import com.belvovio.editor.options.WordProcessingEditOptions;
import com.belvovio.editor.resources.CssResources;

import java.nio.charset.Charset;
import java.util.Iterator;

/**
 * Static-only converter with no per-call state; the only shared field is the immutable-looking
 * baseRule, and DocumentContainer is the one object that carries a loaded document from one call
 * to the next.
 */
public class WordProcessingEditor {

    // Rule "a { text-decoration: initial }" added to every stylesheet
    private static final Ruleset baseRule = new Ruleset(
            SelectorList.ofSimpleSelector(new TypeSelector("a")),
            new CssDeclarationBlock(TextDecoration.initialValue));


    /**
     * Entry point for WordProcessing input. With a valid license the loaded document is cached in
     * the container and reused on later calls; without one, nothing is cached and every call
     * reloads the stream and trims it again. RuntimeExceptions pass through unchanged, and checked
     * exceptions are wrapped in BelvoVioException.
     */
    public static HtmlDom editWordProcessing(Stream document, String password,
                                             DocumentContainer documentContainer, WordProcessingEditOptions editOptions) {
        try {
            // A container with no document means this is a first or unlicensed call, so the stream
            // is validated and its format detected; otherwise detection is skipped and the format
            // comes from the stored document.
            if (documentContainer.getDocument() == null) {
                StreamUtils.validateInputDocument(document, false);
                if (editOptions == null) {
                    throw new NullPointerException("Internal error - Specified edit options cannot be NULL at this point");
                }

                boolean passwordSpecified = !StringExtensions.isNullOrEmpty(password); // Whether password has been specified by user

                // Try to detect the format of the document
                long initialPosition = document.getPosition();
                // Detection consumes the stream, which is why the position is captured on the line
                // before.
                FileFormatInfo formatInfo = FileFormatUtil.detectFileFormat(document.toInputStream());

                // Return document stream to the initial position, in case something was read
                if (document.getPosition() != initialPosition && document.canSeek()) {
                    document.setPosition(initialPosition);
                }

                if (formatInfo.getLoadFormat() == 255) {
                    // Document format is not recognized
                    throw new InvalidFormatException("Specified document is not of WordProcessing format");
                }

                // These formats are rejected here rather than converted, and the e-book message
                // shows the raw numeric load format.
                if (formatInfo.getLoadFormat() == 55
                        || formatInfo.getLoadFormat() == 52
                        || formatInfo.getLoadFormat() == 54) {
                    // E-book format is specified
                    throw new InvalidFormatException(StringExtensions.format("Specified document is an e-book in '{0}' format, while inappropriate WordProcessingEditOptions are specified. Use EbookEditOptions instead.", Integer.valueOf(formatInfo.getLoadFormat())));
                } else if (formatInfo.getLoadFormat() == 63) {
                    // Markdown format is specified
                    throw new InvalidFormatException(StringExtensions.format("Trying to edit a document as {0} ({1} are specified), while it was loaded into the Editor class " +
                            "as a {2} document", "WordProcessing", Operators.typeOf(WordProcessingEditOptions.class), LoadFormat.toString(63)));
                }

                // An empty password counts as missing because of isNullOrEmpty, so an encrypted
                // file with "" fails here before any loading is tried.
                if (formatInfo.isEncrypted() && !passwordSpecified) {
                    throw new PasswordRequiredException("Cannot edit input document, because it is encrypted, while password is not specified in the 'ILoadOptions'");
                }

                // With a valid license the loaded document is kept in the container, otherwise it is loaded trimmed
                LoadOptions loadOptions;
                // Load formats 50 and 51 get HtmlLoadOptions with a 5000 web request timeout;
                // every other accepted format uses plain LoadOptions.
                if (formatInfo.getLoadFormat() == 50 || formatInfo.getLoadFormat() == 51) {
                    loadOptions = new HtmlLoadOptions();
                    ((HtmlLoadOptions) loadOptions).setWebRequestTimeout(5000);
                } else {
                    loadOptions = new LoadOptions();
                }
                loadOptions.setLoadFormat(formatInfo.getLoadFormat());
                // The password is forwarded only for encrypted input, so a password given with an
                // unencrypted file is ignored.
                if (formatInfo.isEncrypted()) {
                    loadOptions.setPassword(password);
                }
                // Input document is a WordProcessing. Proceed it
                boolean isLicenseSet = LicenseManager.isLicenseValid();
                if (isLicenseSet) {
                    // The untrimmed document is stored in the container and converted from there,
                    // so the container owns it and later licensed calls convert the same instance
                    // without reading any stream.
                    documentContainer.setDocument(loadDocument(document, loadOptions, true));
                    return editDocument(documentContainer.getDocument(), editOptions);
                }
                // Unlicensed path: the document is loaded trimmed and never stored, so the next
                // call repeats validation and detection from scratch.
                return editDocument(loadDocument(document, loadOptions, false), editOptions);
            } else {
                boolean isLicenseSet = LicenseManager.isLicenseValid();
                // The license is checked again on every call, so a container filled under a
                // license can still take the reload path below if the license is no longer valid.
                if (isLicenseSet) {
                    // The stream argument is not read in this branch; the cached document is
                    // converted again with the new options.
                    return editDocument(documentContainer.getDocument(), editOptions);
                }

                LoadOptions loadOptions;
                // The stored document supplies only its original load format here; the stream is
                // reloaded without validation or detection, and the result is trimmed and not
                // cached.
                if (documentContainer.getDocument().getOriginalLoadFormat() == 50
                        || documentContainer.getDocument().getOriginalLoadFormat() == 51) {
                    loadOptions = new HtmlLoadOptions();
                    ((HtmlLoadOptions) loadOptions).setWebRequestTimeout(5000);
                } else {
                    loadOptions = new LoadOptions();
                }
                loadOptions.setLoadFormat(documentContainer.getDocument().getOriginalLoadFormat());
                // Unlike the first-call path, the password is set without checking encryption,
                // including when it is null or empty.
                loadOptions.setPassword(password);
                return editDocument(loadDocument(document, loadOptions, false), editOptions);
            }
        } catch (RuntimeException rex) {
            throw rex;
        } catch (Exception ex) {
            // Checked exceptions keep their cause inside BelvoVioException, while the branch above
            // lets unchecked ones out untouched.
            throw new BelvoVioException(ex);
        }
    }

    /**
     * Builds HTML from Markdown. Every exception, including the format errors raised here, leaves
     * as a BelvoVioException that carries only the message.
     */
    public static HtmlDom editMarkdown(Stream document, MarkdownEditOptions editOptions) {
        try {

            // Check initial document for null and position.
            // If position is not 0, and document can be read, reset it to 0
            StreamUtils.validateInputDocument(document, false);
            if (editOptions == null) {
                throw new NullPointerException("Internal error - Specified edit options cannot be NULL at this point");
            }

            // Try to detect the format of the document
            long initialPosition = document.getPosition();
            FileFormatInfo formatInfo = FileFormatUtil.detectFileFormat(document.toInputStream());

            // Plain text is treated as Markdown
            int loadFormat = formatInfo.getLoadFormat();
            // Example: a stream detected as 62 becomes 63 here, passes the check below and is
            // loaded as 63.
            if (loadFormat == 62) {
                loadFormat = 63;
            }

            // Return document stream to the initial position, in case something was read
            if (document.getPosition() != initialPosition && document.canSeek()) {
                document.setPosition(initialPosition);
            }

            // Any other detected format is rejected, and the message always reports format 63 as
            // the loaded one, whatever was actually detected.
            if (loadFormat != 63 || editOptions == null) {
                // Document is not recognized as Markdown
                throw new InvalidFormatException(StringExtensions.format("Trying to edit a document as {0} ({1} are specified), while it was loaded into the Editor class " +
                        "as a {2} document", "Markdown", Operators.typeOf(MarkdownEditOptions.class), LoadFormat.toString(63)));
            }

            LoadOptions loadOptions = new LoadOptions(loadFormat, null, null);
            // If we have an image load callback, use it
            if (editOptions.getImageLoadCallback() != null) {
                // Wrap the user callback into the loader's resource loading callback
                loadOptions.setResourceLoadingCallback(new MarkdownImageCallback(editOptions.getImageLoadCallback()));
            }
            // Trimming is decided by LicenseManager.isLicensed(); a false result keeps only the
            // first two pages.
            Document doc = loadDocument(document, loadOptions, LicenseManager.isLicensed());
            // List labels and page layout are refreshed on the loaded document before any HTML is
            // produced, matching the order in editDocument.
            doc.updateListLabels();
            doc.updatePageLayout();

            // Create an empty HTML document
            HtmlDom htmlDom = new HtmlDom();
            // The DOM is declared UTF-8 no matter what encoding the source used.
            htmlDom.getRootElements().setEncoding(Encoding.getUTF8());

            // This single stylesheet is handed to every converter below, and each converter adds
            // its rules to it.
            CssStylesheet stylesheet = new CssStylesheet("style.css");
            htmlDom.getStyleSheets().addItem(stylesheet);

            htmlDom.getRootElements().setTitle(doc.getBuiltInDocumentProperties().getTitle());
            addAuthorMetadata(doc, htmlDom);

            // Create the main div, and fill all data into it
            DivElement2 mainDiv = htmlDom.getBody().prependElement(new DivElement2());
            mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent", false));
            // Inline styles are always off for Markdown.
            buildSections(doc, mainDiv, stylesheet, false);
            finishDocument(htmlDom, stylesheet);

            return htmlDom;

        } catch (Exception ex) {
            // Only the message is kept; the original exception and its stack are dropped.
            throw new BelvoVioException(ex.getMessage());
        }
    }


    public static HtmlDom editEbook(Stream document, EbookEditOptions editOptions) {
        // Unlike the other entry points, the stream is not passed through validateInputDocument
        // here.
        try {
            if (editOptions == null) {
                throw new NullPointerException("Internal error - Specified edit options cannot be NULL at this point");
            }

            // Try to detect the format of the document
            FileFormatInfo formatInfo = FileFormatUtil.detectFileFormat(document.toInputStream());
            // Only load formats 55, 52 and 54 are accepted; the empty branch means "accept", and
            // every other format, including the unrecognized one, is rejected with its number in
            // the message.
            if (formatInfo.getLoadFormat() == 55
                    || formatInfo.getLoadFormat() == 52
                    || formatInfo.getLoadFormat() == 54) {
                // E-book format is specified
            } else {
                throw new InvalidFormatException(StringExtensions.format("Trying to edit document as e-Book, while its format cannot be recognized as e-Book, but it is '{0}'", Integer.valueOf(formatInfo.getLoadFormat())));
            }

            LoadOptions loadOptions = new LoadOptions(formatInfo.getLoadFormat(), null, null);
            // The position is forced to 0 rather than restored to where it was, so loading always
            // starts at the stream's beginning.
            document.setPosition(0);

            Document d = loadDocument(document, loadOptions, LicenseManager.isLicensed());
            // Options are cloned to WordProcessingEditOptions so that pagination, styles, fonts
            // and input controls follow editDocument's rules.
            return editDocument(d, editOptions.cloneToWordProcessing());
        } catch (Exception e) {
            // Every failure, checked or not, leaves as a plain RuntimeException holding only the
            // message.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static HtmlDom editText(Stream document, TextEditOptions editOptions) {
        try {

            // Check initial document for null and position.
            // If position is not 0, and document can be read, reset it to 0
            StreamUtils.validateInputDocument(document, false);
            if (editOptions == null) {
                throw new NullPointerException("Internal error - Specified edit options cannot be NULL at this point");
            }

            // We cannot process this text document by default, need to translate edit options to load options
            TxtLoadOptions loadOptions = new TxtLoadOptions();
            // Format 62 is set directly and no detection is run, so any stream is read as text.
            loadOptions.setLoadFormat(62);

            // The null check uses getEncodingInternal while the value comes from getEncoding; when
            // it is null the platform default charset is used, so results can differ between
            // machines.
            if (editOptions.getEncodingInternal() != null) {
                loadOptions.setEncoding(editOptions.getEncoding());
            } else {
                loadOptions.setEncoding(Charset.defaultCharset());
            }

            loadOptions.setDetectNumberingWithWhitespaces(editOptions.getRecognizeLists());

            // Leading-space values are remapped, 0→0, 1→2 and 2→1; any other value leaves the
            // TxtLoadOptions default in place.
            switch (editOptions.getLeadingSpaces()) {
                case 0:
                    loadOptions.setLeadingSpacesOptions(0);
                    break;
                case 1:
                    loadOptions.setLeadingSpacesOptions(2);
                    break;
                case 2:
                    loadOptions.setLeadingSpacesOptions(1);
                    break;
            }

            // Trailing-space values 0 and 1 are copied as they are; other values keep the default.
            switch (editOptions.getTrailingSpaces()) {
                case 0:
                    loadOptions.setTrailingSpacesOptions(0);
                    break;
                case 1:
                    loadOptions.setTrailingSpacesOptions(1);
                    break;
            }

            // Direction values 0 to 2 are copied as they are; other values keep the default.
            switch (editOptions.getDirection()) {
                case 0:
                    loadOptions.setDocumentDirection(0);
                    break;
                case 1:
                    loadOptions.setDocumentDirection(1);
                    break;
                case 2:
                    loadOptions.setDocumentDirection(2);
                    break;
            }

            // Perform the real loading, and fill the HTML document
            Document doc = loadDocument(document, loadOptions, LicenseManager.isLicensed());
            // Only list labels are refreshed here; there is no updatePageLayout call on this path.
            doc.updateListLabels();

            // Create an empty HTML document
            HtmlDom htmlDom = new HtmlDom();
            htmlDom.getRootElements().setEncoding(Encoding.getUTF8());

            CssStylesheet stylesheet = new CssStylesheet("style.css");
            htmlDom.getStyleSheets().addItem(stylesheet);

            htmlDom.getRootElements().setTitle(doc.getBuiltInDocumentProperties().getTitle());
            addAuthorMetadata(doc, htmlDom);
            // Passing null options adds baseRule and the converted styles but skips font
            // extraction.
            applyStyles(doc, stylesheet, null);

            // Create the main div, and fill all data into it, either with pagination or without it
            DivElement2 mainDiv = htmlDom.getBody().prependElement(new DivElement2());
            mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent", false));

            if (editOptions.getEnablePagination()) {
                MainContentComponent<Main, Section2> component =
                        MainContentComponent.create(Main.class, Section2.class, doc, stylesheet);
                // Language information and inline styles are both fixed to false for text.
                component.render(Main.class, Section2.class, htmlDom, false, false);
                // The paged finish releases caches but skips the footnote and comment passes that
                // finishDocument runs.
                finishPaginatedDocument(htmlDom);
            } else {
                buildSections(doc, mainDiv, stylesheet, false);
                finishDocument(htmlDom, stylesheet);
            }
            return htmlDom;
        } catch (Exception ex) {
            throw new BelvoVioException(ex.getMessage());
        }
    }

    /**
     * Every entry point loads through here, so password translation and trimming behave the same
     * for all formats.
     */
    private static Document loadDocument(Stream document, LoadOptions loadOptions,
                                         boolean isLicenseSet) throws Exception {
        Document doc;
        try {
            doc = new Document(document.toInputStream(), loadOptions);
        } catch (IncorrectPasswordException ex) {
            // The loader's IncorrectPasswordException is replaced by the editor's class of the
            // same simple name; the original is not attached as a cause.
            throw new com.belvovio.editor.IncorrectPasswordException("Cannot edit input document, because it is encrypted, while password is not specified in the 'ILoadOptions'");
        }

        // Example: a 5-page document with isLicenseSet false comes back with its first 2 pages,
        // while a 2-page document is returned as loaded.
        if (!isLicenseSet && doc.getPageCount() > 2) {
            // Without a license, the document is trimmed
            doc = PageTrimmer.trimToFirstPages(doc, 2);
        }
        return doc;
    }

    /**
     * The author meta is added only when the author is non-blank, and it is prepended so it comes
     * before the other root elements.
     */
    private static void addAuthorMetadata(Document doc, HtmlDom htmlDom) {
        if (!TextUtils.isBlank(doc.getBuiltInDocumentProperties().getAuthor())) {
            MetaElement metaAuthor = new MetaElement();
            metaAuthor.setName("author");
            metaAuthor.setContent(doc.getBuiltInDocumentProperties().getAuthor());
            htmlDom.getRootElements().prependElement(metaAuthor);
        }
    }

    private static void applyStyles(Document model, CssStylesheet stylesheet, WordProcessingEditOptions editOptions) {
        // baseRule goes in before the converted styles, so it sits first in the sheet.
        stylesheet.addRule(baseRule);
        StyleConverter.convertStyles(model, stylesheet);
        // Extract fonts as required, if edit options specified
        if ((editOptions != null) && (editOptions.getFontExtraction() != 0)) {
            new FontExtractor().extractFonts(model, editOptions.getFontExtraction(), stylesheet, editOptions.getExtractOnlyUsedFont());
        }
    }

    /**
     * Post-processing for the non-paged output: the list cache is cleared, then footnotes and
     * comments are finished using the stylesheet, and the element-id and header/footer caches are
     * released last.
     */
    static void finishDocument(HtmlDom htmlDom, CssStylesheet stylesheet) {
        // Clear list (bullet and number) cache from this document
        ListConverter.clearDocumentCache(htmlDom);
        // Finish footnote reference anchors
        FootnoteConverter.postProcessFootnote(htmlDom, stylesheet);
        // Finish comments
        CommentConverter.closeComments(htmlDom, stylesheet);

        // Release cached data for elements within document
        ElementIdGenerator.release(htmlDom);
        // The header/footer cache is keyed by a clone of the DOM's document id.
        HeaderFooterConverter.releaseCache(htmlDom.getDocumentId().Clone());
    }

    /**
     * Paged counterpart of finishDocument with the footnote and comment passes left out; the cache
     * releases are the same.
     */
    private static void finishPaginatedDocument(HtmlDom htmlDom) {
        // Clear list (bullet and number) cache from this document
        ListConverter.clearDocumentCache(htmlDom);

        // Release cached data for elements within document
        ElementIdGenerator.release(htmlDom);
        HeaderFooterConverter.releaseCache(htmlDom.getDocumentId().Clone());
    }

    /**
     * Adds a class name to direct children of body only; nested elements are never visited.
     */
    static void applyInputControlsClassName(HtmlDom doc, String inputControlsClassName) {
        Iterator nodeIterator = doc.getBody().getChildNodeList().iterator();
        try {
            while (nodeIterator.hasNext()) {
                // Nodes that are not HtmlElement come back null from Operators.as and are skipped.
                HtmlElement element = Operators.as((ElementNode) nodeIterator.next(), HtmlElement.class);
                if (element != null) {
                    // ~0x7f is -128, so the test holds only for categories from -128 to -1.
                    // Example: category -100 gives -100 & -128 = -128 and matches, while 5 gives 0
                    // and does not.
                    if ((element.getCategory() & ~0x7f) == -128) {
                        element.getAttributes().getClassList().add(inputControlsClassName);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even when adding the class
            // throws.
            if (Operators.is(nodeIterator, IDisposable.class)) {
                ((IDisposable) nodeIterator).dispose();
            }
        }
    }

    private static void buildSections(Document doc,
                                      DivElement2 mainDiv, CssStylesheet stylesheet, boolean useInlineStyles) {

        SectionCollection sections = doc.getSections();
        for (int i = 0; i < sections.getCount(); i++) {
            Section section = sections.get(i);
            Body body = section.getBody();
            DivElement2 sectionDiv = mainDiv.prependElement(new DivElement2());

            // Names are 1-based: section index 0 gives "Section1", index 1 gives "Section2".
            String cssSectionName = StringExtensions.concat(new String[]{"Section", Int32Extensions.toString(i + 1)});
            sectionDiv.getAttributes().getClassList().add(cssSectionName);

            // The named @page rule takes its margins and size from this section's PageSetup.
            stylesheet.addRule(new PageRule(
                    new PageRule.PageSelectorList(new PageRule.PageSelector(cssSectionName)),
                    buildPageCss(section.getPageSetup())));

            // "div.SectionN { page: SectionN }" links the div to the @page rule of the same name.
            stylesheet.addRule(new Ruleset(
                    SelectorParser.parse(StringExtensions.concat(new String[]{"div.", cssSectionName})),
                    new CssDeclarationBlock(PageValue.fromIdent(cssSectionName).duplicate())));

            // Watermarks, header, columns, body nodes and footer are applied in this order, each
            // writing into the same section div and shared stylesheet.
            WatermarkConverter.applyWatermarks(section, i, sectionDiv, stylesheet);
            HeaderFooterConverter.appendHeader(section, i, sectionDiv, stylesheet);
            SectionColumnsConverter.writeColumns(section, sectionDiv, stylesheet);
            // The useInlineStyles flag reaches only the body node conversion, not the header,
            // footer, watermark or column converters.
            NodeConverter.convertAll(body.getChildNodes(0, false), sectionDiv, stylesheet, useInlineStyles);
            HeaderFooterConverter.appendFooter(section, 1, sectionDiv, stylesheet);
        }
    }

    private static CssDeclarationBlock buildPageCss(PageSetup paperSizeInfo) {
        CssDeclarationBlock result = new CssDeclarationBlock();

        // Lengths below are in points (unit 7)
        if (FloatUtil.isDoubleEqual(paperSizeInfo.getTopMargin(), paperSizeInfo.getBottomMargin()) &&
                FloatUtil.isDoubleEqual(paperSizeInfo.getTopMargin(), paperSizeInfo.getLeftMargin()) &&
                FloatUtil.isDoubleEqual(paperSizeInfo.getTopMargin(), paperSizeInfo.getRightMargin())) {
            // Example: margins of 72, 72, 72 and 72 yield one margin shorthand of 72; if the left
            // margin is 90, four separate declarations are written instead.
            result.addItem(Margin2.fromLength(Length.fromValueWithUnit(
                    paperSizeInfo.getTopMargin(), (byte) 7)));
        } else {
            // Set different margins for different sides
            result.addItem(MarginTop.fromLength(Length.fromValueWithUnit(
                    paperSizeInfo.getTopMargin(), (byte) 7)));
            result.addItem(MarginRight.fromLength(Length.fromValueWithUnit(
                    paperSizeInfo.getRightMargin(), (byte) 7)));
            result.addItem(MarginBottom.fromLength(Length.fromValueWithUnit(
                    paperSizeInfo.getBottomMargin(), (byte) 7)));
            result.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(
                    paperSizeInfo.getLeftMargin(), (byte) 7)));
        }

        // The page size is always written as width then height, whichever margin form was chosen.
        result.addItem(PageRule.PageRuleSize.ofWidthAndHeight(
                Length.fromValueWithUnit(paperSizeInfo.getPageWidth(), (byte) 7),
                Length.fromValueWithUnit(paperSizeInfo.getPageHeight(), (byte) 7)));
        return result;
    }

    /**
     * Shared back end for word-processing and e-book input; it takes an already-loaded Document
     * and builds either paged or single-div HTML, and both shapes then receive the input-controls
     * class name.
     */
    static HtmlDom editDocument(Document document, WordProcessingEditOptions editOptions) throws Exception {
        if (document == null) {
            throw new NullPointerException("Internal error - Specified document is null");
        }

        if (editOptions == null) {
            throw new NullPointerException("Internal error - Specified edit options cannot be NULL at this point");
        }

        // List labels and page layout are refreshed before conversion, and the loaded document is
        // changed in place; a document cached in the container gets this on every call.
        document.updateListLabels();
        document.updatePageLayout();

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getRootElements().setEncoding(Encoding.getUTF8());

        CssStylesheet stylesheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(stylesheet);

        htmlDom.getRootElements().setTitle(document.getBuiltInDocumentProperties().getTitle());
        addAuthorMetadata(document, htmlDom);
        applyStyles(document, stylesheet, editOptions);

        // The paged path honours both the language and the inline-style options through render.
        if (editOptions.getEnablePagination()) {
            MainContentComponent<Main, Section2> component = MainContentComponent.create(
                    Main.class, Section2.class, document, stylesheet);
            component.render(Main.class, Section2.class, htmlDom, editOptions.getEnableLanguageInformation(), editOptions.getUseInlineStyles());
            finishPaginatedDocument(htmlDom);
            // PaginalStyles.css is added as a text resource only for paged output, beside
            // style.css.
            htmlDom.getTextResources().addItem(new CssText("PaginalStyles.css", CssResources.getPaginalStyles(), Encoding.getUTF8()));
        } else {
            // Put all document contents into one div
            DivElement2 mainDiv = htmlDom.getBody().prependElement(new DivElement2());
            mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent", false));

            // If specified, add language info to main div
            if (editOptions.getEnableLanguageInformation()) {
                // A lang attribute is set only when the default font's locale id is not 1024.
                if (document.getStyles().getDefaultFont().getLocaleId() != 1024) {
                    mainDiv.getAttributes().setItem(
                            new LangAttribute(document.getStyles().getDefaultFont().getLocaleId()));
                }
            }

            buildSections(document, mainDiv, stylesheet, editOptions.getUseInlineStyles());
            finishDocument(htmlDom, stylesheet);
        }
        // This runs after either path, so in paged output it reaches whatever top-level elements
        // render placed directly in body.
        if (editOptions.getInputControlsClassName() != null) {
            applyInputControlsClassName(htmlDom, editOptions.getInputControlsClassName());
        }
        return htmlDom;
    }
}
