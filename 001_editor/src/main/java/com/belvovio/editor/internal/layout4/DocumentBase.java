package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorConstants;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.awt.Color;

/**
 * Root of a node tree. It owns the document-wide collections (styles, lists, fonts, settings,
 * paths, shapes) and the counters that give nodes unique ids.
 */
public abstract class DocumentBase<T extends Node> extends CompositeNode<T> {
    /*package private*/ AttributePoolVisitor attributePool;
    private Node emptyNode = new EmptyNode(this);
    private NodeChangingDispatcher nodeChangingDispatcher;
    private int changeCount;
    /**
     * nextId pre-increments, so the first node id handed out is 100001.
     */
    private int idCounter = 100000;
    private int listIdCounter = 32768;
    private int localCounter;
    private RandomIdSource randomIdSource;
    private GlossaryPlaceholders glossaryPlaceholders;
    private FontInfoCollection fontInfos = new FontInfoCollection();
    private StyleCollection styles = new StyleCollection(this);
    private ListCollection lists = new ListCollection(this);
    private PropertyCollection2 properties = new PropertyCollection2();
    private ShapeList shapes = new ShapeList();
    private DocumentSettings2 settings = new DocumentSettings2();
    private VariableCollection variables = new VariableCollection();
    private PathCollection paths = new PathCollection();
    private Shape backgroundShape;
    private IResourceLoadingCallback resourceLoadingCallback;
    private IWarningCallback warningCallback;
    private Document scratchDocument;
    private int suspendCount;

    protected DocumentBase() {
        this.nodeChangingDispatcher = new NodeChangingDispatcher();
    }

    /**
     * Creates a duplicate of the node.
     *
     * @param isCloneChildren    True to recursively clone the subtree under the specified node; false to clone only the
     *                           node itself.
     * @param nodeCloningContext context
     */
    @Override
    /*package private*/ Node cloneInternal(boolean isCloneChildren, NodePairComparer nodeCloningContext) {
        // The base clone supplies the tree; every document-level collection below is then replaced
        // so the clone shares no mutable state with this document.
        DocumentBase doc = (DocumentBase) super.cloneInternal(isCloneChildren, nodeCloningContext);
        // The empty node and the dispatcher are bound to their owner, so the clone gets fresh ones
        // and none of this document's callbacks.
        doc.emptyNode = new EmptyNode(doc);
        doc.nodeChangingDispatcher = new NodeChangingDispatcher();
        // These lazy caches are dropped; their getters rebuild them for the clone on first use.
        doc.randomIdSource = null;
        doc.glossaryPlaceholders = null;
        doc.fontInfos = fontInfos.cloneCollection();
        // Styles and lists are given the new owner so their references point into the clone.
        doc.styles = styles.copyFor(doc);
        doc.lists = lists.cloneFor(doc, nodeCloningContext);
        doc.settings = settings.deepCopy();
        doc.variables = variables.copy();
        doc.paths = paths.deepCopy(doc, nodeCloningContext);
        doc.properties = properties.copy();
        doc.shapes = shapes.deepCopy();
        // The background shape is imported into the clone rather than shared, so it belongs to the
        // clone's document.
        if (backgroundShape != null)
            doc.backgroundShape = (Shape) doc.importNodeWithContext(backgroundShape, true, nodeCloningContext);

        // Tag ids are copied only when children were cloned, because only then does the clone
        // contain the tags.
        if (isCloneChildren)
            copyTagIds(doc);

        if (attributePool != null) {
            doc.attributePool = null;
        }

        return doc;
    }

    protected void resetState() {
        // Replaces the style collection and removes every child; lists, settings and counters are
        // left as they are.
        styles = new StyleCollection(this);
        removeAllChildren();
    }

    /**
     * Copies old ID of all block type structured document tags in a document to the new document if they are created
     * by cloning the document.
     *
     * @param clone clone
     */
    private void copyTagIds(DocumentBase clone) {
        // 28 is the node type of structured document tags.
        NodeCollection sourceDocumentSdtBlocks = getChildNodes(28, true);
        // Source and clone tags are paired by index, so both collections must list the tags in the
        // same document order.
        if (sourceDocumentSdtBlocks.getCount() != 0) {
            NodeCollection cloneDocumentSdt = clone.getChildNodes(28, true);
            int sourceDocumentSdtCount = sourceDocumentSdtBlocks.getCount();
            int cloneDocumentSdtCount = cloneDocumentSdt.getCount();
            for (int sdtIndex = 0; sdtIndex < cloneDocumentSdt.getCount(); sdtIndex++) {
                StructuredDocumentTag cloneSdt = (StructuredDocumentTag) cloneDocumentSdt.get(sdtIndex);
                StructuredDocumentTag originalSdt = (StructuredDocumentTag) sourceDocumentSdtBlocks.get(sdtIndex);

                cloneSdt.setId(originalSdt.getId());
            }
        }
    }

    /**
     * Copies a node from another document to this document.
     *
     * @param node           Node to import.
     * @param isCloneChildren True to recursively clone the subtree under the specified node; false to clone only the
     *                        node itself.
     */
    public Node importNode(Node node, boolean isCloneChildren) {
        return importNodeInternal(node, isCloneChildren, 0, null);
    }

    private Node importNodeWithContext(Node node, boolean isCloneChildren, NodePairComparer context) {
        return importNodeInternal(node, true, 0, context);
    }

    /**
     * Copies a node from another document to this document, using the given id override.
     *
     * @param node           Node to import.
     * @param isCloneChildren True to recursively clone the subtree under the specified node; false to clone only the
     *                        node itself.
     * @param idOverride     An id used to override node ids.
     */
    public Node importNode(Node node, boolean isCloneChildren, int idOverride) {
        return importNodeInternal(node, isCloneChildren, idOverride, null);
    }

    private Node importNodeInternal(Node node, boolean isCloneChildren, int idOverride, NodePairComparer context) {
        // The importer maps from the node's own document into this one. The overloads without an
        // id pass 0.
        NodeImporter importer = new NodeImporter(node.getDocument(), this, idOverride);
        return importer.importNodeInternal(node, isCloneChildren, context);
    }

    /**
     * Every change is counted. Args are built only when a callback is registered, so null comes
     * back otherwise; the dispatch methods check the same condition before reading args.
     */
    final NodeChangingArgs createChangingArgs(Node node, Node oldParent, Node newParent, int action) {
        changeCount++;
        if (!nodeChangingDispatcher.isEmpty()) {
            return new NodeChangingArgs(node, oldParent, newParent, action);
        }
        return null;
    }

    final void incrementChangeCount() {
        changeCount++;
    }

    final void dispatchChanging(NodeChangingArgs args) {
        try {
            if (!nodeChangingDispatcher.isEmpty()) {
                // Action 0 means inserting and 1 means removing; any other value is rejected.
                switch (args.getAction()) {
                    case 0:
                        nodeChangingDispatcher.nodeInserting(args);
                        break;
                    case 1:
                        nodeChangingDispatcher.nodeRemoving(args);
                        break;
                    default:
                        throw new IllegalStateException("Unknown node changed action.");
                }
            }
        } catch (Exception ex) {
            // Anything a callback throws is wrapped in a RuntimeException, including the
            // IllegalStateException above.
            throw new RuntimeException(ex);
        }
    }

    final void dispatchChanged(NodeChangingArgs args) {
        try {
            if (!nodeChangingDispatcher.isEmpty()) {
                switch (args.getAction()) {
                    case 0:
                        nodeChangingDispatcher.nodeInserted(args);
                        break;
                    case 1:
                        nodeChangingDispatcher.nodeRemoved(args);
                        break;
                    default:
                        throw new IllegalStateException("Unknown node changed action.");
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Adds a listener to track changes to this document.
     *
     * @param nodeChangingCallback The callback object.
     */
    final void addNodeChangingCallback(INodeChangingCallback nodeChangingCallback) {
        nodeChangingDispatcher.add(nodeChangingCallback);
    }

    final boolean removeNodeChangingCallback(INodeChangingCallback nodeChangingCallback) {
        return nodeChangingDispatcher.remove(nodeChangingCallback);
    }

    abstract void incrementDepth(int level);

    abstract void decrementDepth(int level);

    /**
     * Suspension nests. Each beginSuspend needs a matching endSuspend, and the document stays
     * suspended until the count is back to zero.
     */
    final void beginSuspend() {
        suspendCount++;
    }

    final void endSuspend() {
        suspendCount--;
    }

    final boolean isSuspended() {
        return suspendCount > 0;
    }

    abstract boolean isTrackingEnabled();

    abstract boolean isTrackingActive();

    /**
     * The document that owns the node.
     *
     */
    @Override
    public DocumentBase getDocument() {
        return this;
    }

    /**
     * Gets the default node changing callback.
     *
     */
    public INodeChangingCallback getNodeChangingCallback() {
        return nodeChangingDispatcher.getDefaultCallback();
    }

    /**
     * Sets the default node changing callback.
     *
     */
    public void setNodeChangingCallback(INodeChangingCallback value) {
        nodeChangingDispatcher.setDefaultCallback(value);
    }

    /**
     * Gets the resource loading callback.
     *
     */
    public IResourceLoadingCallback getResourceLoadingCallback() {
        return resourceLoadingCallback;
    }

    /**
     * Sets the resource loading callback.
     *
     */
    public void setResourceLoadingCallback(IResourceLoadingCallback value) {
        resourceLoadingCallback = value;
    }

    /**
     * Returns a change counter, i.e. the number of modifications made to the DOM tree.
     *
     */
    final int getChangeCount() {
        return changeCount;
    }

    /**
     * Returns the shared empty node of this document.
     */
    final Node getEmptyNode() {
        return emptyNode;
    }

    /**
     * Provides access to all fonts used in the document.
     *
     */
    public FontInfoCollection getFontInfos() {
        return fontInfos;
    }

    /**
     * Provides access to all styles used in the document.
     *
     */
    public StyleCollection getStyles() {
        return styles;
    }

    /**
     * Provides access to all list formats in the document.
     *
     */
    public ListCollection getLists() {
        return lists;
    }

    final PropertyCollection2 getPropertyCollection() {
        return properties;
    }

    final ShapeList getShapeList() {
        return shapes;
    }

    /**
     * Gets the callback that receives warnings.
     *
     */
    public IWarningCallback getWarningCallback() {
        return warningCallback;
    }

    /**
     * Sets the callback that receives warnings.
     *
     */
    public void setWarningCallback(IWarningCallback value) {
        warningCallback = value;
    }

    final void emitWarning(int source, int type, String description) {
        if (getWarningCallback() != null)
            getWarningCallback().warning(new WarningInfo(1, type, description));
    }

    /**
     * Incremental counter that used to provide unique identifiers for various document nodes.
     */
    final int nextId() {
        // The counter is incremented before it is returned, so after setIdCounter(n) the next id
        // is n + 1.
        return ++idCounter;
    }

    /**
     * Creates a unique ID for a node.
     */
    final int allocateId() {
        return nextId();
    }

    final void setIdCounter(int value) {
        idCounter = value;
    }

    /**
     * Returns oldId if the range from oldId to oldId+length lies within one id block. Otherwise moves the id counter
     * to the start of the next block and returns a fresh id.
     */
    final int ensureIdInBlock(int oldId, int length) {
        // Example: oldId 2040 with length 10 spans 2040..2050, which crosses 2048. The counter
        // moves to blockStart(2040) = 2048 and 2049 is returned. oldId 2000 with length 10 stays
        // in one block, so 2000 is returned.
        int newId;
        if (!isSameBlock(oldId, oldId + length)) {
            idCounter = blockStart(oldId);
            newId = nextId();
        }
        else
            newId = oldId;
        return newId;
    }

    static boolean isSameBlock(int id1, int id2) {
        // Blocks are 1024 ids wide, so 1023 and 1024 fall in different blocks.
        return (id1 / 1024) == (id2 / 1024);
    }

    /**
     * returns the next multiple of the block size (1024) larger or equal to current count.
     */
    static int blockStart(int count) {
        // Rounds up to a multiple of 1024: 0 stays 0, 1024 stays 1024, 1025 becomes 2048.
        return ((count / 1024) + ((count % 1024) > 0 ? 1 : 0)) << 10;
    }

    /**
     * Incremental counter that is used to provide unique identifiers for lists.
     */
    final int nextListId() {
        // The counter is returned before it is incremented, so the first list id is 32768 itself.
        return listIdCounter++;
    }

    /**
     * Resets the local counter to 0.
     */
    final void resetLocalCounter() {
        localCounter = 0;
    }

    /**
     * Returns a incremented local counter.
     */
    final int nextLocalCounter() {
        return localCounter++;
    }

    /**
     * Provides access to the document wide settings.
     */
    final DocumentSettings2 getSettings() {
        return settings;
    }

    /**
     * Returns the document variables.
     */
    /*package private*/ VariableCollection getVariables() {
        return variables;
    }

    /**
     * Provides access to the shape and images paths.
     */
    final PathCollection getPaths() {
        return paths;
    }

    /**
     * Gets or sets a background shape of the document. Currently, only a rectangle shape can be set as a background.
     */
    public Shape getBackgroundShape() {
        return backgroundShape;
    }

    /**
     * Gets or sets a background shape of the document. Currently, only a rectangle shape can be set as a background.
     */
    public void setBackgroundShape(Shape value) {
        // Null clears the background. A non-null shape must belong to this document, have no
        // parent and be a rectangle.
        if (value != null) {
            if (value.getDocument() != this)
                throw new IllegalArgumentException("The shape was created from a different document.");

            if (value.getParentNode() != null)
                throw new IllegalArgumentException("The shape is a child of another node.");

            // 1 is the rectangle shape type.
            if (value.getShapeType() != 1)
                throw new IllegalArgumentException("Only a rectangle shape can be set as a document background.");
        }

        backgroundShape = value;
        // The display option follows the field, so it is on exactly while a background shape is
        // set.
        settings.viewOptions.setDisplayBackgroundShape(backgroundShape != null);
    }

    /**
     * Sets the background shape without any checks.
     */
    /*package private*/ final void setBackgroundShapeRaw(Shape value) {
        // Unlike setBackgroundShape, this does not validate the shape or update the display view
        // option.
        backgroundShape = value;
    }

    /**
     * Creates a scratch document that can be used in a transient computations.
     */
    private Document createScratchDocument() throws Exception {
        // Cloned without children, so the copy has this document's collections but none of its
        // content. A new Document is used when the cast yields null.
        Document scratchDoc = MapUtil.castTo(deepClone(false), Document.class);
        if (scratchDoc == null)
            scratchDoc = new Document(1);

        scratchDoc.ensureMinimum();
        scratchDoc.getWordCounter().setEnabled(false);

        // Copy measuring settings.
        scratchDoc.getTextMeasurer().setSettings(getTextMeasurer().copySettings());
        return scratchDoc;
    }


    final Document getScratchDocument(boolean resetContent) throws Exception {
        // Created once and then reused. Each call clears the content and page layout, so nothing
        // from an earlier computation remains.
        if (scratchDocument == null)
            scratchDocument = createScratchDocument();

        scratchDocument.removeAllChildren();
        scratchDocument.ensureMinimum();
        scratchDocument.clearPageLayout();

        return scratchDocument;
    }

    /**
     * Returns color of the page.
     */
    public Color getPageColor() {
        // Without a background shape the page color is ColorConstants.DEFAULT_COLOR.
        return getBackgroundShape() != null ? getBackgroundShape().getFillColor() : ColorConstants.DEFAULT_COLOR;
    }

    /**
     * Sets color of the page.
     */
    public void setPageColor(Color value) {
        // A no-color value removes the background instead of storing a shape.
        if (ColorConstants.isNoColor(value))
            setBackgroundShape(null);
        else {
            // Each call installs a new rectangle (shape type 1), so no settings from a previous
            // background shape are kept. Its stroke is switched off so only the fill shows.
            setBackgroundShape(new Shape(this, 1));
            getBackgroundShape().setFillColor(value);
            getBackgroundShape().getStroke().setOn(false);
        }


    }

    /**
     * Returns the glossary placeholders, creating them on first use.
     */
    final GlossaryPlaceholders getGlossaryPlaceholders() {
        if (glossaryPlaceholders == null)
            glossaryPlaceholders = new GlossaryPlaceholders(this);

        return glossaryPlaceholders;
    }

    final RandomIdSource getRandomIdSource() {
        if (randomIdSource == null)
            randomIdSource = new RandomIdSource();

        return randomIdSource;
    }

    abstract FontProperty getTextMeasurer();

    abstract ConversionContext2 createLayoutEngine();

    abstract Theme getThemeOrNull();

    /**
     * The document's theme; a document without one gets a copy of the default theme.
     */
    public abstract Theme getTheme();
}
