package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.IntFormatter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.support.internal.XmlWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/// 
/// The top level class for exporting Document and other types of nodes to HTML.
/// 
final class DocumentHtmlExporter extends LinkVisitor implements FieldProcessor2 {
    private Document document;

    /// 
    /// Specifies general options when saving to HTML format.
    /// 
    private HtmlSaveOptions saveOptions;
    private SaveContext saveContext;
    private DataStream outputStream;
    private String outputFileName;
    private StyleTreeBuilder htmlWriter;

    private OutputHandle documentPartWriter;
    private NodeRange2 currentDocumentPart;
    private HtmlListExporter layoutWriter;
    private FootnoteHtmlWriter footnoteExporter;
    private CommentRenderer commentExporter;
    private TextRunWriter textExporter;
    private DocumentSource cssWriter;
    private HtmlCssWriter resourcePublisher;
    private HtmlElementExporter elementWriter;
    private DocumentSplitter documentSplitter;
    private ExtensionList<String> styleIds;
    private LanguageWriter languageWriter;
    private ContentVisitor nodeVisitor;
    private OutputBuffer bufferedOutput;
    private ShadingStack shadingState;
    private HyperlinkWriter shapeExporter;
    private ShapeWriter2 linkExporter;
    private ParagraphBorderHtmlWriter paragraphWriter;
    private BorderSpanTracker borderSpanTracker;
    private ResourceCallback saveCallback;
    private ElementList2 streamSink;
    private DocumentFormatter warningCollector;
    private HtmlTableExporter sectionState;
    private ParagraphExporter listExporter;
    private ParagraphRunWriter runExporter;
    private BreakWriter breakExporter;
    private BookmarkHtmlWriter imageCollector;
    private RevisionStyler revisionWriter;
    private HtmlShapeWriter shapeWriter;
    private RevisionLogForwarder fontStreamProvider;
    private FontResourceExporter fontResources;
    private KindleResourceNamer saveFormatState;
    private ShapeEntry[] shapeLayouts;
    private ObjectStack<StructuredTagEntry> structuredTagStack;
    private BlockStyleConverter roundtripWriter;
    private boolean nodeExportMode;
    private boolean listItemPending;
    private Paragraph pendingParagraph;
    private static int headerFooterCount = 6;
    private LinkedList<AbstractOperation> deferredActions;
    ArrayList<StyleTreeBuilder> writerStack;
    private HeaderFooter[] sectionHeaderFooters;
    private HeaderFooter[] renderedHeaderFooters;
    private SectionFlags2 headerFooterFilter;

    DocumentHtmlExporter(Document document, DataStream outputStream, String outputFileName, HtmlSaveOptions saveOptions,
                SaveContext saveContext, ElementList2 streamSink, ResourceCallback saveCallback) {
        this.document = document;
        this.outputStream = outputStream;
        this.outputFileName = outputFileName;
        this.saveOptions = saveOptions;
        this.saveContext = saveContext;
        this.streamSink = streamSink;
        this.saveCallback = saveCallback;
        this.styleIds = XmlWriter.buildNameMap(this.saveContext.names);
        this.deferredActions = new LinkedList<AbstractOperation>();
        this.structuredTagStack = new ObjectStack<StructuredTagEntry>();

        if ((this.saveContext).saveOptions.getSaveFormat() == 53 ||
                        (this.saveContext).saveOptions.getSaveFormat() == 54) {
            this.saveFormatState = new KindleResourceNamer((this.saveContext).saveOptions.getSaveFormat());
            this.writerStack = new ArrayList<StyleTreeBuilder>();
        } else {
            this.saveFormatState = null;
            this.writerStack = null;
        }
    }

    /// 
    /// Writes the document to outputStream.
    /// 
    final void exportDocument() throws Exception {
        nodeExportMode = false;

        initExport();
        exportHeadAndBody();
        finishExport();
    }

    /// 
    /// Writes a single node to outputStream.
    /// 
    final void exportNode(Node node) throws Exception {
        nodeExportMode = true;

        switch (node.getNodeType()) {
        case 0:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
            initExport();
            exportNodeWithFlush(node);
            finishExport();
            break;
        case 1:
            initExport();
            exportHeadAndBody();
            finishExport();
            break;
        case 2:
            initExport();
            Section section = (Section) node;
            openSectionDiv(section);
            exportBody(section.getBody());
            closeSectionDiv(section);

            finishExport();
            break;
        case 29:
            initExport();
            ((StructuredDocumentTagRangeStart) node).acceptRangeStart(nodeVisitor);
            finishExport();
            break;
        case 31:
            throw new IllegalStateException("GlossaryDocument isn't supported!");
        case 32:
            throw new IllegalStateException("BuildingBlock isn't supported!");
        default:
            throw new IllegalStateException("Unexpected node type.");
        }
    }

    /// 
    /// Returns "h1", "h2", ..., "h6", or "p" depending on the passed parameter.
    /// 
    static String headingTagName(int level) {
        switch (level) {
        case 1:
            return "h1";
        case 2:
            return "h2";
        case 3:
            return "h3";
        case 4:
            return "h4";
        case 5:
            return "h5";
        case 6:
            return "h6";
        default:
            return "p";
        }
    }

    @Override
    final int exportParagraph(Paragraph paragraph) throws Exception {
        ParagraphFormat3 format = CssMapper.formatOf(paragraph);
        Paragraph prevParagraph = (Paragraph) MapUtil.cast(paragraph.getPrevBlockNode(), Paragraph.class);
        ParagraphFormat3 prevFormat = CssMapper.formatOf(prevParagraph);
        Paragraph nextParagraph = (Paragraph) MapUtil.cast(paragraph.getNextBlockNode(), Paragraph.class);
        ParagraphFormat3 nextFormat = CssMapper.formatOf(nextParagraph);

        if (paragraph != findListStart(paragraph, format)) {
            return 0;
        }

        if (isDocumentPartStart(paragraph)) {
            documentSplitter.hasNextPart();
            splitDocumentPart(paragraph);
        }

        boolean shouldShowParagraphMark = shouldShowParagraphMark(paragraph);
        runExporter.beginParagraph(paragraph, shouldShowParagraphMark);

        if (startsNewBlock(paragraph, format, prevParagraph, prevFormat)) {
            layoutWriter.closeList();
            writeFrameStart(format);
        }

        roundtripWriter.handleParagraph(paragraph);
        paragraphWriter.writeParagraph(paragraph, format, saveOptions.getExportRoundtripInformation());

        if (isEmptyEndOfSection(paragraph)) {
            paragraphWriter.endParagraph(paragraph);
            roundtripWriter.handleSectionEnd(paragraph);
            return 1;
        }

        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(paragraph);

        if (consistsOfNamedMarks(paragraph)) {
            exportParagraphContent(paragraph, listInfo, format, nextParagraph, nextFormat);
            exportParagraphEnd(paragraph, format, nextParagraph, nextFormat);
            return 1;
        }

        shadingState.push(paragraph.getParaPr().getShading());

        writeBreakRuns(paragraph, listInfo, format);

        if (listInfo.isListItem()) {
            layoutWriter.process(paragraph, format, paragraphWriter.getDepth(), shouldShowParagraphMark);
        } else {
            layoutWriter.closeList();
            listExporter.writeParagraph(paragraph, format, paragraphWriter.getDepth(), shouldShowParagraphMark);
        }

        footnoteExporter.applyPendingFont();
        commentExporter.flushPendingComment();
        shapeExporter.flushState();
        return 0;
    }

    @Override
    final int exportParagraphBreak(Paragraph paragraph) throws Exception {
        ParagraphFormat3 format = CssMapper.formatOf(paragraph);
        Paragraph nextParagraph = (Paragraph) MapUtil.cast(paragraph.getNextBlockNode(), Paragraph.class);
        ParagraphFormat3 nextFormat = CssMapper.formatOf(nextParagraph);

        if (paragraph != findLastSimilarParagraph(paragraph, format)) {
            return 0;
        }

        runExporter.flush();
        shadingState.pop();

        if (isEmptyParagraph(paragraph)) {
            runExporter.writeSpaces(paragraph.getParagraphBreakFont(), 7);
        }

        shapeExporter.clearState();
        imageCollector.closeOpenAnchor();

        if (borderSpanTracker != null) {
            borderSpanTracker.closeSpan();
        }

        NodeTypeChecker.reset(htmlWriter.getCurrent());

        boolean isListItem = consumeListItem(paragraph, format);
        writeFrameEnd(paragraph, format, nextParagraph, nextFormat);
        closeListBlockIfNeeded();
        paragraphWriter.endParagraph(paragraph);
        roundtripWriter.handleSectionEnd(paragraph);

        if (isListItem) {
            layoutWriter.finish();
        }

        return 0;
    }

    @Override
    final void beginStructuredTag(StructuredDocumentTag tag) throws Exception {
        if (!saveOptions.getExportRoundtripInformation() || tag.getLevel() == 3
                        || tag.getLevel() == 4) {
            structuredTagStack.push(new StructuredTagEntry(tag, false, false));
            return;
        }

        boolean isBlock = htmlWriter.getCurrent() == null || tag.getLevel() == 2;

        if (isBlock) {
            layoutWriter.closeList();
        }

        htmlWriter.openElement(isBlock ? "div" : "span", 0);

        CssStyle css = new CssStyle();
        css.putTextOption("-aw-sdt-tag", tag.getTag(), true);

        if (StringUtils.isNotEmpty(tag.getTitle())) {
            css.putText("-aw-sdt-title", tag.getTitle());
        }

        if (tag.isShowingPlaceholderText()) {
            css.putString("-aw-sdt-content", "placeholder");
        }

        htmlWriter.addStyleRule(css.toRules());
        structuredTagStack.push(new StructuredTagEntry(tag, true, isBlock));
    }

    @Override
    final void endStructuredTag(StructuredDocumentTag tag) throws Exception {
        structuredTagStack.size();
        structuredTagStack.peek().getTag();

        StructuredTagEntry entry = structuredTagStack.pop();

        if (!entry.isWrapped()) {
            return;
        }

        if (entry.isBlock()) {
            layoutWriter.closeList();
            htmlWriter.closeNamedElement("div");
        } else {
            htmlWriter.closeNamedElement("span");
        }
    }

    @Override
    final int exportInline(Inline inline) throws Exception {
        nodeVisitor.isLocked();
        runExporter.setInline(inline);

        boolean rangeExported = false;

        if (borderSpanTracker != null) {
            int flags = borderSpanTracker.trackInline(inline);
            runExporter.setExportFlags(flags);
        }

        if (documentSplitter != null) {
            int startOffset = 0;

            while (currentDocumentPart.endNode == inline) {
                rangeExported = true;

                String text = inline.getText();

                if (currentDocumentPart.endOffset > startOffset) {
                    int len = currentDocumentPart.endOffset - startOffset;
                    textExporter.writeText(text.substring(startOffset, startOffset + len),
                                    inline.getFont());
                }

                // The final part in the document.
                if (!documentSplitter.hasNextPart()) {
                    nodeVisitor.lock();
                    return 1;
                }

                if (borderSpanTracker != null) {
                    borderSpanTracker.closeSpan();
                }

                NodeTypeChecker.reset(htmlWriter.getCurrent());
                runExporter.flush();

                // End a paragraph or list item.
                if (!layoutWriter.isListItemOpen()) {
                    listExporter.endParagraph();
                } else {
                    htmlWriter.closeNamedElement("li");
                }

                splitDocumentPart(inline.getParentParagraph());

                Node partStartNode;

                for (partStartNode = currentDocumentPart.startNode; partStartNode != null
                                && !(partStartNode instanceof Inline);
                                partStartNode = partStartNode.getNextSibling()) {
                }

                if (partStartNode instanceof Inline) {
                    listItemPending = false;
                    Paragraph paragraph = ((Inline) partStartNode).getParentParagraph();
                    ParagraphFormat3 format = paragraph.getFormatAttr(259);
                    listExporter.writeParagraph(paragraph, format, 0, true);
                } else {
                    listItemPending = true;
                }

                if (currentDocumentPart.startNode == inline) {
                    startOffset = currentDocumentPart.startOffset;
                    text.length();

                    if (currentDocumentPart.endNode != inline) {
                        textExporter.writeText(text.substring(startOffset), inline.getFont());
                    }
                }
            }
        }

        if (!rangeExported) {
            if (inline.getRunPr().hasInsertRevision()) {
                revisionWriter.beginInsertion(true, saveOptions.getExportRoundtripInformation(),
                                inline.getRunPr().getInsertRevision().getAuthor(),
                                inline.getRunPr().getInsertRevision().getDate(), false);
            }

            if (inline.getRunPr().hasDeleteRevision()) {
                revisionWriter.beginDeletion(true, saveOptions.getExportRoundtripInformation(),
                                inline.getRunPr().getDeleteRevision().getAuthor(),
                                inline.getRunPr().getDeleteRevision().getDate(), false);
            }

            shadingState.push(inline.getRunPr().getShading());

            FieldTextPair rubyAttr = (FieldTextPair) inline.getRunPr().get(885);

            if (rubyAttr != null) {
                exportRuby(inline, rubyAttr);
            } else {
                RunProperties saved = null;

                if (inline.getRunPr().hasInsertRevision() || inline.getRunPr().hasDeleteRevision()) {
                    saved = inline.getRunPr();
                    inline.setRunPr((RunProperties) saved.copy());

                    if (inline.getRunPr().hasInsertRevision()) {
                        revisionWriter.applyInsertedStyle(inline.getFont(),
                                        inline.getRunPr().getInsertRevision().getAuthor(), false);
                    }

                    if (inline.getRunPr().hasDeleteRevision()) {
                        revisionWriter.applyDeletedStyle(inline.getFont(),
                                        inline.getRunPr().getDeleteRevision().getAuthor(), false);
                    }
                }

                textExporter.writeInline(inline);

                if (saved != null) {
                    inline.setRunPr(saved);
                }
            }

            shadingState.pop();
            revisionWriter.endRevisions();
        }

        if (borderSpanTracker != null) {
            borderSpanTracker.onInlineRemoved(inline);
            runExporter.setExportFlags(0);
        }

        return 0;
    }

    @Override
    final void exportSpecialChar(SpecialChar symbol) throws Exception {
        footnoteExporter.visitSpecialChar(symbol);
    }

    @Override
    final void beginField(FieldStart fieldStart) {
        if (pendingParagraph == null) {
            Paragraph paragraph = fieldStart.getParentParagraph();
            ParagraphFormat3 format = CssMapper.formatOf(paragraph);
            pendingParagraph = findListStart(paragraph, format);
        }
    }

    @Override
    final void exportText(FormFieldData field) {
        htmlWriter.addFlagAttribute(field.getValue(), false);
    }

    /**
     * Exports the model of the mathematical formula to HTML.
     * 
     * @param node
     *          The node.
     * @return The visitor action that tells whether the child nodes are processed.
     */
    @Override
    final int exportOfficeMath(OfficeMath node) throws Exception {
        switch (saveOptions.getOfficeMathOutputMode()) {
        case 0:
            return 1;
        case 1:
            if (node.hasInsertRevision()) {
                revisionWriter.beginInsertion(false, false, "", DateValue.EMPTY, false);
            }

            if (node.hasDeleteRevision()) {
                revisionWriter.beginDeletion(false, false, "", DateValue.EMPTY, false);
            }

            MathWriter.write(node, new XmlWriterAdapter(htmlWriter), false);

            revisionWriter.endRevisions();
            return 1;
        case 2:
            return 0;
        default:
            return 1;
        }
    }

    /**
     * Opens a SPAN element with the specified size.
     * 
     * @param width
     *          The width of the element in points.
     * @param height
     *          The height of the element in points.
     */
    @Override
    final void writeBlockSpacer(double width, double height) {
        htmlWriter.openElement("span", 2);

        CssStyle style = new CssStyle();
        style.putString("display", "block");
        style.putNumberWithScale("width", width, 4);
        style.putNumberWithScale("height", height, 4);

        elementWriter.emitStyleRule(style);
    }

    /**
     * Closes a SPAN element.
     */
    @Override
    final void endBlockSpacer() {
        htmlWriter.closeNamedElement("span");
    }

    @Override
    final int exportFootnote(Footnote footnote) throws Exception {
        return footnoteExporter.visitFootnote(footnote);
    }

    @Override
    final int exportEndnote(Footnote footnote) throws Exception {
        layoutWriter.closeList();
        return footnoteExporter.restoreSavedMark(footnote);
    }

    @Override
    final int exportComment(Comment comment) throws Exception {
        return commentExporter.queueComment(comment);
    }

    @Override
    final int exportCommentReference(Comment comment) throws Exception {
        layoutWriter.closeList();
        return commentExporter.writeCommentEnd(comment);
    }

    @Override
    final int exportCommentRangeStart(CommentRangeStart rangeStart) {
        if (saveOptions.getSaveFormat() != 52) {
            return commentExporter.writeRangeStart(rangeStart);
        }

        return 1;
    }

    @Override
    final int exportCommentRangeEnd(CommentRangeEnd rangeEnd) {
        if (saveOptions.getSaveFormat() != 52) {
            return commentExporter.writeRangeEnd(rangeEnd);
        }

        return 1;
    }

    @Override
    final void exportShape(ShapeBase shape, boolean insideParagraph, String imgSrc, int imageType,
                    RectF cropRect, ShapeResult shapeResult) throws Exception {
        OfficeMath omml = saveContext.getOfficeMath(shape);

        if (omml != null) {
            if (omml.hasInsertRevision()) {
                revisionWriter.beginInsertion(false, false, "", DateValue.EMPTY, false);
            }

            if (omml.hasDeleteRevision()) {
                revisionWriter.beginDeletion(false, false, "", DateValue.EMPTY, false);
            }
        }

        shapeWriter.writeShape(shape, insideParagraph, imgSrc, imageType, cropRect, shapeResult);
        revisionWriter.endRevisions();
    }

    @Override
    final void exportImage(ShapeBase shape, byte[] imageBytes, RectF cropRect, boolean scaleImage)
                    throws Exception {
        if (scaleImage) {
            imageBytes = scaleImage(imageBytes, shape.getWidth(), shape.getHeight());
        }

        shapeWriter.writeShapeBytes(shape, imageBytes, cropRect);
    }

    @Override
    final void exportHorizontalRule(Shape shape) throws Exception {
        shape.isHorizontalRule();
        shape.isTopLevel();

        CssStyle divStyle = shapeWriter.buildParagraphStyle(shape);

        htmlWriter.openElement("hr", 1);
        visitField(new HorizontalRuleOperation(htmlWriter.getCurrent()));

        CssStyle hrStyle = new CssStyle();
        ShapeAttributes attrs = shape.getShapeInfo().getParentLink();

        if (!NumberUtil.isAbsent(attrs.getPercent())) {
            hrStyle.putNumber("width", attrs.getPercent());
        } else {
            double pointWidth = MapUtil.round(MapUtil.pointToPixel(shape.getWidth()));
            hrStyle.putNumberWithScale("width", pointWidth, 6);
        }

        if (saveOptions.isHtml5()) {
            hrStyle.putNumberWithScale("height", shape.getHeight(), 4);

            switch (attrs.getOpacity()) {
            case 0:
                hrStyle.putRawNumber("margin-left", 0.0);
                break;
            case 2:
                hrStyle.putRawNumber("margin-right", 0.0);
                break;
            default:
                break;
            }

            if (attrs.getNoShade()) {
                hrStyle.putValue("color", shape.getActiveFill().getColorValue());
                hrStyle.putValue("background-color", shape.getActiveFill().getColorValue());
                hrStyle.putRawNumber("border-width", 0.0);
            }
        } else {
            double anchorHeight = MapUtil.round(MapUtil.pointToPixel(shape.getHeight()));
            htmlWriter.addNumericStyleAttribute("size", anchorHeight);
            htmlWriter.addStyleAttribute("align", CssMapper.alignmentName(attrs.getOpacity()));

            if (attrs.getNoShade()) {
                htmlWriter.addStyleAttribute("noshade", "");
                hrStyle.putValue("color", shape.getActiveFill().getColorValue());
                hrStyle.putValue("background-color", shape.getActiveFill().getColorValue());
            }
        }

        elementWriter.emitStyleRule(hrStyle);
        htmlWriter.closeNamedElement("hr");
        elementWriter.emitStyleRule(divStyle);
        htmlWriter.closeNamedElement("div");
    }

    @Override
    final void warnAbsolutePositionTab() {
        warningCollector.warn(65536,
                        "Absolute position tabs are not supported in HTML, using regular tab character.");
    }

    @Override
    final boolean isVisible() {
        return false;
    }

    @Override
    final void exportFont(Font font) throws Exception {
        runExporter.writeSpaces(font, 0);
    }

    /**
     * Resolves a link: bookmark links get their short identifier and the part that defines them, local paths become
     * file URLs.
     */
    @Override
    public final String resolveName(String link) {
        if (UriHelper.isFragment(link)) {
            String bookmarkName = link.substring(1);

            // Replace the bookmark name with its short identifier, if there is one.
            String matchValue;

            if (styleIds != null && (matchValue = styleIds.get(bookmarkName)) != null) {
                link = new StringBuilder("#").append(matchValue).toString();
            }

            // If the specified bookmark is defined in another document part, generate a full link to that part.
            NodeRange2 part;

            if (documentSplitter != null && (part = documentSplitter.getPartByBookmark(bookmarkName)) != null
                            && part != currentDocumentPart) {
                link = part.afterText + link;
            }
        } else if (!UriHelper.hasScheme(link) && UriHelper.isLocalPath(link)) {
            link = StringFormatter.format("file:///{0}", link);
        }

        return link;
    }

    /**
     * Exports an arbitrary node subtree to HTML.
     */
    @Override
    public final void visitNode(Node node) throws Exception {
        node.accept(nodeVisitor);
    }

    /**
     * Schedules the specified operation for further processing. If it can be merged into an operation scheduled before,
     * it is not scheduled again.
     */
    @Override
    public final void visitField(AbstractOperation field) throws Exception {
        for (AbstractOperation schedulled : deferredActions) {
            if (field.tryMerge(schedulled)) {
                return;
            }
        }

        deferredActions.addLast(field);
    }

    /**
     * Gets the layout result of the specified shape.
     */
    @Override
    public final ShapeEntry getShapeResult(ShapeBase shape) {
        for (ShapeEntry result : shapeLayouts) {
            if (result.getShape() == shape) {
                return result;
            }
        }

        return null;
    }

    @Override
    public final StyleTreeBuilder getFieldInfo() {
        return htmlWriter;
    }

    @Override
    public final String getFieldCode() {
        return currentDocumentPart != null ? currentDocumentPart.afterText : "";
    }

    @Override
    public final HtmlElementExporter getFieldResultType() {
        return elementWriter;
    }

    private byte[] scaleImage(byte[] source, double targetWidth, double targetHeight)
                    throws Exception {
        ByteStream2 stream = new ByteStream2(source);

        try {
            SvgDocument doc = SvgDocument.load(stream, document);

            if (!doc.hasSize()) {
                doc.setSize(targetWidth, targetHeight);
            }

            byte[] data = doc.toBytes(saveOptions.getPrettyFormat());
            doc.walkElements(fontStreamProvider);
            return data;
        } finally {
            stream.close();
        }
    }

    private static boolean isEmptyEndOfSection(Paragraph paragraph) {
        if ((paragraph.hasChildNodes() && !hasOnlyEmptyMarkersFlag(paragraph))
                        || !paragraph.isEndOfSection() || paragraph.isEndOfDocument()
                        || paragraph.getParentStory().isMainStory()) {
            return false;
        }

        return true;
    }

    private static boolean startsNewBlock(Paragraph paragraph, ParagraphFormat3 paragraphFormat,
                    Paragraph prevParagraph, ParagraphFormat3 prevFormat) {
        return CssMapper.needsDiv(paragraph, paragraphFormat)
                        && !isSameParagraphFormat(prevParagraph, prevFormat, paragraph, paragraphFormat);
    }

    private void writeFrameStart(ParagraphFormat3 paragraphFormat) {
        int frameWidthTwips = paragraphFormat.getFrameWidthValue();
        double frameHeight = paragraphFormat.getDropCapLines() / 20.0;

        CssStyle styles = new CssStyle();

        if (paragraphFormat.findFillRecord(1310)) {
            double width = frameWidthTwips / 20.0;

            styles.putNumberWithScale("width", width, 4);
        } else {
            styles.putString("width", "auto");
        }

        if (paragraphFormat.findFillRecord(1430)) {
            styles.putNumberWithScale("height", frameHeight, 4);
        } else {
            styles.putString("height", "auto");
        }

        if (paragraphFormat.getIndentCharsRight() != 0) {
            if (paragraphFormat.getWidowControl() == 3 || paragraphFormat.getWidowControl() == 5) {
                styles.putString("float", "right");
            } else {
                styles.putString("float", "left");
            }
        }

        htmlWriter.openElement("div", 0);
        elementWriter.emitStyleRule(styles);
    }

    private void exportParagraphContent(Paragraph paragraph, ParagraphListInfo paragraphListInfo,
                    ParagraphFormat3 paragraphFormat, Paragraph nextParagraph, ParagraphFormat3 nextParagraphFormat)
                                    throws Exception {
        Paragraph clonedParagraph = (Paragraph) paragraph.deepClone(true);
        clonedParagraph.setParentNode(paragraph.getParentNode());

        if (paragraphListInfo.isListItem()) {
            clonedParagraph.copyListInfo(paragraph);
        }

        clonedParagraph.getParagraphFormat().setLeftIndent(0.0);
        clonedParagraph.getParagraphFormat().setRightIndent(0.0);

        Run run = clonedParagraph.getFirstRun();
        String runText = run.getText();
        run.setText("firstDummyRun"); // text to run that is not empty

        nodeVisitor.visitParagraphStart(clonedParagraph);

        run.setText(runText);

        for (Run cloneRun : clonedParagraph.getRuns()) {
            if (!cloneRun.getFont().getHighlightColorValue().isEmpty()) {
                cloneRun.getFont().setHighlightColorValue(ColorValue2.AUTO);
            }

            if (cloneRun.getFont().getUnderline() != 0) {
                cloneRun.getFont().setUnderline(0);
            }

            if (cloneRun.getFont().getStrikeThrough()) {
                cloneRun.getFont().setStrikeThrough(false);
            }

            if (cloneRun.getFont().getDoubleStrikeThrough()) {
                cloneRun.getFont().setDoubleStrikeThrough(false);
            }

            cloneRun.accept(nodeVisitor);
        }

        if (isParagraphBoundary(paragraph, paragraphFormat, nextParagraph, nextParagraphFormat)) {
            nodeVisitor.visitParagraphEnd(clonedParagraph);
        }
    }

    private boolean consumeListItem(Paragraph paragraph, ParagraphFormat3 paragraphFormat) {
        Paragraph listStart = pendingParagraph != null ? pendingParagraph
                        : findListStart(paragraph, paragraphFormat);
        ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(listStart);
        boolean isListItem = listInfo.isListItem();

        pendingParagraph = null;

        if (listItemPending) {
            listItemPending = false;
        } else if (!isListItem || layoutWriter.isListItemOpen()) {
            listExporter.endParagraph();
        }

        return isListItem;
    }

    private void closeListBlockIfNeeded() throws Exception {
        if (paragraphWriter.getDepth() == 3) {
            layoutWriter.closeList();
        }
    }

    private void writeFrameEnd(Paragraph paragraph, ParagraphFormat3 paragraphFormat,
                    Paragraph nextParagraph, ParagraphFormat3 nextParagraphFormat) throws Exception {
        if (!CssMapper.needsDiv(paragraph, paragraphFormat) || isSameParagraphFormat(paragraph,
                        paragraphFormat, nextParagraph, nextParagraphFormat)) {
            return;
        }

        layoutWriter.closeList();
        htmlWriter.closeNamedElement("div");

        if (paragraphFormat.getIndentCharsRight() != 3 && paragraphFormat.getIndentCharsRight() != 1) {
            return;
        }

        htmlWriter.openElement("br", 1);
        CssStyle clearStyle = new CssStyle();
        clearStyle.putString("clear", "both");
        htmlWriter.addStyleRule(clearStyle.toRules());
        htmlWriter.closeNamedElement("br");
    }

    private void initExport() throws Exception {
        shadingState = new ShadingStack();
        cssWriter = new DocumentSource(document, saveOptions, shadingState);

        if (saveOptions.getExportFontResources()) {
            fontResources = createFontResources();
            fontResources.collectFontResources();
        }

        if (document.isPageLayoutDirty()) {
            document.clearPageLayout();
        }

        writeSectionDivs();
        writeHtmlStyles();

        bufferedOutput = new OutputBuffer(document, saveOptions, 1 << 18);
        initWriters();
        initDocumentPart();
    }

    private void finishExport() throws Exception {
        FontType3[] fontTypes;

        if (fontResources != null) {
            fontTypes = fontResources.buildFontResources();
            cssWriter.addFontFaces(fontTypes);
        }

        writeResources();
        flushOutput();

        if (documentSplitter == null && saveCallback != null) {
            saveCallback.onSaved(null, null);
        }

        bufferedOutput.flushAll();
    }

    private void initWriters() throws Exception {
        sectionHeaderFooters = new HeaderFooter[headerFooterCount];
        renderedHeaderFooters = new HeaderFooter[headerFooterCount];
        warningCollector = new DocumentFormatter(document);

        shadingState = new ShadingStack();
        languageWriter = new LanguageWriter(document, saveOptions.getExportLanguageInformation(), this);
        revisionWriter = new RevisionStyler(document.getLayoutOptions().getRevisionOptions(), this);

        resourcePublisher = new HtmlCssWriter(outputFileName, saveOptions, document,
                        nodeExportMode, streamSink, warningCollector,
                        saveFormatState);
        imageCollector = new BookmarkHtmlWriter(styleIds, saveOptions, this);
        shapeExporter = new HyperlinkWriter(document, saveOptions.getEnableEpubWritingMode(), this,
                        imageCollector);
        fontStreamProvider = new RevisionLogForwarder(fontResources);

        linkExporter = new ShapeWriter2(this, shapeExporter, saveOptions.getImageResourceMode(),
                        createImageOptions(), streamSink, document.getImageCache(), fontStreamProvider,
                        saveOptions.getExportOriginalUrlForLinkedImages(),
                        saveOptions.getEnableEpubWritingMode(), saveOptions.getPrettyFormat(),
                        saveOptions.getEncodingHolder(), saveFormatState);

        elementWriter = new HtmlElementExporter(document, cssWriter, this, saveOptions,
                        shadingState, linkExporter);

        roundtripWriter = new BlockStyleConverter(this, document.getRoundtrip(),
                        saveOptions.getExportRoundtripInformation());
        listExporter = new ParagraphExporter(document, this, saveOptions, saveCallback,
                        languageWriter, shadingState);
        runExporter = new ParagraphRunWriter(document, this, languageWriter, saveOptions);

        shapeWriter = new HtmlShapeWriter(this, elementWriter, revisionWriter, saveOptions,
                        saveContext, warningCollector, saveFormatState);
        footnoteExporter = new FootnoteHtmlWriter(this, shapeExporter, imageCollector, runExporter,
                        document.getFootnoteOptions(), document.getEndnoteOptions(),
                        saveOptions.getExportRoundtripInformation());
        commentExporter = new CommentRenderer(document, this, shapeExporter,
                        imageCollector, saveContext);

        sectionState = new HtmlTableExporter(document, this, languageWriter,
                        saveOptions, roundtripWriter, nodeExportMode);
        breakExporter = new BreakWriter(runExporter, this, sectionState);
        textExporter = new TextRunWriter(breakExporter, document.getCompatibilityOptions(),
                        saveOptions.getExportLanguageInformation() ? 3 : 1);
        RangeMarkerQueue rangeQueue = new RangeMarkerQueue(this, imageCollector);

        layoutWriter = new HtmlListExporter(saveOptions, languageWriter, this, listExporter,
                        textExporter, revisionWriter, cssWriter, saveCallback, rangeQueue);

        paragraphWriter = new ParagraphBorderHtmlWriter(this, layoutWriter);

        if (saveOptions.getCssStyleSheetType() == 0) {
            borderSpanTracker = new BorderSpanTracker(this, saveOptions.getExportRoundtripInformation());
        }

        WriterContext context = new WriterContext(document, saveOptions, textExporter,
                        shapeExporter, this, runExporter, imageCollector);

        if (saveOptions.getDocumentSplitCriteria() != 0) {
            boolean splitMultiHeadings = saveOptions
                            .getCssStyleSheetType() == 0;
            documentSplitter = new DocumentSplitter(document, outputFileName, saveOptions, context,
                            splitMultiHeadings);
            currentDocumentPart = documentSplitter.nextPart();
        }

        ShapeFlowBuilder memberWriter = new ShapeFlowBuilder(this, linkExporter, layoutWriter);
        nodeVisitor = new ContentVisitor(document, layoutWriter, this, context, imageCollector,
                        sectionState, shadingState, memberWriter, rangeQueue, bufferedOutput);

        collectFloatingShapes();
    }

    /// 
    /// Writes the page and column breaks at the start of the paragraph as separate BR elements.
    /// 
    private void writeBreakRuns(Paragraph paragraph, ParagraphListInfo listInfo,
                    ParagraphFormat3 paragraphFormat) throws Exception {
        if (listInfo.isListItem() || paragraphFormat.getRightIndent() != 0
                        && saveOptions.getDocumentSplitCriteria() != 1
                        && saveOptions.getDocumentSplitCriteria() != 2
                        && !CssMapper.isPlainParagraph(paragraph)) {
            breakExporter.beginBreaks();

            if (sectionState.isInTable()) {
                return;
            }

            for (Node node = paragraph.getFirstNode(); node != null; node = node.getNextNode()) {
                if (!(node instanceof Inline)) {
                    return;
                }

                String nodeText = node.getText();

                for (int i = 0; i < nodeText.length(); i++) {
                    switch (nodeText.charAt(i)) {
                    case '\f': // PageBreak
                        writeBreak(false);
                        break;
                    case '\u000e': // ColumnBreak
                        writeBreak(true);
                        break;
                    default:
                        return;
                    }
                }
            }
        }
    }

    private void initDocumentPart() throws Exception {
        if (documentSplitter == null) {
            documentPartWriter = new OutputHandle(outputStream, true);
        } else {
            OutputHandle wrapper = null;

            if (saveOptions.getDocumentPartSavingCallback() != null) {
                DocumentPartSavingArgs callbackArgs = new DocumentPartSavingArgs(document,
                                currentDocumentPart.afterText);
                saveOptions.getDocumentPartSavingCallback().documentPartSaving(callbackArgs);

                if (streamSink != null && callbackArgs.hasStream()) {
                    throw new IllegalStateException(
                                    "DocumentPartStream cannot be specified. When saving to EPUB format that is a container based on HTML, all document parts must be encapsulated into the output package.");
                }

                currentDocumentPart.afterText = callbackArgs.getDocumentPartFileName();

                if (callbackArgs.hasStream()) {
                    wrapper = callbackArgs.getStream();
                }
            }

            if (wrapper == null) {
                if (documentPartWriter == null && outputStream != null) {
                    wrapper = new OutputHandle(outputStream, true);
                } else if (streamSink != null) {
                    wrapper = new OutputHandle(new ByteStream2(), true);
                } else if (StringUtils.isNotEmpty(outputFileName)) {
                    String directory = PathHelper.getDirectory(outputFileName);
                    String partPath = PathHelper.combine(directory,
                            currentDocumentPart.afterText);
                    wrapper = new OutputHandle(MapUtil.openFile(partPath), false);
                } else {
                    throw new IllegalStateException(
                                    "Document part file cannot be written. When saving the document either output file name should be specified or custom streams should be provided via DocumentPartSavingCallback. Please see documentation for details.");
                }
            }

            documentPartWriter = wrapper;
        }

        htmlWriter = new StyleTreeBuilder();

        deferredActions.size();
    }

    private void flushOutput() throws Exception {
        while (deferredActions.size() != 0) {
            AbstractOperation op = deferredActions.removeFirst();
            op.run();
        }

        if (!saveOptions.getAllowNegativeIndent() && htmlWriter.getRoot() != null) {
            MarginTrimmer.trimMargins(htmlWriter.getRoot(), cssWriter.getStyles(), saveOptions,
                            document.getWarningCallback());
        }

        if (htmlWriter.getRoot() != null) {
            ReadFonts.readFonts(htmlWriter.getRoot());
        }

        if ((this.saveContext).saveOptions.getSaveFormat() == 53
                        || (this.saveContext).saveOptions.getSaveFormat() == 54) {
            ListUtil.add(writerStack, htmlWriter);

            if (documentSplitter != null && saveCallback != null) {
                saveCallback.onSaved(currentDocumentPart.afterText,
                                currentDocumentPart.beforeText);
            }
        } else {
            DataStream output = documentPartWriter.getWriter();

            if (htmlWriter.getRoot() != null) {
                HtmlDocumentWriter xhtmlWriter = new HtmlDocumentWriter(output, saveOptions);
                htmlWriter.getRoot().writeTo(xhtmlWriter);
                xhtmlWriter.flush();
            }

            if (documentSplitter != null) {
                if (streamSink != null) {
                    byte[] partData = MapUtil.toBytes(documentPartWriter.getWriter());
                    WriteRequest request = new WriteRequest(saveOptions.getEncodingHolder(),
                                    saveOptions.getContentType(), currentDocumentPart.afterText,
                                    partData, 0, partData.length);
                    streamSink.write(request);
                }

                documentPartWriter.finish();

                if (saveCallback != null) {
                    saveCallback.onSaved(currentDocumentPart.afterText,
                                    currentDocumentPart.beforeText);
                }
            }
        }
    }

    private ImageSaver createImageOptions() throws Exception {
        String resourceDir = !StringFormatter.equalsValue(saveOptions.getImagesFolder(), "")
                        ? saveOptions.getImagesFolder() : saveOptions.getResourceFolder();
        String resourceAlias = !StringFormatter.equalsValue(saveOptions.getImagesFolderAlias(), "")
                        ? saveOptions.getImagesFolderAlias() : saveOptions.getResourceFolderAlias();

        String errorMessage = "Image file cannot be written to disk. ";

        if (nodeExportMode) {
            errorMessage += "When saving the node ImagesFolder should be specified or custom streams should be provided via ImageSavingCallback or ExportImagesAsBase64 option should be true. Please see documentation for details.";
        } else {
            errorMessage += "When saving the document to a stream either ImagesFolder should be specified or custom streams should be provided via ImageSavingCallback. Please see documentation for details.";
        }

        return new ImageSaver(outputFileName, streamSink, resourceDir, resourceAlias, errorMessage,
                        shouldExportImagesInline(), saveOptions.getImageSavingCallback());
    }

    private FontResourceExporter createFontResources() throws Exception {
        String fontResourceDir = !StringFormatter.equalsValue(saveOptions.getFontsFolder(), "")
                        ? saveOptions.getFontsFolder() : saveOptions.getResourceFolder();
        String fontResourceAlias = !StringFormatter
                        .equalsValue(saveOptions.getFontsFolderAlias(), "")
                                        ? saveOptions.getFontsFolderAlias()
                                        : saveOptions.getResourceFolderAlias();

        String errorMessage = "Font file cannot be written to disk. ";

        if (nodeExportMode) {
            errorMessage += "When saving the node either FontsFolder should be specified or custom streams should be provided via FontSavingCallback. Please see documentation for details.";
        } else {
            errorMessage += "When saving the document to a stream either FontsFolder should be specified or custom streams should be provided via FontSavingCallback. Please see documentation for details.";
        }

        return new FontResourceExporter(outputFileName, streamSink, fontResourceDir,
                        fontResourceAlias, errorMessage, shouldExportFontsToResource(),
                        shouldSaveFontsInline(), saveFormatState, document, saveOptions);
    }

    private boolean shouldExportFontsToResource() throws Exception {
        if ((StringFormatter.equalsValue(saveOptions.getResourceFolder(), "")
                        && StringFormatter.equalsValue(saveOptions.getResourceFolderAlias(), ""))
                        || !StringFormatter.equalsValue(saveOptions.getFontsFolder(), "")
                        || !StringFormatter.equalsValue(saveOptions.getFontsFolderAlias(), "")
                        || saveOptions.getCssStyleSheetType() != 2
                        || !StringFormatter.equalsValue(getCssStyleSheetPath(), "")) {
            return false;
        }

        return true;
    }

    private boolean shouldSaveFontsInline() {
        if ((StringFormatter.equalsValue(saveOptions.getResourceFolder(), "")
                        && StringFormatter.equalsValue(saveOptions.getResourceFolderAlias(), ""))
                        || !StringFormatter.equalsValue(saveOptions.getFontsFolder(), "")
                        || !StringFormatter.equalsValue(saveOptions.getFontsFolderAlias(), "")) {
            return false;
        }

        return true;
    }

    private boolean shouldExportImagesInline() {
        if ((StringFormatter.equalsValue(saveOptions.getResourceFolder(), "")
                        && StringFormatter.equalsValue(saveOptions.getResourceFolderAlias(), ""))
                        || !StringFormatter.equalsValue(saveOptions.getImagesFolder(), "")
                        || !StringFormatter.equalsValue(saveOptions.getImagesFolderAlias(), "")) {
            return false;
        }

        return true;
    }

    private String getCssStyleSheetPath() throws Exception {
        if (!StringFormatter.equalsValue(saveOptions.getCssStyleSheetFileName(), "")) {
            return PathHelper.getDirectory(saveOptions.getCssStyleSheetFileName());
        }

        return "";
    }

    private void exportHeadAndBody() throws Exception {
        htmlWriter.beginDocument();

        if (saveOptions.isHtml5()) {
            languageWriter.writeLanguage();
        }

        exportHeadSection();

        if (document.getFrameset() != null) {
            exportFrameset();
        } else {
            exportBodyDocument();
        }
    }

    /**
     * Writes the document HEAD section.
     */
    private void exportHeadSection() throws Exception {
        htmlWriter.openElement("head", 0);

        switch (saveOptions.getOutputKind()) {
        case 0:
        case 1:
        case 3:
            writeContentTypeMeta();
            break;
        case 2:
            writeCharsetMeta();
            break;
        }

        writeMetaTag("description", document.getBuiltInDocumentProperties().getSubject());
        writeMetaTag("keywords", document.getBuiltInDocumentProperties().getKeywords());

        if (saveOptions.getExportGeneratorName()) {
            writeMetaTag("generator", "Aspose.Words for Java 23.6.0");
        }

        htmlWriter.openElement("title", 0);
        htmlWriter.addText(document.getBuiltInDocumentProperties().getTitle());
        htmlWriter.closeNamedElement("title");

        if (saveOptions.isHtml5()
                        && StringFormatter.equalsValue(document.getBuiltInDocumentProperties().getTitle(), "")) {
            warningCollector.warn(268435456,
                            "Document title is empty that doesn't conform to HTML5 standard (element title must not be empty).");
        }

        if (saveOptions.getExportDocumentProperties()) {
            ByteStream2 rdf = new ByteStream2();
            XmlWriter writer = new XmlWriter(rdf, saveOptions.getPrettyFormat());

            NodeTypeChecker.writeDocumentProperties(document, writer, true);

            writer.flush();
            rdf.seek(0L);

            ByteStringDecoder reader = new ByteStringDecoder(rdf);
            String xml = reader.readString();

            htmlWriter.addComment("gte mso 9");
            htmlWriter.openElement("xml", 0);
            htmlWriter.addFlagAttribute(xml, true);
            htmlWriter.closeNamedElement("xml");
            htmlWriter.writeConditionalEnd();
        }

        DocumentProperty baseTarget = (DocumentProperty) document
                        .getCustomDocumentProperties().get("Base Target");

        if (baseTarget != null) {
            htmlWriter.openElement("base", 1);
            htmlWriter.addStyleAttribute("target", baseTarget.toString());
            htmlWriter.closeNamedElement("base");
        }

        htmlWriter.closeNamedElement("head");
    }

    private void writeContentTypeMeta() {
        htmlWriter.openElement("meta", 1);
        htmlWriter.addStyleAttribute("http-equiv", "Content-Type");

        String contentType = StringUtils.isNotEmpty(saveOptions.getContentType())
                        ? saveOptions.getContentType() : "text/html";
        htmlWriter.addStyleAttribute("content",
                        StringFormatter.format("{0}; charset={1}", contentType,
                                        saveOptions.getEncodingHolder().getCharsetName()));
        htmlWriter.closeNamedElement("meta");

        htmlWriter.openElement("meta", 1);
        htmlWriter.addStyleAttribute("http-equiv", "Content-Style-Type");
        htmlWriter.addStyleAttribute("content", "text/css");
        htmlWriter.closeNamedElement("meta");
    }

    private void writeCharsetMeta() {
        htmlWriter.openElement("meta", 1);
        htmlWriter.addStyleAttribute("charset", saveOptions.getEncodingHolder().getCharsetName());
        htmlWriter.closeNamedElement("meta");
    }

    private void writeMetaTag(String name, String content) {
        StringUtils.isNotEmpty(name);

        if (!StringUtils.isNotEmpty(content)) {
            return;
        }

        htmlWriter.openElement("meta", 1);
        htmlWriter.addStyleAttribute("name", name);
        htmlWriter.addStyleAttribute("content", content);
        htmlWriter.closeNamedElement("meta");
    }

    private void writeHtmlStyles() throws Exception {
        if (saveOptions.getEnableEpubWritingMode()) {
            int textDirection = SectionCssMapper.sectionDirectionFromCode(document.getFirstSection().getPageSetup().getTextDirection());

            if (textDirection != 0) {
                CssStyle epubStyle = new CssStyle();
                epubStyle.putString("-epub-writing-mode", SectionCssMapper.directionName(textDirection));
                FormulaBinding rule = new FormulaBinding(CssSelector.select("html"), epubStyle);
                cssWriter.addRule(rule);
            }
        }

        if (document.getViewOptions().getDisplayBackgroundShape()
                        && document.getBackgroundShape() != null
                        && document.getBackgroundShape().getFilled()
                        && document.getBackgroundShape().getActiveFill().getFillType() == 7) {
            CssStyle backgroundStyle = new CssStyle();
            backgroundStyle.putNumber("height", 100.0);
            cssWriter.addRule(new FormulaBinding(CssSelector.select("html"), backgroundStyle));
        }

        if (saveOptions.getCssStyleSheetType() != 0) {
            cssWriter.writeStyles();
        }
    }

    private void writeSectionDivs() {
        if (!saveOptions.getExportPageSetup() && !saveOptions.getExportPageMargins()) {
            return;
        }

        for (int sectionIndex = 0; sectionIndex < document.getSections()
                        .getCount(); sectionIndex++) {
            CssStyle style = new CssStyle();
            String sectionClass = cssWriter.uniqueName(new StringBuilder("Section_")
                            .append(IntFormatter.toInvariantString(sectionIndex + 1)).toString());
            PageSetup pageSetup = document.getSections().get(sectionIndex).getPageSetup();

            if (saveOptions.getExportPageSetup()) {
                CssStyle pageStyle = new CssStyle();
                SectionCssMapper.writePageSetup(pageSetup, pageStyle);

                if (saveOptions.getExportRoundtripInformation()) {
                    writePageNumbers(pageSetup, pageStyle);
                    writeHeaderFooterDistances(pageSetup, pageStyle);
                }

                cssWriter.addPageRule(new PageRule(new StringListValue(new String[] { sectionClass }),
                                pageStyle.toRules()));
                style.putString("page", sectionClass);
            }

            if (saveOptions.getExportPageMargins()) {
                style.putNumberWithScale("margin-top", pageSetup.getTopMargin(), 4);
                style.putNumberWithScale("margin-left", pageSetup.getLeftMargin(), 4);
                style.putNumberWithScale("margin-right", pageSetup.getRightMargin(), 4);
                style.putNumberWithScale("margin-bottom", pageSetup.getBottomMargin(), 4);
            }

            style.getCount();
            cssWriter.addRule(new FormulaBinding(CssSelector.select("div").withClass(sectionClass), style));
        }
    }

    private void exportFrameset() throws Exception {
        FramesetFileWriter framesetWriter = new FramesetFileWriter(outputFileName, streamSink);

        if (saveOptions.isHtml5()) {
            htmlWriter.openElement("body", 0);

            CssStyle htmlStyle = new CssStyle();
            htmlStyle.putNumber("height", 100.0);
            cssWriter.addRule(new FormulaBinding(CssSelector.select("html"), htmlStyle));

            CssStyle bodyStyle = new CssStyle();
            bodyStyle.putNumber("height", 100.0);
            bodyStyle.putMargins(0.0, 0.0, 0.0, 0.0);
            cssWriter.addRule(new FormulaBinding(CssSelector.select("body"), bodyStyle));

            String tableClass = cssWriter.uniqueName("aw-iframe-table");
            String frameClass = cssWriter.uniqueName("aw-iframe");
            CssStyle frameStyle = new CssStyle();
            frameStyle.putNumber("width", 100.0);
            frameStyle.putNumber("height", 100.0);
            cssWriter.addRule(new FormulaBinding(CssSelector.byId(tableClass), frameStyle));
            cssWriter.addRule(new FormulaBinding(CssSelector.byId(frameClass), frameStyle));

            FramesetHtmlWriter htmlWriter2 = new FramesetHtmlWriter(htmlWriter, framesetWriter, warningCollector,
                            tableClass, frameClass);
            htmlWriter2.writeDocument(document);
            htmlWriter.closeNamedElement("body");
        } else {
            FramesetWriter writer = new FramesetWriter(htmlWriter, framesetWriter);
            writer.writeDocument(document);
        }
    }

    private void exportBodyDocument() throws Exception {
        openBody();

        for (Node child = document.getFirstChild(); child != null; child = child.getNextSibling()) {
            exportSection((Section) child);
        }

        closeBody();
    }

    private void openBody() throws Exception {
        htmlWriter.openElement("body", 0);

        if (!saveOptions.isHtml5() && saveOptions.getExportLanguageInformation()) {
            languageWriter.writeLanguage();
        }

        writeBackground();
    }

    private void closeBody() throws Exception {
        roundtripWriter.close();
        footnoteExporter.writeNotes();
        commentExporter.flushComments(saveOptions.getExportRoundtripInformation());

        if (!"body".equals(htmlWriter.getCurrent().getName())) {
            htmlWriter.getCurrent().getName();
        }

        htmlWriter.closeElement();
    }

    private void writeResources() throws Exception {
        resourcePublisher.save(cssWriter, htmlWriter);
    }

    private void writeBackground() throws Exception {
        elementWriter.exportBackground();
        Shape background = document.getBackgroundShape();

        if (background != null && background.getFilled()) {
            Shading shading = new Shading();
            shading.setColor(background.getActiveFill().getColorValue());
            shadingState.push(shading);
        }
    }

    private void exportSection(Section section) throws Exception {
        boolean nextPartStarted = false;

        if (documentSplitter != null && currentDocumentPart.endNode == section) {
            nodeVisitor.isLocked();
            layoutWriter.closeList();
            closeBody();
            writeResources();
            flushOutput();

            currentDocumentPart = documentSplitter.nextPart();

            if (currentDocumentPart != null) {
                nextPartStarted = true;
            }

            initDocumentPart();
            htmlWriter.beginDocument();
            exportHeadSection();
            openBody();
        }

        if (!nodeVisitor.isLocked()) {
            if (!nextPartStarted && !section.hasPrimaryHeader() && !saveOptions.getEnableEpubWritingMode()) {
                htmlWriter.openElement("br", 1);
                CssStyle breakStyle = new CssStyle();
                SectionCssMapper.writePageBreakBefore(section.getPageSetup().getSectionStart(), breakStyle);
                elementWriter.emitStyleRule(breakStyle);
                htmlWriter.closeNamedElement("br");
            }

            openSectionDiv(section);
        }

        exportBody(section.getBody());

        if (!nodeVisitor.isLocked()) {
            closeSectionDiv(section);
        }
    }

    private void openSectionDiv(Section section) throws Exception {
        htmlWriter.openElement("div", 0);
        htmlWriter.getCurrent().setLevel(2);
        elementWriter.exportSection(section);

        languageWriter.exportSection(section);
        exportHeadersFooters(section, true);
    }

    private void closeSectionDiv(Section section) throws Exception {
        exportHeadersFooters(section, false);
        htmlWriter.closeNamedElement("div");
    }

    private void exportBody(Body body) throws Exception {
        if (body != null) {
            exportNodeWithFlush(body);
        }
    }

    private void exportHeadersFooters(Section section, boolean isHeader) throws Exception {
        HeaderFooter headerFooter = null;

        switch (saveOptions.getExportHeadersFootersMode()) {
        case 1:
            headerFooter = pickHeaderFooter(section, isHeader ? 1 : 3);
            break;
        case 2:
            int type = isHeader ? 1 : 3;
            headerFooter = pickHeaderFooter(section, type);

            if (type == 1 && !section.hasPrimaryHeader() || type == 3 && !section.hasPrimaryFooter()) {
                headerFooter = null;
            }

            break;
        case 3:
            headerFooter = pickHeaderFooter(section, isHeader ? 4 : 5);
            break;
        default:
            break;
        }

        if (headerFooter != null) {
            if (headerFooterFilter == null) {
                headerFooterFilter = new SectionFlags2(document.getLayoutModel().getLayout());
            }

            if (!headerFooterFilter.hasFlag(section, headerFooter.getHeaderFooterType())) {
                headerFooter = null;
            }
        }

        if (headerFooter != null) {
            String outputClass = "";

            switch (headerFooter.getHeaderFooterType()) {
            case 1:
                outputClass = "header-primary";
                break;
            case 3:
                outputClass = "footer-primary";
                break;
            case 4:
                outputClass = "header-first";
                break;
            case 5:
                outputClass = "footer-first";
                break;
            default:
                break;
            }

            if (StringUtils.isNotEmpty(outputClass)) {
                htmlWriter.openElement("div", 0);
                htmlWriter.getCurrent().setLevel(3);

                HeaderFooter actualHeaderFooter = (HeaderFooter) section.getHeadersFooters()
                                .getByHeaderFooterType(headerFooter.getHeaderFooterType());
                boolean isLinked = actualHeaderFooter == null
                                || actualHeaderFooter.isLinkedToPrevious();

                if (isLinked && headerFooter == renderedHeaderFooters[headerFooter.getHeaderFooterType()]) {
                    outputClass = "linked";
                }

                CssStyle style = new CssStyle();

                if (saveOptions.getExportRoundtripInformation()) {
                    style.putString("-aw-headerfooter-type", outputClass);

                    if (section.getPageSetup().getDifferentFirstPageHeaderFooter()) {
                        style.putString("-aw-different-first-page", "true");
                    }
                }

                style.putString("clear", "both");
                elementWriter.emitStyleRule(style);
            }

            exportNodeWithFlush(headerFooter);
            renderedHeaderFooters[headerFooter.getHeaderFooterType()] = headerFooter;

            if (StringUtils.isNotEmpty(outputClass)) {
                htmlWriter.closeNamedElement("div");
            }
        }
    }

    private HeaderFooter pickHeaderFooter(Section section, int headerFooterType) {
        HeaderFooter actualHeaderFooter = (HeaderFooter) section.getHeadersFooters()
                        .getByHeaderFooterType(headerFooterType);

        if (actualHeaderFooter != null && !actualHeaderFooter.isLinkedToPrevious()) {
            sectionHeaderFooters[headerFooterType] = actualHeaderFooter;
        } else {
            actualHeaderFooter = sectionHeaderFooters[headerFooterType];
        }

        return actualHeaderFooter;
    }

    private void exportNodeWithFlush(Node node) throws Exception {
        node.accept(nodeVisitor);
        layoutWriter.closeList();
    }

    private void writeBreak(boolean isColumnBreak) throws Exception {
        breakExporter.endBreaks();
        layoutWriter.closeList();
        htmlWriter.openElement("br", 1);

        CssStyle breakStyle = new CssStyle();

        if (isColumnBreak) {
            breakStyle.putString("mso-column-break-before", "always");
            breakStyle.putString("clear", "both");
        } else {
            breakStyle.putString("page-break-before", "always");
            breakStyle.putString("clear", "both");
        }

        elementWriter.emitStyleRule(breakStyle);
        htmlWriter.closeNamedElement("br");
    }

    private boolean isDocumentPartStart(Paragraph paragraph) {
        if (documentSplitter != null && currentDocumentPart.endNode == paragraph) {
            return true;
        }

        return false;
    }

    private void splitDocumentPart(Paragraph paragraph) throws Exception {
        layoutWriter.closeList();
        paragraphWriter.closeBorderGroup();

        ObjectStack<StructuredDocumentTag> blockTags = drainStructuredTags();
        closeSectionDiv(paragraph.getParentSection());
        closeBody();
        writeResources();
        flushOutput();

        currentDocumentPart = documentSplitter.nextPart();
        initDocumentPart();

        htmlWriter.beginDocument();
        exportHeadSection();
        openBody();
        openSectionDiv(paragraph.getParentSection());
        restoreStructuredTags(blockTags);

        paragraphWriter.writeTopBorder(paragraph, saveOptions.getExportRoundtripInformation());
    }

    private boolean isParagraphBoundary(Paragraph paragraph1,
                    ParagraphFormat3 paragraph1Format, Paragraph paragraph2,
                    ParagraphFormat3 paragraph2Format) {
        if (paragraph1 == null || paragraph2 == null) {
            return true;
        }

        if (saveOptions.getCssStyleSheetType() == 0 && !isDocumentPartStart(paragraph2)
                        && !hasNonEmptyMarkers(paragraph1) && !hasNonEmptyMarkers(paragraph2)
                        && !CssMapper.sameFormat(paragraph1, paragraph1Format, paragraph2, paragraph2Format)) {
            return false;
        }

        return true;
    }

    private Paragraph findListStart(Paragraph paragraph, ParagraphFormat3 paragraphFormat) {
        Paragraph startParagraph = paragraph;
        ParagraphFormat3 startFormat = paragraphFormat;

        Paragraph prevParagraph;
        ParagraphFormat3 prevFormat = CssMapper.formatOf(prevParagraph = (Paragraph) MapUtil.cast(paragraph.getPrevNode(), Paragraph.class));

        while (!isParagraphBoundary(prevParagraph, prevFormat, startParagraph, startFormat)) {
            startParagraph = prevParagraph;
            startFormat = prevFormat;
            prevFormat = CssMapper.formatOf(prevParagraph = (Paragraph) MapUtil.cast(prevParagraph.getPrevNode(), Paragraph.class));
        }

        Paragraph nextParagraph;
        ParagraphFormat3 nextFormat = CssMapper.formatOf(nextParagraph = (Paragraph) MapUtil
                        .cast(startParagraph.getNextNode(), Paragraph.class));

        while (!isParagraphBoundary(startParagraph, startFormat, nextParagraph,
                        nextFormat)
                        && !startParagraph.hasChildNodes()) {
            startParagraph = nextParagraph;
            startFormat = nextFormat;
            nextFormat = CssMapper
                            .formatOf(nextParagraph = (Paragraph) MapUtil.cast(nextParagraph.getNextNode(), Paragraph.class));
        }

        return startParagraph;
    }

    private Paragraph findLastSimilarParagraph(Paragraph paragraph, ParagraphFormat3 format) {
        Paragraph currentParagraph = paragraph;
        ParagraphFormat3 currentFormat = format;

        Paragraph nextParagraph;
        ParagraphFormat3 nextFormat = CssMapper.formatOf(nextParagraph = (Paragraph) MapUtil
                        .cast(paragraph.getNextNode(), Paragraph.class));

        while (!isParagraphBoundary(currentParagraph, currentFormat, nextParagraph,
                        nextFormat)) {
            currentParagraph = nextParagraph;
            currentFormat = nextFormat;
            nextFormat = CssMapper.formatOf(nextParagraph = (Paragraph) MapUtil.cast(nextParagraph.getNextNode(), Paragraph.class));
        }

        return currentParagraph;
    }

    private void collectFloatingShapes() throws Exception {
        ArrayList<ShapeBase> floatingShapes = new ArrayList<ShapeBase>();

        Iterator<?> iterator = document.getChildNodes(18, true).iterator();

        while (iterator.hasNext()) {
            ShapeBase shapeBase = (ShapeBase) iterator.next();

            if (shapeBase.getWrapType() == 3) {
                ListUtil.add(floatingShapes, (Object) shapeBase);
            }
        }

        iterator = document.getChildNodes(17, true).iterator();

        while (iterator.hasNext()) {
            ShapeBase shapeBase = (ShapeBase) (iterator.next());

            if (shapeBase.getWrapType() == 3) {
                ListUtil.add(floatingShapes, (Object) shapeBase);
            }
        }

        shapeLayouts = floatingShapes.size() != 0 ? ShapeEntry.collect(document, floatingShapes) : null;
    }

    private void exportRuby(Inline run, FieldTextPair pair) throws Exception {
        htmlWriter.openElement("ruby", 0);
        CssStyle rubyStyle = new CssStyle();
        CssStyle rtStyle = new CssStyle();

        switch (pair.leftOffset) {
        default:
            break;
        case 0:
            rubyStyle.putString("ruby-align", "center");
            rtStyle.putString("text-align", "center");
            break;
        case 1:
            rubyStyle.putString("ruby-align", "distribute-letter");
            break;
        case 2:
            rubyStyle.putString("ruby-align", "distribute-space");
            break;
        case 3:
            rubyStyle.putString("ruby-align", "left");
            rtStyle.putString("text-align", "left");
            break;
        case 4:
            rubyStyle.putString("ruby-align", "right");
            rtStyle.putString("text-align", "right");
            break;
        case 5:
            rubyStyle.putString("ruby-align", "right-vertical");
            break;
        }

        RunProperties style = run.getParentParagraph().getParagraphFormat().getStyle()
                        .getRunProperties(1);
        RunProperties properties = new RunProperties();
        style.copyTo(properties);
        pair.getResultText().getKey(0).scope.copyTo(properties);

        htmlWriter.openElement("rb", 0);
        textExporter.writeText(pair.getResultText().getText(), new Font(properties, run.getDocument()));
        htmlWriter.closeNamedElement("rb");

        RunProperties properties2 = new RunProperties();
        style.copyTo(properties2);
        pair.getInstrText().getKey(0).scope.copyTo(properties2);
        properties2.setSize(pair.topOffset);
        properties2.applyScale(properties2.getSize());

        htmlWriter.openElement("rt", 0);

        textExporter.writeText(pair.getInstrText().getText(), new Font(properties2, run.getDocument()));

        if (rtStyle.getCount() > 0) {
            elementWriter.emitStyleRule(rtStyle);
        }

        htmlWriter.closeNamedElement("rt");

        elementWriter.emitStyleRule(rubyStyle);
        htmlWriter.closeNamedElement("ruby");
    }

    private void exportParagraphEnd(Paragraph paragraph, ParagraphFormat3 paragraphFormat,
                    Paragraph nextParagraph, ParagraphFormat3 nextParagraphFormat) {
        paragraphWriter.endParagraph(paragraph);
        roundtripWriter.handleSectionEnd(paragraph);

        if (!CssMapper.needsDiv(paragraph, paragraphFormat) || isSameParagraphFormat(paragraph,
                        paragraphFormat, nextParagraph, nextParagraphFormat)) {
            return;
        }

        htmlWriter.closeNamedElement("div");
    }

    private ObjectStack<StructuredDocumentTag> drainStructuredTags() throws Exception {
        ObjectStack<StructuredDocumentTag> stack = new ObjectStack<StructuredDocumentTag>();

        while (structuredTagStack.size() > 0) {
            StructuredDocumentTag tag = (structuredTagStack.peek()).getTag();
            stack.push(tag);
            endStructuredTag(tag);
        }

        return stack;
    }

    private void restoreStructuredTags(ObjectStack<StructuredDocumentTag> stack) throws Exception {
        while (stack.size() > 0) {
            beginStructuredTag((StructuredDocumentTag) stack.pop());
        }
    }

    /**
     * Gets a value indicating whether this paragraph or break contains no content in a sense that is acceptable for
     * elimination.
     */
    private static boolean isEmptyParagraph(Paragraph paragraph) {
        if (!paragraph.isMarkerOnly()) {
            if (paragraph.isEndOfCell() && paragraph.getPrevBlockNode() instanceof Table) {
                return false;
            }

            if (paragraph.isEndOfSection() && !paragraph.isEndOfDocument()
                            && !paragraph.getParentStory().isMainStory()) {
                return false;
            }

            return true;
        }

        if (!hasOnlyShapes(paragraph) && !isLineBreakParagraph(paragraph)
                        && !hasOnlyRangeMarkers(paragraph)) {
            return false;
        }

        return true;
    }

    private static boolean hasOnlyShapes(Paragraph paragraph) {
        boolean hasShape = false;

        Node child = paragraph.getFirstChild();

        while (child != null) {
            if (child.getNodeType() == 9 || child.getNodeType() == 10) {
                child = child.getNextSibling();
                continue;
            }

            if (!(child instanceof ShapeBase)) {
                return false;
            }

            ShapeBase shape = (ShapeBase) child;

            if (ShapeFlowBuilder.isVisibleTopLevel(shape)
                            && (shape.getWrapType() != 3 || !ShapeFlowBuilder.needsAnchorShift(shape))) {
                return false;
            }

            hasShape = true;
            child = child.getNextSibling();
        }

        return hasShape;
    }

    /**
     * Gets a value indicating whether the last run of this paragraph contains a line break. Returns false if the
     * paragraph has no such run.
     */
    private static boolean isLineBreakParagraph(Paragraph paragraph) {
        Run last = paragraph.getLastRun(false);

        if (last != null) {
            String lastText = last.getText();

            if (StringFormatter.contains(lastText, ControlChar.LINE_BREAK,
                            StringComparison2.ORDINAL)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasOnlyRangeMarkers(Paragraph paragraph) {
        boolean hasMarkers = false;

        Node child = paragraph.getFirstChild();

        while (child != null) {
            if (child.getNodeType() != 24) {
                return false;
            }

            hasMarkers = true;
            child = child.getNextSibling();
        }

        return hasMarkers;
    }

    private static boolean isSameParagraphFormat(Paragraph paragraph, ParagraphFormat3 paragraphFormat,
                    Paragraph nextParagraph, ParagraphFormat3 nextParagraphFormat) {
        return paragraph != null && nextParagraph != null
                        && CssMapper.needsDiv(paragraph, paragraphFormat)
                        && CssMapper.needsDiv(nextParagraph, nextParagraphFormat)
                        && paragraphFormat.getFrameWidth() == nextParagraphFormat.getFrameWidth()
                        && paragraphFormat.getFrameHeight() == nextParagraphFormat.getFrameHeight();
    }

    private static boolean consistsOfNamedMarks(Paragraph paragraph) {
        if (paragraph.getRuns().getCount() == 0) {
            return false;
        }

        NodeCollection childNodes = paragraph.getChildNodes(0, false);

        for (Iterator iterator = childNodes.iterator(); iterator.hasNext();) {
            Node node = (Node) iterator.next();

            if (node.getNodeType() == 21
                            && StringUtils.isBlank(((Run) node).getText())) {
                continue;
            }

            if (node.getNodeType() != 9 && node.getNodeType() != 10) {
                return false;
            }

            String bookmarkName = MapUtil.cast(node, NamedValue2.class)
                            .getName();

            if (!BookmarkHtmlWriter.isSkippedBookmark(bookmarkName)) {
                return false;
            }
        }

        return true;
    }

    private static boolean hasNonEmptyMarkers(Paragraph paragraph) {
        boolean hasMarkers = false;

        Node child = paragraph.getFirstChild();

        while (child != null) {
            if (child.getNodeType() != 9 && child.getNodeType() != 10) {
                return false;
            }

            NamedValue2 mark = MapUtil.cast(child, NamedValue2.class);

            if (!BookmarkHtmlWriter.isSkippedBookmark(mark.getName())) {
                hasMarkers = true;
            }

            child = child.getNextSibling();
        }

        return hasMarkers;
    }

    private static boolean hasOnlyEmptyMarkersFlag(Paragraph paragraph) {
        boolean hasMarkers = false;
        Node child = paragraph.getFirstChild();

        while (child != null) {
            if (child.getNodeType() != 9 && child.getNodeType() != 10) {
                return false;
            }

            NamedValue2 mark = MapUtil.cast(child, NamedValue2.class);

            if (!BookmarkHtmlWriter.isSkippedBookmark(mark.getName())) {
                return false;
            }

            hasMarkers = true;
            child = child.getNextSibling();
        }

        return hasMarkers;
    }

    private static void writePageNumbers(PageSetup pageSetup, CssStyle style) {
        if (pageSetup.getPageNumberStyle() != 0) {
            style.putString("-aw-page-numbers-style",
                            EnumNameMaps.docxNumberingFormatName(pageSetup.getPageNumberStyle()));
        }

        if (pageSetup.getChapterPageSeparator() != 0) {
            style.putString("-aw-page-numbers-chapter-separator",
                            NumberFormats.formatSeparator(pageSetup.getChapterPageSeparator(), true));
        }

        if (pageSetup.getHeadingLevelForChapter() > 0) {
            style.putRawNumber("-aw-page-numbers-chapter-level",
                            pageSetup.getHeadingLevelForChapter());
        }

        if (pageSetup.getRestartPageNumbering()) {
            style.putRawNumber("-aw-page-numbers-start", pageSetup.getPageStartingNumber());
        }
    }

    private static void writeHeaderFooterDistances(PageSetup pageSetup, CssStyle style) {
        style.putNumberWithScale("-aw-header-distance", pageSetup.getHeaderDistance(), 4);
        style.putNumberWithScale("-aw-footer-distance", pageSetup.getFooterDistance(), 4);
    }

    private static boolean shouldShowParagraphMark(Paragraph paragraph) {
        if (!paragraph.getParagraphBreakFont().getHidden() || !hasNonEmptyMarkers(paragraph)) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean isContentSkipped() {
        return nodeVisitor.isContentSkipped();
    }

    static final class StructuredTagEntry {
        private StructuredDocumentTag tag;
        private boolean wrapped;
        private boolean block;

        StructuredTagEntry(StructuredDocumentTag tag, boolean wrapped, boolean block) {
            this.tag = tag;
            this.wrapped = wrapped;
            this.block = block;
        }

        final StructuredDocumentTag getTag() {
            return tag;
        }

        final boolean isWrapped() {
            return wrapped;
        }

        final boolean isBlock() {
            return block;
        }
    }
}
