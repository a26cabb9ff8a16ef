package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class DocumentBuilderBase implements HtmlImportHost, ValueIndexer {
    private DocumentBase document;

    @Override
    @ReservedForInternalUse
    @Deprecated
    public DocumentBase getDocument() { return document; }

    private HashMap<Object, Integer> objectIds = new HashMap<Object, Integer>();

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int findIndex(Object obj, int defaultValue) {
        Integer line = MapUtil.getValueOrDefault(this.objectIds, obj, defaultValue);
        return line.intValue();
    }

    @ReservedForInternalUse
    @Deprecated
    public final void setObjectId(Object obj, int id) {
        this.objectIds.put(obj, Integer.valueOf(id));
    }

    private ArrayList<ShapeBase> mainShapes = new ArrayList<ShapeBase>();
    private ArrayList<ShapeBase> headerShapes = new ArrayList<ShapeBase>();
    private boolean useMainShapes;

    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void registerShape(ShapeBase shape) {
        if (this.useMainShapes) {
            ListUtil.addItem(this.mainShapes, shape);
        } else {
            ListUtil.addItem(this.headerShapes, shape);
        }
    }

    private HashMap<String, ShapeBase> shapesByName = new HashMap<String, ShapeBase>();
    private ArrayList<ShapeBase> allShapes = new ArrayList<ShapeBase>();

    @Override
    public final void addNamedShape(String name, ShapeBase shape) {
        this.shapesByName.put(name, shape);
        ListUtil.addItem(this.allShapes, shape);
    }

    @Override
    public final ShapeBase getShapeById(String name) {
        return MapUtil.getValue(this.shapesByName, name);
    }

    private IntKeyMap<ShapeBase> shapesById = new IntKeyMap<ShapeBase>();
    private HashMap<Integer, AngleMap<ShapeBase>> shapeGroups = new HashMap<Integer, AngleMap<ShapeBase>>();
    private HashMap<Integer, Shape> textBoxes = new HashMap<Integer, Shape>();

    final void trackShape(ShapeBase shape) {
        if (shape == null) {
            return;
        }
        if (shape.getShapeBinding().getShapeKind() != 8) {
            return;
        }
        Shape shape2 = (Shape) shape;
        if (shape2.getTextBox() != null && shape.getTextFlowOffset() == 0) {
            this.textBoxes.put(Integer.valueOf(this.textBoxes.size()), shape2);
        }
        if (shape.getTextAnchorOffset() > 0) {
            this.shapesById.set(shape.getTextAnchorOffset(), shape);
        }
        if (shape.getTextFlowOffset() > 0) {
            if (!this.shapeGroups.containsKey(Integer.valueOf(shape.getTextFlowOffset()))) {
                this.shapeGroups.put(Integer.valueOf(shape.getTextFlowOffset()), new AngleMap<ShapeBase>());
            }
            AngleMap<ShapeBase> link = this.shapeGroups.get(Integer.valueOf(shape.getTextFlowOffset()));
            link.set(shape.getTextPosition(), shape);
        }
    }

    protected final void attachGroupedShapes() {
        ShapeIdAssigner.assignLinkedIds(this.shapesById, this.shapeGroups);
        Iterator<AngleMap<ShapeBase>> iterator = this.shapeGroups.values().iterator();
        while (iterator.hasNext()) {
            AngleMap<ShapeBase> group = iterator.next();
            Shape shape = (Shape)group.getValueAt(0);
            int groupId = shape.getTextFlowOffset();
            ShapeBase shape2 = this.shapesById.get(groupId);
            if (shape2 == null) {
                attachShapeToGroup(group, groupId);
            }
        }
    }

    protected final void applyShapeLinkIds() {
        Iterator<Map.Entry<String, ShapeImage>> iterator = this.shapeLinks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ShapeImage> kvp = iterator.next();
            String key = kvp.getKey();
            ShapeBase shape = MapUtil.getValue(this.shapesByName, key.substring(1));
            if (shape != null) {
                ShapeImage result = kvp.getValue();
                ShapeBase shape2 = MapUtil.getValue(this.shapesByName, result.labelText.substring(1));
                if (shape2 != null) {
                    result.leftIndent = shape2.getId();
                }
                shape2 = MapUtil.getValue(this.shapesByName, result.labelFormat.substring(1));
                if (shape2 != null) {
                    result.rightIndent = shape2.getId();
                }
                shape.getAttributes().setAttr(4156, kvp.getValue());
            }
        }
    }

    protected final void applyBookmarkRange() {
        int startId;
        if (StringUtils.isNotEmpty(this.bookmarkStart) && (startId = findIndex(this.bookmarkStart, -1)) >= 0) {
            getDocument().getBookmarkRange().startId = startId;
        }
        int endId;
        if (StringUtils.isNotEmpty(this.bookmarkEnd) && (endId = findIndex(this.bookmarkEnd, -1)) >= 0) {
            getDocument().getBookmarkRange().endId = endId;
        }
    }

    private HashMap<String, ShapeProperties4> namedStyles = new HashMap<String, ShapeProperties4>();

    @Override
    public final void addNamedStyle(String name, ShapeProperties4 style) {
        if (StringUtils.isNotEmpty(name)) {
            this.namedStyles.put(name, style);
        }
    }

    @Override
    public final ShapeProperties4 getNamedStyle(String name) {
        if (StringFormatter.startsWith(name, "#", StringComparison2.ORDINAL)) {
            name = name.substring(1);
        }
        if (StringUtils.isNotEmpty(name) && this.namedStyles.containsKey(name)) {
            return this.namedStyles.get(name);
        }
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public abstract void finishBuild() throws Exception;

    HashMap<String, ShapeImage> shapeLinks = new HashMap<String, ShapeImage>();

    abstract boolean hasPendingShape();

    private ComplianceSettings optionsProvider;

    private ContentHandler contextHandler;

    private ElementWriter2 loader;

    private CodePage listTemplate;

    private ListTemplate defaultListStyle;

    ArrayList<Integer> listIds = new ArrayList<Integer>();

    private IntKeyMap<Style> defaultStyles = new IntKeyMap<Style>(4);

    private Revision2 sectionContext;

    private SectionProperties runAttributes = new SectionProperties();

    private boolean documentLoaded;

    // Run attribute ids whose style values are normalized against the inherited ones.
    private static int[] inheritableAttrIds = new int[]{
        60, 120, 80, 130, 70, 260
    };

    private boolean sectionOpen;

    private boolean trackingEnabled;

    ArrayList<Table> tables = new ArrayList<Table>();

    private CompositeNode currentNode;

    private LoadOptions loadOptions;

    MovedContentTracker warningTracker;

    String bookmarkStart;
    String bookmarkEnd;

    private ObjectSet<Integer> styleIds = new ObjectSet<Integer>();

    private MarkupPlacer structureTracker;

    private ArrayList<Node> pendingNodes = new ArrayList<Node>();
    private ArrayList<NodePair> pendingRelations = new ArrayList<DocumentBuilderBase.NodePair>();

    private ArrayList<Node> pendingStoryNodes = new ArrayList<Node>();

    private ArrayList<Paragraph> pendingParagraphs = new ArrayList<Paragraph>();

    RunProperties runProperties = new RunProperties();

    SectionProperties inlineState = new SectionProperties();

    ParagraphFormat3 paraState = new ParagraphFormat3();

    TableProperties properties = new TableProperties();

    protected DocumentBuilderBase(DocumentBase document, LoadOptions loadOptions, int flags, ComplianceSettings optionsProvider, ContentHandler contextHandler, ElementWriter2 loader) {
        this.document = document;
        this.currentNode = document;
        this.structureTracker = new MarkupPlacer(loadOptions, flags);
        this.loadOptions = loadOptions;
        this.optionsProvider = optionsProvider;
        this.contextHandler = contextHandler;
        this.loader = loader;
        this.warningTracker = new MovedContentTracker(loadOptions.getWarningCallback(), flags);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public abstract OoxmlReader getSpanBuilder();

    @Override
    @ReservedForInternalUse
    @Deprecated
    public abstract String lookupString(String key);

    protected final void resolveShapeLinks() {
        ObjectSet<Integer> ids = new ObjectSet<Integer>();
        Iterator<ShapeBase> it = this.allShapes.iterator();
        while (it.hasNext()) {
            ShapeBase shape = it.next();
            String value = (String)shape.getAttributes().get(142);
            if (StringUtils.isNotEmpty(value) && !StringFormatter.areEqual(shape.getName(), value)) {
                ShapeBase target = MapUtil.getValue(this.shapesByName, value);
                if (target != null && !ids.contains(Integer.valueOf(target.getId()))) {
                    shape.setShapeAttr(138, Integer.valueOf(target.getId()));
                    if (shape.getId() != target.getId()) {
                        ids.add(Integer.valueOf(target.getId()));
                    }
                }
            }
        }
    }

    abstract boolean isInTable();

    abstract boolean isInFootnote();

    abstract Footnote getFootnote(int idx, int offset);

    abstract void addComment(Comment comment);

    abstract Comment getComment(int idx);

    abstract boolean isInComment();

    final CompositeNode getCurrentNode() { return this.currentNode; }
    final void setCurrentNode(CompositeNode value) { this.currentNode = value; }

    final void setUseMainShapes(boolean value) { this.useMainShapes = value; }

    private void attachShapeToGroup(AngleMap<ShapeBase> shapes, int groupId) {
        if (this.textBoxes.size() > groupId) {
            Shape shape = this.textBoxes.get(Integer.valueOf(groupId));
            ShapeIdAssigner.assignShapeIds(shape, shapes, getDocument());
        }
    }

    protected final void normalizeShapeZOrder() {
        assignZOrder(this.mainShapes);
        assignZOrder(this.headerShapes);
    }

    private static void assignZOrder(ArrayList<ShapeBase> shapes) {
        if (shapes.size() == 0) {
            return;
        }
        ZOrderComparator.sortByZOrder(shapes);
        for (int zorder = 0; zorder < shapes.size(); zorder++) {
            ShapeBase shape = shapes.get(zorder);
            shape.setZOrder(zorder);
        }
    }

    final Map<Integer, String> getFieldNames() { return this.fieldNames; }
    final Map<Integer, ListTemplate> getListLevels() { return this.listLevels; }

    @Override
    public final boolean isTrackingEnabled() { return this.trackingEnabled; }
    @Override
    public final void setTrackingEnabled(boolean value) { this.trackingEnabled = value; }

    private HashMap<Integer, String> fieldNames = new HashMap<Integer, String>();
    private HashMap<Integer, ListTemplate> listLevels = new HashMap<Integer, ListTemplate>();
    private HashMap<ByteArrayKey, byte[]> blobCache = new HashMap<ByteArrayKey, byte[]>();

    // Returns an already cached array with the same content, or caches the given one.
    final byte[] cacheBlob(byte[] data) {
        ByteArrayKey hash = new ByteArrayKey(data);
        byte[] result = MapUtil.getValue(this.blobCache, hash);
        if (result == null) {
            result = data;
            MapUtil.putValue(this.blobCache, hash, result);
        }
        return result;
    }

    final void pushNode(CompositeNode node) {
        this.currentNode.appendChild(node);
        this.currentNode = node;
    }

    final void popNode(int type) {
        if (this.currentNode.getNodeType() != type) {
            throw new IllegalStateException(StringFormatter.format("End of node is out of sync. Expected {0} but got {1}.", Integer.valueOf(type), Integer.valueOf(this.currentNode.getNodeType())));
        }
        if (this.currentNode.getNodeType() == 3 && (this.pendingRelations.size() > 0 || this.pendingNodes.size() > 0)) {
            ensureParagraphForBody((Body)this.currentNode);
        }
        this.currentNode = this.currentNode.getParentNode();
    }

    final void ensureParagraphForBody(Body body) {
        Node lastChild = body.getLastContentNode();
        if (lastChild instanceof Paragraph) {
            return;
        }
        pushNode(new Paragraph(body.getDocument()));
        moveRelatedNodes();
        flushPendingNodes();
        popNode(8);
    }

    final void insertNode(Node node) {
        if (this.currentNode.isValidChild(node)) {
            appendNode(node);
            if (node.getNodeLevel() != 6) {
                recordNode(node);
                getSpanBuilder().setCurrentNode(node);
            }
            return;
        }
        if (!tryAppendDisplaced(node)) {
            ListUtil.addItem(this.pendingNodes, node);
        }
    }

    final void flushPendingNodes() {
        if (this.pendingNodes.size() == 0) {
            return;
        }
        Paragraph p;
        if (this.currentNode.getNodeType() == 8) {
            p = (Paragraph)this.currentNode;
        } else {
            Node paragraph = (Node)this.currentNode.getChild(8, -1, false);
            p = (Paragraph)((paragraph instanceof Paragraph) ? paragraph : null);
        }
        appendPendingTo(p);
    }

    private void appendPendingTo(Paragraph p) {
        if (p == null) {
            p = new Paragraph(getDocument());
            this.currentNode.appendChild(p);
        }
        Iterator<Node> iterator = this.pendingNodes.iterator();
        while (iterator.hasNext()) {
            Node node = iterator.next();
            markDisplacedCustomXml(node);
            p.appendChildDirect(node);
        }
        this.pendingNodes.clear();
    }

    private void markDisplacedCustomXml(Node node) {
        CustomXmlDisplaceable customXml = (CustomXmlDisplaceable)MapUtil.as((Object)node, CustomXmlDisplaceable.class);
        if (customXml != null && this.structureTracker.hasPending()) {
            customXml.setDisplacedByCustomXml(2);
        }
    }

    final void addPendingRelation(Node node, Node parent) {
        if (parent == null) {
            parent = this.currentNode;
        }
        Node paragraph = (Node)(NodeType.isInlineNodeType(parent.getNodeType()) ? parent : parent.getDescendantAt(0));
        NodePair pair = new NodePair(node, paragraph);
        ListUtil.addItem(this.pendingRelations, pair);
    }

    final void addPendingStoryNode(Node node) {
        ListUtil.addItem(this.pendingStoryNodes, node);
    }

    final void addPendingParagraph(Paragraph paragraph) {
        ListUtil.addItem(this.pendingParagraphs, paragraph);
    }

    final void attachPendingParagraphs(CompositeNode node) {
        if (node == null || this.pendingParagraphs.size() == 0 || node.getNodeType() != 6 && node.getNodeType() != 7) {
            return;
        }
        Cell cell = (node.getNodeType() == 7) ? (Cell)node : new Cell(node.getDocument());
        Iterator<Paragraph> iterator = this.pendingParagraphs.iterator();
        while (iterator.hasNext()) {
            Paragraph p = iterator.next();
            cell.prependChild(p);
        }
        if (cell.getParentNode() == null) {
            node.appendChild(cell);
        }
        this.pendingParagraphs.clear();
    }

    final void moveRelatedNodes() {
        Paragraph targetParagraph = (Paragraph)MapUtil.as((Object)this.currentNode, Paragraph.class);
        if (targetParagraph == null) {
            return;
        }
        Node firstChild = targetParagraph.getDescendantAt(0);
        if (firstChild == null) {
            return;
        }
        int i = 0;
        while (i < this.pendingRelations.size()) {
            Node node = this.pendingRelations.get(i).getFirst();
            if (this.pendingRelations.get(i).getSecond() == firstChild && targetParagraph.canInsertChild(node)) {
                targetParagraph.appendChild(node);
                this.pendingRelations.remove(i);
            } else {
                i++;
            }
        }
    }

    final void mergeStoryNodes() {
        if (this.pendingStoryNodes.size() == 0) {
            return;
        }
        Story node = (Story)MapUtil.as((Object)this.currentNode, Story.class);
        if (node == null) {
            return;
        }
        Paragraph lastParagraph = node.getLastParagraph();
        if (lastParagraph != null && this.pendingStoryNodes.get(0).getNodeType() == 8) {
            Paragraph p = (Paragraph)this.pendingStoryNodes.get(0);
            while (p.hasChildNodes()) {
                lastParagraph.appendChild(p.getFirstChild());
            }
            p.getParagraphAttrs().copyTo(lastParagraph.getParagraphAttrs());
            p.getBreakRunAttrs().copyTo(lastParagraph.getBreakRunAttrs());
            this.pendingStoryNodes.remove(0);
        }
        Iterator<Node> iterator = this.pendingStoryNodes.iterator();
        while (iterator.hasNext()) {
            Node e = iterator.next();
            node.appendChild(e);
        }
        this.pendingStoryNodes.clear();
    }

    static final class NodePair {
        final Node getFirst() { return this.first; }
        private Node first;

        final Node getSecond() { return this.second; }
        private Node second;

        NodePair(Node first, Node second) {
            this.first = first;
            this.second = second;
        }
    }

    final void linkHeaderFooter(Section section, HeaderFooter headerFooter) {
        if (section.getHeadersFooters().getByHeaderFooterType(headerFooter.getHeaderFooterType()) == null) {
            insertNodeBefore(section, headerFooter, section.getBody());
        } else {
            HeaderFooter sourceHeaderFooter = section.getHeadersFooters().getByHeaderFooterType(headerFooter.getHeaderFooterType());
            Paragraph dummyPara = new Paragraph(sourceHeaderFooter.getDocument());
            dummyPara.getParagraphAttrs().set(1000, (Object)Integer.valueOf(section.getDocument().getStyles().getByStyleIdentifier(0, true).getStyleId()));
            sourceHeaderFooter.insertBefore(dummyPara, sourceHeaderFooter.getFirstChild());
            while (headerFooter.hasChildNodes()) {
                Node node = headerFooter.getLastChild();
                sourceHeaderFooter.insertBefore(node, sourceHeaderFooter.getFirstChild());
            }
        }
    }

    final void appendNode(Node node) {
        insertNodeAfter(this.currentNode, node, this.currentNode.getLastChild());
    }

    final void insertNodeBefore(CompositeNode parent, Node newNode, Node refNode) {
        insertNodeAt(parent, newNode, refNode, false);
    }

    final void insertNodeAfter(CompositeNode parent, Node newNode, Node refNode) {
        insertNodeAt(parent, newNode, refNode, true);
    }

    private void insertNodeAt(CompositeNode parent, Node newNode, Node refNode, boolean after) {
        if (after) {
            if (refNode == parent.getLastChild()) {
                parent.appendChild(newNode);
            }
            else {
                parent.insertAfter(newNode, refNode);
            }
        } else {
            parent.insertBefore(newNode, refNode);
        }
        InlineContext inline = (InlineContext)MapUtil.as((Object)newNode, InlineContext.class);
        if (inline != null) {
            RunProperties runAttrs = inline.getRunPr_IInline();
            this.warningTracker.applyMarkers(runAttrs, newNode);
        }
    }

    final void warn(int infoType, int sourceFormat, String description) {
        if (this.loadOptions.getWarningCallback() != null) {
            WarningInfo info = new WarningInfo(infoType, sourceFormat, description);
            this.loadOptions.getWarningCallback().warning(info);
        }
    }

    final void warnUnsupported(String description) {
        warn(16777216, 14, description);
    }

    final void startTag(StructuredDocumentTag tag) {
        if (tag.getLevel() == 1) {
            pushNode(tag);
        }
        this.structureTracker.collectTag(tag);
    }

    final void recordNode(Node node) {
        this.structureTracker.flushPending(node);
    }

    final void endTag(StructuredDocumentTag tag, Node node) {
        if (tag.getLevel() == 1) {
            popNode(tag.getNodeType());
        }
        this.structureTracker.attachTag(tag, node);
        if (tag.getLevel() != 1) {
            moveDisplacedNodes(tag);
        }
    }

    private void moveDisplacedNodes(StructuredDocumentTag tag) {
        ArrayList<Node> pendingList = new ArrayList<Node>();
        for (int i = 0; i < this.pendingNodes.size(); i++) {
            Node n = this.pendingNodes.get(i);
            CustomXmlDisplaceable customXml = (CustomXmlDisplaceable)MapUtil.as((Object)n, CustomXmlDisplaceable.class);
            if (customXml != null && customXml.getDisplacedByCustomXml() == 0) {
                ListUtil.addItem(pendingList, n);
            }
        }
        if (pendingList.size() == 0) {
            return;
        }
        CompositeNode root = findContainer(tag);
        if (root != null) {
            Iterator<Node> iterator = pendingList.iterator();
            while (iterator.hasNext()) {
                Node n = iterator.next();
                root.appendChild(n);
                this.pendingNodes.remove(n);
            }
        }
    }

    private CompositeNode findContainer(MarkupLevel tag) {
        ArrayList<Node> containers = this.structureTracker.getCommonRange(tag);
        CompositeNode parent = null;
        for (int i = containers.size() - 1; i >= 0; i--) {
            Node n = containers.get(i);
            if (n.isComposite()) {
                for (parent = (CompositeNode)containers.get(i); parent != null && parent.getNodeType() != 8; parent = parent.getNextContainer()) {
                }
                break;
            }
        }
        return parent;
    }

    private boolean tryAppendDisplaced(Node node) {
        CustomXmlDisplaceable customXml = (CustomXmlDisplaceable)MapUtil.as((Object)node, CustomXmlDisplaceable.class);
        if (customXml == null || customXml.getDisplacedByCustomXml() != 1 || this.structureTracker.hasPending()) {
            return false;
        }

        if (currentNode.getLastChild() != null && currentNode.getLastChild() == this.structureTracker.peekNode()) {
            CompositeNode parent = findContainer(this.structureTracker.peekMarkup());
            if (parent != null) {
                parent.appendChild(node);
                customXml.setDisplacedByCustomXml(2);
                return true;
            }
        }

        return false;
    }

    final void flushXml() throws Exception {
        this.structureTracker.applyMarkup();
    }

    final void loadDocument(boolean markLoaded) throws Exception {
        this.loader.apply(this, this.inlineState);
        if (markLoaded) {
            this.documentLoaded = true;
        }
    }

    final void enterNode(CompositeNode node) throws Exception {
        flushPendingNodes();
        CompositeNode previousNode = this.currentNode;
        this.currentNode = node;
        this.contextHandler.handleStart(this);
        flushPendingNodes();
        this.currentNode = previousNode;
    }

    final void startNewSection() {
        popNode(3);
        popNode(2);
        pushNode(new Section(getDocument()));
        pushNode(new Body(getDocument()));
    }

    final void fixTableLayout(Table table) throws Exception {
        if (getDocument().getStyles().hasFlag(105)) {
            return;
        }
        if (table.getStyleId() == 11) {
            Iterator<Row> iterator = table.getRows().iterator();
            while (iterator.hasNext()) {
                Row row = iterator.next();
                TableProperties attrs = row.getTableAttributes();
                attrs.setAttr(4020, Integer.valueOf(10));
                attrs.setAttr(4320, Integer.valueOf(10));
                attrs.setAttr(4300, Integer.valueOf(0));
                attrs.setAttr(4310, Integer.valueOf(0));
            }
        }
        Document wordDoc = (Document)MapUtil.as(getDocument(), Document.class);
        if (wordDoc != null && wordDoc.getCompatibilityOptions().getMswVersion() < 15 && table.hasAnyCell()) {
            fixLegacyTable(table);
        }
    }

    private static void fixLegacyTable(Table table) throws Exception {
        Cell firstCell = table.getFirstRow().getFirstCell();
        if (firstCell == null) {
            return;
        }
        TableProperties attrs = table.getFirstRow().getTableAttributes();
        StyleCollection styles = table.getDocument().getStyles();
        TableStyle tableStyle = (TableStyle)(MapUtil.as(styles.getStyleById(attrs.getStyleId(), false), TableStyle.class));
        boolean hasCondFormatting = attrs.get(4340) != null || tableStyle != null && NodeTypeChecker.applyFill(firstCell.getDocument(), attrs, 4340);
        if (!hasCondFormatting && !styles.hasFlag(105)) {
            int vertMerge = ((Integer)firstCell.fetchCellAttr(3090)).intValue();
            if (vertMerge > 0) {
                table.setLeftIndent((double)vertMerge / 20);
            }
            if (tableStyle == null && attrs.getStyleId() <= 14 && styles.getStyleById(attrs.getStyleId(), false) != null) {
                styles.addUsedStyle(table.getStyle());
            }
            styles.hasFlag(105);
        }
    }

    protected final void buildLists() {
        for (int i = 0; i < this.listIds.size(); i++) {
            int id = this.listIds.get(i);
            if (getDocument().getLists().getListByListId(id) == null) {
                createList(id);
            }
        }
    }

    private void createList(int listId) {
        List list = new List(getDocument(), listId);
        if (this.defaultListStyle == null) {
            int listTemplateId = getDocument().getLists().nextDefinitionId();
            int styleLinkIdHash = listTemplateId;
            this.defaultListStyle = new ListTemplate(getDocument(), listTemplateId, 2, styleLinkIdHash);
            getDocument().getLists().registerDefinition(this.defaultListStyle);
            configureListLevel(this.defaultListStyle.getLevels().get(0), "\u0000.", 36, 720, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(1), "\u0001.", 72, 1440, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(2), "\u0002.", 108, 2160, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(3), "\u0003.", 144, 2880, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(4), "\u0004.", 180, 3600, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(5), "\u0005.", 216, 4320, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(6), "\u0006.", 252, 5040, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(7), "\u0007.", 288, 5760, -720);
            configureListLevel(this.defaultListStyle.getLevels().get(8), "\b.", 324, 6480, -720);
        } else {
            addListLevels(list);
        }
        list.setDefinitionId(this.defaultListStyle.getListId());
        getDocument().getLists().registerList(list);
    }

    private static void configureListLevel(ListLevel listLevel, String bulletCharacter, int tabPos, int indent, int hanging) {
        listLevel.setNumberStyle(0);
        listLevel.setNumberFormat(bulletCharacter);
        TabStopCollection tabs = new TabStopCollection();
        tabs.add(new TabStop(20 * tabPos, 6, 0));
        listLevel.getParagraphProperties().setTabStops(tabs);
        listLevel.getParagraphProperties().setLeftIndent(indent);
        listLevel.getParagraphProperties().setFirstLineIndent(hanging);
    }

    private static void addListLevels(List list) {
        for (int i = 0; i < 9; i++) {
            ListNumberingState3 levelOverride = new ListNumberingState3(list.getDocument(), i);
            levelOverride.restartsNumbering = true;
            list.getLevelOverrides().add(levelOverride);
        }
    }

    final void collectRunStyles(Run run) {
        for (int attrId : DocumentBuilderBase.inheritableAttrIds) {
            StyleCollection styles = run.getDocument().getStyles();
            if (run.getRunAttrs().hasAttr(attrId)) {
                continue;
            }
            Paragraph targetParagraph = run.getParentParagraph();
            if (targetParagraph == null) {
                continue;
            }
            Style paragraphStyle = styles.getStyleById(targetParagraph.getParagraphAttrs().getStyleId(), false);
            if (paragraphStyle == null) {
                continue;
            }
            Object paragraphAttr = paragraphStyle.getDirectAttr(attrId, false);
            if (paragraphAttr == null) {
                continue;
            }
            Table targetTable = targetParagraph.getParentTable();
            if (targetTable != null && targetTable.getStyleId() != 11) {
                this.styleIds.add(Integer.valueOf(paragraphStyle.getStyleId()));
                Style runStyle = styles.getStyleById(run.getRunAttrs().getStyleId(), false);
                if (runStyle != null) {
                    Object runAttr = runStyle.getDirectAttr(attrId, false);
                    if (runAttr != null) {
                        this.styleIds.add(Integer.valueOf(runStyle.getStyleId()));
                    }
                }
            }
            else {
                Style runStyle = styles.getStyleById(run.getRunAttrs().getStyleId(), false);
                if (runStyle == null) {
                    continue;
                }
                Object runAttr = runStyle.getDirectAttr(attrId, false);
                if (runAttr != null) {
                    this.styleIds.add(Integer.valueOf(paragraphStyle.getStyleId()));
                    this.styleIds.add(Integer.valueOf(runStyle.getStyleId()));
                }
            }
        }
    }

    final void applyDefaultStyle(AttrSource attrSource, int sourceFormat) {
        int attrId;
        int styleId;
        switch (sourceFormat) {
            case 1:
                attrId = 1000;
                styleId = 0;
                break;
            case 3:
                attrId = 4005;
                styleId = 105;
                break;
            default:
                throw new IllegalArgumentException((Object)null + "\r\nParameter name: type" + "\r\nParameter value: " + (Object)Integer.valueOf(sourceFormat));
        }
        if (!attrSource.hasAttr(attrId)) {
            Style defaultStyle = this.defaultStyles.get(sourceFormat);
            if (defaultStyle != null && defaultStyle.getStyleIdentifier() != styleId) {
                attrSource.setAttr(attrId, (Object)Integer.valueOf(defaultStyle.getStyleId()));
            }
        }
    }

    protected final void applyCollectedStyles() {
        for (int attrId : DocumentBuilderBase.inheritableAttrIds) {
            for (int styleId : this.styleIds) {
                Style style = getDocument().getStyles().getStyleById(styleId, false);
                resetInheritedAttr(style, attrId);
                style = style.getLinkedStyle();
                if (style != null) {
                    resetInheritedAttr(style, attrId);
                }
            }
        }
    }

    private static void resetInheritedAttr(Style style, int attrId) {
        AttributeResolver value = (AttributeResolver)style.getRunProperties().get(attrId);
        if (value == AttributeResolver.ON || value == AttributeResolver.OFF) {
            AttributeResolver expectedValue = (AttributeResolver)style.fetchInheritedRunAttr(attrId);
            style.getRunProperties().setAttr(attrId, (expectedValue == value) ? AttributeResolver.OFF_ALT : AttributeResolver.ON_ALT);
        }
    }

    final boolean isSectionOpen() { return this.sectionOpen; }
    final void setSectionOpen(boolean value) { this.sectionOpen = value; }

    final LoadOptions getLoadOptions() { return this.loadOptions; }
    final ComplianceSettings getOptionsProvider() { return this.optionsProvider; }
    final TagNodeRelocator getStructureInfo() { return this.structureTracker.getLevelTree(); }

    public final CodePage getListTemplate() { return this.listTemplate; }
    public final void setListTemplate(CodePage value) { this.listTemplate = value; }

    final Revision2 getSectionContext() { return this.sectionContext; }
    final void setSectionContext(Revision2 value) { this.sectionContext = value; }

    final boolean isDocumentLoaded() { return this.documentLoaded; }

    final SectionProperties getRunAttributes() { return this.runAttributes; }

    final IntKeyMap<Style> getDefaultStyles() { return this.defaultStyles; }
}
