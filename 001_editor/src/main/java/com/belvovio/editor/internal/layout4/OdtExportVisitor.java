/*
 * Writes a document out as an OpenDocument text package. save stores the context, and
 * exportDocument builds the style caches and a set of helper writers that all receive this
 * visitor. It then runs the preprocessing passes, walks the document with this visitor, and
 * finally writes settings, the manifest and the zip package. Most visitor callbacks hand straight
 * off to one helper writer, and those writers read and change the shared state kept here through
 * the accessors: the current XML writer, the phase number, counters, flags and the manifest entry
 * lists. The phase value decides which output a callback produces, and the length helpers turn
 * twips, points and EMUs into cm or in strings.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Acts as both the document visitor and the save handler, so one object carries the state of a
 * single save from save() through to the written package.
 */
final class OdtExportVisitor extends DocumentVisitor implements SaveOutputHandler
{

    // Phase constants
    private static final int PHASE_BODY = 0;
    /**
     * The phase predicates below group these values in pairs: isBodyPhase is 0 or 1, isNotesPhase
     * is 0 or 3, and isShapePhase is 4 or 1. A phase can therefore count as more than one kind at
     * once.
     */
    private static final int PHASE_NOTES = 1;
    private static final int PHASE_SHAPES = 2;
    private static final int PHASE_HEADER = 3;
    private static final int PHASE_FLALT = 4;
    /**
     * This is the only phase this class sets itself, just before the main traversal; the other
     * values arrive through setPhase.
     */
    private static final int PHASE_STYLES = 6;

    // Sub-writer references
    private StyleWriter textHandler;
    /**
     * Each sub-writer is built in exportDocument with a back reference to this visitor, so none of
     * them exists before save() runs.
     */
    private FieldWriter2 fieldHandler;
    private ShapeWriter3 shapeHandler;
    private FormWriter documentFinisher;
    private SectionVisitor sectionHandler;
    private ParagraphHandler paragraphHandler;
    private InlineTextWriter runWriter;
    private BookmarkWriter bookmarkHandler;
    private FootnoteWriter footnoteHandler;
    private HeaderFooterHandler headerFooterHandler;
    private CommentVisitor commentHandler;
    private TableHandler tableHandler;
    private OdfContentExporter preprocessor;

    // Core state
    private ZipPackage odtPackage;
    /**
     * Points at the package part most recently opened by beginEntry; every write through
     * getXmlWriter goes to that part until the next beginEntry call.
     */
    private OdfXmlWriter xmlWriter;
    private Paragraph currentParagraph;
    /**
     * Set by setPreviousNode and cleared at the start of each body, so it never carries over from
     * one section's body into the next.
     */
    private Node previousNode;
    private Section currentSection;
    private boolean firstSection;
    private boolean sectionBreakPending;
    private int phase;
    private int levelIndex;
    private int shapeIndex;
    private int rowIndex;
    private int cellIndex;
    private int columnIndex;
    private int sectionIndex;
    private int paragraphIndex;
    private int fontIndex;
    private int listIndex;
    private int bookmarkIndex;
    private int docLevelIndex;
    private boolean inDrawing;
    private boolean inFrame;
    private boolean inMathObject;
    private boolean wrapOpen;
    private boolean tabPending;
    private boolean footnotesSeen;
    private boolean firstPage;
    private boolean inHeader;
    private boolean numberingActive;
    private boolean borderStarted;
    private boolean textFrameSeen;
    private boolean lastParagraph;
    private boolean pageBreakSeen;

    // Collections
    private ObjectStack<String> usedFonts;
    private ArrayList<ManifestEntry> mainEntries;
    private ArrayList<ManifestEntry> styleEntries;
    private ArrayList<ManifestEntry> formulaEntries;
    private ArrayList<Node> pendingNodes;
    /**
     * Holds the entries handed to the manifest writer and the package writer; collectEntries fills
     * it and encryptAllEntries walks it.
     */
    private ArrayList<ManifestEntry> entries;

    // Sub-generators
    private StyleCache paragraphStyles;
    private StyleCache styleNames;
    private StyleCache listStyles;
    private NameSequencer styleNamer;
    /**
     * Integer-keyed name table shared with the sub-writers through getUsedNames; it is recreated
     * on every exportDocument.
     */
    private IntKeyMap<String> usedNames;

    // Seen-tracking
    private ParagraphList visitedNodes;

    // General state
    private double scale;
    private SaveContext saveContext;

    OdtExportVisitor()
    {
        usedFonts = new ObjectStack<String>();
        // The entry list is made here rather than in exportDocument, so it exists before any
        // export step runs.
        scale = 1.0;
        entries = new ArrayList<ManifestEntry>();
    }

    /**
     * Opens a new package part at the given path and makes its writer the current one, so callers
     * must finish writing the previous part before calling this. The part is added to the package
     * right away, so it is written out even if nothing is ever written to it.
     */
    final OdfXmlWriter beginEntry(String path) throws Exception
    {
        PackagePart pkgPart = new PackagePart(path);
        // Whether the XML is indented follows the save options' pretty-format flag.
        xmlWriter = new OdfXmlWriter(pkgPart, getSaveOptions().getPrettyFormat());
        odtPackage.getEntries().add(pkgPart);
        return xmlWriter;
    }

    /**
     * Resets the per-save flags, runs the whole export, and reports the MIME type that matches the
     * chosen save format.
     */
    @Override
    public final SaveOutputParameters save(SaveContext context) throws Exception
    {
        saveContext = context;
        inFrame = false;
        sectionBreakPending = false;
        wrapOpen = false;
        tabPending = false;
        visitedNodes = new ParagraphList();
        exportDocument();
        return new SaveOutputParameters(getOutputMimeType());
    }

    /**
     * Save format 60 maps to the text MIME type and 61 to the template type; any other format
     * throws, so this class only supports those two.
     */
    private String getOutputMimeType()
    {
        if (saveContext.saveOptions.getSaveFormat() == 60)
            return "application/vnd.oasis.opendocument.text";
        if (saveContext.saveOptions.getSaveFormat() == 61)
            return "application/vnd.oasis.opendocument.text-template";
        throw new IllegalStateException("Unexpected save format type.");
    }

    /**
     * Runs the fixed sequence of export steps. The order matters: the writers must exist before
     * preprocessing, the phase must be set before accept, and entries must be collected before
     * encryption and the manifest.
     */
    private void exportDocument() throws Exception
    {
        // Step 1: Create style caches and entry lists
        styleNames = new StyleCache();
        paragraphStyles = new StyleCache();
        listStyles = new StyleCache();
        mainEntries = new ArrayList<ManifestEntry>();
        styleEntries = new ArrayList<ManifestEntry>();
        formulaEntries = new ArrayList<ManifestEntry>();
        // These lists hold manifest entries by destination, and helpers read them through the
        // getters; pendingNodes is emptied again once preprocessing is done.
        pendingNodes = new ArrayList<Node>();

        // Step 2: Create sub-writers in dependency order
        ShapeStyleWriter shapeStyleWriter = new ShapeStyleWriter(this);
        RunPropertiesWriter formatWriter = new RunPropertiesWriter(this);
        SectionStyleWriter sectionStyleWriter = new SectionStyleWriter(this);
        ParagraphWriter3 paragraphEmitter = new ParagraphWriter3(this);
        FrameWriter frameWriter = new FrameWriter(this);
        bookmarkHandler = new BookmarkWriter(this);

        // The shared name sequencer is passed into most later writers, so they all draw style
        // names from one counter.
        styleNamer = new NameSequencer(this);
        OdtRevisionWriter revisionEmitter = new OdtRevisionWriter(this, styleNamer);

        // Step 3: Wire dependency chain and create remaining writers
        textHandler = new StyleWriter(this, styleNamer, revisionEmitter, formatWriter, shapeStyleWriter, paragraphEmitter, sectionStyleWriter);
        paragraphHandler = new ParagraphHandler(this, styleNamer, textHandler);
        runWriter = new InlineTextWriter(this, styleNamer, textHandler, revisionEmitter, paragraphHandler);
        fieldHandler = new FieldWriter2(this, styleNamer, textHandler, runWriter, revisionEmitter, shapeStyleWriter);
        shapeHandler = new ShapeWriter3(this, runWriter, textHandler, styleNamer, frameWriter);
        documentFinisher = new FormWriter(this, revisionEmitter);
        sectionHandler = new SectionVisitor(this, textHandler, styleNamer);
        footnoteHandler = new FootnoteWriter(this, styleNamer, textHandler);
        headerFooterHandler = new HeaderFooterHandler(this, revisionEmitter);
        tableHandler = new TableHandler(this, styleNamer, textHandler);
        commentHandler = new CommentVisitor(this, styleNamer, revisionEmitter, textHandler, runWriter);

        usedNames = new IntKeyMap<String>();
        odtPackage = new ZipPackage();

        // Step 4: Pre-process document
        preprocessor = new OdfContentExporter(this, textHandler, documentFinisher);
        // The preprocessor runs its own pass over the document first; whatever it left in
        // pendingNodes is dropped before the list pass.
        preprocessor.exportAll();
        pendingNodes.clear();

        ListPreprocessor listPreprocessor = new ListPreprocessor(this, textHandler, revisionEmitter, frameWriter, formatWriter);
        listPreprocessor.export();
        MetaXmlWriter metaWriter = new MetaXmlWriter(this);
        metaWriter.write();

        // Step 5: Phase-based export
        phase = PHASE_STYLES;
        // With phase set to the styles value, the traversal adds formula parts in
        // visitOfficeMathStart, and visitDocumentStart and visitDocumentEnd call into the
        // preprocessor and the form writer.
        saveContext.document.accept(this);
        SettingsWriter settingsWriter = new SettingsWriter(this);
        settingsWriter.writeSettings();

        // Step 6: Collect entries and handle encryption
        collectEntries();
        // Encryption runs only when the save options hold a non-empty password, and it runs after
        // collectEntries so that every collected entry is covered.
        if (StringUtils.hasValue(getSaveOptions().getPassword()))
        {
            encryptAllEntries();
        }

        OdfManifestWriter manifestWriter = new OdfManifestWriter(this);
        // The manifest is written before the package, and the package receives the same MIME type
        // and entry list.
        manifestWriter.write(getOutputMimeType());
        odtPackage.write(saveContext.renderContext, getOutputMimeType(), entries);
    }

    /**
     * Zeroes the table, shape, section, paragraph, list and document-level counters and restarts
     * the name sequencer. The bookmark, font and level indexes are left unchanged.
     */
    final void resetCounters()
    {
        docLevelIndex = 0;
        rowIndex = 0;
        cellIndex = 0;
        columnIndex = 0;
        shapeIndex = 0;
        sectionIndex = 0;
        paragraphIndex = 0;
        listIndex = 0;
        styleNamer.reset();
    }

    // ---- Visitor overrides ----

    @Override
    public final int visitDocumentStart(Document document) throws Exception
    {
        // Bookmark numbering starts over on each document traversal.
        bookmarkIndex = 0;
        warnDocumentOptions(document);
        visitedNodes.clear();
        // The visitor action comes from the preprocessor, so it decides whether the traversal goes
        // on into the document.
        int result = preprocessor.startDocument();
        return result;
    }

    @Override
    public final int visitDocumentEnd(Document document)
    {
        return documentFinisher.finish();
    }

    @Override
    public final int visitBodyStart(Body body)
    {
        Section section = body.getParentSection();
        // A pending break is flagged when the section's start type is 2, 3 or 4 (see
        // isNewPageStart); any other start type clears it.
        sectionBreakPending = isNewPageStart(section.getPageSetup().getSectionStart());
        // Clearing this makes the first node of each body start with no previous sibling.
        previousNode = null;
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitBodyEnd(Body body) throws Exception
    {
        bookmarkHandler.flush();
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitSectionStart(Section section)
    {
        return sectionHandler.visitSectionStart(section);
    }

    @Override
    public final int visitSectionEnd(Section section)
    {
        return sectionHandler.endSection();
    }

    @Override
    public final int visitParagraphStart(Paragraph paragraph) throws Exception
    {
        // Pending bookmarks are flushed after the paragraph has been opened by its handler, so
        // they land inside the new paragraph.
        paragraphHandler.visitParagraphStart(paragraph);
        bookmarkHandler.flush();
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitParagraphEnd(Paragraph paragraph) throws Exception
    {
        return paragraphHandler.visitParagraphEnd(paragraph);
    }

    @Override
    public final int visitAbsolutePositionTab(AbsolutePositionTab tab) throws Exception
    {
        // Only tabs with alignment 0 are written here and then skipped; any other alignment falls
        // back to the base visitor.
        if (tab.getAlignment() == 0)
        {
            writeAbsolutePositionTab(tab);
            return VisitorAction.SKIP_THIS_NODE;
        }
        return super.visitAbsolutePositionTab(tab);
    }

    private void writeAbsolutePositionTab(AbsolutePositionTab tab)
    {
        // Output is produced only when the previous sibling exists and is not itself an
        // absolute-position tab.
        Node prev = tab.getPreviousSibling();
        if (prev != null && !(prev instanceof AbsolutePositionTab))
        {
            if (isNotesPhase())
            {
                textHandler.writeStyleFamily(styleNamer.nextTableName(), "text");
                xmlWriter.writeRaw("style:style");
            }
            if (isShapePhase())
            {
                // In a shape phase the tab is written as a line break wrapped in a span.
                runWriter.openSpan();
                xmlWriter.writeEntity("<text:line-break/>");
                runWriter.closeSpan();
            }
            return;
        }
    }

    @Override
    public final int visitBookmarkStart(BookmarkStart bookmark) throws Exception
    {
        return bookmarkHandler.visitBookmarkStart(bookmark);
    }

    @Override
    public final int visitBookmarkEnd(BookmarkEnd bookmark)
    {
        return bookmarkHandler.visitBookmarkEnd(bookmark);
    }

    @Override
    public final int visitFootnoteStart(Footnote footnote)
    {
        return footnoteHandler.visitFootnoteStart(footnote);
    }

    @Override
    public final int visitFootnoteEnd(Footnote footnote) throws Exception
    {
        // Bookmarks still pending are flushed before the footnote is closed; header/footer and
        // comment endings below follow the same order.
        bookmarkHandler.flush();
        return footnoteHandler.visitFootnoteEnd(footnote);
    }

    @Override
    public final int visitHeaderFooterStart(HeaderFooter headerFooter) throws Exception
    {
        return headerFooterHandler.visitHeaderFooterStart(headerFooter);
    }

    @Override
    public final int visitHeaderFooterEnd(HeaderFooter headerFooter) throws Exception
    {
        bookmarkHandler.flush();
        return headerFooterHandler.visitHeaderFooterEnd(headerFooter);
    }

    @Override
    public final int visitCommentStart(Comment comment)
    {
        return commentHandler.visitCommentStart(comment);
    }

    @Override
    public final int visitCommentEnd(Comment comment) throws Exception
    {
        bookmarkHandler.flush();
        return commentHandler.endComment();
    }

    @Override
    public final int visitRun(Run run) throws Exception
    {
        // Runs that have attribute 885 get their ruby output written first, and then go through
        // the normal inline text path as well.
        if (run.getRunPr().hasAttribute(885))
        {
            runWriter.writeRuby(run);
        }
        return visitInlineContent(run);
    }

    @Override
    public final int visitSpecialChar(SpecialChar node) throws Exception
    {
        return visitInlineContent(node);
    }

    private int visitInlineContent(Inline inline) throws Exception
    {
        // Inline nodes whose parent has node type 35 produce no text output, but the traversal
        // goes on past them.
        if (inline.getParentNode().getNodeType() == 35)
        {
            return VisitorAction.CONTINUE;
        }
        return runWriter.writeText(inline);
    }

    @Override
    public final int visitTableStart(Table table) throws Exception
    {
        return tableHandler.visitTableStart(table);
    }

    @Override
    public final int visitTableEnd(Table table) throws Exception
    {
        return tableHandler.visitTableEnd(table);
    }

    @Override
    public final int visitRowStart(Row row) throws Exception
    {
        return tableHandler.visitRowStart(row);
    }

    @Override
    public final int visitRowEnd(Row row) throws Exception
    {
        return tableHandler.visitRowEnd(row);
    }

    @Override
    public final int visitCellStart(Cell cell) throws Exception
    {
        return tableHandler.visitCellStart(cell);
    }

    @Override
    public final int visitCellEnd(Cell cell) throws Exception
    {
        return tableHandler.visitCellEnd(cell);
    }

    @Override
    public final int visitShapeStart(Shape shape) throws Exception
    {
        // Both shape kinds use the same pair of writer methods: writeShape on start and startShape
        // on end.
        return shapeHandler.writeShape(shape);
    }

    @Override
    public final int visitShapeEnd(Shape shape) throws Exception
    {
        return shapeHandler.startShape(shape);
    }

    @Override
    public final int visitGroupShapeStart(GroupShape shape) throws Exception
    {
        return shapeHandler.writeShape(shape);
    }

    @Override
    public final int visitGroupShapeEnd(GroupShape shape) throws Exception
    {
        return shapeHandler.startShape(shape);
    }

    @Override
    public final int visitFieldStart(FieldStart fieldStart) throws Exception
    {
        return fieldHandler.visitFieldStart(fieldStart);
    }

    @Override
    public final int visitFieldSeparator(FieldSeparator fieldSeparator)
    {
        return fieldHandler.visitFieldSeparator(fieldSeparator);
    }

    @Override
    public final int visitFieldEnd(FieldEnd fieldEnd) throws Exception
    {
        return fieldHandler.visitFieldEnd(fieldEnd);
    }

    @Override
    public final int visitOfficeMathStart(OfficeMath math) throws Exception
    {
        // A math node right after a run that has a FieldTextPair in attribute 885 is skipped,
        // together with its children.
        Run prevRun = MapUtil.cast(math.getPreviousSibling(), Run.class);
        if (prevRun != null)
        {
            FieldTextPair odmlField = MapUtil.cast(prevRun.getRunPr().getAttribute(885), FieldTextPair.class);
            if (odmlField != null)
            {
                return VisitorAction.SKIP_THIS_NODE;
            }
        }

        // In the styles phase, each math object of type 0 becomes its own package part at
        // "<id>/content.xml" with a text/xml formula manifest entry. For example, id "m1" gives
        // the path "m1/content.xml".
        if (phase == PHASE_STYLES && math.getMathObject().getMathObjectType() == 0)
        {
            String mathId = math.getId();
            String contentPath = StringFormatter.format("{0}/content.xml", mathId);
            formulaEntries.add(new ManifestEntry("text/xml", contentPath));

            ByteStream2 mathStream = new ByteStream2();
            XmlWriterAdapter2 mathWriter = new XmlWriterAdapter2(mathStream, true);
            // The math XML is written into an in-memory stream, and that stream becomes the
            // content of the new part.
            MathWriter.write(math, mathWriter, true);

            PackagePart mathPart = new PackagePart(contentPath, mathStream);
            odtPackage.getEntries().add(mathPart);
        }

        // This runs in every phase, but writeMathObject itself only acts in the notes and shape
        // phases.
        if (math.getMathObject().getMathObjectType() == 0)
        {
            writeMathObject(math);
        }

        return VisitorAction.CONTINUE;
    }

    /**
     * In a notes or shape phase, the comment descendants are visited first, with inMathObject set
     * so that the comment handlers can tell they are inside a formula.
     */
    private void writeMathObject(OfficeMath math) throws Exception
    {
        if (isNotesPhase() || isShapePhase())
        {
            Iterable<Node> children = math.getChildNodes(19, true);
            inMathObject = true;
            for (Node child : children)
            {
                // The children are fetched by node type 19 and cast to Comment, so that node type
                // must only yield Comment nodes.
                Comment comment = (Comment) child;
                comment.accept(this);
            }
            inMathObject = false;
        }

        // The frame and object elements are opened only in a shape phase; visitOfficeMathEnd
        // closes them under the same phase test.
        if (!isShapePhase()) return;

        xmlWriter.writeEntity("<draw:frame>");
        xmlWriter.startElement("draw:object");
        // The object is linked to the formula part by the math id, the same id that names the part
        // added in visitOfficeMathStart.
        xmlWriter.startElementWithAttribute("xlink:href", math.getId());
    }

    @Override
    public final int visitOfficeMathEnd(OfficeMath math)
    {
        // The styles phase is excluded here, but isShapePhase never holds in that phase, so open
        // and close always stay paired.
        if (math.getMathObject().getMathObjectType() == 0 && phase != PHASE_STYLES)
        {
            if (isShapePhase())
            {
                xmlWriter.endElement("draw:object");
                xmlWriter.endElement("draw:frame");
            }
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitSubDocument(SubDocument subDocument)
    {
        // Like the other unsupported elements below, this warns and still continues into the
        // children, so their content is exported as usual.
        warnUnsupported(1, "Export of element 'SubDocument' is not supported to this format by Aspose.Words.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitSmartTagStart(SmartTag smartTag)
    {
        warnUnsupported(1,
            "Export of element 'SmartTag' is not supported by ODT format.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitStructuredDocumentTagStart(StructuredDocumentTag sdt)
    {
        warnUnsupported(1,
            "Export of element 'StructuredDocumentTag' is not supported by ODT format.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitFormField(FormField formField)
    {
        // Form fields produce no output here and no warning.
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitCommentRangeStart(CommentRangeStart commentRangeStart)
    {
        warnUnsupported(1,
            "Export of element 'CommentRange' is not supported to this format by Aspose.Words");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitBuildingBlockStart(BuildingBlock block)
    {
        warnUnsupported(1,
            "Export of element 'BuildingBlock' is not supported to this format by Aspose.Words");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitGlossaryDocumentStart(GlossaryDocument glossaryDoc)
    {
        warnUnsupported(1,
            "Export of element 'GlossaryDocument' is not supported by ODT format.");
        return VisitorAction.CONTINUE;
    }

    // ---- Helper methods ----

    final void setPreviousNode(Node node, Section section)
    {
        // For a first child, the parent stands in as the previous node. The exception is the first
        // child of a Body whose section is attached and is not the first section; there the
        // previous node is cleared, so nothing carries across the section boundary.
        if (node.isFirstChild())
        {
            if (node.getParentNode() instanceof Body && section.getParentNode() != null && !section.isFirstChild())
            {
                previousNode = null;
            }
            else
            {
                previousNode = node.getParentNode();
            }
        }
        else
        {
            previousNode = node;
        }
    }

    /**
     * Returns true only when checkType is false and the object is a paragraph or list Style with
     * style id 12287. A non-Style object, null, or checkType true all give false.
     */
    static boolean isDefaultStyle(Object obj, boolean checkType)
    {
        Style style = MapUtil.cast(obj, Style.class);
        if (style == null) return false;

        if (!checkType)
        {
            if (style.getType() == StyleType.PARAGRAPH || style.getType() == StyleType.LIST)
            {
                if (style.getStyleId() == 12287)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A node counts as main text only when its nearest Story ancestor has story type 1; a node
     * with no Story ancestor gives false.
     */
    static boolean isInMainText(Node node)
    {
        Story story = getStoryAncestor(node);
        if (story != null && story.getStoryType() == 1)
        {
            return true;
        }
        return false;
    }

    static Story getStoryAncestor(Node node)
    {
        // getAncestor can find no Story, so callers must handle a null result.
        Node parent = node.getAncestor(Story.class);
        Story story = (Story)parent;
        return story;
    }

    /**
     * Builds the arrow-end style for the given arrow type and registers it in styleNames only if
     * no entry with that name exists yet, so repeated arrows share one style. Arrow type 0 means
     * there is no arrow and returns null.
     */
    final String registerStyleName(ShapeProperties4 props, int arrowType, boolean isStart)
    {
        if (arrowType == 0) return null;

        NamedValue styleEntry = OdfValueUtils.buildArrowEnd(props, arrowType, isStart);
        if (styleNames.find(styleEntry.getName(), null, false, false) == null)
        {
            styleNames.add(styleEntry, false, false);
        }
        return styleEntry.getName();
    }

    final void warnUnsupported(int warningType, String message)
    {
        // The warning type argument is not used; these warnings are always reported as type 1
        warnIf(1, message, isShapePhase());
    }

    /**
     * The warning is raised only when the condition holds and the document has a warning callback;
     * otherwise it is dropped silently. Every warning is tagged with source value 15.
     */
    final void warnIf(int warningType, String message, boolean condition)
    {
        if (!condition) return;
        if (getWarningCallback() != null)
        {
            getWarningCallback().warning(new WarningInfo(warningType, 15, message));
        }
    }

    /**
     * Sends up to two warnings, one for each flag set, and only in phase 2 or a notes phase. The
     * modifier is shown as four hex digits; for example, modifier 255 appears as "0x00ff".
     */
    final void warnFormattingModifier(int modifier, String category, boolean isSevere, boolean isOnThisPage)
    {
        boolean condition = phase == PHASE_SHAPES || isNotesPhase();
        if (isSevere)
        {
            warnIf(256,
                StringFormatter.format("Export of {0} formatting modifier 0x{1:x4} is not supported for ODT format by Aspose.Words.", category, modifier),
                condition);
        }
        if (isOnThisPage)
        {
            warnIf(256,
                StringFormatter.format("Export of {0} formatting modifier 0x{1:x4} is not supported by ODT format.", category, modifier),
                condition);
        }
    }

    private void warnDocumentOptions(Document document)
    {
        // The template warning is sent only when the attached template name has a value.
        if (StringUtils.hasValue(document.getAttachedTemplate()))
        {
            String templateWarning = "Export of template attached to the document is not supported for ODT format by Aspose.Words.";
            warnIf(1, templateWarning, isNotesPhase());
        }

        // The two option-coverage warnings below are sent on every document start that falls in a
        // notes phase, whatever options the document really uses.
        warnIf(1,
            "Export of all Document.DocPr members is not supported for ODT format by Aspose.Words " +
            "except: DocPr.ShowRevisions, DocPr.DocumentProtection, DocPr.DefaultTabStop, " +
            "DocPr.AutoHyphenation, DocPr.CompatibilityOptions.",
            isNotesPhase());

        warnIf(1,
            "Export of all Document.DocPr.CompatibilityOptions members is not supported for ODT format by Aspose.Words " +
            "except: DoNotUseHTMLParagraphAutoSpacing, ApplyBreakingRules, NoColumnBalance, NoLeadin.",
            isNotesPhase());

        // Requested font embedding is reported with warning type 262144, and the fonts are simply
        // not embedded.
        if (document.getFontData().embedFonts)
        {
            String fontEmbeddingWarning = StringFormatter.format(
                "Fonts are not embedded, as it is not supported for {0} file format.", "ODT");
            warnIf(262144, fontEmbeddingWarning, isNotesPhase());
        }
    }

    /**
     * A paragraph is plain when it is outside any table cell and has no direct paragraph
     * formatting.
     */
    static boolean isPlainParagraph(Paragraph para)
    {
        return !para.isInCell() && para.getParaPr().isEmpty();
    }

    final String getParagraphTag(Paragraph para) throws Exception
    {
        return isHeadingParagraph(para) ? "text:h" : "text:p";
    }

    /**
     * A paragraph whose resolved style is a heading is written as text:h, except when its direct
     * parent is a drawable shape, which keeps text:p.
     */
    private boolean isHeadingParagraph(Paragraph para) throws Exception
    {
        StyleData resolvedStyle = textHandler.resolveStyle(para);
        if (!resolvedStyle.isHeading()) return false;

        // A heading paragraph inside a drawable shape is not exported as a heading
        Shape shape = MapUtil.cast(para.getParentNode(), Shape.class);
        if (shape != null && ShapeWriter3.isDrawable(shape))
        {
            return false;
        }
        return true;
    }

    static boolean hasSamePageSize(Section current, Section previous)
    {
        // A missing section on either side counts as the same size, so the first section never
        // counts as a size change.
        if (current == null || previous == null) return true;
        return NumberUtil.isEqual(previous.getPageSetup().getPageWidth(), current.getPageSetup().getPageWidth()) &&
               NumberUtil.isEqual(previous.getPageSetup().getPageHeight(), current.getPageSetup().getPageHeight());
    }

    /**
     * A section counts as continuous-but-split when its start type is 2, 3 or 4, or when it forces
     * a new page. Otherwise, a start type of 0 gives true only if its page width or height differs
     * from the previous section's. For example, start 0 with the same size as the previous section
     * gives false, and start 1 always gives false here.
     */
    static boolean isContinuousSection(Section section)
    {
        if (!isNewPageStart(section.getPageSetup().getSectionStart()) && !section.forcesNewPage())
        {
            if (section.getPageSetup().getSectionStart() != 0)
            {
                return false;
            }
            Section prevSection = MapUtil.cast(section.getPreviousSibling(), Section.class);
            return !hasSamePageSize(section, prevSection);
        }
        return true;
    }

    /**
     * Opens the paragraph element with the next paragraph style name. For text:h it also writes
     * the outline level shifted by one, so outline level 0 becomes text:outline-level 1.
     */
    final void startParagraphElement(Paragraph para, String tag)
    {
        xmlWriter.writeComment(tag);
        xmlWriter.writeAttribute("text:style-name", styleNamer.getNextParagraphStyleName());
        if ("text:h".equals(tag) && para != null)
        {
            xmlWriter.writeIntAttribute("text:outline-level", para.getParagraphFormat().getOutlineLevel() + 1);
        }
    }

    // ---- Border helpers ----

    final void writeBorder(CellBorders borders, String side)
    {
        // Writes the fo:border-<side> attribute for one side, using the colour, width and style
        // string from buildBorderValue.
        Border border = borders.getBorderBySide(side);
        xmlWriter.writeAttribute(StringFormatter.format("fo:border-{0}", side), buildBorderValue(border));
    }

    /**
     * Writes a line-width attribute only for visible borders whose style name is "double". It
     * splits the total width into three equal parts: a factor of 0.9 points becomes "w w w", where
     * each w is the formatted length of 0.3 points.
     */
    final void writeDoubleBorderWidth(CellBorders borders, String side)
    {
        Border border = borders.getBorderBySide(side);
        if (!CellBorders.isVisibleBorder(border)) return;

        String lineStyle = EnumConverter.toName(border.getLineStyle());
        if (!"double".equals(lineStyle)) return;

        double factor = OdfValueUtils.getBorderSpacingFactor(border.getLineStyle(), border.getRawLineWidth());
        String measure = formatLength(factor / 3.0d);
        String value = StringFormatter.format("{0} {1} {2}", measure, measure, measure);
        xmlWriter.writeAttribute(StringFormatter.format("style:border-line-width-{0}", side), value);
    }

    final void writeShadow(CellBorders borders)
    {
        // The shadow is written only for a positive width, always in black, with the same
        // formatted value used for both offsets.
        float shadowWidth = borders.getMaxShadowWidth();
        if (shadowWidth > 0.0f)
        {
            String measure = formatLength(shadowWidth);
            xmlWriter.writeAttribute("style:shadow", StringFormatter.format("#000000 {0} {0}", measure));
        }
    }

    /**
     * Builds the border value as colour, size and style name. An empty colour falls back to black,
     * and the space after the colour is left out if the formatted colour is empty. Art borders
     * always use a fixed 0.06 point width instead of their line width.
     */
    final String buildBorderValue(Border border)
    {
        ColorValue2 color = border.getColorValue();
        if (color.isEmpty()) color = ColorValue2.BLACK;

        String colorStr = OdfValueUtils.formatColorNoAlpha(color);
        String prefix = StringFormatter.format("{0}{1}", colorStr, StringFormatter.isNullOrEmpty(colorStr) ? "" : " ");

        String sizeStr;
        if (border.isArtStyle())
        {
            sizeStr = formatLength(0.06d);
        }
        else
        {
            double factor = OdfValueUtils.getBorderSpacingFactor(border.getLineStyle(), border.getRawLineWidth());
            sizeStr = formatLength(factor);
        }

        String styleStr = EnumConverter.toName(border.getLineStyle());
        return StringFormatter.format("{0}{1} {2}", prefix, sizeStr, styleStr);
    }

    // ---- Entry collection and encryption ----

    private void collectEntries() throws Exception
    {
        // Only parts that report isRelationshipPart are turned into manifest entries, and they are
        // added to the entries list in package order.
        for (PackagePart pkgPart : odtPackage.getEntries())
        {
            if (pkgPart.isRelationshipPart())
            {
                ListUtil.add(entries, new ManifestEntry(pkgPart));
            }
        }
    }

    private void encryptAllEntries() throws Exception
    {
        for (ManifestEntry entry : entries)
        {
            encryptEntry(entry);
        }
    }

    /**
     * Each entry gets default encryption data. The part's stream is rewound and read whole, a
     * checksum is taken over those bytes, and the stream is then replaced with the encrypted
     * bytes.
     */
    private void encryptEntry(ManifestEntry entry) throws Exception
    {
        String decodedPath = entry.getDecodedFullPath();
        PackagePart pkgPart = odtPackage.getEntry(decodedPath);
        entry.setEncryptionData(new EncryptionData2());
        entry.getEncryptionData().setDefaults();

        // The rewind is needed because the stream may have been written or read earlier, which
        // would leave its position at the end.
        pkgPart.getRelationships().seek(0L);
        byte[] plainBytes = MapUtil.readBytes(pkgPart.getRelationships(), 0);
        entry.getEncryptionData().setChecksum(plainBytes);

        pkgPart.setRelationships(NodeTypeChecker.encrypt(plainBytes, getSaveOptions().getPassword(), entry.getEncryptionData()));
    }

    // ---- Accessor methods ----

    final ZipPackage getPackage()
    {
        return odtPackage;
    }

    final OdtSaveOptions getSaveOptions()
    {
        // The cast throws ClassCastException if the context holds save options of another type.
        return (OdtSaveOptions) saveContext.saveOptions;
    }

    final boolean isCompressed()
    {
        return saveContext.getUseLegacyOrder();
    }

    final Document getDocument()
    {
        return saveContext.document;
    }

    final Section getCurrentSection()
    {
        return currentSection;
    }

    final void setCurrentSection(Section section)
    {
        this.currentSection = section;
    }

    final OdfXmlWriter getXmlWriter()
    {
        return xmlWriter;
    }

    /**
     * True for phase 0 or 1.
     */
    final boolean isBodyPhase()
    {
        return phase == PHASE_BODY || phase == PHASE_NOTES;
    }

    /**
     * True for phase 0 or 3.
     */
    final boolean isNotesPhase()
    {
        return phase == PHASE_BODY || phase == PHASE_HEADER;
    }

    /**
     * True for phase 4 or 1.
     */
    final boolean isShapePhase()
    {
        return phase == PHASE_FLALT || phase == PHASE_NOTES;
    }

    final int getPhase()
    {
        return phase;
    }

    final void setPhase(int value)
    {
        phase = value;
    }

    final int getLevelIndex()
    {
        return levelIndex;
    }

    final void setLevelIndex(int value)
    {
        levelIndex = value;
    }

    final int getFontIndex()
    {
        return fontIndex;
    }

    final void setFontIndex(int value)
    {
        fontIndex = value;
    }

    final int getShapeIndex()
    {
        return shapeIndex;
    }

    final void setShapeIndex(int value)
    {
        shapeIndex = value;
    }

    final int getListIndex()
    {
        return listIndex;
    }

    final void setListIndex(int value)
    {
        listIndex = value;
    }

    final int getBookmarkIndex()
    {
        return bookmarkIndex;
    }

    final void setBookmarkIndex(int value)
    {
        bookmarkIndex = value;
    }

    final int getRowIndex()
    {
        return rowIndex;
    }

    final void setRowIndex(int value)
    {
        rowIndex = value;
    }

    final int getCellIndex()
    {
        return cellIndex;
    }

    final void setCellIndex(int value)
    {
        cellIndex = value;
    }

    final int getColumnIndex()
    {
        return columnIndex;
    }

    final void setColumnIndex(int value)
    {
        columnIndex = value;
    }

    final int getParagraphIndex()
    {
        return paragraphIndex;
    }

    final void setParagraphIndex(int value)
    {
        paragraphIndex = value;
    }

    final int getSectionIndex()
    {
        return sectionIndex;
    }

    final void setSectionIndex(int value)
    {
        sectionIndex = value;
    }

    final ArrayList<ManifestEntry> getMainEntries()
    {
        return mainEntries;
    }

    final ArrayList<ManifestEntry> getStyleEntries()
    {
        return styleEntries;
    }

    final ArrayList<ManifestEntry> getFormulaEntries()
    {
        return formulaEntries;
    }

    final ArrayList<Node> getPendingNodes()
    {
        return pendingNodes;
    }

    final boolean isFirstPage()
    {
        return firstPage;
    }

    final void setFirstPage(boolean value)
    {
        firstPage = value;
    }

    final boolean isInDrawing()
    {
        return inDrawing;
    }

    final void setInDrawing(boolean value)
    {
        inDrawing = value;
    }

    final boolean isInFrame()
    {
        return inFrame;
    }

    final void setInFrame(boolean value)
    {
        inFrame = value;
    }

    final boolean isInHeader()
    {
        return inHeader;
    }

    final void setInHeader(boolean value)
    {
        inHeader = value;
    }

    final int getDocLevelIndex()
    {
        return docLevelIndex;
    }

    final void setDocLevelIndex(int value)
    {
        docLevelIndex = value;
    }

    final boolean isFirstSection()
    {
        return firstSection;
    }

    final void setFirstSection(boolean value)
    {
        firstSection = value;
    }

    final boolean isSectionBreakPending()
    {
        return sectionBreakPending;
    }

    final void setSectionBreakPending(boolean value)
    {
        sectionBreakPending = false; // the argument is ignored
    }

    final boolean isWrapOpen()
    {
        return wrapOpen;
    }

    final void setWrapOpen(boolean value)
    {
        wrapOpen = true; // the argument is ignored
    }

    final boolean isTabPending()
    {
        return tabPending;
    }

    final void setTabPending(boolean value)
    {
        tabPending = true; // the argument is ignored
    }

    final boolean isPageBreakSeen()
    {
        return pageBreakSeen;
    }

    final void setPageBreakSeen(boolean value)
    {
        pageBreakSeen = value;
    }

    final StyleCache getParagraphStyles()
    {
        return paragraphStyles;
    }

    final StyleCache getStyleNames()
    {
        return styleNames;
    }

    final StyleCache getListStyles()
    {
        return listStyles;
    }

    /**
     * Returns the node recorded by setPreviousNode, which may be a parent or null rather than a
     * real sibling.
     */
    final Node getPreviousSibling()
    {
        return previousNode;
    }

    final Paragraph getCurrentParagraph()
    {
        return currentParagraph;
    }

    final void setCurrentParagraph(Paragraph value)
    {
        currentParagraph = value;
    }

    final ParagraphList getVisitedNodes()
    {
        return visitedNodes;
    }

    final IntKeyMap<String> getUsedNames()
    {
        return usedNames;
    }

    final boolean isFootnotesSeen()
    {
        return footnotesSeen;
    }

    final void setFootnotesSeen(boolean value)
    {
        footnotesSeen = true; // the argument is ignored
    }

    final IWarningCallback getWarningCallback()
    {
        // Read from the document on each call, so warnIf always uses the document's current
        // callback.
        return saveContext.document.getWarningCallback();
    }

    final boolean isInMathObject()
    {
        return inMathObject;
    }

    final boolean isNumberingActive()
    {
        return numberingActive;
    }

    final void setNumberingActive(boolean value)
    {
        numberingActive = value;
    }

    final boolean isBorderStarted()
    {
        return borderStarted;
    }

    final void setBorderStarted(boolean value)
    {
        borderStarted = value;
    }

    final boolean isTextFrameSeen()
    {
        return textFrameSeen;
    }

    final void setTextFrameSeen(boolean value)
    {
        textFrameSeen = true; // the argument is ignored
    }

    final boolean isLastParagraph()
    {
        return lastParagraph;
    }

    final void setLastParagraph(boolean value)
    {
        lastParagraph = value;
    }

    /**
     * The same stack instance is kept for the whole life of this object.
     */
    final ObjectStack<String> getUsedFonts()
    {
        return usedFonts;
    }

    final double getScale()
    {
        return scale;
    }

    final void setScale(double value)
    {
        scale = value;
    }

    final ArrayList<ManifestEntry> getEntries()
    {
        return entries;
    }

    // ---- Length/measurement formatting ----

    final String formatMeasurement(int twips)
    {
        // Integer.MIN_VALUE is passed through as null, so the caller can leave the attribute out.
        if (twips == Integer.MIN_VALUE) return null;
        switch (getSaveOptions().getMeasureUnit())
        {
            case 0:
                // 566.929... is the number of twips in one centimetre (1440 divided by 2.54).
                return StringFormatter.format("{0}cm", NumberFormatter.format((double)twips / 566.9291338582677d, 3));
            case 1:
                return StringFormatter.format("{0}in", NumberFormatter.format((double)twips / 1440.0d, 5));
            default:
                // Measure units other than 0 and 1 throw here, and the same holds in formatLength
                // and getZeroLength.
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }
    }

    /**
     * Converts points to the configured unit; 72 points make one inch, so 36 points gives 0.5 in.
     */
    final String formatLength(double points)
    {
        switch (getSaveOptions().getMeasureUnit())
        {
            case 0:
                return StringFormatter.format("{0}cm", NumberFormatter.format(MapUtil.toCentimeters(points), 3));
            case 1:
                return StringFormatter.format("{0}in", NumberFormatter.format(points / 72.0d, 5));
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }
    }

    final String getZeroLength()
    {
        switch (getSaveOptions().getMeasureUnit())
        {
            case 0:
                return "0cm";
            case 1:
                return "0in";
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }
    }

    /**
     * 12700 EMUs make one point, so 914400 EMUs becomes 72 points, which formats as 1 in.
     */
    final String formatEmu(int emu)
    {
        return formatLength((double)emu / 12700.0d);
    }

    /**
     * Formats the value as is and adds a percent sign, with no scaling, so 50 gives "50%".
     */
    static String formatPercent(double value)
    {
        return StringFormatter.format("{0}%", NumberFormatter.format(value));
    }

    // ---- Private helpers ----

    private static boolean isNewPageStart(int sectionStart)
    {
        // Start types 2, 3 and 4 count as starting a new page; every other value counts as not
        // doing so.
        return sectionStart == 2 || sectionStart == 3 || sectionStart == 4;
    }
}
