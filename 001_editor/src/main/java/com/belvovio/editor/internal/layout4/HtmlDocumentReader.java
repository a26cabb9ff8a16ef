package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * HTML document reader. Implements {@link Processor}.
 */
final class HtmlDocumentReader implements Processor {

    private NamedItemSet officeNamespaces;
    private Map<String, SvgElement> imageCache;
    private ResourceCache resourceLoader;
    private int fileFormat;
    private Node lastRun;
    private DocumentBuilder documentBuilder;
    private String baseUri;
    private int tableDepth;
    private ListLink listTracker;
    private boolean rightToLeft;
    private boolean needsWidthPad;
    private double targetWidth;
    private CssStyles2 cssStyles;
    private EditorState styleContext;
    private DisplayClassifier visibilityFilter;
    private ArrayList<RuleSetItem> ruleList;
    private ParagraphStack blockStyler;
    private ListTracker2 blockState;
    private boolean suppressText;
    private boolean inFootnote;
    private com.belvovio.editor.internal.support.internal.IntKeyMap<Comment> commentsById;
    private com.belvovio.editor.internal.support.internal.IntKeyMap<CommentRangeEnd> commentRangeEnds;
    private ArrayList<Integer> closedCommentIds;
    private com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote> footnotes;
    private com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote> endnotes;
    private Footnote currentFootnote;
    private boolean topLevel;
    private boolean inheritFormatting;
    private ParagraphFormat3 blockFormat;
    private double leftIndent;
    private RunProperties runFormat;
    private BookmarkOptions textBuffer;
    private static String[] embeddedTags = new String[] { "br", "input", "img", "svg", "math", "object", "embed", "iframe", "select", "option", "textarea", "a", "ruby", "table", "caption", "th", "td" };
    private boolean scriptWarned;
    private boolean pendingPageBreak;
    private VmlShapeReader drawingHandler;
    private RubyWriter rubyWriter;
    private FontRunSplitter textMeasurer;
    private FontStyleFlags options;
    private InputConverter formHandler;
    private ArrayList<TextValuePair> selectOptions;
    private ParagraphWriter contentWriter;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Node> fieldStack;
    private BookmarkManager2 bookmarkTracker;
    private static final com.belvovio.editor.internal.support.internal.StringSwitchMap knownTags = new com.belvovio.editor.internal.support.internal.StringSwitchMap("us-ascii",
            "iso-8859-1", "iso-8859-9", "iso-2022-jp", "html", "head", "title", "meta", "base", "script", "noscript",
            "style", "link", "body", "input", "select", "option", "a", "br", "img", "svg", "math", "embed", "object",
            "iframe", "plaintext", "textarea", "frameset", "table", "thead", "tbody", "tfoot", "colgroup", "col", "th",
            "td", "caption", "ul", "ol", "ruby", "rp", "rt", "dl", "dt", "dd", "ins", "del", "mbp:pagebreak", "div",
            "hr", "always", "left", "right", "both", "header-primary", "header-first", "footer-primary", "footer-first");

    /**
     * Initializes a new instance of this class.
     *
     * @param options           Importer options.
     * @param inputKind         File format of input.
     * @param resourceLoader    Loader of external resources.
     */
    HtmlDocumentReader(FontStyleFlags options, int inputKind, ResourceCache resourceLoader) {
        this.officeNamespaces = new NamedItemSet();
        this.selectOptions = new ArrayList<TextValuePair>();
        this.fileFormat = inputKind;
        this.resourceLoader = resourceLoader;
        this.tableDepth = 0;
        this.blockStyler = new ParagraphStack(options.hidden);
        this.blockState = new ListTracker2(!options.hidden, options.italic);
        this.commentsById = new com.belvovio.editor.internal.support.internal.IntKeyMap<Comment>();
        this.commentRangeEnds = new com.belvovio.editor.internal.support.internal.IntKeyMap<CommentRangeEnd>();
        this.closedCommentIds = new ArrayList<Integer>();
        this.footnotes = new com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote>();
        this.endnotes = new com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote>();
        this.imageCache = new HashMap<String, SvgElement>();
        this.fieldStack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<Node>();
        if (options.bold) {
            officeNamespaces.add(new LabeledValue("vml", 1, 0));
            officeNamespaces.add(new LabeledValue("mso", 1, 0));
        }
        this.options = options;
        this.listTracker = new ListLink();
        this.bookmarkTracker = new BookmarkManager2();
    }

    /**
     * Imports an input document into a new document.
     *
     * @param contentSource  Input document content source.
     * @param encoding       Detected or explicitly set encoding of the input document.
     * @param destinationDocument  Output (destination) document.
     */
    final void readDocument(com.belvovio.editor.internal.support.internal.DataStream contentSource, com.belvovio.editor.internal.support.internal.CodePage encoding, Document destinationDocument,
                            boolean sanitize)
            throws Exception {
        DocumentBuilder builder = new DocumentBuilder(destinationDocument);
        readWithBuilder(contentSource, encoding, builder, false);
    }

    /**
     * Imports from HTML input and appends output to the document via the document builder.
     *
     * @param contentSource     Input document content source.
     * @param encoding          Detected or explicitly set encoding of the input document.
     * @param targetBuilder     Output (destination) document builder.
     */
    final void readWithBuilder(com.belvovio.editor.internal.support.internal.DataStream contentSource, com.belvovio.editor.internal.support.internal.CodePage encoding, DocumentBuilder targetBuilder,
                               boolean sanitize)
            throws Exception {
        if (!options.italic) {
            targetBuilder.getDocument().getCompatibilityOptions().optimizeFor(options.spacing);
        }
        targetBuilder.getDocument().getFontSettingsOrDefault().applyDefaults();
        targetBuilder.resetState();
        if (encoding == null) {
            com.belvovio.editor.internal.support.internal.DocumentStream contentReader = new com.belvovio.editor.internal.support.internal.DocumentStream(contentSource, null);
            FileFormatInfo contentInfo;
            try {
                contentInfo = HtmlEncodingDetector.detect(contentReader);
            }
            finally {
                contentReader.close();
            }
            encoding = contentInfo.getEncodingInfo();
        }
        com.belvovio.editor.internal.support.internal.CodePage enc = normalizeEncoding(encoding);
        boolean rtl = com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(enc.getName(), "iso-8859-8");
        initBuilder(targetBuilder, true, options.italic, rtl);
        DocumentLoader4 dom = setupParse(contentSource, enc);
        setupStyles(dom);
        bookmarkTracker.readInto(targetBuilder, textBuffer, sanitize);
        blockState.readInto(targetBuilder, styleContext);
        walkElements(dom.getRoot(), true);
        bookmarkTracker.flushBookmarks();
        removeTrailingEmptyParagraphs();
        textBuffer.flush();
        targetBuilder.endBuild();
        contentWriter.checkStack();
    }

    /** Imports HTML text and inserts content at the current document builder position.
     *
     * @param code HTML code.
     * @param insertAt Document builder positioned at the insertion point.
     * @param mergeTrailing Insertion flags.
     */
    final void readHtmlFragment(String code, DocumentBuilder insertAt, int mergeTrailing, boolean sanitize) throws Exception {
        boolean mergeParagraph = isAtTrailingBlank(insertAt);
        ParagraphFormat3 mergeTarget = insertAt.getCurrentParagraphAttrs();
        {
            RunProperties tempVar = insertAt.getCurrentParagraph().getRunProps();
            RunProperties savedRun = (RunProperties)tempVar.clone();
            insertAt.resetState();
            initBuilder(insertAt, false, (mergeTrailing & 1) != 0, false);
            DocumentLoader4 dom = DocumentLoader4.load(code, officeNamespaces, options.underlined, options.wrapped);
            setupStyles(dom);
            bookmarkTracker.readInto(insertAt, textBuffer, sanitize);
            blockState.readInto(insertAt, styleContext);
            walkElements(dom.getRoot(), true);
            bookmarkTracker.flushBookmarks();
            textBuffer.flush();
            if (!mergeParagraph || (mergeTrailing & 2) == 0) {
                contentWriter.writeParagraph(mergeTarget, savedRun);
            }
            insertAt.endBuild();
            contentWriter.checkStack();
        }
    }

    /**
     * Returns the bookmark ends tracked by the bookmark handler.
     */
    final com.belvovio.editor.internal.support.internal.ReadOnlyList<BookmarkEnd> getBookmarkEnds() {
        return bookmarkTracker.getBookmarkEnds();
    }

    private DocumentLoader4 setupParse(com.belvovio.editor.internal.support.internal.DataStream contentSource, com.belvovio.editor.internal.support.internal.CodePage encoding)
            throws Exception {
        DocumentLoader4 htmlParser = null;
        if (options.shadowed) {
            try {
                htmlParser = DocumentLoader4.loadWithoutLimits(contentSource);
            }
            catch (IllegalStateException ex) {
                options.shadowed = false;
                contentSource.seek(0L);
            }

        }
        if (htmlParser == null) htmlParser = DocumentLoader4.load(contentSource, encoding, officeNamespaces, options.underlined,
                options.wrapped);
        return htmlParser;
    }

    private static boolean isAtTrailingBlank(DocumentBuilder builder) {
        Node node = builder.getCurrentNode();
        while (node instanceof Run && !com.belvovio.editor.internal.support.internal.StringUtils.hasText(((Run)node).getText()))
            node = node.getNextSibling();
        if (node == null) {
            return true;
        }
        return false;
    }

    private static com.belvovio.editor.internal.support.internal.CodePage normalizeEncoding(com.belvovio.editor.internal.support.internal.CodePage encoding) {
        switch (knownTags.lookup(encoding.getName())) {
            case 0:
            case 1:
                return com.belvovio.editor.internal.support.internal.CodePage.forName("windows-1252");

            case 2:
                return com.belvovio.editor.internal.support.internal.CodePage.forName("windows-1254");

            case 3:
                return resolveEncoding(encoding, "x-windows-iso2022jp");

            default:
                return encoding;

        }
    }

    private void initBuilder(DocumentBuilder targetBuilder, boolean topLevel, boolean inheritFormatting, boolean rtl) {
        if (this.documentBuilder != null) {
            throw new IllegalStateException("Attempt to re-use a HTML reader instance.");
        }

        this.documentBuilder = targetBuilder;
        this.baseUri = targetBuilder.getDocument().getBaseUri();
        if (this.baseUri == null) {
            this.baseUri = "";
        }

        this.topLevel = topLevel;
        this.inheritFormatting = inheritFormatting;
        this.runFormat = inheritFormatting ? targetBuilder.getRunProperties() : new RunProperties();
        this.blockFormat = inheritFormatting ? targetBuilder.getCurrentParagraphAttrs() : new ParagraphFormat3();
        this.leftIndent = inheritFormatting ? targetBuilder.getParagraphFormat().getLeftIndent() : 0.0;
        this.rightToLeft = rtl;
        this.textBuffer = new BookmarkOptions(this.documentBuilder, rtl);
        this.drawingHandler = new VmlShapeReader(targetBuilder, this.resourceLoader);
        this.textMeasurer = new FontRunSplitter(targetBuilder.getDocument().getTextMeasurer());
    }

    /**
     * Required by {@link Processor}.
     *
     * @param element
     */
    @Override
    public final void process(HtmlElement2 element) throws Exception {
        walkElements(element, false);
        Cell currentCell = documentBuilder.getCurrentParagraph().getCell();
        Paragraph lastParagraph = currentCell.getLastParagraph();
        if (lastParagraph.isEmptyCellMark() && currentCell.getAttrs().isMarked()) {
            if (contentWriter.isRegistered(lastParagraph))
                currentCell.getAttrs().setMarked(false);
        }
        if (lastParagraph.getChildNodes(NodeType.ANY, false).getCount() == 0 && lastParagraph.getPreviousBlock() instanceof Paragraph && !contentWriter.isRegistered(lastParagraph)) {
            documentBuilder.moveTo(lastParagraph.getPreviousBlock());
            lastParagraph.remove();
        }
    }

    private void setupStyles(DocumentLoader4 dom) throws Exception {
        int scope = 0;
        if (inheritFormatting)
            scope = 3;
        com.belvovio.editor.internal.support.internal.ColorValue2 background = inheritFormatting ? null : com.belvovio.editor.internal.support.internal.ColorValue2.DEFAULT;
        StyleContextBuilder zut = new StyleContextBuilder(FileDataSource.toKey(dom.getFlags()), scope, background, options.italic);
        StyleSheetCollector wut = zut.loadSources(baseUri, resourceLoader);
        wut.parse(dom.getRoot());
        ruleList = wut.getRules();
        int currentParagraphStyleId = inheritFormatting ? documentBuilder.getParagraphFormat().getStyle().getStyleId() : 0;
        int currentParagraphFontStyleId = inheritFormatting ? documentBuilder.getFont().getStyle().getStyleId() : 10;
        cssStyles = zut.buildStyles(wut.getRules());
        HtmlElement2 htmlEl = dom.getRoot().findDescendantByName("html");
        String initialStyle = (htmlEl != null) ? htmlEl.getAttributes().getAttributeValue("style", "") : "";
        if (htmlEl != null) {
            HtmlElement2 bodyEl = htmlEl.findDescendantByName("body");
            String cssStyle = (bodyEl != null) ? bodyEl.getAttributes().getAttributeValue("style", "") : "";
            ElementContext vxv = zut.createContext(wut.getRules(), wut.getImports(), initialStyle, cssStyle, cssStyles, options.italic, options.hidden);
            styleContext = options.italic ? new EditorState(documentBuilder.getDocument(), vxv, true) : new EditorState(documentBuilder.getDocument(), currentParagraphStyleId, currentParagraphFontStyleId, scope, vxv, options.hidden);
        }
        formHandler = (options.fontSize == 1) ? new HtmlChildNodeHandler(documentBuilder, styleContext) : new FallbackTagBuilder(documentBuilder, styleContext);
        visibilityFilter = zut.getVisibilityFilter();
        if (topLevel)
            styleContext.resetCounters();
        boolean filterEmpty = !topLevel;
        contentWriter = new ParagraphWriter(this, textBuffer, documentBuilder, styleContext, blockStyler, blockFormat, listTracker, blockState, filterEmpty);
    }

    // Performs a depth-first scan of element contents. Drives formatting and list structure by using the style context.
    private void walkElements(HtmlElement2 treeRoot, boolean inBody) throws Exception {
        {
            NodeIterator3 it = new NodeIterator3(treeRoot);
            while (it.moveNext()) {
                if (it.getCurrent() instanceof HtmlElement2) {
                    HtmlElement2 current = (HtmlElement2)it.getCurrent();
                    int newLevel = (it.getCurrent() == treeRoot) && !inBody ? 0 : 1;
                    if (it.isDescending()) {
                        if (newLevel != 0)
                            styleContext.enterElement(current, true);
                        if (processElement(current, true) == 1) {
                            flushParagraphBreak(1);
                        }
                        else {
                            it.skipChildren();
                            if (newLevel != 0)
                                styleContext.endFrame();
                        }
                    }
                    else {
                        flushParagraphBreak(2);
                        processElement(current, false);
                        if (newLevel != 0)
                            styleContext.endFrame();
                    }
                }
                else if (it.getCurrent() instanceof HtmlText) {
                    it.isDescending();
                    HtmlText content = (HtmlText)it.getCurrent();
                    if (content.getPreviousSibling() != null || !styleContext.isInBlock() || isVisibleText(content)) {
                        appendText(content.getText());
                    }
                }
            }
        }
    }

    private void flushParagraphBreak(int mode) throws Exception {
        boolean isSuppressed = "li".equals(styleContext.getCurrentXmlNode().getPrefix()) && mode == 1;
        if (isSuppressed)
            return;
        if (styleContext.setListLevel(mode, true)) {
            appendText(styleContext.getPendingText());
            styleContext.setListLevel(0, false);
        }
    }

    private int processElement(HtmlElement2 current, boolean firstVisit) throws Exception {
        if (rubyWriter != null && styleContext.isInBlock()) {
            rubyWriter.flush();
            rubyWriter = null;
        }
        if (styleContext.isInBlock() || isEmbeddedTag(current))
            textBuffer.flush();
        if (firstVisit)
            flushPendingSectionBreak();
        int disposition = -1;
        if ("urn:schemas-microsoft-com:vml".equals(current.getNamespace()) && styleContext.getHiddenLevel() == 0) {
            if (com.belvovio.editor.internal.support.internal.StringFormatter.equalsIgnoreCase(current.getName(), "textbox", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
                if ("body".equals(current.getParentElement().getName()) && current.getParentElement().getChildNodes().getCount() == 1) {
                    // A textbox that is the only child of the body is treated as the document root.
                    disposition = 1;
                }
                else {
                    disposition = 2;
                }
            }
            else {
                bookmarkTracker.createBookmarkStart(current);
                drawingHandler.readShape(current);
                bookmarkTracker.insertBookmarkEnd(current);
                disposition = 2;
            }
        }
        if (disposition == -1)
            if ((disposition = processSpecialTag(current, firstVisit, styleContext.getBlockType())) == 0)
                if ((disposition = processImportTag(current, firstVisit)) == 0)
                    if ((disposition = processListTag(current, firstVisit)) == 0)
                        if ((disposition = processAbsoluteTag(current, firstVisit)) == 0)
                            if ((disposition = processInlineTag(current, firstVisit)) == 0) {
                                boolean isSkipped = isSkippedNode();
                                if (isSkipped)
                                    disposition = 2;
                                else disposition = 1;
                            }
        return disposition;
    }

    private int processSpecialTag(HtmlElement2 current, boolean firstVisit, int inList) throws Exception {
        int disposition;
        switch (knownTags.lookup(current.getName())) {
            case 4:
                if (firstVisit)
                    drawingHandler.collectNamespaces(current);
                disposition = 1;
                break;

            case 5:
                disposition = 1;
                break;

            case 6:
                if (firstVisit)
                    documentBuilder.getDocument().getBuiltInDocumentProperties().get("Title").setValue(current.getWholeText());
                disposition = 2;
                break;

            case 7:
                if (firstVisit)
                    processMetaTag(current);
                disposition = 2;
                break;

            case 8:
                if (firstVisit) {
                    String href = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("href", ""));
                    baseUri = com.belvovio.editor.internal.support.internal.UriHelper.resolveUri(baseUri, href);
                }
                String target = current.getAttributes().getAttributeValue("target", "");
                if (!com.belvovio.editor.internal.support.internal.StringFormatter.isEmpty(target) && topLevel && !documentBuilder.getDocument().getCustomDocumentProperties().contains("Base Target")) {
                    documentBuilder.getDocument().getCustomDocumentProperties().add("Base Target", target);
                }
                disposition = 2;
                break;

            case 9:
                if (!scriptWarned) {
                    addWarning(0x1000000, "HTML client-side scripts are not supported. Scripts have been ignored.");
                    scriptWarned = true;
                }
                disposition = 2;
                break;

            case 10:
                disposition = options.underlined ? 2 : 0;
                break;

            case 11:
            case 12:
                disposition = 2;
                break;

            case 13:
                processBackground(firstVisit);
                disposition = 1;
                break;

            case 14:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    if (firstVisit)
                        processScript(current);
                }
                disposition = 1;
                break;

            case 15:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    processSelect(current, firstVisit);
                }
                disposition = 1;
                break;

            case 16:
                if (!isSkippedNode() && styleContext.getHiddenLevel() == 0)
                    addSelectOption(current, firstVisit);
                disposition = 2;
                break;

            case 17:
                if (isSkippedNode())
                    disposition = 2;
                else {
                    processLinkTag(current, firstVisit);
                    disposition = 1;
                }
                break;

            case 18:
                if (firstVisit && styleContext.getHiddenLevel() == 0)
                    processPageBreakTag(current);
                disposition = 1;
                break;

            case 19:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    if (firstVisit)
                        processImageTag(current);
                }
                disposition = 1;
                break;

            case 20:
                if (!isSkippedNode() && inList != 12 && inList != 11 && inList != 14)
                {
                    boolean addNode = styleContext.getHiddenLevel() == 0;
                    processEmbeddedObject(current, addNode);
                    contentWriter.activate();
                }
                disposition = 2;
                break;

            case 21:
                if (!isSkippedNode() && inList != 12 && inList != 11 && inList != 14)
                {
                    if (styleContext.getHiddenLevel() == 0)
                        processMathTag(current);
                    contentWriter.activate();
                }
                disposition = 2;
                break;

            case 22:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    if (firstVisit)
                        processEmbedTag(current);
                }
                disposition = 1;
                break;

            case 23:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    if (firstVisit)
                        disposition = processObjectTag(current);
                    else disposition = 1;
                }
                else disposition = 1;
                break;

            case 24:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    if (firstVisit)
                        processIframeTag(current);
                    contentWriter.activate();
                }
                disposition = 2;
                break;

            case 25:
                disposition = 1;
                break;

            case 26:
                if (styleContext.getHiddenLevel() == 0)
                {
                    contentWriter.activate();
                    processTextBoxTag(firstVisit);
                    contentWriter.activate();
                    disposition = 1;
                }
                else disposition = 2;
                break;

            case 27:
                if (fileFormat == 53)
                {
                    addWarning(1, "HTML frames are not supported when loading a CHM document.");
                }
                else
                {
                    FramesetBuilder wzk = new FramesetBuilder(documentBuilder.getDocument(), baseUri, resourceLoader);
                    wzk.buildFrameset(current);
                }
                disposition = 2;
                break;

            case 28:
                if (styleContext.getHiddenLevel() == 0)
                    processTable(current);
                disposition = 2;
                break;

            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                disposition = 2;
                break;

            case 34:
            case 35:
            case 36:
                if (styleContext.getHiddenLevel() == 0)
                    processBlockBreak(firstVisit);
                disposition = 1;
                break;

            case 37:
            case 38:
                if (isSkippedNode()) {
                    disposition = 2;
                    break;
                }
                processWidthSpanBlock(firstVisit);
                if (!firstVisit) {
                    if (!documentBuilder.getCurrentParagraph().isListItem())
                        bookmarkTracker.registerBlockStart(current);
                    else bookmarkTracker.attachBlockEnd(current);
                }
                disposition = 1;
                break;

            case 39:
                if (rubyWriter != null) {
                    rubyWriter.flush();
                    rubyWriter = null;
                }
                if (firstVisit)
                    rubyWriter = new RubyWriter(documentBuilder, styleContext.getCurrentStyle(), rightToLeft);
                disposition = 1;
                break;

            case 40:
                disposition = (rubyWriter == null) ? 1 : 2;
                break;

            case 41:
                if (rubyWriter == null)
                    disposition = 1;
                else if (styleContext.getHiddenLevel() == 2)
                    disposition = 2;
                else {
                    rubyWriter.setInRubyText(firstVisit);
                    disposition = 1;
                }
                break;

            case 42:
            case 43:
            case 44:
                if (isSkippedNode()) {
                    disposition = 2;
                    break;
                }
                if (styleContext.isInBlock())
                    processListItem(firstVisit);
                disposition = 1;
                break;

            case 45:
                if (firstVisit && styleContext.getHiddenLevel() == 0)
                    applyRevision(styleContext.getInsertRevision());
                disposition = 0;
                break;

            case 46:
                if (firstVisit && styleContext.getHiddenLevel() == 0)
                    applyRevision(styleContext.getDeleteRevision());
                disposition = 0;
                break;

            case 47:
                if (firstVisit) {
                    textBuffer.flush();
                    documentBuilder.write(ControlChar.PAGE_BREAK);
                }
                disposition = 1;
                break;

            default:
                disposition = 0;
                break;

        }
        return disposition;
    }

    private int processImportTag(HtmlElement2 current, boolean fromStart) throws Exception {
        if (!isImportOrListStart())
            return 0;
        processTableRow(current, fromStart);
        return 1;
    }

    private int processListTag(HtmlElement2 current, boolean listItem) throws Exception {
        if (!isListContext())
            return 0;
        if (styleContext.getHiddenLevel() != 0)
            return 2;
        if (processTable(current))
            return 2;
        if (styleContext.getBlockType() == 5)
            processDivision(listItem);
        else if (styleContext.getBlockType() == 6)
            processWordImport(current, listItem);
        return 1;
    }

    private int processAbsoluteTag(HtmlElement2 current, boolean entering) throws Exception {
        if (!isBlockContainer() || isAbsoluteBox())
            return 0;
        switch (knownTags.lookup(current.getName())) {
            case 48:
                if (processHeaderFooterTag(current, entering))
                    return 2;
                processElementContent(current, entering);
                if (entering)
                    bookmarkTracker.registerParagraphBlock(current);
                else bookmarkTracker.attachBlockEnd(current);
                return 1;

            case 49:
                if (entering && styleContext.getHiddenLevel() == 0) {
                    processNoteProperties(current);
                    bookmarkTracker.registerParagraphBlock(current);
                    bookmarkTracker.attachBlockEnd(current);
                }
                return 1;

            default:
                processDivision(entering);
                if (entering)
                    bookmarkTracker.registerParagraphBlock(current);
                else bookmarkTracker.attachBlockEnd(current);
                return 1;

        }
    }

    private boolean isAbsoluteBox() {
        if (!"absolute".equals(styleContext.getCurrentStyle().getString("position")))
            return false;
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isSpecified(styleContext.getCurrentStyle().getDouble("height")))
            return false;
        return true;
    }

    private int processInlineTag(HtmlElement2 current, boolean firstVisit) throws Exception {
        if (isBlockBoundary())
            return processWordImport(current, firstVisit);
        return 0;
    }

    private boolean isListContext() {
        switch (styleContext.getBlockType()) {
            case 5:
            case 6:
                return true;

            default:
                return false;

        }
    }

    private boolean isBlockContainer() {
        String prefix = styleContext.getCurrentXmlNode().getPrefix();
        switch (styleContext.getBlockType()) {
            case 1:
            case 3:
            case 4:
            case 7:
            case 8:
            case 11:
            case 12:
            case 14:
                return true;

            case 15:
                return DisplayClassifier.isBlockTag(prefix);

            default:
                return false;

        }
    }

    private boolean isBlockBoundary() {
        String prefix = styleContext.getCurrentXmlNode().getPrefix();
        switch (styleContext.getBlockType()) {
            case 0:
            case 2:
            case 13:
                return true;

            case 15:
                return !DisplayClassifier.isBlockTag(prefix);

            default:
                return false;

        }
    }

    private boolean isImportOrListStart() {
        String prefix = styleContext.getCurrentXmlNode().getPrefix();
        if (CssMapper.isCssImport(prefix)) {
            FieldValue importEntry = styleContext.getCurrentStyle().getEntry("-aw-import");
            if (importEntry != null && importEntry.getValue().isEqualTo(CssValue.LIST_ITEM))
                return true;
        }
        if (styleContext.getBlockType() == 3) {
            XmlNode2 parent = styleContext.getCurrentXmlNode().getParent();
            int twoElementListStart = listTracker.getActiveList() != null ? (listTracker.getActiveList().getStart() >= 0 ? 1 : 0) : 0;
            int rootElementListStart = ("li".equals(prefix)) ? ((listTracker.getActiveList() != null && listTracker.getActiveList().getStart() != -1) ? 0 : isBodyElement(parent) ? 1 : 0) : 0;
            int lostItemStart = (!"li".equals(prefix) && styleContext.hasPendingList() && !isBodyElement(parent)) ? 1 : 0;
            int nestedListStart = ("li".equals(prefix) && (("ol".equals(styleContext.getCurrentXmlNode().getParent().getPrefix())) || 
            ("ul".equals(styleContext.getCurrentXmlNode().getParent().getPrefix())))) ? 1 : 0;
            if (twoElementListStart != 0 || rootElementListStart != 0 || lostItemStart != 0 || nestedListStart != 0)
                return true;
            return false;
        }
        if ("li".equals(prefix) && isBlockContainer() && isCounterContent())
            return true;
        return false;
    }

    private boolean isSkippedNode() {
        if (styleContext.getBlockType() == 10 || styleContext.getBlockType() == 9)
            return true;
        return false;
    }

    private static boolean isBodyElement(XmlNode2 parent) {
        if (parent != null && "body".equals(parent.getPrefix()))
            return true;
        return false;
    }

    // Processes a table.
    private boolean processTable(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        contentWriter.closePendingParagraph();
        contentWriter.startListItem();
        tableDepth++;
        TableInfo layouter = TableInfo.build(current, styleContext, options.shadowed);
        if (layouter.getColumnCount() != 0 && layouter.getRowCount() != 0) {
            listTracker.initList();
            TableBuilder builder = new TableBuilder(documentBuilder, styleContext, blockStyler, this, options.italic, blockState, bookmarkTracker);
            {
                Table table = builder.build(layouter, (tableDepth == 1), current);
                listTracker.endList();
                blockState.insertSpacerParagraph(table);
            }
            tableDepth--;
            return true;
        }

        bookmarkTracker.registerBlockStart(current);
        for (int i = 0; i < layouter.getColumnCount(); i++) {
            bookmarkTracker.registerBlockStart(layouter.getColumn(i).getElement());
        }
        for (int i = 0; i < layouter.getExtraCount(); i++) {
            bookmarkTracker.registerBlockStart(layouter.getExtra(i).getElement());
        }
        // Cannot process <table> element with 0 columns or 0 rows at all. Skip it.
        return false;
    }

    private boolean isCounterContent() {
        FieldValue contentValue = styleContext.getParentStyle().getEntry("content");
        if (contentValue == null)
            return false;
        CssValue vo = contentValue.getValue().getFunctionValue();
        if (!(vo instanceof FunctionValue))
            return false;
        FunctionValue cf = (FunctionValue)vo;
        if (!"counter".equals(cf.getName()) && !"counters".equals(cf.getName()))
            return false;
        return true;
    }

    private void processBackground(boolean fromDIV) throws Exception {
        if (fromDIV) {
            boolean wasInList = blockState.hasOpenList();
            if (topLevel) {
                styleContext.setBackground(documentBuilder.getDocument(), getBackgroundImage());
                startParagraph();
            }
            blockState.attachParagraph(wasInList);
        }
        else {
            blockState.removeEmptyListItems(textBuffer);
        }
    }

    private byte[] getBackgroundImage() throws Exception {
        String backgroundUrl = styleContext.getCurrentStyle().getUri("background-image");
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(backgroundUrl))
            return resourceLoader.loadResourceOrDefault(baseUri, backgroundUrl, false);
        return null;
    }

    private void applyRevision(InsertRevision mark) {
        String author = styleContext.getCurrentStyle().getIdentifier("-aw-revision-author");
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(author, ""))
            mark.setAuthor(author);
        com.belvovio.editor.internal.support.internal.DateValue date;
        String dateRaw = styleContext.getCurrentStyle().getIdentifier("-aw-revision-datetime");
        if (!com.belvovio.editor.internal.support.internal.DateValue.equals(date = com.belvovio.editor.internal.support.internal.NumberFormatter.parseDate(dateRaw), com.belvovio.editor.internal.support.internal.DateValue.EMPTY))
            mark.setDate(date);
    }

    private void processScript(HtmlElement2 element) throws Exception {
        textBuffer.isEmpty();
        contentWriter.flushPending();
        String scriptType = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(element.getAttributes().getAttributeValue("type", "text"));
        if ("image".equals(scriptType))
            processImageTag(element);
        else formHandler.renderInput(element, scriptType);
    }

    private void processSelect(HtmlElement2 selElem, boolean isStart) throws Exception {
        textBuffer.isEmpty();
        if (isStart) {
            contentWriter.flushPending();
            selectOptions.size();
        }
        else {
            formHandler.renderSelect(selElem, selectOptions);
            selectOptions.clear();
        }
    }

    private void addSelectOption(HtmlElement2 rawOption, boolean isStart) {
        textBuffer.isEmpty();
        if (!isStart)
            return;
        if (rawOption.getAttributes().hasAttribute("disabled") != null)
            return;
        String label = rawOption.getAttributes().getAttributeValue("label", "");
        String text = com.belvovio.editor.internal.support.internal.StringUtils.hasText(label) ? label : CssMapper.decodeText(rawOption.getWholeText(), true);
        boolean selected = rawOption.getAttributes().hasAttribute("selected") != null;
        String value = rawOption.getAttributes().getAttributeValue("value", "");
        com.belvovio.editor.internal.support.internal.ListUtil.add(selectOptions, new TextValuePair(text, value, selected));
    }

    private void appendText(String text) throws Exception {
        if (suppressText)
            return;
        if (inFootnote) {
            appendFootnoteReference(text);
            return;
        }
        flushPendingSectionBreak();
        if (styleContext.isPreformatted() || styleContext.isEscapedText() || styleContext.isInlineContext()) {
            contentWriter.flushPending();
            setRunFormatting(true);
            String[] lines = com.belvovio.editor.internal.support.internal.StringFormatter.split(text, '\n');
            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    textBuffer.flush();
                    contentWriter.insertNewParagraph();
                    documentBuilder.getParagraphFormat().clearFormatting();
                    startParagraph();
                    blockState.attachParagraph(true);
                    blockStyler.addParagraphWith(documentBuilder.getCurrentParagraph(), styleContext.getCurrentStyle());
                }
                boolean firstLine = i == 0;
                if (!firstLine)
                    documentBuilder.getParagraphFormat().setSpaceBefore(0.0);
                boolean lastLine = i == lines.length - 1;
                if (!lastLine)
                    documentBuilder.getParagraphFormat().setSpaceAfter(0.0);
                String lineOut = lines[i];
                if (styleContext.isEscapedText())
                    lineOut = CssMapper.mapText(lineOut, shouldKeepLeadingSpace());
                else lineOut = CssMapper.mapTextPreserve(lineOut);
                if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(lineOut))
                    appendStyledText(lineOut);
            }
        }
        else {
            String mappedText = CssMapper.mapText(text, shouldKeepLeadingSpace());
            if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(mappedText)) {
                contentWriter.flushPending();
                setRunFormatting(true);
                appendStyledText(mappedText);
                if (needsWidthPad) {
                    com.belvovio.editor.internal.support.internal.FontMetrics measurer = documentBuilder.getDocument().getTextMeasurer().measure(documentBuilder.getFont().getName(), (float)documentBuilder.getFont().getSize(), documentBuilder.getFont().getBoldItalicBits());
                    int blankSpaces = com.belvovio.editor.internal.support.internal.MapUtil.round((targetWidth - measurer.measureText(mappedText)) / measurer.measureText(com.belvovio.editor.internal.support.internal.StringFormatter.repeat(' ', 1)));
                    if (blankSpaces > 0)
                        appendStyledText(com.belvovio.editor.internal.support.internal.StringFormatter.repeat(' ', blankSpaces));
                    needsWidthPad = false;
                }
            }
        }
    }

    private void appendFootnoteReference(String text) throws Exception {
        Paragraph firstParagraph = documentBuilder.getCurrentParagraph();
        styleContext.applyRunStyle(documentBuilder.getFont(), firstParagraph.getChildAt(0));
        currentFootnote.setRunFormat(documentBuilder.getRunProperties());
        currentFootnote.getFont().setUnderline(0);
        currentFootnote.getFont().setColor(Color.BLACK);
        if (currentFootnote.isAuto()) {
            SpecialChar noteMark = new SpecialChar(documentBuilder.getDocument(), '\u0002', (RunProperties)currentFootnote.getRunProperties().clone());
            noteMark.getFont().setStyleIdentifier(Footnote.getReferenceStyleIdentifier(currentFootnote.getFootnoteType()));
            currentFootnote.getFirstParagraph().prependChild(noteMark);
        }
        else {
            String typedMark = CssMapper.decodeText(text, shouldKeepLeadingSpace());
            currentFootnote.setReferenceMark(typedMark.substring(1, 1 + (typedMark.length() - 2)));
            Run footnoteRef = new Run(documentBuilder.getDocument(), currentFootnote.getReferenceMark(), (RunProperties)currentFootnote.getRunProperties().clone());
            footnoteRef.getFont().setStyleIdentifier(Footnote.getReferenceStyleIdentifier(currentFootnote.getFootnoteType()));
            currentFootnote.getFirstParagraph().prependChild(footnoteRef);
        }
    }

    // Splits text into runs by font fallback and appends them with the current style.
    private void appendStyledText(String text) throws Exception {
        com.belvovio.editor.internal.support.internal.StringUtils.hasText(text);
        boolean nbspOnly = false;
        FieldValue importEntry = styleContext.getCurrentStyle().getEntry("-aw-import");
        if (importEntry != null && importEntry.getValue().isEqualTo(CssValue.SPACES) && isNbspOnly(text)) {
            text = com.belvovio.editor.internal.support.internal.StringFormatter.repeat(' ', text.length());
            nbspOnly = true;
        }
        RunProperties active = documentBuilder.getRunProperties();
        String mapped = com.belvovio.editor.internal.support.internal.StringFormatter.replace(com.belvovio.editor.internal.support.internal.StringFormatter.replace(text, '\u2011', '\u001e'), '\u00ad', '\u001f');
        FontNameHolder[] spans = textMeasurer.splitRuns(mapped, documentBuilder.getFont());
        for (FontNameHolder span : spans) {
            RunProperties chunkProps = active;
            if (span.hasFallbackFontName()) {
                chunkProps = (RunProperties)chunkProps.clone();
                Font font = new Font(chunkProps, documentBuilder.getDocument());
                font.setName(span.getFallbackFontName());
            }
            if (rubyWriter != null) {
                rubyWriter.addRun(span.getText(), chunkProps, styleContext.getRunStyleInfo(), nbspOnly);
            }
            else {
                Bookmark bookmark = null;
                if (styleContext.getBlockType() == 0 && !"a".equals(styleContext.getCurrentXmlNode().getPrefix())) {
                    BookmarkStart start = bookmarkTracker.createBookmarkStart(styleContext.getCurrentXmlNode());
                    BookmarkEnd end = bookmarkTracker.insertBookmarkEnd(styleContext.getCurrentXmlNode());
                    if (start != null && end != null)
                        bookmark = new Bookmark(start, end);
                }
                textBuffer.append(span.getText(), chunkProps, styleContext.getRunStyleInfo(), nbspOnly, bookmark);
            }
        }
    }

    private static boolean isNbspOnly(String text) {
        if (text.length() == 1 && com.belvovio.editor.internal.support.internal.StringFormatter.equals(text, ControlChar.NON_BREAKING_SPACE))
            return true;
        if (text.charAt(text.length() - 1) != ' ')
            return false;
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) != '\u00a0')
                return false;
        }
        return true;
    }

    private void flushBidiEmbed() {
        textBuffer.setStyleInfo(styleContext.getRunStyleInfo());
    }

    private boolean shouldKeepLeadingSpace() {
        if (rubyWriter != null && !rubyWriter.isEmpty())
            return rubyWriter.hasOutput();
        if (!textBuffer.isEmpty())
            return textBuffer.hasPendingOutput();
        if (textBuffer.isEmpty() && (rubyWriter == null || rubyWriter.isEmpty())) {
            if (contentWriter.isInParagraph() || (documentBuilder.isAtStartOfParagraph() || CssMapper.isEmptyParagraph(documentBuilder.getCurrentParagraph())) || endsWithSpace())
                return true;
            return false;
        }
        return false;
    }

    private boolean endsWithSpace() {
        Node currentNode = documentBuilder.getCurrentNode();
        Paragraph currentParagraph = documentBuilder.getCurrentParagraph();
        Node node = null;
        Run prevRun = null;
        Node scanStart = lastRun != null && currentParagraph == lastRun.getParentNode() ? lastRun : currentParagraph.getFirstChild();
        for (Node current = scanStart; current != currentNode; current = current.nextPreOrder(currentParagraph)) {
            node = current;
            if (current.getNodeType() == NodeType.RUN)
                prevRun = (Run)current;
        }
        if (node != null && node.getNodeType() == 18)
            return false;
        lastRun = prevRun;
        boolean spaceFound = false;
        if (prevRun != null && com.belvovio.editor.internal.support.internal.StringUtils.hasText(prevRun.getText())) {
            String runText = prevRun.getText();
            char lastChar = runText.charAt(runText.length() - 1);
            spaceFound = (lastChar == ' ') || (lastChar == '\u000b') || (lastChar == '\u000c') || (lastChar == '\u000e');
        }
        return spaceFound;
    }

    // Imports a <div> element: comments, footnotes, headers/footers and structured tags are
    // handled first; otherwise a paragraph is opened on entry and closed on exit.
    private void processElementContent(HtmlElement2 current, boolean firstVisit) throws Exception {
        if (isIgnored())
            return;
        if (processCommentAnchor(current, firstVisit))
            return;
        if (processFootnoteAnchor(footnotes, "_ftn", current, firstVisit))
            return;
        if (processFootnoteAnchor(endnotes, "_edn", current, firstVisit))
            return;
        if (processHeaderFooterNode(current, firstVisit))
            return;
        if (processBlockLike(current, firstVisit))
            return;

        if (firstVisit) {
            if (documentBuilder.getCurrentStory() != null && documentBuilder.getCurrentSection() != null) {
                styleContext.setPageSetup(documentBuilder.getCurrentSection().getPageSetup());
                styleContext.setSectionFormat(documentBuilder.getCurrentSection().getSectionFormat());
            }
            blockStyler.push(styleContext.getCurrentStyle());
            contentWriter.startParagraph();
            blockState.hasOpenList();
            startParagraph();
            blockState.attachParagraph(true);
            blockStyler.addParagraph(documentBuilder.getCurrentParagraph());
            applyPageBreakBefore();
        }
        else {
            blockStyler.pop();

            // Empty elements with a specified height produce a paragraph of that font size.
            double elemHeight;
            if (isEmptyElementWithHeight(current)) {
                elemHeight = Math.max(styleContext.getCurrentStyle().getDouble("height"), styleContext.getCurrentStyle().getDouble("min-height"));
                if (elemHeight > 0.0) {
                    documentBuilder.getFont().setSize(elemHeight);
                    contentWriter.insertNewParagraph();
                }
            }

            contentWriter.markPending();
            applyPageBreakAfter();
            blockState.removeEmptyListItems(textBuffer);
        }
    }

    private boolean isEmptyElementWithHeight(HtmlElement2 element) {
        // Empty element without children, e.g. <element></element>
        if (element.getChildNodes().getCount() == 0)
            return true;
        // One empty child, e.g. <element>\n\n</element>
        if (element.getChildNodes().getCount() == 1 && element.getChildNodes().get(0) instanceof HtmlText) {
            String text = ((HtmlText)element.getChildNodes().get(0)).getText();
            String mapped = CssMapper.mapText(text, shouldKeepLeadingSpace());
            if (com.belvovio.editor.internal.support.internal.StringFormatter.isEmpty(mapped))
                return true;
        }
        return false;
    }

    private void processListItem(boolean fromStart) throws Exception {
        if (fromStart) {
            blockStyler.push(styleContext.getCurrentStyle());
            contentWriter.startParagraph();
            startParagraph();
            blockStyler.addParagraph(documentBuilder.getCurrentParagraph());
        }
        else {
            blockStyler.pop();
            contentWriter.markPending();
        }
    }

    private void applyPageBreakBefore() {
        FieldValue entry = styleContext.getCurrentStyle().getEntry("page-break-before");
        if (entry == null)
            return;
        if (entry.getValue().isEqualTo(CssValue.AUTO))
            documentBuilder.insertBreak(3, false);
        else if (entry.getValue().isEqualTo(CssValue.LEFT))
            documentBuilder.insertBreak(6, false);
        else if (entry.getValue().isEqualTo(CssValue.RIGHT))
            documentBuilder.insertBreak(7, false);
        else if (entry.getValue().isEqualTo(CssValue.AVOID)) {
            Node before = documentBuilder.getCurrentParagraph().getPreviousBlock();
            if (before instanceof Paragraph)
                ((Paragraph)before).getParagraphFormat().setKeepWithNext(true);
        }
    }

    private void applyPageBreakAfter() {
        FieldValue entry = styleContext.getCurrentStyle().getEntry("page-break-after");
        if (entry == null)
            return;
        if (entry.getValue().isEqualTo(CssValue.AUTO))
            documentBuilder.insertBreak(3, false);
        if (entry.getValue().isEqualTo(CssValue.ALWAYS))
            pendingPageBreak = true;
        else if (entry.getValue().isEqualTo(CssValue.LEFT))
            documentBuilder.insertBreak(6, false);
        else if (entry.getValue().isEqualTo(CssValue.RIGHT))
            documentBuilder.insertBreak(7, false);
    }

    private void flushPendingSectionBreak() {
        if (pendingPageBreak) {
            documentBuilder.insertBreak(5, false);
            pendingPageBreak = false;
        }
    }

    private boolean processCommentAnchor(HtmlElement2 current, boolean firstVisit) {
        String id = current.getAttributes().getAttributeValue("id", "");
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(id, "_cmnt", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
            return false;
        int commentId = parseCommentId(id);
        if (commentId <= 0) { 
            // An id like "_cmnt" without a valid comment number: emit a warning.
            if (firstVisit)
                addWarning(0x100, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse comment id from '{0}'. Positive integer is expected after prefix '{1}'. Comment's content has been treated as regular document's subtree.", id, "_cmnt"));
            return true;
        }
        Comment comment = commentsById.get(commentId);
        if (comment == null) { 
            // An id like "_cmnt21" without a known comment 21: emit a warning.
            if (firstVisit)
                addWarning(0x100, com.belvovio.editor.internal.support.internal.StringFormatter.format("There is no comment with comment id '{0}'. Comment's content has been treated as regular document's subtree.", commentId));
            return true;
        }
        if (firstVisit) {
            comment = commentsById.get(commentId);
            String author = styleContext.getCurrentStyle().getIdentifier("-aw-comment-author");
            String initial = styleContext.getCurrentStyle().getIdentifier("-aw-comment-initial");
            String dateString = styleContext.getCurrentStyle().getIdentifier("-aw-comment-datetime");
            // When none of the style properties are set, read them from the data-* attributes instead.
            if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(author, "") && com.belvovio.editor.internal.support.internal.StringFormatter.equals(initial, "") && com.belvovio.editor.internal.support.internal.StringFormatter.equals(dateString, "")) {
                author = current.getAttributes().getAttributeValue("data-comment-author", "");
                initial = current.getAttributes().getAttributeValue("data-comment-initial", "");
                dateString = current.getAttributes().getAttributeValue("data-comment-datetime", "");
            }
            comment.setAuthor(author);
            comment.setInitial(initial);
            com.belvovio.editor.internal.support.internal.DateValue date;
            if (!com.belvovio.editor.internal.support.internal.DateValue.equals(date = com.belvovio.editor.internal.support.internal.NumberFormatter.parseDate(dateString), com.belvovio.editor.internal.support.internal.DateValue.EMPTY))
                comment.setModifiedTime(date);
            int parentCommentId = parseCommentId(styleContext.getCurrentStyle().getString("-aw-comment-parent-id"));
            if (parentCommentId > 0) {
                Comment parentComment = commentsById.get(parentCommentId);
                if (parentComment != null && parentComment.getId() != comment.getId())
                    comment.setParentId(parentComment.getId());
            }
            boolean done = "yes".equals(styleContext.getCurrentStyle().getString("-aw-comment-done"));
            comment.setDone(done);
            contentWriter.pushAndMoveTo(comment.getFirstParagraph());
        }
        else contentWriter.popAndMove();
        return true;
    }

    // Supported format is "_cmntN", where N is a positive integer.
    // If the format is invalid, returns Integer.MIN_VALUE.
    private static int parseCommentId(String rawId) {
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(rawId) && rawId.length() > 5) {
            String rawNumber = rawId.substring(5);
            int commentId = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(rawNumber);
            if (commentId > 0)
                return commentId;
        }
        return Integer.MIN_VALUE;
    }

    private boolean processFootnoteAnchor(com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote> container, String prefix, HtmlElement2 current, boolean firstVisit) {
        String id = current.getAttributes().getAttributeValue("id", "");
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(id, prefix, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
            return false;
        int footnoteId = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(id.substring(prefix.length()));
        if (footnoteId == Integer.MIN_VALUE || footnoteId <= 0) {
            if (firstVisit)
                addWarning(0x100, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse footnote id from '{0}'. Positive integer is expected after prefix '{1}'. Footnotes's content has been treated as regular document's subtree.", id, prefix));
            return true;
        }
        Footnote footnote = container.get(footnoteId);
        if (footnote == null) {
            if (firstVisit)
                addWarning(0x100, com.belvovio.editor.internal.support.internal.StringFormatter.format("There is no footnote with footnote id '{0}'. Footnote's content has been treated as regular document's subtree.", footnoteId));
            return true;
        }
        if (firstVisit) {
            currentFootnote = footnote;
            int footnoteAuto;
            double value = styleContext.getCurrentStyle().getNumberValue("-aw-footnote-isauto");
            if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(value))
                footnoteAuto = (int)value;
            else 
            // Falls back to the data-footnote-isauto attribute when the style property is missing.
            {
                footnoteAuto = current.getAttributes().getIntAttribute("data-footnote-isauto", -1);
            }
            if (footnoteAuto != 0 && footnoteAuto != 1) {
                addWarning(0x10000, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't determine if footnote with footnote id '{0}' is auto. Footnote has been treated as having custom mark.", footnoteId));
                currentFootnote.isAuto(false);
            }
            else {
                currentFootnote.isAuto(footnoteAuto != 0);
            }

            contentWriter.pushAndMoveTo(currentFootnote.getFirstParagraph());
        }
        else {
            currentFootnote = null;
            contentWriter.popAndMove();
        }
        return true;
    }

    private boolean processHeaderFooterTag(HtmlElement2 currentElement, boolean isStart) {
        String typeStr = getHeaderFooterType(currentElement);
        if ("linked".equals(typeStr) || isDuplicateHeaderFooter(typeStr, isStart))
            return true;
        return false;
    }

    private boolean isDuplicateHeaderFooter(String typeString, boolean isStart) {
        if (!isStart)
            return false;
        RefInt typeValue = new RefInt(0);
        boolean parsed = parseHeaderFooterType(typeString, typeValue);
        int type = typeValue.get();
        if (!parsed)
            return false;
        boolean result = documentBuilder.getCurrentSection().getHeadersFooters().getByHeaderFooterType(type) != null;
        if (result)
            addWarning(1, com.belvovio.editor.internal.support.internal.StringFormatter.format("A duplicate header/footer of type '{0}' has been ignored.", typeString));
        return result;
    }

    private boolean processHeaderFooterNode(HtmlElement2 currentElement, boolean fromStart) {
        String typeStr = getHeaderFooterType(currentElement);
        RefInt typeValue = new RefInt(0);
        boolean result = parseHeaderFooterType(typeStr, typeValue);
        int type = typeValue.get();
        if (!result)
            return false;
        if (fromStart) {
            HeaderFooter header = new HeaderFooter(documentBuilder.getDocument(), type);
            header.appendChild(new Paragraph(documentBuilder.getDocument()));
            documentBuilder.getCurrentSection().getHeadersFooters().add(header);
            if ("true".equals(styleContext.getCurrentStyle().getString("-aw-different-first-page")) || type == 4 || type == 5)
                documentBuilder.getCurrentSection().getSectionFormat().setDifferentFirstPageHeaderFooter(true);
            contentWriter.pushAndMoveTo(header.getFirstParagraph());
        }
        else contentWriter.popAndMove();

        return true;
    }

    // Opens or closes a block-level paragraph.
    private void processDivision(boolean firstVisit) throws Exception {
        if (firstVisit) {
            contentWriter.startParagraph();
            boolean wasInList = blockState.hasOpenList();
            startParagraph();
            blockStyler.addParagraphWith(documentBuilder.getCurrentParagraph(), styleContext.getCurrentStyle());
            blockState.attachParagraph(wasInList);
        }
        else {
            contentWriter.markPending();
            blockState.removeEmptyListItems(textBuffer);
        }
    }

    /**
     * Applies the current element's run formatting to the document builder.
     *
     * @param enteringParent false to clear underline and strike-through.
     */
    final void setRunFormatting(boolean enteringParent) throws Exception {
        RunProperties priorRun = null;
        if (documentBuilder.isAtEndOfParagraph() || documentBuilder.getCurrentParagraph().isRunStyled()) {
            {
                priorRun = documentBuilder.getCurrentParagraph().getRunProps();
                priorRun = (RunProperties)priorRun.clone();
            }
        }
        documentBuilder.setRunProperties(runFormat, true);
        // Check if we have predefined style for the run.
        if (styleContext.getPendingStyle() != null) {
            RunProperties fontAttrs = documentBuilder.getRunProperties();
            styleContext.getPendingStyle().getRunProperties().setStyleRun(fontAttrs);
            documentBuilder.setRunProperties(fontAttrs, false);
        }

        Paragraph paragraph = documentBuilder.getCurrentParagraph();
        styleContext.applyRunStyle(documentBuilder.getFont(), paragraph.getChildAt(0));

        // Content inside hidden elements is written as hidden text.
        if (styleContext.getHiddenLevel() != 0)
            documentBuilder.getFont().setHidden(true);

        {
            InsertRevision mark = styleContext.getInsertRevision();
            if (mark != null)
                documentBuilder.setRunAttr(14, mark);
        }

        {
            InsertRevision mark = styleContext.getDeleteRevision();
            if (mark != null)
                documentBuilder.setRunAttr(12, mark);
        }

        if (!enteringParent) {
            documentBuilder.getFont().setUnderline(0);
            documentBuilder.getFont().setStrikeThrough(false);
        }

        // Paragraphs with style identifier 1 get kerning.
        if (!inheritFormatting && !options.italic && documentBuilder.getParagraphFormat().getStyleIdentifier() == 1) {
            documentBuilder.getFont().setKerning(18.0);
        }

        if (!inheritFormatting && !options.italic) {
            // Merge the paragraph style's run formatting into the current run formatting.
            RunProperties latentRunStyle = documentBuilder.getParagraphFormat().getStyle().getRunStyleFor(1);
            documentBuilder.getFont().getStyle().applyStyle(latentRunStyle, 0);
            RunProperties prior = documentBuilder.getRunProperties();
            RunProperties current = documentBuilder.getRunProperties();
            current.applyFromStyle(latentRunStyle);
            current.setFromStyle(latentRunStyle, new int[]{ 50 });
            if (current.getStyleId() != 10) {
                for (int key : RunProperties.INHERITED_KEYS) {
                    Object priorValue;
                    if ((priorValue = prior.getRawValue(key)) != null && !current.hasAttribute(key))
                        current.setAttribute(key, priorValue);
                }

            }
            documentBuilder.setRunProperties(current, false);
        }

        if (priorRun != null)
            documentBuilder.getCurrentParagraph().setRunProps(priorRun);
    }

    // Runs once each time a new document paragraph starts.
    final void startParagraph() throws Exception {
        if (listTracker.getActiveList() != null && !options.italic)
            listTracker.getActiveList().resetList();
        styleContext.setCurrentParagraph(documentBuilder.getCurrentParagraph());
        if (rightToLeft) {
            switch (documentBuilder.getParagraphFormat().getAlignment()) {
                case 0:
                    documentBuilder.getParagraphFormat().setAlignment(2);
                    break;
                case 2:
                    documentBuilder.getParagraphFormat().setAlignment(0);
                    break;
                default:
                    break;
            }
            documentBuilder.getParagraphFormat().setBidi(true);
        }

        // Merge the paragraph style's formatting into the current paragraph formatting.
        if (!inheritFormatting && !options.italic) {
            ParagraphFormat3 latentParagraphStyle = documentBuilder.getParagraphFormat().getStyle().getParagraphStyle(1);
            ParagraphFormat3 current = documentBuilder.getCurrentParagraphAttrs();
            current.applyFromStyle(latentParagraphStyle, new int[]{ 1000 });
            documentBuilder.getCurrentParagraph().setParagraphFormat(current);
        }
    }

    private void processBlockBreak(boolean startElement) throws Exception {
        textBuffer.isEmpty();

        // Cells outside a table are ignored.
        if (tableDepth == 0)
            return;

        if (startElement) {
            contentWriter.startParagraph();
            startParagraph();
        }
        else contentWriter.markPending();
    }

    private void processLinkTag(HtmlElement2 current, boolean firstVisit) throws Exception {
        textBuffer.isEmpty();
        String linkTarget = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("href", ""));
        if (firstVisit) {
            bookmarkTracker.addTaskBookmark(linkTarget);
        }

        if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(linkTarget, "") && !com.belvovio.editor.internal.support.internal.UriHelper.isAbsolute(linkTarget)) {
            linkTarget = com.belvovio.editor.internal.support.internal.UriHelper.resolveRelative(baseUri, linkTarget);
        }

        String bookmarkOrElementName = current.getAttributes().getAttributeValue("name", "");
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(bookmarkOrElementName)) {
            bookmarkOrElementName = current.getAttributes().getAttributeValue("id", "");
        }

        if (processCommentReference(bookmarkOrElementName, linkTarget, firstVisit)) {
            return;
        }

        if (processNoteReference(0, footnotes, "_ftnref", "#_ftn", "#_ftnref", bookmarkOrElementName, linkTarget, firstVisit)) {
            return;
        }

        if (processNoteReference(1, endnotes, "_ednref", "#_edn", "#_ednref", bookmarkOrElementName, linkTarget, firstVisit)) {
            return;
        }

        if (isIgnored())
            return;

        boolean isInParagraph = "p".equals(current.getParentElement().getName());
        if (firstVisit) {
            if (styleContext.isInBlock()) {
                contentWriter.startParagraph();
                startParagraph();
                blockState.attachParagraph(false);
            }

            if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(linkTarget)) {
                if (isUsableLink(linkTarget)) {
                    String resolvedPath;
                    if (fileFormat == 53 && com.belvovio.editor.internal.support.internal.StringUtils.hasText(resolvedPath = UriResolver.getResourcePath(linkTarget)))
                        linkTarget = resolvedPath;
                    String targetFrame = current.getAttributes().getAttributeValue("target", "");
                    String toolTip = current.getAttributes().getAttributeValue("title", "");
                    if (toolTip.length() > 2048)
                        toolTip = toolTip.substring(0, 2047) + "\u2026";
                    documentBuilder.insertHyperlink(linkTarget, targetFrame, toolTip);
                }
                else {
                    addWarning(1, "The hyperlink '" + linkTarget + "' is not supported and it has been ignored.");
                }
            }
            bookmarkTracker.addBookmarkStart(bookmarkOrElementName, isInParagraph, false);
        }
        else {
            if (styleContext.isInBlock())
                contentWriter.markPending();
            if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(linkTarget) && isUsableLink(linkTarget))
                documentBuilder.insertHyperlinkEnd();
            bookmarkTracker.addBookmarkEnd(bookmarkOrElementName, isInParagraph, false);
        }
    }

    private boolean isIgnored() {
        return "true".equals(styleContext.getCurrentStyle().getString("-aw-ignore"));
    }

    private boolean processCommentReference(String bookmarkOrElementName, String linkTarget, boolean isStart) {
        if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(linkTarget, "#_cmnt", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL) || com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(linkTarget, "#_cmntref", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
            suppressText = isStart;
            return true;
        }
        if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(bookmarkOrElementName, "_cmntref", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
            int commentId = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(bookmarkOrElementName.substring("_cmntref".length()));
            if (commentId == Integer.MIN_VALUE) {
                // Can't parse comment id from a <a name="_cmntref..."> tag.
                // Ignoring this anchor, acting like there is nothing.
                if (isStart)
                    addWarning(0x1, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse comment id from '{0}' in anchor element. Positive integer is expected after prefix '{1}'. Comment possibly has been lost.", bookmarkOrElementName, "_cmntref"));
                return true;
            }
            if (isStart) {
                if (!commentsById.containsKey(commentId))
                    startCommentRange(commentId);
            }
            else if (!closedCommentIds.contains(commentId))
                    endCommentRange(commentId);
            return true;
        }
        return false;
    }

    private boolean processNoteReference(int noteType, com.belvovio.editor.internal.support.internal.IntKeyMap<Footnote> container, String refPrefix, String top, String bottom, String bookmarkOrElementName, String linkTarget, boolean isStart) {
        {
            if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(linkTarget, bottom, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL) && currentFootnote != null) {
                int id = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(linkTarget.substring(bottom.length()));
                if (id == Integer.MIN_VALUE || container.get(id) == null)
                    return false;
                inFootnote = isStart;
                return true;
            }
            if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(linkTarget, top, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
                int id = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(linkTarget.substring(top.length()));
                if (id == Integer.MIN_VALUE || container.get(id) == null)
                    return false;
                suppressText = isStart;
                return true;
            }
            if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(bookmarkOrElementName, refPrefix, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
                int id = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(bookmarkOrElementName.substring(refPrefix.length()));
                if (id == Integer.MIN_VALUE) {
                    // Can't parse id from a <a name="_ftnref..."> tag.
                    // Ignoring this anchor, acting like there is nothing.
                    if (isStart)
                        addWarning(0x1, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse footnote id from '{0}'. Positive integer is expected after prefix '{1}'. Footnote has been lost.", bookmarkOrElementName, refPrefix));
                    return true;
                }
                if (container.containsKey(id)) {
                    addWarning(0x1, com.belvovio.editor.internal.support.internal.StringFormatter.format("Document already contains footnote with footnote id '{0}'. Footnote has been lost.", id));
                    return false;
                }
                else {
                    if (!isStart) {
                        Footnote footnote = documentBuilder.insertFootnote(noteType, null, "");
                        footnote.getFirstParagraph().removeAllChildren();
                        container.put(id, footnote);
                    }
                    return true;
                }

            }
            return false;
        }
    }

    private void startCommentRange(int commentId) {
        Comment comment = new Comment(documentBuilder.getDocument());
        commentsById.put(commentId, comment);
        CommentRangeStart rangeStart = new CommentRangeStart(documentBuilder.getDocument(), comment.getId());
        documentBuilder.getCurrentParagraph().appendChild(rangeStart);
        comment.appendChild(new Paragraph(documentBuilder.getDocument()));
    }

    private void endCommentRange(int commentId) {
        Comment comment = commentsById.get(commentId);
        CommentRangeEnd end;
        if (commentRangeEnds.containsKey(commentId)) {
            end = commentRangeEnds.get(commentId);
            end.remove();
            comment.remove();
        }
        else {
            end = new CommentRangeEnd(documentBuilder.getDocument(), comment.getId());
            commentRangeEnds.put(commentId, end);
        }
        documentBuilder.getCurrentParagraph().appendChild(end);
        documentBuilder.getCurrentParagraph().appendChild(comment);
    }

    // Imports the description and keywords <meta> tags into the document's built-in properties.
    private void processMetaTag(HtmlElement2 current) {
        String metaName = current.getAttributes().getAttributeValue("name", "");
        String metaValue = current.getAttributes().getAttributeValue("content", "");
        if (com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(metaName, "description"))
            documentBuilder.getDocument().getBuiltInDocumentProperties().get("Subject").setValue(metaValue);
        else if (com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(metaName, "keywords"))
            documentBuilder.getDocument().getBuiltInDocumentProperties().get("Keywords").setValue(metaValue);
    }

    private void processPageBreakTag(HtmlElement2 rawElement) throws Exception {
        textBuffer.isEmpty();
        int t = 0;
        if (options.italic) {
            if (isLineBreakOnly(rawElement))
                return;
        }

        String pageBreakBefore = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(styleContext.getCurrentStyle().getString("page-break-before"));
        String breakTypeUsed = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(styleContext.getCurrentStyle().getString("mso-break-type"));
        String columnBreakBefore = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(styleContext.getCurrentStyle().getString("mso-column-break-before"));

        if ("section-break".equals(breakTypeUsed)) {
            switch (knownTags.lookup(pageBreakBefore)) {
                case 50:
                    t = 5;
                    break;

                case 51:
                    t = 6;
                    break;

                case 52:
                    t = 7;
                    break;

                default:
                    t = "always".equals(columnBreakBefore) ? 4 : 3;
                    break;

            }
        }
        else {
            switch (knownTags.lookup(pageBreakBefore)) {
                case 50:
                    t = 1;
                    break;

                default:
                    t = "always".equals(columnBreakBefore) ? 2 : 8;
                    break;

            }
        }

        switch (t) {
            case 1:
            case 2:
                contentWriter.flushPending();
                documentBuilder.insertBreak(t, false);
                break;

            case 5:
                {
                    ParagraphFormat3 format = documentBuilder.getCurrentParagraphAttrs();
                    Paragraph paragraph = documentBuilder.getCurrentParagraph();
                    contentWriter.flushPending();
                    documentBuilder.insertBreak(t, false);
                    paragraph.setParagraphFormat(format);
                }
                break;

            case 8:
                if (isLineBreakBefore(rawElement)) {
                    contentWriter.flushPending();
                    if (topLevel && documentBuilder.getParagraphFormat().getAlignment() == ParagraphAlignment.JUSTIFY) {
                        documentBuilder.getDocument().getCompatibilityOptions().setDoNotExpandShiftReturn(true);
                    }
                    applyClearProperty();
                    documentBuilder.insertBreak(t, false);
                    resetClearProperty();
                }
                else if (hasTextBetweenSiblings(rawElement)) {
                    contentWriter.flushPending();
                    blockState.trackListParagraph(documentBuilder.getCurrentParagraph());
                    if (applyClearProperty()) {
                        // Insert the break with a tiny font, then restore the original sizes
                        // and apply them to the new paragraph mark.
                        double originalAscii = documentBuilder.getFont().getSize();
                        double originalEastAsia = documentBuilder.getFont().getSizeBi();
                        documentBuilder.getFont().setSize(0.5);
                        documentBuilder.getFont().setSizeBi(0.5);
                        documentBuilder.insertBreak(t, false);
                        documentBuilder.getFont().setSize(originalAscii);
                        documentBuilder.getFont().setSizeBi(originalEastAsia);
                        documentBuilder.getCurrentParagraph().getRunProps().setSize(com.belvovio.editor.internal.support.internal.MapUtil.toPoints(originalAscii));
                        documentBuilder.getCurrentParagraph().getRunProps().setSizeBi(com.belvovio.editor.internal.support.internal.MapUtil.toPoints(originalEastAsia));
                        resetClearProperty();
                    }
                    else contentWriter.insertNewParagraph();
                }
                else if (isEmptyNode(rawElement.getPreviousSibling()) && isEmptyNode(rawElement.getNextSibling())) {
                    contentWriter.registerParagraph();
                    blockState.trackListParagraph(documentBuilder.getCurrentParagraph());
                }
                break;

            default:
                contentWriter.setInParagraph(false);
                documentBuilder.insertBreak(t, false);
                break;

        }
        blockState.attachParagraph(false);
    }

    private boolean applyClearProperty() {
        String propertyValue = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(styleContext.getCurrentStyle().getString("clear"));
        switch (knownTags.lookup(propertyValue)) {
            case 51:
                documentBuilder.setRunAttr(45, 1);
                return true;

            case 52:
                documentBuilder.setRunAttr(45, 2);
                return true;

            case 53:
                documentBuilder.setRunAttr(45, 3);
                return true;

            default:
                return false;

        }
    }

    private void resetClearProperty() {
        documentBuilder.setRunAttr(45, 0);
    }

    private boolean hasTextBetweenSiblings(WhitespaceSource element) {
        WhitespaceSource previous = element;
        while ((previous = previous.getPreviousSibling()) != null) {
            if (isContentNode(previous)) return false; else if (previous instanceof HtmlElement2) break;
        }
        WhitespaceSource next = element;
        while ((next = next.getNextSibling()) != null) {
            if (isContentNode(next)) return false; else if (next instanceof HtmlElement2) break;
        }
        if (previous == null && next == null)
            return false;
        return true;
    }

    private boolean isContentNode(WhitespaceSource sibling) {
        if (sibling instanceof HtmlText)
            return isVisibleText((HtmlText)sibling);
        if (sibling instanceof HtmlElement2) {
            HtmlElement2 element = (HtmlElement2)sibling;
            if ((!isInvisible(element) || !isEmptyElement(element)))
                return false;
            return true;
        }
        return false;
    }

    private boolean isLineBreakBefore(HtmlElement2 element) {
        while (true) {
            WhitespaceSource sibling = element;
            while ((sibling = sibling.getPreviousSibling()) != null) {
                if ((sibling instanceof HtmlElement2)) {
                    HtmlElement2 sibElement = (HtmlElement2)sibling;
                    String name = sibElement.getName();
                    if ("style".equals(name) || "title".equals(name))
                        continue;
                    if ((isInvisible(sibElement) && isEmptyElement(sibElement)))
                        return true;
                    break;
                }
                else if ((sibling instanceof HtmlText)) {
                    if (isVisibleText((HtmlText)sibling))
                        return true;
                    continue;
                }
            }
            HtmlElement2 parent = element.getParentElement();
            if (parent == null || !isInvisible(parent) || styleContext.getBoundaryKind() == 2)
                return false;
            element = parent;
        }
    }

    // Returns true if element is either null or a text node with only white space.
    private boolean isEmptyNode(WhitespaceSource element) {
        if (element != null && (!(element instanceof HtmlText) || isVisibleText((HtmlText)element)))
            return false;
        return true;
    }

    private boolean isInvisible(HtmlElement2 element) {
        if (!visibilityFilter.isVisible(element, ruleList))
            return true;
        return false;
    }

    private boolean isEmptyElement(HtmlElement2 htmlElement) {
        for (WhitespaceSource htmlSibling : htmlElement.getChildNodes()) {
            HtmlElement2 sibElement;
            if ((sibElement = com.belvovio.editor.internal.support.internal.MapUtil.cast((htmlSibling), HtmlElement2.class)) != null && (!isInvisible(sibElement) || !isEmptyElement(sibElement)))
                return false;
        }
        return true;
    }

    private boolean isLineBreakOnly(HtmlElement2 element) {
        if (styleContext.getBoundaryKind() == 0)
            return false;
        // Adjacent <br> siblings are included in the checked range.
        WhitespaceSource last = isBrElement(element.getNextSibling()) ? element.getNextSibling() : element;
        WhitespaceSource first = isBrElement(last.getPreviousSibling()) ? last.getPreviousSibling() : element;
        if (last.getNextSibling() == null)
            return false;
        if (first.getPreviousSibling() == null)
            return true;
        return false;
    }

    private static boolean isBrElement(WhitespaceSource element) {
        if (element == null)
            return false;
        HtmlElement2 brEl;
        if ((brEl = com.belvovio.editor.internal.support.internal.MapUtil.cast((element), HtmlElement2.class)) != null && "br".equals(brEl.getName()))
            return true;
        return false;
    }

    // Opens or closes an ordered or unordered list.
    private void processWidthSpanBlock(boolean firstVisit) {
        if (firstVisit) {
            ensureTableStart();
            this.listTracker.getActiveList().setListStyle(styleContext.getCurrentXmlNode().getPrefix());
            if (isListTypeCode(styleContext.getBlockType()))
                return;
            contentWriter.markPending();
            return;
        }
        this.listTracker.getActiveList();
        this.listTracker.getActiveList().endList();
    }

    // Opens or closes a list item paragraph.
    private void processTableRow(HtmlElement2 current, boolean firstVisit) throws Exception {
        if (firstVisit) {
            styleContext.setListLevel(1, true);
            styleContext.setListLevel(0, false);
            ensureTableStart();
            contentWriter.startParagraph();
            if (!this.listTracker.getActiveList().isNested()) {
                bookmarkTracker.registerParagraphBlock(current.getParentElement());
            }
            blockState.hasOpenList();
            this.listTracker.getActiveList().beginListNode(current);
            startParagraph();
            blockStyler.addParagraphWith(documentBuilder.getCurrentParagraph(), styleContext.getCurrentStyle());
            blockState.attachParagraph(true);
            bookmarkTracker.createBookmarkStart(current);
        }
        else {
            bookmarkTracker.insertBookmarkEnd(current);
            contentWriter.markPending();
            this.listTracker.getActiveList();
            this.listTracker.getActiveList().closeList();
            blockState.removeEmptyListItems(textBuffer);
        }
    }

    private void ensureTableStart() {
        if (this.listTracker.getActiveList() == null) {
            boolean activeFormatting = !inheritFormatting;
            this.listTracker.initialize(documentBuilder, styleContext, resourceLoader, baseUri, leftIndent, activeFormatting);
        }
    }

    private int processWordImport(HtmlElement2 current, boolean firstVisit) throws Exception {
        FieldValue originator = styleContext.getCurrentStyle().getEntry("-aw-import");
        if (originator != null && originator.getValue().isEqualTo(CssValue.IGNORE)) {
            String spaces = current.getWholeText();
            if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(spaces, ControlChar.NON_BREAKING_SPACE)) {
                contentWriter.registerParagraph();
                if (styleContext.getCurrentStyle().getCount() > 1) {
                    styleContext.pushFrame();
                    Paragraph paragraph = documentBuilder.getCurrentParagraph();
                    styleContext.applyRunStyle(documentBuilder.getFont(), paragraph.getChildAt(0));
                    styleContext.popFrame();
                }
            }
            return 2;
        }
        if (processBlockLike(current, firstVisit))
            return 1;
        if (firstVisit) {
            boolean activeParagraph = false;
            activeParagraph = blockState.hasOpenList();
            if (activeParagraph && documentBuilder.getCurrentParagraph().getCount() == 0)
                blockState.attachParagraph(true);
            if (!current.isPre()) {
                bookmarkTracker.createBookmarkStart(current);
                bookmarkTracker.insertBookmarkEnd(current);
            }

            if (processBookmarkTag(current))
                return 2;
            if (processCommentTag())
                return 2;
            if (processWidthSpan(current))
                return 2;
            if (processFieldTag())
                return 2;
            styleContext.pushFrame();
            processEmptyWidth(current);
        }
        else {
            boolean isTextContent = getElementWidth(current) >= 0.0;
            if (isTextContent)
                textBuffer.flush();
            processBidiEmbed(current);
            styleContext.popFrame();
            blockState.removeEmptyListItems(textBuffer);
        }
        return 1;
    }

    private boolean processBlockLike(HtmlElement2 current, boolean firstVisit) throws Exception {
        FieldValue sdtTagValue = styleContext.getCurrentStyle().getEntry("-aw-sdt-tag");
        if (sdtTagValue == null)
            return false;
        textBuffer.flush();
        if (firstVisit) {
            StructuredDocumentTag sdt;
            if ("span".equals(current.getName()))
                sdt = new StructuredDocumentTag(documentBuilder.getDocument(), 12, 1);
            else sdt = new StructuredDocumentTag(documentBuilder.getDocument(), 11, 2);
            sdt.setTag(styleContext.getCurrentStyle().getIdentifier("-aw-sdt-tag"));
            sdt.setTitle(styleContext.getCurrentStyle().getIdentifier("-aw-sdt-title"));
            sdt.isShowingPlaceholderText("placeholder".equals(styleContext.getCurrentStyle().getString("-aw-sdt-content")));
            sdt.getChildNodes(NodeType.ANY, false).clear();

            // If the current paragraph holds only bookmarks, move them out in front of it.
            if (documentBuilder.getCurrentParagraph().hasChildNodes()) {
                boolean isOnlyBookmarks = true;
                Iterator iterator = documentBuilder.getCurrentParagraph().getChildNodes(NodeType.ANY, false).iterator();
                while (iterator.hasNext()) {
                    Node child = (Node)iterator.next();
                    if (child.getNodeType() != NodeType.BOOKMARK_START && child.getNodeType() != NodeType.BOOKMARK_END) {
                        isOnlyBookmarks = false;
                        break;
                    }
                }

                if (isOnlyBookmarks) {
                    while (documentBuilder.getCurrentParagraph().hasChildNodes()) {
                        Node child = documentBuilder.getCurrentParagraph().getFirstChild();
                        child.remove();
                        documentBuilder.getCurrentParagraph().getParentNode().insertBefore(child, documentBuilder.getCurrentParagraph());
                    }
                }
            }

            if (sdt.getLevel() == 1) {
                Node run = sdt.appendChild(new Run(documentBuilder.getDocument()));
                documentBuilder.insertNode(sdt);
                contentWriter.pushAndMoveTo(run);
            }
            else {
                contentWriter.flushPending();
                sdt.appendChild(new Paragraph(documentBuilder.getDocument()));
                if (!documentBuilder.isAtStartOfParagraph()) {
                    textBuffer.isEmpty();
                    contentWriter.insertNewParagraph();
                }

                documentBuilder.getCurrentParagraph().getParentNode().insertBefore(sdt, documentBuilder.getCurrentParagraph());
                contentWriter.pushAndMoveTo(sdt);
            }
        }
        else {
            StructuredDocumentTag sdt;
            if ((sdt = com.belvovio.editor.internal.support.internal.MapUtil.cast(documentBuilder.getCurrentParagraph().getFirstChild(), StructuredDocumentTag.class)) != null) {
                while (sdt.hasChildNodes() && (sdt.getFirstChild().getNodeType() == NodeType.BOOKMARK_START || sdt.getFirstChild().getNodeType() == NodeType.BOOKMARK_END)) {
                    Node child = sdt.getFirstChild();
                    child.remove();
                    documentBuilder.getCurrentParagraph().getParentNode().insertBefore(child, documentBuilder.getCurrentParagraph());
                }
            }

            if ((sdt = com.belvovio.editor.internal.support.internal.MapUtil.cast(documentBuilder.getCurrentParagraph().getParentNode(), StructuredDocumentTag.class)) != null && sdt.getFirstChild() != null && sdt.getFirstChild().getNodeType() == NodeType.PARAGRAPH) {
                Paragraph firstParagraph = (Paragraph)sdt.getFirstChild();
                while (firstParagraph.hasChildNodes() && (firstParagraph.getFirstChild().getNodeType() == NodeType.BOOKMARK_START || firstParagraph.getFirstChild().getNodeType() == NodeType.BOOKMARK_END)) {
                    Node child = firstParagraph.getFirstChild();
                    child.remove();
                    sdt.getParentNode().insertBefore(child, sdt);
                }
            }

            applyStructuredTagProperties();
            contentWriter.popAndMove();
        }

        return true;
    }

    private void processBidiEmbed(HtmlElement2 current) {
        if ("embed".equals(styleContext.getCurrentStyle().getString("unicode-bidi"))) {
            if (!current.isPre())
                flushBidiEmbed();
        }
    }

    // Imports a &lt;span&gt; tag having one or more bookmark definition.
    private boolean processBookmarkTag(HtmlElement2 current) throws Exception {
        boolean isInParagraph = current.getParentElement() != null && "p".equals(current.getParentElement().getName());
        String bookmarkName;

        if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(bookmarkName = styleContext.getCurrentStyle().getString("-aw-bookmark-start"), "")) {
            bookmarkTracker.addBookmarkStart(bookmarkName, isInParagraph, true);
            return true;
        }

        if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(bookmarkName = styleContext.getCurrentStyle().getString("-aw-bookmark-end"), "")) {
            bookmarkTracker.addBookmarkEnd(bookmarkName, isInParagraph, true);
            return true;
        }
        return false;
    }

    private boolean processCommentTag() throws Exception {
        if (!processCommentStart() && !processCommentEnd())
            return false;
        return true;
    }

    private boolean processCommentStart() throws Exception {
        String commentId;
        if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(commentId = styleContext.getCurrentStyle().getString("-aw-comment-start"), ""))
            return false;
        int id = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(commentId.substring("_cmntref".length()));
        if (id == Integer.MIN_VALUE) {
            // Can't parse comment id from a <span> tag.
            // Ignoring this tag and acting like there is nothing.
            addWarning(0x1, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse comment id from '{0}' in span element. Positive integer is expected after prefix '{1}'. Original comment's start position possibly has been lost.", commentId, "_cmntref"));
            return true;
        }
        if (!commentsById.containsKey(id)) {
            textBuffer.flush();
            startCommentRange(id);
        }
        return true;
    }

    private boolean processCommentEnd() throws Exception {
        String commentId;
        if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(commentId = styleContext.getCurrentStyle().getString("-aw-comment-end"), ""))
            return false;
        int id = com.belvovio.editor.internal.support.internal.NumberFormatter.parseInt(commentId.substring("_cmntref".length()));
        if (id == Integer.MIN_VALUE) {
            // Can't parse comment id from a <span> tag.
            // Ignoring this tag and acting like there is nothing.
            addWarning(0x1, com.belvovio.editor.internal.support.internal.StringFormatter.format("Can't parse comment id from '{0}' in span element. Positive integer is expected after prefix '{1}'. Original comment's end position possibly has been lost.", commentId, "_cmntref"));
            return true;
        }
        if (commentsById.containsKey(id)) {
            textBuffer.flush();
            endCommentRange(id);
            com.belvovio.editor.internal.support.internal.ListUtil.add(closedCommentIds, Integer.valueOf(id));
        }
        return true;
    }

    private boolean processWidthSpan(HtmlElement2 current) throws Exception {
        String text = "";
        if (current.getChildNodes().getCount() == 1 && current.getChildNodes().get(0) instanceof HtmlText)
            text = ((HtmlText)current.getChildNodes().get(0)).getText();
        if ("\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 ".equals(text)) {
            appendStyledText("\t");
            return true;
        }

        FieldValue displayEntry = styleContext.getCurrentStyle().getEntry("display");
        if (displayEntry != null && displayEntry.getValue().isEqualTo(CssValue.INLINE_BLOCK)) {
            double widthValue;
            if ((widthValue = styleContext.getCurrentStyle().getDouble("width")) < 0.0)
                return false;
            String noiseChars = com.belvovio.editor.internal.support.internal.StringFormatter.removeChars(text, ' ', '\u00a0', '.', '-', '_', '\u00b7', '\n');
            if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(noiseChars))
                return false;

            String align = styleContext.getCurrentStyle().getString("-aw-tabstop-align");
            double position = styleContext.getCurrentStyle().getDouble("-aw-tabstop-pos");
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(align, "") && position > 0.0) {
                RefInt outValue = new RefInt(0);
                boolean success = CssMapper.parseTabStop(align, outValue);
                int tabAlignment = outValue.get();
                if (success) {
                    String leader = styleContext.getCurrentStyle().getString("-aw-tabstop-leader");
                    RefInt leaderValue = new RefInt(0);
                    boolean leaderInvalid = !com.belvovio.editor.internal.support.internal.StringFormatter.equals(leader, "") && !CssMapper.parseLeader(leader, leaderValue);
                    int tabLeader = leaderValue.get();
                    if (!leaderInvalid) { 
                        ParagraphFormat3 format = documentBuilder.getCurrentParagraph().getParagraphFormatWritable();
                        if (format.getTabStops() == null)
                            format.setTabStops(new TabStopCollection());
                        format.getTabStops().add(position, tabAlignment, tabLeader);
                    }
                }
            }
            else if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(text, ControlChar.NON_BREAKING_SPACE) && (!(current.getChildNodes().getCount() == 0)))
                return false;

            Paragraph paragraph = documentBuilder.getCurrentParagraph();
            styleContext.applyRunStyle(documentBuilder.getFont(), paragraph.getChildAt(0));
            appendStyledText(ControlChar.TAB);
            return true;
        }
        return false;
    }

    private boolean processFieldTag() throws Exception {
        if ("true".equals(styleContext.getCurrentStyle().getString("-aw-field-start"))) {
            {
                textBuffer.flush();
                FieldStart fld = documentBuilder.insertFieldStart(33);
                fieldStack.push(fld);
            }
            return true;
        }
        String fieldCode;
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(fieldCode = styleContext.getCurrentStyle().getIdentifier("-aw-field-code"))) {
            {
                textBuffer.flush();
                documentBuilder.insertField(fieldCode);
            }
            return true;
        }
        if ("true".equals(styleContext.getCurrentStyle().getString("-aw-field-separator"))) {
            {
                textBuffer.flush();
                FieldSeparator fld = documentBuilder.insertFieldSeparator(0);
                fieldStack.push(fld);
            }
            return true;
        }
        if ("true".equals(styleContext.getCurrentStyle().getString("-aw-field-end"))) {
            {
                textBuffer.flush();
                boolean separatorOnStack = fieldStack.size() > 0 && fieldStack.peek() instanceof FieldSeparator;
                FieldCodeGroup k = new FieldCodeGroup();
                k.setEnd(documentBuilder.insertFieldEnd(0, separatorOnStack));
                if (separatorOnStack) {
                    // Store the FieldSeparator node from the field stack into the field.
                    k.setSeparator((FieldSeparator)fieldStack.pop());
                }
                // Now that the End node is inserted, check if the FieldStart node of this field is at top of the stack.
                if (fieldStack.size() > 0 && fieldStack.peek() instanceof FieldStart) {
                    // Store the FieldStart node from the field stack into the field.
                    k.setStart((FieldStart)fieldStack.pop());
                }
                if (k.getStart() != null && (k.getSeparator() != null || k.getEnd() != null)) {
                    k.setFieldType(k.computeFieldType());
                }
            }
            return true;
        }
        return false;
    }

    // Returns the CSS width of an element with a single text child, or -Double.MAX_VALUE when it does not apply.
    private double getElementWidth(HtmlElement2 current) {
        if (current.getChildNodes().getCount() == 1 && current.getChildNodes().get(0) instanceof HtmlText) {
            if (fileFormat != 51)
                return -1.7976931348623157E308;
            int currentBlock = styleContext.getBlockType();
            double width = styleContext.getCurrentStyle().getDouble("width");
            if ((currentBlock == 0 || currentBlock == 2) && width >= 0.0)
                return width;
            return -1.7976931348623157E308;
        }
        return -1.7976931348623157E308;
    }

    private void processEmptyWidth(HtmlElement2 current) throws Exception {
        double width;
        if ((width = getElementWidth(current)) < 0.0)
            return;
        textBuffer.flush();
        needsWidthPad = NodeTypeChecker.needsWidthPadding(styleContext.getCurrentStyle(), styleContext.getElementStyle());
        targetWidth = width;
    }

    // Imports an <img> element.
    private void processImageTag(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        String ref = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("src", ""));
        if (com.belvovio.editor.internal.support.internal.StringFormatter.isEmpty(ref))
            ref = current.getAttributes().getAttributeValue("recindex", "");
        processImageSource(ref, current);
    }

    // Imports an inline <svg> element as an image.
    private void processEmbeddedObject(HtmlElement2 current, boolean statusOnly) throws Exception {
        textBuffer.isEmpty();
        double width = styleContext.getCurrentStyle().getDouble("width");
        double height = styleContext.getCurrentStyle().getDouble("height");
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isSpecified(width) && !com.belvovio.editor.internal.support.internal.NumberUtil.isSpecified(height)) {
            ResourceCache wm = new ResourceCache(documentBuilder.getDocument().getResourceLoadingCallback(), documentBuilder.getDocument().getWarningCallback());
            wm.setWebRequestTimeout(resourceLoader.getWebRequestTimeout());
            ConvertOptions containerSize = styleContext.getContentSize();
            if (containerSize == null) {
                containerSize = new ConvertOptions(documentBuilder.getPageSetup().getPageWidth(), documentBuilder.getPageSetup().getPageHeight());
            }
            String code = current.getFullText();
            SvgRenderContext y4d = new SvgRenderContext(baseUri, wm, imageCache, ruleList, cssStyles, documentBuilder.getDocument().getLayoutEngine(), documentBuilder.getDocument().getLayoutOptions().getTextShaperFactory(), true, true);
            SvgDocument image = new SvgDocument(code, y4d, current.getParentElement());
            DrawingItem metafile = image.measure(containerSize, null);
            boolean isVisible = statusOnly && metafile.isVisible();
            if (!isVisible)
                return;

            if (styleContext.isFloating() || styleContext.getBlockType() == 4)
                contentWriter.setInParagraph(true);
            contentWriter.flushPending();
            if (options.outlined) {
                com.belvovio.editor.internal.support.internal.MemoryStream contentMetafile = new com.belvovio.editor.internal.support.internal.MemoryStream();
                try {
                    metafile.render(contentMetafile, 2);
                    documentBuilder.insertSvgStream(contentMetafile);
                }
                finally {
                    contentMetafile.close();
                }

            }
            else {
                setRunFormatting(inheritFormatting);
                image.setSize(Float.intBitsToFloat((int)metafile.getShapeId()), com.belvovio.editor.internal.support.internal.UnitConverter.toPoints(metafile.getShapeId()));
                byte[] svg = image.toBytes(false);
                documentBuilder.insertImage(svg);
            }

        }

    }

    // Inserts MathML content.
    private void processMathTag(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        if (styleContext.isFloating() || styleContext.getBlockType() == 4)
            contentWriter.setInParagraph(true);
        contentWriter.flushPending();
        String code = current.getFullText();
        OfficeMath rawMath = OfficeMathParser.parse(code, documentBuilder.getDocument(), documentBuilder.getDocument().getWarningCallback());
        {
            String htmlAlign = styleContext.getCurrentStyle().getString("text-align");
            int alignment = CssMapper.alignmentFor(htmlAlign, styleContext.getElementStyle());
            if (alignment != 1) {
                OfficeMathDisplay display = new OfficeMathDisplay();
                display.setJustification(alignment);
                OfficeMath acb = new OfficeMath(documentBuilder.getDocument(), display);
                acb.appendChild(rawMath);
                rawMath = acb;
            }

            documentBuilder.insertNode(rawMath);
        }
    }

    private void processEmbedTag(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        String src = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("src", ""));
        if (isImageUrl(src))
            processImageSource(src, current);
    }

    private int processObjectTag(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        String usemap = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("data", ""));
        byte[] image;
        if (isImageUrl(usemap) && (image = resourceLoader.loadResourceOrDefault(baseUri, usemap, false)) != null) {
            insertImageData(image, usemap, current);
            return 2;
        }
        return 1;
    }

    // Imports an <iframe> whose source is an image.
    private void processIframeTag(HtmlElement2 current) throws Exception {
        textBuffer.isEmpty();
        String src = CssMapper.normalizeHref(current.getAttributes().getAttributeValue("src", ""));
        if (isImageUrl(src))
            processImageSource(src, current);
    }

    // Converts a text area into a text frame.
    private void processTextBoxTag(boolean firstVisit) throws Exception {
        textBuffer.isEmpty();
        contentWriter.flushPending();
        if (firstVisit) {
            Shape textFrame = new Shape(documentBuilder.getDocument(), ShapeType.TEXT_BOX);
            textFrame.setWrapType(0);
            double paddingTop = styleContext.getCurrentStyle().getDouble("padding-top");
            textFrame.getTextBox().setInternalMarginTop(!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(paddingTop) ? paddingTop : 2.0);
            double paddingRight = styleContext.getCurrentStyle().getDouble("padding-right");
            textFrame.getTextBox().setInternalMarginRight(!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(paddingRight) ? paddingRight : 2.0);
            double paddingBottom = styleContext.getCurrentStyle().getDouble("padding-bottom");
            textFrame.getTextBox().setInternalMarginBottom(!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(paddingBottom) ? paddingBottom : 2.0);
            double paddingLeft = styleContext.getCurrentStyle().getDouble("padding-left");
            textFrame.getTextBox().setInternalMarginLeft(!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(paddingLeft) ? paddingLeft : 2.0);
            double width = styleContext.getCurrentStyle().getDouble("width");
            textFrame.setWidth(!com.belvovio.editor.internal.support.internal.NumberUtil.isNear(width, -1.7976931348623157E308) ? width : 144.0);
            double height = styleContext.getCurrentStyle().getDouble("height");
            textFrame.setHeight(!com.belvovio.editor.internal.support.internal.NumberUtil.isNear(height, -1.7976931348623157E308) ? height : 28.0);
            // Do not show the frame border when all borders are none or hidden.
            if (hasBorderStyle("border-top-style") && hasBorderStyle("border-right-style") && hasBorderStyle("border-bottom-style") && hasBorderStyle("border-left-style"))
                textFrame.setStroked(false);
            Paragraph para = new Paragraph(documentBuilder.getDocument());
            textFrame.appendChild(para);
            documentBuilder.insertNode(textFrame);
            contentWriter.pushAndMoveTo(para);
        }
        else contentWriter.popAndMove();
    }

    private boolean hasBorderStyle(String key) {
        FieldValue border = styleContext.getCurrentStyle().getEntry(key);
        if (border == null)
            return false;
        if (border.getValue().isEqualTo(CssValue.NONE) || border.getValue().isEqualTo(CssValue.HIDDEN))
            return true;
        return false;
    }

    private void processImageSource(String url, HtmlElement2 element) throws Exception {
        byte[] image = resourceLoader.loadResourceOrDefault(baseUri, url, true);
        insertImageData(image, url, element);
    }

    private void insertImageData(byte[] image, String url, HtmlElement2 current) throws Exception {
        Shape runContainer;

        double width = styleContext.getCurrentStyle().getDouble("width");
        double height = styleContext.getCurrentStyle().getDouble("height");
        double widthPixels = com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(width) ? -1.0 : width;
        double heightPixels = com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(height) ? -1.0 : height;
        if (com.belvovio.editor.internal.support.internal.ImageUtil.isImage(image)) {
            SvgRenderContext y4d = new SvgRenderContext(baseUri, resourceLoader, documentBuilder.getDocument().getLayoutEngine(), documentBuilder.getDocument().getLayoutOptions().getTextShaperFactory(), true, true);
            ConvertOptions containerSize = styleContext.getContentSize();
            if (containerSize == null) {
                containerSize = new ConvertOptions(documentBuilder.getPageSetup().getPageWidth(), documentBuilder.getPageSetup().getPageHeight());
            }
            String code = com.belvovio.editor.internal.support.internal.CodePage.getDefault().decode(image);
            SvgDocument svgImage = new SvgDocument(code, y4d, current.getParentElement());
            DrawingItem output = svgImage.measure(containerSize, new ConvertOptions(widthPixels, heightPixels));
            svgImage.setSize(Float.intBitsToFloat((int)output.getShapeId()), com.belvovio.editor.internal.support.internal.UnitConverter.toPoints(output.getShapeId()));
            image = svgImage.toBytes(true);
        }

        contentWriter.flushPending();
        setRunFormatting(inheritFormatting);
        if (image != null) {
            try {
                runContainer = documentBuilder.insertImageWithSize(image, 2, 0.0, 2, 0.0, widthPixels, heightPixels, 0, true);
            }
            catch (com.belvovio.editor.internal.support.internal.InvalidSizeException p) {
                image = com.belvovio.editor.internal.support.internal.ImageUtil.placeholderImage();
                runContainer = documentBuilder.insertImage(image);
            }

            if (com.belvovio.editor.internal.support.internal.ImageUtil.isPlaceholder(image))
                addWarning(0x1, "Image has been replaced with a placeholder.");
            com.belvovio.editor.internal.support.internal.ImageInfo2 sourceMetrics = com.belvovio.editor.internal.support.internal.ImageUtil.getImageInfo(image);
            if (options.italic) {
                // Resize the image to its size at its own resolution.
                double actualWidth = ConvertUtil.pixelToPoint(sourceMetrics.getWidthPixels(), sourceMetrics.getHorizontalResolution());
                double actualHeight = ConvertUtil.pixelToPoint(sourceMetrics.getHeightPixels(), sourceMetrics.getVerticalResolution());
                if (!com.belvovio.editor.internal.support.internal.NumberUtil.isClose(actualWidth, runContainer.getWidth(), 1.0) || !com.belvovio.editor.internal.support.internal.NumberUtil.isClose(actualHeight, runContainer.getHeight(), 1.0))
                    runContainer.setSize(actualWidth, actualHeight);
            }
            else if (!com.belvovio.editor.internal.support.internal.NumberUtil.isClose(sourceMetrics.getHorizontalResolution(), 96.0, 1.0) || !com.belvovio.editor.internal.support.internal.NumberUtil.isClose(sourceMetrics.getVerticalResolution(), 96.0, 1.0))
                runContainer.setSize(ConvertUtil.pixelToPoint(sourceMetrics.getWidthPixels()), ConvertUtil.pixelToPoint(sourceMetrics.getHeightPixels()));
        }
        else {
            runContainer = new Shape(documentBuilder.getDocument(), ShapeType.IMAGE);
            runContainer.setWrapType(0);
            runContainer.getImageData().setSourceFullName(com.belvovio.editor.internal.support.internal.UriHelper.resolveUri(baseUri, url));
            documentBuilder.insertNode(runContainer);
        }

        runContainer.setShapeAttr(897, current.getAttributes().getAttributeValue("alt", ""));
        if (current.getAttributes().hasAttribute("title") != null)
            runContainer.setShapeAttr(4103, current.getAttributes().getAttributeValue("title", ""));
        if (runContainer.getRunProperties().getBorder().isVisible())
            runContainer.getRunProperties().remove(360);
        styleContext.setShape(runContainer);
        String typeName = styleContext.getCurrentStyle().getString("-aw-wrap-type");
        RefInt wrapValue = new RefInt(0);
        boolean success = !com.belvovio.editor.internal.support.internal.StringFormatter.equals(typeName, "") && CssMapper.parseWrap(typeName, wrapValue);
        int wrapType = wrapValue.get();
        if (success) {
            runContainer.setWrapType(wrapType);
            String hPosName = styleContext.getCurrentStyle().getString("-aw-rel-hpos");
            RefInt hPosValue = new RefInt(0);
            boolean hSuccess = !com.belvovio.editor.internal.support.internal.StringFormatter.equals(hPosName, "") && CssMapper.parseHPos(hPosName, hPosValue);
            int hPosType = hPosValue.get();
            if (hSuccess)
                runContainer.setRelativeHorizontalPosition(hPosType);
            String vPosName = styleContext.getCurrentStyle().getString("-aw-rel-vpos");
            RefInt vPosValue = new RefInt(0);
            boolean vSuccess = !com.belvovio.editor.internal.support.internal.StringFormatter.equals(vPosName, "") && CssMapper.parseVPos(vPosName, vPosValue);
            int vPosType = vPosValue.get();
            if (vSuccess)
                runContainer.setRelativeVerticalPosition(vPosType);
            double topPosValue = styleContext.getCurrentStyle().getDouble("-aw-top-pos");
            if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(topPosValue))
                runContainer.setTop(topPosValue);
            double leftPosValue = styleContext.getCurrentStyle().getDouble("-aw-left-pos");
            if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(leftPosValue))
                runContainer.setLeft(leftPosValue);
        }
        HtmlElement2 parentEl;
        String handwritten;
        if (!runContainer.isInline() && (parentEl = current.getParentElement()) != null && "a".equals(parentEl.getName()) && com.belvovio.editor.internal.support.internal.StringUtils.hasText(handwritten = CssMapper.normalizeHref(parentEl.getAttributes().getAttributeValue("href", ""))))
            // A floating image inside a link gets the link as its own hyperlink.
            runContainer.setHRef(handwritten);
        // An image in a table cell with multiple line spacing gets a line spacing of 12.
        if (documentBuilder.getCurrentParagraph().isInCell() && com.belvovio.editor.internal.support.internal.NumberUtil.isSpecified(documentBuilder.getCurrentParagraph().getParagraphFormat().getLineSpacing()) && documentBuilder.getCurrentParagraph().getParagraphFormat().getLineSpacingRule() == 2)
            documentBuilder.getCurrentParagraph().getParagraphFormat().setLineSpacing(12.0);
    }

    private boolean isImageUrl(String url) {
        int formatCode = com.belvovio.editor.internal.support.internal.ImageFormatHelper.getFormatCode(com.belvovio.editor.internal.support.internal.UriHelper.buildUri(baseUri, url));
        if (formatCode == 0)
            return false;
        String mime = com.belvovio.editor.internal.support.internal.ImageFormatHelper.getMimeType(formatCode);
        return com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(mime, "image/", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
    }

    private void processNoteProperties(HtmlElement2 current) throws Exception {
        if (processFootnoteSeparator(current))
            return;
        styleContext.endFrame();
        contentWriter.flushPending();
        styleContext.enterElement(current, false);
        Shape shape = Shape.createFilled(documentBuilder.getDocument());
        documentBuilder.insertNode(shape);
        styleContext.attachShape(shape);
        contentWriter.setInParagraph(true);
    }

    private boolean processFootnoteSeparator(HtmlElement2 current) {
        {
            ElementStyle style = styleContext.getCurrentStyle();
            if (com.belvovio.editor.internal.support.internal.NumberUtil.isNear(style.getLengthValue("width"), 33.0) && com.belvovio.editor.internal.support.internal.NumberUtil.isNear(style.getDouble("height"), 0.75) && "left".equals(style.getString("text-align"))) {
                int t = -1, n = -1, s = -1;
                double value = style.getNumberValue("-aw-footnote-type");
                if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(value)) {
                    t = (int)value;
                    value = style.getNumberValue("-aw-footnote-numberstyle");
                    if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(value)) {
                        n = (int)value;
                        value = style.getNumberValue("-aw-footnote-startnumber");
                        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isUnspecified(value))
                            s = (int)value;
                    }
                }
                // If the style properties are missing, read them from the data-* attributes.
                if (t == -1 && n == -1 && s == -1 && (t = current.getAttributes().getIntAttribute("data-footnote-type", -1)) != -1 && (n = current.getAttributes().getIntAttribute("data-footnote-numberstyle", -1)) != -1)
                    s = current.getAttributes().getIntAttribute("data-footnote-startnumber", -1);
                if (t != -1 && n != -1 && s != -1) {
                    switch (t) {
                        case 0:
                            documentBuilder.getDocument().getFootnoteOptions().setNumberStyle(n);
                            documentBuilder.getDocument().getFootnoteOptions().setStartNumber(s);
                            break;
                        case 1:
                            documentBuilder.getDocument().getEndnoteOptions().setNumberStyle(n);
                            documentBuilder.getDocument().getEndnoteOptions().setStartNumber(s);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
            return false;
        }
    }

    private void addWarning(int scope, String message) {
        if (documentBuilder.getDocument().getWarningCallback() != null)
            documentBuilder.getDocument().getWarningCallback().warning(new WarningInfo(scope, 16, message));
    }

    // Returns <q>true</q> if the supplied text node has visible content.
    private boolean isVisibleText(HtmlText text) {
        if (!styleContext.isPreformatted() && !styleContext.isInlineContext()) {
            if (styleContext.isEscapedText())
                return CssMapper.keepText(text.getText(), false);
            return CssMapper.keepText(text.getText(), true);
        }
        com.belvovio.editor.internal.support.internal.StringUtils.hasText(text.getText());
        return true;
    }

    private void removeTrailingEmptyParagraphs() {
        NodeCollection childNodes;
        for (Section sec : childNodes = documentBuilder.getDocument().getChildNodes(NodeType.SECTION, false)) {
            Paragraph para;
            while ((para = com.belvovio.editor.internal.support.internal.MapUtil.cast((sec.getBody().getLastChild()), Paragraph.class)) != null && !para.isSectionEnd()) {
                boolean afterTable = para.getPreviousSibling() != null && para.getPreviousSibling().getNodeType() == NodeType.TABLE;
                if (para.hasChildNodes() || contentWriter.isRegistered(para) || afterTable || para.hasFrame() || para.isListItem())
                    break;
                para.remove();
            }
        }
        documentBuilder.moveToDocumentEnd();
    }

    private void applyStructuredTagProperties() {
        StructuredDocumentTag sdt = com.belvovio.editor.internal.support.internal.MapUtil.cast(documentBuilder.getCurrentParagraph().getParentNode(), StructuredDocumentTag.class);
        if (sdt == null)
            sdt = com.belvovio.editor.internal.support.internal.MapUtil.cast(documentBuilder.getCurrentParagraph().getFirstChild(), StructuredDocumentTag.class);
        if (sdt == null)
            return;
        copyTagFormat(sdt);
    }

    // Applies formatting of important properties from the child of an SDT tag to that tag.
    private void copyTagFormat(StructuredDocumentTag sdt) {
        if (sdt.getContentRunProperties().getRawValue(340) != null)
            return;
        Node child;
        if ((child = sdt.getFirstChild()) == null)
            return;

        if (child.getNodeType() == NodeType.STRUCTURED_DOCUMENT_TAG) {
            StructuredDocumentTag childSdt = (StructuredDocumentTag)child;
            copyTagFormat(childSdt);
            copyRunFormat(sdt.getContentRunProperties(), childSdt.getContentRunProperties());
        }
        else if (child.getNodeType() == NodeType.PARAGRAPH) {
            Run run;
            if ((run = ((Paragraph)child).getFirstRun()) != null)
                copyRunFormat(sdt.getContentRunProperties(), run.getRunProperties());
        }
        else if (child.getNodeType() == NodeType.RUN)
            copyRunFormat(sdt.getContentRunProperties(), ((Run)child).getRunProperties());
    }

    private String getHeaderFooterType(HtmlElement2 current) {
        String typeStr = styleContext.getCurrentStyle().getString("-aw-headerfooter-type");
        if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(typeStr, ""))
            typeStr = current.getAttributes().getAttributeValue("data-headerfooter-type", "");
        return typeStr;
    }

    private static com.belvovio.editor.internal.support.internal.CodePage resolveEncoding(com.belvovio.editor.internal.support.internal.CodePage primary, String altName) {
        com.belvovio.editor.internal.support.internal.CodePage alt;
        try {
            alt = com.belvovio.editor.internal.support.internal.CodePage.forName(altName);
        }
        catch (Exception ex) {
            return primary;
        }

        if (alt == com.belvovio.editor.internal.support.internal.CodePage.getDefault())
            return primary;
        return alt;
    }

    // Copies relevant formatting properties from one RunFormat object to another.
    private static void copyRunFormat(RunProperties targetRun, RunProperties sourceRun) {
        if (!sourceRun.getFlag().toBool())
            return;
        targetRun.setFlag(AttributeResolver.EXTENDED_FLAG);
        if (sourceRun.getLocaleIdBi() == 1037)
            targetRun.setLocaleIdBi(sourceRun.getLocaleIdBi());
    }

    private static boolean isEmbeddedTag(HtmlElement2 element) {
        if (!"urn:schemas-microsoft-com:vml".equals(element.getNamespace()) && com.belvovio.editor.internal.support.internal.ArrayUtil2.indexOf(embeddedTags, element.getName(), 0, embeddedTags.length) < 0)
            return false;
        return true;
    }

    private static boolean parseHeaderFooterType(String typeStr, RefInt type) {
        switch (knownTags.lookup(typeStr)) {
            case 54:
                type.set(1);
                break;

            case 55:
                type.set(4);
                break;

            case 56:
                type.set(3);
                break;

            case 57:
                type.set(5);
                break;

            default:
                type.set(0);
                return false;

        }
        return true;
    }

    private boolean isUsableLink(String url) throws Exception {
        if (fileFormat != 53)
            return true;
        String modelName = documentBuilder.getDocument().getOriginalFileName();
        if (options.fontName != null)
            modelName = options.fontName;
        if (UriResolver.matchesFilePath(url, modelName))
            return true;
        return !"#".equals(url) && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(url, "mk:@msitstore:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(url, "ms-help:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(url, "ms-its:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(url, "ms-xhelp:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) && !com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(url, "its:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE);
    }

    private static boolean isListTypeCode(int blockType) {
        if (blockType == 0 || blockType == 8 || blockType == 14 || blockType == 12 || blockType == 11 || blockType == 2)
            return true;
        return false;
    }

}
