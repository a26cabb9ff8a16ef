package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * <p>Represents a bookmark found in the document.</p><p/><p>Bookmarks are defined by a pair of
 * nodes, {@link BookmarkStart} and {@link BookmarkEnd}, that if found they will help define a
 * {@link Bookmark} object.</p>
 */
public class Bookmark {
	
    /** The BookmarkStart node. */
    private BookmarkStart bookmarkStartNode;
    /** The BookmarkEnd node. */
    private BookmarkEnd bookmarkEndNode;
	
	/**
	 * The start is required. The end may be left unset and is then found on first use.
	 */
	Bookmark(BookmarkStart bookmarkStart) {
		MapUtil.checkNotNull(bookmarkStart, "bookmarkStart");

        bookmarkStartNode = bookmarkStart;
	}

	Bookmark(BookmarkStart bookmarkStart, BookmarkEnd bookmarkEnd) {
        this(bookmarkStart);
        MapUtil.checkNotNull(bookmarkEnd, "bookmarkEnd");

        bookmarkEndNode = bookmarkEnd;
    }

	public String getName() {
        return getBookmarkStart().getName();
    }

    /**
     * The end is renamed before the start because getBookmarkEnd may look the end up by the
     * start's current name. Renaming the start first would make that lookup search for the new
     * name.
     */
    public void setName(String value) throws Exception {
        MapUtil.checkNotNull(value, "value");

        getBookmarkEnd().assignName(value);
        getBookmarkStart().assignName(value);
    }

    public String getText() throws Exception {
        return getTextInternal(false);
    }

    public void setText(String value) throws Exception
    {
        MapUtil.checkNotNull(value, "value");

        if (isColumn())
            setColumnText(value);
        else
            replaceText(value);
    }
    
    private void replaceText(String value) throws Exception
    {
        // The markers are first pulled next to the content, past markers of other names, so the
        // bounds and the update cover only this bookmark's content.
        normalizeStartPosition();
        normalizeEndPosition();

        // Remember the formatting for the inserted text.
        ConditionalAttrValue insertionPoint = getInsertionRun();

        // Without a range bound the marker is placed unconditionally and the bound is taken again.
        RangeBound startRange = ArabicCharUtils.getRangeBound(getBookmarkStart(), true);
        if (startRange == null) {
            getBookmarkStart().setDisplaced(2);
            startRange = ArabicCharUtils.getRangeBound(getBookmarkStart(), true); 
        }

        RangeBound endRange = ArabicCharUtils.getRangeBound(getBookmarkEnd(), false);
        if (endRange == null) {
            getBookmarkEnd().setDisplaced(2);
            endRange = ArabicCharUtils.getRangeBound(getBookmarkEnd(), false); 
        }

        // Remember the end node so that we can reset the document builder to it later.
        Node endNode = getBookmarkEnd();
        Node lastInsertedNode;

        // The range is built from the bounds taken before any relocation of the end marker.
        DocumentRange range = createRange(startRange, endRange, null);

        if (startRange != null && endRange != null) {
            // The end is relocated only if its bound is the end marker itself, its placement is 2,
            // its parent is not a Row, and its boundary node differs from the start's.
            if (endRange.getNode() == getBookmarkEnd() && getBookmarkEnd().getDisplaced() == 2
                    && getBookmarkEnd().getParentNode().getNodeType() != 6
                    && endRange.getNode().getBoundaryNode() != startRange.getNode().getBoundaryNode())
                relocateNode(getBookmarkEnd());

            RangeUpdater updater = new RangeUpdater(range, 2, true);
            updater.update();

            // Put back the markers that were detached by the update.
            moveMarkers(startRange, endRange);
            lastInsertedNode = normalizeEndPosition2();
        }
        else {
            lastInsertedNode = endNode;
        }

        // Reset to the complete start of the insert position.
        DocumentBuilder builder = new DocumentBuilder(getBookmarkStart().getOwnerDocument());
        builder.moveTo(lastInsertedNode);

        // normalizeAttrs works on the deep clone, so the attributes of the run they came from stay
        // unchanged.
        RunProperties runAttrs = (RunProperties) insertionPoint.deepClone();
        ArabicCharUtils.normalizeAttrs(runAttrs);
        builder.setRunProperties(runAttrs, false);

        // Set the inserted text.
        writeTextWithBreaks(builder, value);
    }
    
    /**
     * Normalizes a text string having embedded ControlChar.CR characters and inserts the result into the Document.
     */
    private static void writeTextWithBreaks(DocumentBuilder builder, String text)
    {
        String currentText = TextUtils.normalizeLineBreaks(text);
        
        int previousBreakPosition = 0;

        int breakPosition;
        int charactersToInsert;
        boolean hasBreak;
        do {

            breakPosition = currentText.indexOf('\r', previousBreakPosition);
            hasBreak = breakPosition >= 0;

            if (!hasBreak)
            {
                breakPosition = currentText.length();
            }

            charactersToInsert = breakPosition - previousBreakPosition;
            if (charactersToInsert > 0)
                builder.write(currentText.substring(previousBreakPosition, previousBreakPosition + charactersToInsert));

            if (hasBreak)
                insertParagraphBreak(builder);

            previousBreakPosition = breakPosition + 1;
        
        } while (previousBreakPosition <= currentText.length());

    }
    
    private static void insertParagraphBreak(DocumentBuilder builder)
    {
        Document doc = builder.getDocument();

        // Get the current paragraph.
        Paragraph para = builder.getCurrentParagraph();

        // New paragraph with the builder's current paragraph and run formatting.
        Paragraph paragraphMark = new Paragraph(doc, builder.getCurrentParagraphAttrs(), builder.getCurrentRunAttrs());
        ArabicCharUtils.normalizeAttrs(paragraphMark.getRunProperties());

        para.insertSibling(paragraphMark);

        NodeRange nodeRange = new NodeRange(doc);
        try {
	        // The content up to the current node moves into the new paragraph.
	        paragraphMark.moveChildRange(para.getFirstChild(), builder.getCurrentNode(), null);
        }
        finally {
        	// The node range is disposed even if moving the children fails.
        	nodeRange.dispose();
        }
    }

    private void setColumnText(String value)
    {
        // Remove the cell separators.
        String text = value.replace(ControlChar.CELL, "");

        // When the start sits directly in a Table, the row is the next Row after it; otherwise it
        // is the Row ancestor. If there is no row, nothing changes.
        Row row = getBookmarkStart().getParentNode().getNodeType() == 5 
                ? (Row)getBookmarkStart().findNodeOfType(6) 
                : ObjectHelper.tryCast(getBookmarkStart().getAncestor(6), Row.class);

        if (row == null)
            return;

        // Nothing is written only when both columns lie past the row's cells. Otherwise the lower
        // index is used. For example, first 1, last 5 and 3 cells give column 1.
        if (getFirstColumn() >= row.getCells().getCount() && getLastColumn() >= row.getCells().getCount())
            return;

        int columnIndex = getLastColumn();

        if (getLastColumn() > getFirstColumn())
        {
            // Use the lower of the two column indexes.
            columnIndex = getFirstColumn();
        }

        Cell cell = row.getCells().get(columnIndex);
        Paragraph para = cell.getFirstParagraph();

        RunProperties formattingSource;

        if (para.getRuns().getCount() > 0)
        {
            // If the paragraph already contains some runs then take the formatting from the first run.
            formattingSource = para.getFirstRun().getRunAttrs();
        }
        else
        {
            // Otherwise start with empty formatting.
            formattingSource = new RunProperties();
        }

        // Leave only the first paragraph in the cell.
        mergeCellParagraphs(cell);

        // For empty text no run is added, but the paragraph is still put back with its preserved
        // markers.
        if (StringUtils.isNotEmpty(text))
        {
            Run run = new Run(getBookmarkStart().getDocument(), text, formattingSource);
            para.appendChild(run);
        }

        // Put the paragraph back into the cell.
        cell.insertAfter(para, null);
    }
    
    private static void mergeCellParagraphs(Cell cell)
    {
        Paragraph firstParagraph = cell.getFirstParagraph();
        // Only bookmark starts from the later paragraphs are kept. Everything else in them is
        // discarded with the cell's children.
        for (int i = 1; i < cell.getParagraphs().getCount(); i++)
        {
            Iterator iterator = cell.getParagraphs().get(i).getChildNodes(NodeType.ANY, false).iterator();
            while (iterator.hasNext())
            {
                Node node = (Node) iterator.next();
                // Only bookmark starts are carried over to the first paragraph.
                if (node.getNodeType() == 9)
                    firstParagraph.appendChild(node);
            }
        }
        cell.getChildNodes(0, false).clear();

        Iterator iterator = firstParagraph.getChildNodes(0, false).iterator();
        while (iterator.hasNext())
        {
            Node node = (Node) iterator.next();
            // Anything not kept by isPreservedMarker is stripped, including old runs.
            if (!ArabicCharUtils.isPreservedMarker(node))
                node.remove();
        }
    }
    
    private RangeBound getRangeNode(boolean isStart) throws Exception {
        Node node = isStart ? getBookmarkStart() : getBookmarkEnd();
        if (isColumn())
            return getColumnRangeNode(isStart);
        else
            return ArabicCharUtils.getRangeBound(node, isStart);
    }
    
    private RangeBound getColumnRangeNode(boolean isStart) throws Exception {
        Cell cell = isStart ? findStartCell() : findEndCell();
        if (cell == null) {
            return null;
        } else
            return new RangeBound(cell, true, null, null);
    }

    private Cell findEndCell() throws Exception {
        // The end cell is taken from the end bookmark, if exist.
        Cell activeCell = null;
        Row endRow = (Row) getBookmarkEnd().getAncestor(6);
        Table startTable = (Table) getBookmarkStart().getAncestor(5);

        // An end row belonging to another table than the start is ignored. The fallback is the row
        // before the end marker, then the start table's last row.
        if (endRow != null && endRow.getParentTable() != startTable)
            endRow = null;

        if (endRow == null) {
            // Take the row that precedes the end bookmark.
            endRow = ObjectHelper.tryCast(getBookmarkEnd().getPreviousBlock(), Row.class);

            if (endRow == null && startTable != null)
                endRow = startTable.getLastRow();

            if (endRow == null)
                return activeCell;
        }

        if (getFirstColumn() >= endRow.getCells().getCount() && getLastColumn() >= endRow.getCells().getCount())
            return null;

        // A last column past the row's cells maps to the last cell. For example, 3 cells and last
        // column 4 give the third cell.
        boolean hasMoreColumns = endRow.getCells().getCount() <= getLastColumn();

        // If the last column lies beyond the row, use the last cell.
        Cell endCell = hasMoreColumns
                ? endRow.getLastCell()
                : endRow.getCells().get(getLastColumn());

        // If the end bookmark precedes the end cell, use the previous row.
        Row startRow = ObjectHelper.tryCast(getBookmarkStart().getAncestor(6), Row.class);
        // When the start row precedes the end row but the end marker precedes the chosen cell, the
        // cell is taken from the row before.
        if (startRow != null && Node.precedes(startRow, endRow) && Node.precedes(getBookmarkEnd(), endCell)) {
            Row activeRow = endRow.getPreviousRow();
            endCell = hasMoreColumns
                    ? activeRow.getLastCell()
                    : activeRow.getCells().get(getLastColumn());
        }

        return endCell;
    }

    private Cell findStartCell() {
        // The start cell is taken from the start bookmark.
        Row startRow = ObjectHelper.tryCast(getBookmarkStart().getAncestor(6), Row.class);
        if (startRow == null)
            return null;

        if (getFirstColumn() >= startRow.getCells().getCount() && getLastColumn() >= startRow.getCells().getCount())
            return null;

        // The lower of the two column indexes selects the start cell.
        Cell startCell = getLastColumn() < getFirstColumn()
                ? startRow.getCells().get(getLastColumn())
                : startRow.getCells().get(getFirstColumn());

        return startCell;
    }
    
    final String getTextInternal(boolean isFieldSeparatorVisible) throws Exception
    {
        // Extract the text.
        RangeBound startRange = getRangeNode(true);
        RangeBound endRange = getRangeNode(false);

        // Text is empty when either bound cannot be found.
        if (startRange == null || endRange == null)
            return "";

        return RangeTextExtractor.extractText(startRange.getNode(), startRange.isAfter(), endRange.getNode(), endRange.isAfter(),
                isFieldSeparatorVisible);
    }
    
    /**
     * Moves the bookmark start forward past following markers of other names.
     */
    private void normalizeStartPosition()
    {
        if (getBookmarkStart() == null)
            return;

        Node startNode = getBookmarkStart();

        do
        {
            startNode = startNode.getNextSibling();
        }
        while (startNode != null && isSkippableNode(startNode));

        if (getBookmarkStart().getNextSibling() != startNode)
            getBookmarkStart().getParentNode().insertBefore(getBookmarkStart(), startNode);
    }

    /**
     * Moves the bookmark end back past preceding markers of other names.
     */
    private void normalizeEndPosition() throws Exception
    {
        Node endNode = getBookmarkEnd();

        do
        {
            endNode = endNode.getPreviousSibling();
        }
        while (endNode != null && isSkippableNode(endNode));

        if (getBookmarkEnd().getPreviousSibling() != endNode)
            getBookmarkEnd().getParentNode().insertAfter(getBookmarkEnd(), endNode);
    }
    
    /**
     * True if the node can be skipped.
     */
    private boolean isSkippableNode(Node node)
    {
        NamedMarker edit = ObjectHelper.tryCast(node, NamedMarker.class);
        // Markers with the same name as this bookmark are not skipped, so the walk stops at them.
        return edit != null && !StringUtils.areEqual(getName(), edit.getName());
    }
    
    /**
     * Gets the run formatting for text inserted at the bookmark.
     */
    private RunProperties getInsertionRun()
    {
        Paragraph styleParagraph;
        Node current;
        
        // Inside a Row, formatting is searched from the node after the start in document order;
        // otherwise from the first content of the start's paragraph.
        if (bookmarkStartNode.getParentNode().getNodeType() != 6)
        {
        	styleParagraph = ArabicCharUtils.getParagraph(bookmarkStartNode);
        	if (styleParagraph == null)
        		return new RunProperties();

        	current = styleParagraph.getFirstContentNode();
        }
        else
        {
        	styleParagraph = (Paragraph) bookmarkStartNode.getAncestor(8);
        	current = bookmarkStartNode.getNextInOrder();
        }

        while (current != null && (!(current instanceof Inline)))
        	current = current.nextPreOrder(null);

        // The first Inline found supplies the formatting; with none, the paragraph mark formatting
        // is used.
        if (current != null)
        	return ((Inline)current).getRunPr();

        return styleParagraph.getRunProperties();
    }
    
    /**
     * Gets the BookmarkStart node.
     */
    public BookmarkStart getBookmarkStart()
    {
        return bookmarkStartNode;
    }
    
	/**
	 * Gets the BookmarkEnd node of the bookmark.
	 */
	public BookmarkEnd getBookmarkEnd() throws Exception {
		// The end is looked up lazily by the start's current name and then cached, so later
		// renames of the start no longer affect which end is used.
		if (bookmarkEndNode == null) {
			bookmarkEndNode = BookmarkFinder.findEndRequired(bookmarkStartNode.getSearchRoot(), getName(), bookmarkStartNode);
		}
		return bookmarkEndNode;
	}
	
    /**
     * True if the bookmark is a column bookmark.
     */
	public boolean isColumn()
    {
        return bookmarkStartNode.isColumn();
    }

    /**
     * The first column of a column bookmark. 
     */
    public int getFirstColumn()
    {
        return bookmarkStartNode.getFirstColumn();
    }

    /**
     * The last column of a column bookmark. 
     */
    public int getLastColumn()
    {
        return bookmarkStartNode.getLastColumn();
    }
    
    /**
     * Removes the bookmark.
     */
    public void remove() throws Exception {
        // The end goes first because getBookmarkEnd may need the start, still in the document, to
        // find the end by name and search root.
        getBookmarkEnd().remove();
        getBookmarkStart().remove();
    }
    
    final DocumentRange getRange() throws Exception
    {
        return getRangeBetween(getBookmarkStart(), getBookmarkEnd());
    }
    
    /**
     * Returns the range of this bookmark extended over adjacent non-column bookmark starts
     * before it and adjacent bookmark ends after it.
     */
    final DocumentRange getNormalizedRange() throws Exception
    {
        DocumentRange range = getRange();

        // The start widens back over adjacent non-column bookmark starts, and the end widens
        // forward over adjacent node type 10 siblings.
        Node start = range.getStart().getNode();
        if (start.getNodeType() == 9 && !((BookmarkStart)start).isColumn())
        {
            while (start.getPreviousSibling() != null
                    && start.getPreviousSibling().getNodeType() == 9 && !((BookmarkStart)start.getPreviousSibling()).isColumn())
                start = start.getPreviousSibling();
        }

        Node end = range.getEnd().getNode();
        if (end.getNodeType() == 10)
        {
            while (end.getNextSibling() != null && end.getNextSibling().getNodeType() == 10)
                end = end.getNextSibling();
        }

        return new DocumentRange(start, start.getNodeType() == 9, 
                end, end.getNodeType() == 10, ObjectHelper.tryCast(start, BookmarkStart.class));
    }
    
    /** 
     * Gets a {@link DocumentRange} that represents this bookmark defined by a
     * {@link BookmarkStart} and a {@link BookmarkEnd} node. 
     */
    static DocumentRange getRangeBetween(BookmarkStart start, BookmarkEnd end) {
        RangeBound startRange = ArabicCharUtils.getRangeBound(start, true);
        // An end with placement 2 is bounded by the node reached from adjustEndNode, not by its
        // own range bound.
        RangeBound endRange = end.getDisplaced() != 2 ? ArabicCharUtils.getRangeBound(end, false) : 
               new RangeBound(adjustEndNode(start, end), false);

        // The bookmark does not have any content.
        if (startRange == null || endRange == null)
            return DocumentRange.EMPTY;

        DocumentRange textRange = createRange(startRange, endRange, start);

        // A field separator, or a field end without a separator, that is not matched by a field
        // start inside the range makes the range start at the first text node instead.
        int insideFieldDepth = 0;

        for (Node currentNode : textRange)
        {
        	boolean needToCheckNode = false;
        	
            switch (currentNode.getNodeType())
            {
                case 22:
                    insideFieldDepth++;
                    break;

                case 23:
                    needToCheckNode = true;
                    break;

                case 24:
                    // Need to check this node only if we have not got a field separator.
                    needToCheckNode = !((FieldEnd)currentNode).hasSeparator();
                    break;

                default:
                    break;
            }

            if (needToCheckNode)
            {
                if (insideFieldDepth != 0)
                {
                    insideFieldDepth--;
                }
                else
                {
                    // An unmatched node moves the start to the first text node if that node is a
                    // field start; otherwise the start moves to the unmatched node.
                    Node newStart = findFirstRunNode(startRange, currentNode);  
                    return new DocumentRange(newStart, true, endRange.getNode(), endRange.isAfter(), start);
                }
            }
        }

        return textRange;
    }
    
    private static DocumentRange createRange(RangeBound startRange, RangeBound endRange, BookmarkStart start)
    {
    	return new DocumentRange(startRange.getNode(), startRange.isAfter(), 
                endRange.getNode(), endRange.isAfter(), start);
    }
    
    /**
     * For a bookmark end in a table structure, a story node or a header/footer parent, walks up
     * from the end bookmark while only markup nodes precede the current node in its parent,
     * and returns the node reached.
     */
    private static Node adjustEndNode(BookmarkStart beginBookmark, BookmarkEnd endBookmark)
    {
        if (endBookmark.getParentNode().getNodeType() == 8 && 
            ArabicCharUtils.isTableStructure(endBookmark.getParentNode().getParentNode())
            || ArabicCharUtils.isTableStructure(endBookmark.getParentNode())
            || ArabicCharUtils.isStoryNode(endBookmark.getParentNode())
            || endBookmark.getParentNode().getNodeType() == 4)
        {
            Node curNode = endBookmark;
            // This climbs while only markup nodes precede the current node in its parent. It stops
            // at the first non-markup sibling or at the start marker.
            while (true)
            {
                Node nextNode = curNode.getParentNode().getFirstChild();
                while (nextNode != curNode)
                {
                    if (nextNode == beginBookmark)
                        return curNode;

                    // A node that may contain text stops the walk.
					if (!ArabicCharUtils.isMarkupNodeType(nextNode.getNodeType()))
						return curNode;

                    nextNode = nextNode.getNextSibling();
                }

                curNode = curNode.getParentNode();
            }
        }

        return endBookmark;
    }
    
    /**
     * Finds the first text node after the start position. Returns it if it is a field start,
     * otherwise returns the current node.
     */
    private static Node findFirstRunNode(RangeBound startRange, Node currentNode)
    {
        PositionNode walker = startRange.isAfter() ? PositionNode.startingAfter(startRange.getNode()) :
            PositionNode.startingAt(startRange.getNode());

        while (walker.moveNext(null, false, true, true, false, false))
        {
        	Node node = walker.getNode();
        	
            // Check is this node contains a text representation.
			if (ArabicCharUtils.isTextNode(node) && !ArabicCharUtils.isMarkupNodeType(node.getNodeType()))
            {
                if (node.getNodeType() != 22)
                    return currentNode;
                else
                    return node;
            }
        }

        return currentNode;
    }
    
    /**
     * Reattaches detached bookmark markers at the given range bounds.
     */
    private void moveMarkers(RangeBound firstBookmarkNode, RangeBound lastBookmarkNode) throws Exception
    {
    	Node tempNode;
    	
        // A marker without a type 1 ancestor has been detached by the update and must be put back.
        if (isDetached(getBookmarkStart()))
        {
            Node prev = firstBookmarkNode.getReferenceNode();
            // If there is no usable reference node, the marker goes at the bound itself and its
            // placement becomes 2.
            if (prev == null || isDetached(prev))
            {
                // No attached reference node: insert at the bound itself.
                firstBookmarkNode.getParent().insertAtPosition(getBookmarkStart(),
                        firstBookmarkNode.isAfter() ? firstBookmarkNode.getPreviousSibling() : firstBookmarkNode.getNode(),
                        true);
                getBookmarkStart().setDisplaced(2);
            }
            else
            {
                // A type 28 reference is a composite: the marker is placed by its custom XML
                // displacement.
                if (prev.getNodeType() == 28)
                {
                    CompositeNode composite = (CompositeNode) prev;
                    insertDisplacedNode(getBookmarkStart(), composite, firstBookmarkNode.isInsideReference());
                }
                else
                {
                    // Otherwise the marker goes beside the reference. The after flag is true only
                    // for placement 1.
                    prev.getParentNode().insertAtPosition(getBookmarkStart(), prev, 
                            getBookmarkStart().getDisplaced() == 1);
                }
            }
        }

        // Move the bookmarkEnd to the same place.
        if (isDetached(getBookmarkEnd()))
        {
            tempNode = lastBookmarkNode.getReferenceNode();

            if (tempNode == null || isDetached(tempNode))
            {
                // No attached reference node: insert at the bound itself.
                lastBookmarkNode.getParent().insertAtPosition(getBookmarkEnd(),
                        lastBookmarkNode.isAfter() ? lastBookmarkNode.getNextSibling() : lastBookmarkNode.getNode(),
                        false);
                getBookmarkEnd().setDisplaced(2);
            }
            else if (tempNode.getNodeType() == 28)
            {
                CompositeNode composite = (CompositeNode)tempNode;
                insertDisplacedNode(getBookmarkEnd(), composite, lastBookmarkNode.isInsideReference());
            }
            else
            {
                tempNode.getParentNode().insertAtPosition(getBookmarkEnd(), tempNode, 
                		getBookmarkEnd().getDisplaced() == 1);
            }
        }
    }
    
    /**
     * True if the marker is detached from the document.
     */
    private static boolean isDetached(Node marker)
    {
        CompositeNode parent = marker.getAncestor(1);

        return parent == null;
    }
    
    private static void relocateNode(Node node)
    {
        Node previousNode = node.getPreviousBlock();

        // The nodes from after the previous block up to the boundary node are moved.
        Node firstChild = previousNode == null ? node.getParentNode().getFirstChild() : previousNode.getNextSibling();
        Node lastChild = node.getBoundaryNode();

        Node targetNode;
        
        CompositeNode markupAncestor = node.getMarkupAncestor();
        if (markupAncestor != null)
            targetNode = ArabicCharUtils.findTargetNode(markupAncestor, true);
        else
            targetNode = null;

        // Without a markup ancestor or target node, nothing is moved.
        if (targetNode != null)
        {
            // A composite that is not an inline container takes the range as children; any other
            // target adopts it.
            if (targetNode.isComposite() && !ArabicCharUtils.isInlineContainer(targetNode))
            {
                ((CompositeNode)targetNode).appendNodeRange(firstChild, lastChild, null);
            }
            else
            {
                targetNode.adoptRange(firstChild, lastChild);
            }
        }
    }
    
    /**
     * Places the bookmark markers around the content and returns the node to insert the new text at.
     */
    private Node normalizeEndPosition2() throws Exception
    {
        Node markerNode = getBookmarkEnd();

        if (getBookmarkEnd().getDisplaced() != 2)
        {
            RangeBound range = ArabicCharUtils.getRangeBound(getBookmarkEnd(), false);
            if (range != null)
            {
                Node node = range.getNode();
                boolean isAfter = range.isAfter();
                if (node != getBookmarkEnd())
                {
                    // The end moves to its bound and becomes placement 2 in two cases: placement 0
                    // whose reference is in another parent, or placement 1 whose reference shares
                    // its parent. Otherwise the text goes at the bound node, or at its neighbor
                    // when the bound is after.
                    boolean moveEndMarker = getBookmarkEnd().getDisplaced() == 0 
                            && range.getReferenceNode() != null && !getBookmarkEnd().sharesParentWith(range.getReferenceNode())
                            || getBookmarkEnd().getDisplaced() == 1 
                            	&& range.getReferenceNode() != null && getBookmarkEnd().sharesParentWith(range.getReferenceNode());

                    if (moveEndMarker)
                    {
                        node.getParentNode().insertAtPosition(getBookmarkEnd(), node, isAfter);
                        getBookmarkEnd().setDisplaced(2);
                    }
                    else
                    {
                        markerNode = range.getNode();
                        if (isAfter)
                            markerNode = markerNode.getNeighborNode();
                    }
                }
            }
        }

        boolean sameCommonParent = false;
        RangeBound startRangeNode = ArabicCharUtils.getRangeBound(getBookmarkStart(), true);
        if (startRangeNode != null)
        {
            Node beforeStart = startRangeNode.isAfter() ? startRangeNode.getNode() : startRangeNode.getNode().getNeighborNode();

            // Move the start Bookmark.
            sameCommonParent = Node.precedes(markerNode, beforeStart) && !beforeStart.sharesParentWith(markerNode)
                    || (markerNode == beforeStart && (getBookmarkStart().getDisplaced() == 1 
                    	&& startRangeNode.getReferenceNode() != null && !getBookmarkStart().sharesParentWith(startRangeNode.getReferenceNode())
                        || getBookmarkStart().getDisplaced() == 0
                        	&& startRangeNode.getReferenceNode() != null && getBookmarkStart().sharesParentWith(startRangeNode.getReferenceNode())));

            if (sameCommonParent)
            {
                if (markerNode.isComposite())
                    ((CompositeNode)markerNode).appendChild(getBookmarkStart());
                else
                    markerNode.getParentNode().insertAtPosition(getBookmarkStart(), markerNode, false);

                getBookmarkStart().setDisplaced(2);
            }
        }

        // Outside a Paragraph and outside a Row, the end goes into the insertion node's paragraph.
        // An empty paragraph is created under a node of type 3, else type 0, only if that node
        // accepts it.
        if (markerNode.getNodeType() != 8 && markerNode.getParentNode().getNodeType() != 6)
        {
            Paragraph stylesSource = ArabicCharUtils.getParagraph(markerNode);

            // Without a paragraph, an empty one is added to hold the bookmark end.
            if (stylesSource == null)
            {
                Node parent = markerNode.getAncestor(3);

                if (parent == null)
                    parent = markerNode.getParentNode();

                if (parent != null && parent.isComposite())
                {
                    CompositeNode composite = (CompositeNode)parent;
                    stylesSource = new Paragraph(getBookmarkEnd().getDocument());
                    if (composite.isValidChild(stylesSource))
                        composite.appendChild(stylesSource);
                    else
                        stylesSource = null;
                }
            }

            if (stylesSource != null)
            {
                stylesSource.insertAtPosition(getBookmarkEnd(), null, true);
                getBookmarkEnd().setDisplaced(2);
            }
        }

        return markerNode;
    }
    
    /**
     * Inserts a marker displaced by custom XML into or next to the given node, according to its displacement.
     */
    private static void insertDisplacedNode(Node markerNode, CompositeNode appropriateMarkerNode, boolean isEndNode)
    {
        int displacedByCustomXml = ((CustomXmlDisplaceable) markerNode).getDisplacedByCustomXml();
        
        // Only displacements 0 and 1 are placed; any other value leaves the marker detached. When
        // the flag is set, the marker goes inside the composite; otherwise it goes beside it.
        switch (displacedByCustomXml)
        {
            case 0:
            case 1:

                if (isEndNode)
                {
                    appropriateMarkerNode.insertAtPosition(markerNode, 
                    		null, displacedByCustomXml == 1);
                    return;
                }

                appropriateMarkerNode.getParentNode().insertAtPosition(markerNode, 
                		appropriateMarkerNode, displacedByCustomXml == 1);
                break;

            default:
                break;
        }
    }   
}
