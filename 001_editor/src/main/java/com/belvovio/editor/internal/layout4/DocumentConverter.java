/*
 * Builds the document tree from an OOXML package: processDocument runs part readers for fonts,
 * lists, web settings, numbering, people and comments, then the subclass's initializeDocument,
 * then a fixed series of passes that normalize styles, settle frame states, insert alt chunks,
 * link list styles, build lists and tables, and apply collected styles. XML input comes from a
 * current CssDocumentLoader; pushReader, openPartReader, setCurrentReader and pushContextReader
 * save it on a stack and popReader restores it, so relationship lookups resolve against whichever
 * part is current. Comments, alt chunks, list templates, number ids and binary part bytes are
 * collected in fields while reading and used by later passes or callers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.ImageConverter;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.StyleRegistry;
import com.belvovio.editor.internal.support.internal.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

abstract class DocumentConverter extends DocumentBuilderBase implements ShapeFactory2 {
    private StyleRegistry resourceStore;
    private EmbeddedFontPart baseResource;
    private ResourceResolver3 elementWriter;
    private NumberingReader2 numberingProcessor;
    private CssDocumentLoader xmlReader;
    /**
     * Readers replaced by the push and set methods are kept here in order; popReader takes the
     * most recent one back.
     */
    private ObjectStack<CssDocumentLoader> readerStack = new ObjectStack<CssDocumentLoader>();
    private CorePropertiesWriter metrics;
    /**
     * Holds the first comment registered for each id; later comments with the same id are ignored
     * by addComment.
     */
    private IntKeyMap<Comment> commentsById = new IntKeyMap<Comment>();
    private CommentIdRegistry frameTracker;
    private FootnoteParser footnoteLookup;
    /**
     * Filled while reading through addAltChunk and emptied by insertAltChunks once their content
     * has been merged.
     */
    private ArrayList<AltChunk> altChunks = new ArrayList<AltChunk>();
    private ArrayList<Integer> numberIds = new ArrayList<Integer>();
    /**
     * The list templates read from numbering.xml, keyed by abstractNumId.
     */
    private HashMap<Integer, ListTemplate> listsById = new HashMap<Integer, ListTemplate>();
    /**
     * Bytes returned by getBinaryPart, keyed by part name, with the empty string as the key for an
     * id that resolves to no part.
     */
    private HashMap<String, byte[]> imageCache = new HashMap<String, byte[]>();
    /**
     * readTextBox treats lookup result 0 as txbxContent and skips every other child.
     */
    private static final KeywordTable textboxMatcher = new KeywordTable("txbxContent");

    protected DocumentConverter(StyleRegistry resourceStore, EmbeddedFontPart baseResource, DocumentBase document, LoadOptions options, ComplianceSettings settings, ResourceResolver3 elementWriter, BodyElementReader pageCache, NumberingReader2 numberingProcessor, SectionPropertiesHandler sectionHandler) throws Exception {
        super(document, options, 9, settings, pageCache, sectionHandler);
        this.resourceStore = resourceStore;
        this.baseResource = baseResource;
        this.elementWriter = elementWriter;
        this.numberingProcessor = numberingProcessor;
        // The first reader reads the base part; later part readers are layered on top of it
        // through the reader stack.
        xmlReader = new CssDocumentLoader(this.baseResource, options.getWarningCallback(), 9, settings);
        frameTracker = new CommentIdRegistry();
    }

    /**
     * The steps run in this order: footnoteLookup is only set after the comment readers, so
     * getFootnote cannot be served before then, and all structural passes run after
     * initializeDocument has filled the tree.
     */
    final void processDocument() throws Exception {
        FontTableReader.readFontTable(this);
        ListReader.read(this);
        WebSettingsReader.readWebSettings(this);
        elementWriter.read(this);
        numberingProcessor.readNumbering(this);
        PeopleReader.readPeople(this);
        CommentsExParser.parse(this);
        CommentIdsReader.readCommentIds(this);
        CommentsExtensibleParser.read(this);
        RtfCommentReader.readComments(this);
        footnoteLookup = new FootnoteParser(this);
        initializeDocument();
        
            // Every style is normalized after the body has been read and before the frame and list
            // passes run.
            for (Style style2 : this.getDocument().getStyles())
            {
                {
                    Style style = style2;
                    PropertyMerger.normalizeStyle(style);
                }
            }
        
        // Applies the done states and comment infos recorded during reading.
        resetFrames();
        normalizeShapeZOrder();
        resolveShapeLinks();
        attachGroupedShapes();
        applySectionRange();
        insertAltChunks();
        // List style references are cleared before mapListStyles relinks styles to lists and
        // before buildLists runs.
        getDocument().getLists().clearListStyleReferences();
        mapListStyles();
        buildLists();
        updateTables();
        applyShapeLinkIds();
        // Definitions are deduplicated only after lists, tables and shape link ids are in place,
        // and collected styles are applied last.
        getDocument().getLists().deduplicateDefinitions();
        applyCollectedStyles();
    }

    final void recordPosition(int parentId, int paraId) {
        frameTracker.registerInfo(parentId, paraId);
    }

    /**
     * Paragraphs inside an ancestor of type 19 get their id through allocateParaId, which may
     * return a different id, and are registered under the id actually set; other paragraphs keep
     * the given id and are not registered.
     */
    final void assignParagraphIndex(int paraId, Paragraph targetNode) {

        boolean hasFrame = targetNode.getAncestor(19) != null;
if (hasFrame) {
            paraId = frameTracker.allocateParaId(paraId);
        }

        targetNode.setParaId(paraId);

if (hasFrame) {
            frameTracker.registerParagraph(paraId, targetNode);
        }
    }

    final void updateFrame(int paraId, int frameId, boolean isFinal) {
        frameTracker.registerState(paraId, frameId, isFinal);
    }

    /**
     * Looks up the info registered under the given parent id by recordPosition.
     */
    final CommentModel getFrame(int paraId) {
        return frameTracker.findInfoByParentId(paraId);
    }

    /**
     * Created on first use with the strict-level flag and reused afterwards.
     */
    final CorePropertiesWriter getMetrics() {
if (metrics == null) {
            metrics = new CorePropertiesWriter(getOptionsProvider().isStrictLevel());
        }

        return metrics;
    }

    private void mapListStyles() {
        for (List list : getDocument().getLists()) {
            linkListStyle(list);
        }
    }

    /**
     * Follows the chain from a list to the list named by its style's paragraph properties. A list
     * without a style is the root, and so is a list whose style points back to its own list id.
     * The result is null when a link names no list or current is null. Example: list 5 has a style
     * naming list 7, and list 7 has no style, so list 7 is returned.
     */
    private List findRootList(List current) {
        while (current != null) {
            if (current.getStyle() == null) {
                return current;
            }

            List linked = getDocument().getLists().getListByListId(current.getStyle().getParagraphProperties().getListId());
            if (linked == null) {
                return null;
            } else if (linked.getListId() == current.getListId()) {
                return current;
            }

            current = linked;
        }

        return null;
    }

    /**
     * Only a style found by the template's style id, of type 4 and with a style id other than 12,
     * is considered. When that style's list chain has no root, the style is pointed at this list;
     * when the list the style names uses template style id 12, this list's template takes 12 as
     * well. Example: the style names list 9 but no list 9 exists, so findRootList(null) returns
     * null and the style gets this list's id.
     */
    private void linkListStyle(List list) {
        Style style = getDocument().getStyles().findStyleByKey(list.getTemplate().getStyleId(), false);
if (style == null || style.getType() != 4 || style.getStyleId() == 12) {
            return;
        }

        List other = getDocument().getLists().getListByListId(style.getParagraphProperties().getListId());
        List root = findRootList(other);
if (root == null) {
            style.getParagraphProperties().setListId(list.getListId());
        }

if (other != null && other.getTemplate().getStyleId() == 12) {
            list.getTemplate().setStyleId(12);
        }
    }

    /**
     * Each collected chunk is merged at its host, and the host is then removed with one warning
     * per chunk. The host counts as direct when its parent is a body (node type 3) and
     * MapUtil.containsNode finds it from the body's first child. Headers and footers of the
     * chunk's first section are copied when the host is direct or the chunk has several sections;
     * those of its last section only when both hold.
     */
    private void insertAltChunks() throws Exception {
if (altChunks.size() > 0) {
            // Styles are brought to their minimum once, before any chunk is inserted.
            getDocument().getStyles().ensureMinimum();

            for (int i = 0; i < altChunks.size(); i++) {
                AltChunk altChunk = altChunks.get(i);
                Document altDoc = altChunk.getDocument();
                CompositeNode host = altChunk.getNode();
                Node relPoint = altChunk.getAnchor();
                int insertPos = altChunk.getInsertIndex();
                boolean inline = altChunk.isInline();

                boolean isDirect = false;

                if (host.getParentNode() != null && host.getParentNode().getNodeType() == 3) {
                    isDirect = MapUtil.containsNode(((Body) host.getParentNode()).getFirstChild(), host);
                }

if (isDirect || altDoc.getSections().getCount() > 1) {
                    copyFirstSectionHeaders(altDoc, host, insertPos);
                }

if (inline) {
                    insertAltChunkNode(altDoc, host, relPoint);
                } else {
                    insertAltChunkSection(altDoc, host, insertPos);
                }

if (isDirect && altDoc.getSections().getCount() > 1) {
                    copyLastSectionHeaders(altDoc, host, insertPos);
                }

                getDocument().getVariables().merge(altDoc.getVariables());
                host.remove();
                warn(1, 9, "The altChunk is replaced with its content.");
            }

            // Clearing the list means a later call inserts nothing again.
            altChunks.clear();
        }
    }

    /**
     * The enclosing paragraph and content control are looked up before the chunk's body is
     * inserted at position 0; the imported paragraph is then found through the enclosing node's
     * source node and merged into the existing paragraph instead of standing on its own.
     */
    private static void insertAltChunkNode(Document altDoc, CompositeNode host, Node relPoint) throws Exception {
        Paragraph parentPara = MapUtil.findAncestor(host.getOwner(), Paragraph.class);
        StructuredDocumentTag parentBlock = MapUtil.findAncestor(host.getOwner(), StructuredDocumentTag.class);
        insertAltChunkSection(altDoc, host, 0);

if (parentPara != null) {
            Paragraph altPara = MapUtil.findAncestor(parentPara.getSourceNode(), Paragraph.class);

if (altPara != null) {
                copyParagraphFormat(parentPara, altPara);
            }

            // The host paragraph's own formatting is cleared and then replaced by deep clones of
            // the imported paragraph's attributes and paragraph-break run properties.
            parentPara.getParagraphFormat().clearFormatting();

if (altPara != null) {
                parentPara.setParagraphAttrs((ParagraphFormat3) altPara.getParagraphAttrs().deepClone());
                parentPara.setParagraphBreakRunPr((RunProperties) altPara.getRunProperties().deepClone());

                // Inserting the last child right after relPoint each time keeps the original
                // order: children a, b, c end up as relPoint, a, b, c after three passes.
                while (altPara.hasChildNodes()) {
                    parentPara.insertAfter(altPara.getLastChild(), relPoint);
                }

                parentPara.moveChildren(parentPara.getNextSibling(), altPara, relPoint);
                altPara.remove();
            }
        }

if (parentBlock != null) {
            Paragraph altPara = MapUtil.findAncestor(parentBlock.getParentNode().getSourceNode(), Paragraph.class);

if (altPara != null) {
                while (altPara.hasChildNodes()) {
                    parentBlock.insertAfter(altPara.getLastChild(), relPoint);
                }

                parentBlock.moveChildren(parentBlock.getParentNode().getNextSibling(), altPara, relPoint);
                Paragraph outerPara = MapUtil.findAncestor(parentBlock.getParentNode(), Paragraph.class);

if (outerPara != null) {
// The outer paragraph takes the imported paragraph's first style only when that style has type 1.
if (altPara.getStyleAt(0).getType() == 1) {
                        outerPara.getParagraphFormat().setStyle(altPara.getStyleAt(0));
                    }
                }

                altPara.remove();
            }
        }
    }

    /**
     * Border properties are copied only when the destination holds at least one direct paragraph
     * property after the first copy.
     */
    private static void copyParagraphFormat(Paragraph dest, Paragraph src) {
        src.getParagraphAttrs().copyTo(dest.getParagraphAttrs(), ParagraphFormat3.directPropertyIds);

if (dest.getParagraphAttrs().containsAny(ParagraphFormat3.directPropertyIds)) {
            src.getParagraphAttrs().copyTo(dest.getParagraphAttrs(), ParagraphFormat3.borderPropertyIds);
        }
    }

    /**
     * The last body is given its minimum content first so the range from the first section's first
     * child to the last body's last child has an end node; FieldRenderer then renders that range
     * into host, importing from altDoc into host's document at insertPos.
     */
    private static void insertAltChunkSection(Document altDoc, CompositeNode host, int insertPos) throws Exception {
        Body altBody = altDoc.getLastSection().getBody();
        altBody.ensureMinimum();
        FieldRenderer.render(new DocumentRange(altDoc.getFirstSection().getBody().getFirstChild(), altBody.getLastChild()), host, new ReferenceNode(altDoc, host.getDocument(), insertPos), null, 0);
    }

    /**
     * The host section is the host's type 2 ancestor, and the chunk's first-section headers and
     * footers are appended to it. When the chunk has several sections and the host section is
     * followed by another, that next section's headers and footers are imported the other way,
     * from the host document into the chunk, and prepended to every visible, unsuppressed chunk
     * section.
     */
    private static void copyFirstSectionHeaders(Document altDoc, CompositeNode host, int insertPos) throws Exception {
        NodeImporter importer = new NodeImporter(altDoc, host.getDocument(), insertPos);
        Section hostSection = (Section) host.getAncestor(2);

if (altDoc.getFirstSection().getHeadersFooters().getCount() > 0) {
            copyHeaderFooters(altDoc.getFirstSection().getHeadersFooters(), hostSection, importer, true);
        }

if (altDoc.getSections().getCount() > 1 && hostSection.getNextSibling() != null) {
            importer = new NodeImporter(host.getDocument(), altDoc, insertPos);
            Section nextSection = (Section) hostSection.getNextSibling();

            for (Section section : (Iterable<Section>) altDoc.getSections()) {
                if (!section.isHidden() && !section.isSuppressed()) {
                    copyHeaderFooters(nextSection.getHeadersFooters(), section, importer, false);
                }
            }
        }
    }

    private static void copyLastSectionHeaders(Document altDoc, CompositeNode host, int insertPos) throws Exception {
        Section hostSection = (Section) host.getAncestor(2);
        NodeImporter importer = new NodeImporter(altDoc, host.getDocument(), insertPos);
        copyHeaderFooters(altDoc.getLastSection().getHeadersFooters(), hostSection, importer, true);
    }

    /**
     * Each source header or footer is deep-imported. If the section already has one of the same
     * type, append mode adds an empty paragraph and imports the source into the existing one,
     * while prepend mode inserts an empty paragraph at the start and moves the imported children
     * in front of it; otherwise the imported node is added to the section.
     */
    private static void copyHeaderFooters(HeaderFooterCollection headersFooters, Section section, NodeImporter importer, boolean append) throws Exception {
        for (HeaderFooter sourceHF : headersFooters) {
            HeaderFooter newHF = (HeaderFooter) importer.importNode(sourceHF, true);
            HeaderFooter targetHF = section.getHeadersFooters().getByHeaderFooterType(sourceHF.getHeaderFooterType());

if (targetHF != null) {
if (append) {
                    targetHF.appendParagraph("");
                    importer.importIntoExisting(sourceHF, targetHF);
                } else {
                    targetHF.prependChild(new Paragraph(targetHF.getDocument()));

                    // Prepending the last child each time keeps order: imported a and b in front
                    // of the empty paragraph P give a, b, P, then the old content.
                    while (newHF.hasChildNodes()) {
                        targetHF.prependChild(newHF.getLastChild());
                    }
                }
            } else {
                section.getHeadersFooters().add(newHF);
            }
        }
    }

    private void resetFrames() {
        frameTracker.applyDoneStates();
        frameTracker.applyCommentInfos();
    }

    protected abstract void initializeDocument() throws Exception;

    /**
     * Makes sure a section and body are open, then reads each child of the element current on
     * entry, appending its stream through ContentBuilder; a sectPr child triggers
     * loadDocument(true) and any other child is ended through the page cache. Text left on the
     * reader afterwards is written as one final paragraph.
     */
    protected final void readDocument(DocumentBase target) throws Exception {
        ContentBuilder builder = new ContentBuilder(target, getLoadOptions());
        ensureSectionAndBody(target);

        // The enclosing element name is taken once; children are read until it closes.
        String localName = xmlReader.getLocalName();
        while (xmlReader.isElement(localName)) {
            builder.appendFrom(xmlReader.openStream(), false);

if ("sectPr".equals(xmlReader.getLocalName())) {
                loadDocument(true);
            } else {
                DocumentServices.getPageCache().handleEnd(this);
            }
        }

if (xmlReader.getText().length() > 0) {
            addParagraphAndBreak(getDocument());
        }
    }

    /**
     * Opens a section and a body unless the current node is already a body (type 3), so content
     * always has a body to go into.
     */
    protected final void ensureSectionAndBody(DocumentBase target) {
        if (getCurrentNode().getNodeType() != 3) {
            pushNode(new Section(target));
            pushNode(new Body(target));
        }
    }

    /**
     * Closes the open body and then its section, giving the section the inline attributes when any
     * are held, else the run attributes; does nothing unless a body is current.
     */
    protected final void ensureSectionBeforeBody() {
        if (getCurrentNode().getNodeType() == 3) {
            popNode(3);
            ((Section) getCurrentNode()).setAttributes(inlineState.getCount() > 0 ? inlineState : getRunAttributes());
            popNode(2);
        }
    }

    @Override
    public final OoxmlReader getSpanBuilder() {
        return xmlReader;
    }

    /**
     * Maps a relationship id to a part name through the current reader's sheet; a name without
     * text gives null.
     */
    private EmbeddedFontPart getResource(String id) {
        String partName = lookupString(id);
        return StringUtils.hasText(partName) ? resourceStore.getPart(partName) : null;
    }

    /**
     * The part stream is rewound before the compound-file check; compound files yield an OLE
     * embedding of their contents, anything else an embedded file with the part's content type and
     * name, and an unresolved id yields null.
     */
    @Override
    public final OleEmbedding2 getEmbedding(String id) throws Exception {
        EmbeddedFontPart part = getResource(id);

if (part == null) {
            return null;
        }

        part.getStream().seek(0L);

if (CompoundFile.isCompoundFile(part.getStream())) {
            CompoundFile compound = new CompoundFile(part.getStream());
            return new OleEmbedding(compound.getContents());
        }

        return new OleEmbeddedFile(part.getStream(), part.getContentType(), part.getName());
    }

    /**
     * Reads each part at most once: bytes are cached by part name, and every id that resolves to
     * no part shares the empty-string entry, which holds the empty image.
     */
    @Override
    public byte[] getBinaryPart(String id) throws Exception {
        EmbeddedFontPart part = getResource(id);
        String key = part == null ? "" : part.getName();
        byte[] content = MapUtil.getValue(imageCache, key);
if (content == null) {
            Ref<String> contentType = new Ref<>(null);
            content = readPartBytes(part, contentType);
            contentType.get();
            MapUtil.putValue(imageCache, key, content);
        }

        return content;
    }

    /**
     * Pushes a paragraph, reads its characters with fresh run properties, and pops back out of it
     * (type 8).
     */
    final void addParagraphAndBreak(DocumentBase document) {
        pushNode(new Paragraph(document));
        CharReader.readChars(this, new RunProperties());
        popNode(8);
    }

    /**
     * A missing, XML or empty part yields the empty image. Metafiles are rendered to PNG when the
     * load options ask for it, at a size derived from the image's horizontal and vertical
     * resolution, with the stream closed even if conversion throws. Other parts are read whole
     * from the rewound stream, PCZ content is decoded and a wrapped image is unwrapped from its
     * wrap offset. Every result passes through cacheBlob.
     */
    private byte[] readPartBytes(EmbeddedFontPart part, Ref<String> contentType) throws Exception {
        byte[] content;
        contentType.set("");

        if (isBinaryPart(part)) {
            if (getLoadOptions().getConvertMetafilesToPng() && ImageUtil.isMetafile(ImageFormatHelper.fromExtension(part.getExtension()))) {
                ImageInfo2 imageInfo = ImageUtil.readInfo(MapUtil.toStream(part.getStream()));
                long size = UnitConverter.pixelsToEmu((float) imageInfo.getHorizontalResolution(), (float) imageInfo.getVerticalResolution());
                contentType.set("image/png");

                part.getStream().seek(0L);
                DataStream stream = MapUtil.toStream(part.getStream());

                try {
                    content = ImageConverter.convert(stream, size, null);
                } finally {
if (stream != null) {
                        stream.close();
                    }
                }
            } else {
                contentType.set(part.getContentType());
                content = new byte[(int) part.getStream().length()];
                part.getStream().seek(0L);
                part.getStream().read(content, 0, content.length);
if ("image/x-pcz".equals(contentType.get())) {
                    content = ValueFormatter.decodePcz(content);
                }

if (ImageUtil.isWrapped(content)) {
                    content = ImageUtil.unwrapImage(content, ImageUtil.getWrapOffset(content));
                }
            }
        } else {
            content = ImageUtil.emptyImage();
        }

        return cacheBlob(content);
    }

    /**
     * Unlike getBinaryPart, this neither caches nor converts, and it returns null for a missing
     * part.
     */
    final byte[] getResourceData(String id) {
        EmbeddedFontPart part = getResource(id);
        return part == null ? null : MapUtil.readAllBytes(part.getStream());
    }

    /**
     * Resolves against the current reader's sheet, so the answer depends on which part reader is
     * active on the stack.
     */
    @Override
    public String lookupString(String id) {
        return xmlReader.getSheet().lookupString(id);
    }

    // True when the relationship is missing or points outside the package.
    @Override
    public final boolean isExternalLink(String id) {
        Relationship relationship = xmlReader.getSheet().getRelationships().findRelationship(id);
        return relationship == null || relationship.isExternal();
    }

    /**
     * Unlike isExternalLink, this expects the relationship to exist.
     */
    final boolean isExternalReference(String id) {
        Relationship relationship = xmlReader.getSheet().getRelationships().findRelationship(id);
        return relationship.isExternal();
    }

    @Override
    public final void finishBuild() {
    }

    /**
     * Reads the children of a textbox element, entering the shape for txbxContent with warning
     * tracking around it and skipping everything else; the result is false in every case.
     */
    @Override
    public final boolean readTextBox(ShapeBase shape) throws Exception {
        while (xmlReader.isElement("textbox")) {
            switch (textboxMatcher.lookup(xmlReader.getLocalName())) {
                case 0: {
                    WarningTracker.enter();
                    enterNode(shape);
                    WarningTracker.exit();
                    break;
                }
                default: {
                    xmlReader.skipElement();
                    break;
                }
            }
        }

        return false;
    }

    @Override
    final Footnote getFootnote(int id, int type) {
        return footnoteLookup.findNote(id, type);
    }

    @Override
    final void addComment(Comment comment) {
if (!commentsById.containsKey(comment.getId())) {
            commentsById.put(comment.getId(), comment);
        }
    }

    @Override
    final Comment getComment(int id) {
        return commentsById.get(id);
    }

    /**
     * This and isInFootnote always throw, so callers must not ask this builder for table or
     * footnote context.
     */
    @Override
    final boolean isInTable() {
        throw new IllegalStateException("Not expected to call this.");
    }

    @Override
    final boolean isInFootnote() {
        throw new IllegalStateException("Not expected to call this.");
    }

    /**
     * The uri is resolved against the reader still current before it is saved, so the new part is
     * found through the outgoing part's relationships; the new reader keeps that reader's warning
     * callback.
     */
    final CssDocumentLoader pushReader(String uri) throws Exception {
        EmbeddedFontPart part = findPartByName(lookupString(uri));
        readerStack.push(xmlReader);
        xmlReader = new CssDocumentLoader(part, xmlReader.getWarningCallback(), 9, getOptionsProvider());
        return xmlReader;
    }

    CssDocumentLoader openPart(String partName) throws Exception {
        return openPartReader(baseResource, partName);
    }

    /**
     * A part that cannot be resolved relative to sourcePart gives null and leaves the stack and
     * current reader unchanged.
     */
    final CssDocumentLoader openPartReader(EmbeddedFontPart sourcePart, String partName) throws Exception {
        EmbeddedFontPart newPart = resolvePartRelative(sourcePart, partName);
if (newPart == null) {
            return null;
        }

        return setCurrentReader(new CssDocumentLoader(newPart, getLoadOptions().getWarningCallback(), 9, getOptionsProvider()));
    }

    /**
     * With an empty stack the current reader becomes null.
     */
    final CssDocumentLoader popReader() {
        xmlReader = readerStack.size() > 0 ? (CssDocumentLoader) readerStack.pop() : null;
        return xmlReader;
    }

    final CssDocumentLoader setCurrentReader(CssDocumentLoader reader) {
        readerStack.push(xmlReader);
        xmlReader = reader;
        return xmlReader;
    }

    /**
     * The new reader shares the current reader's sheet, so relationship lookups stay the same
     * while the given context name and attributes are read.
     */
    final CssDocumentLoader pushContextReader(String contextName, Map<String, String> attributes) {
        return setCurrentReader(new CssDocumentLoader(xmlReader.getSheet(), getOptionsProvider(), contextName, attributes));
    }

    @Override
    final boolean isInComment() {
        return true;
    }

    /**
     * The relative uri is combined with the source part's name before the registry lookup.
     */
    final EmbeddedFontPart resolvePartRelative(EmbeddedFontPart embeddedFontPart, String relativeUri) {
        return resourceStore.getPart(StyleRegistry.combineUri(embeddedFontPart.getName(), relativeUri));
    }

    final EmbeddedFontPart findPartByName(String partName) {
        return resourceStore.getPart(partName);
    }

    final EmbeddedFontPart findPart(String partName) {
        return resourceStore.getPart(partName);
    }

    @Override
    public final ShapeBase createShape() throws Exception {
        DrawingReader reader = new DrawingReader();
        return reader.read(this);
    }

    final void addAltChunk(AltChunk altChunk) {
        ListUtil.add(altChunks, altChunk);
    }

    protected final StyleRegistry getResourceStore() {
        return resourceStore;
    }

    final EmbeddedFontPart getBaseResource() {
        return baseResource;
    }

    final ArrayList<Integer> getNumberIds() {
        return numberIds;
    }

    final HashMap<Integer, ListTemplate> getListsById() {
        return listsById;
    }

    final ArrayList<AltChunk> getAltChunks() {
        return altChunks;
    }

    /**
     * True only when the id resolves to a part that isBinaryPart accepts.
     */
    final boolean hasResource(String id) throws Exception {
        return isBinaryPart(getResource(id));
    }

    /**
     * Null parts and parts with an XML content type or xml extension are not binary; octet-stream
     * parts always are; any other part counts only if its stream is non-empty.
     */
    private static boolean isBinaryPart(EmbeddedFontPart part) throws Exception {
        if (part == null) {
            return false;
        }

if (!"application/xml".equals(part.getContentType()) && !"xml".equals(part.getExtension())) {
if ("application/octet-stream".equals(part.getContentType())) {
                return true;
            } else {
                return part.getStream().length() != 0L;
            }
        } else {
            return false;
        }
    }

    /**
     * Gives each table collected during reading its column width information.
     */
    private void updateTables() {
        for (Table table : tables) {
            table.createColumnWidthInfo();
        }
    }
}
