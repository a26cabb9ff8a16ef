package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 
 Collects information about the layout of items in a document.
*/
public class LayoutCollector
{
    /**
     Packed start and end page indices of each node: start in the low 16 bits, end in the high 16 bits.
    */
    private com.belvovio.editor.internal.support.internal.PositionMap<Node> positions;
    /**
     A list of paragraphs in each paragraph group.
    */
    private ParagraphListMap paragraphGroups = new ParagraphListMap();

    /**
     Layout entries registered for each node.
    */
    private HashMap<Node, CharacterInfo> entities;
    /**
     Indices matched at page boundaries, per node.
    */
    private HashMap<Node, ArrayList<Integer>> pendingIndices = new HashMap<Node, ArrayList<Integer>>();

    private Document document;
    
    public LayoutCollector(Document document)
    {
        setDocument(document);
    }
    
    /**
     Returns the one-based index of the first page that the given node appears on, or 0 if it has no layout.
    */
    public int getStartPageIndex(Node node) throws Exception
    {
        // The layout is built on the first query; after clear() or setDocument() the next query
        // rebuilds it.
        ensureLayout();
    
        int position;
        if (com.belvovio.editor.internal.support.internal.PositionMap.isMissing(position = positions.get(node)))
            return 0;
        else
            return position & 0xffff;
    }
    
    /**
     Returns the one-based index of the last page that the given node appears on, or 0 if it has no layout.
    */
    public int getEndPageIndex(Node node) throws Exception
    {
        ensureLayout();
    
        int position;
        if (com.belvovio.editor.internal.support.internal.PositionMap.isMissing(position = positions.get(node)))
            return 0;
        else
            return extractPageIndex(position);
    }
    
    /**
     Returns the difference between the end and start page indices of the node, or 0 if it has no layout.
    */
    public int getNumPagesSpanned(Node node) throws Exception
    {
        ensureLayout();
    
        int position;
        if (com.belvovio.editor.internal.support.internal.PositionMap.isMissing(position = positions.get(node)))
            return 0;
    
        int endPage = extractPageIndex(position);
        int startPage = (int)(long)(position & 0xffff);
        // A node on a single page gives 0, the same as a node with no layout; pages 3 to 5 give 2.
        return endPage - startPage;
    }
    
    /**
     Returns the layout entry of the node, or null.
    */
    public Object getEntity(Node node) throws Exception
    {
        return findEntity(node);
    }
    
    /**
     Erase all the content of layout collector.
    */
    public void clear()
    {
        // clear() is also what creates entities: the field is null until setDocument first calls
        // it, which the constructor does.
        entities = new HashMap<Node, CharacterInfo>();
        // A null positions is the marker ensureLayout checks to recompute everything.
        positions = null;
        paragraphGroups = new ParagraphListMap();
        pendingIndices.clear();
    }
    
    public Document getDocument()
    {
        return document;
    }
    
    public void setDocument(Document value)
    {
        // Both documents are detached first, so a document is linked to at most one collector, and
        // any collector it held loses its document reference.
        detachDocument(document);
        detachDocument(value);
    
        document = value;
    
        if (document != null)
        {
            document.getWordCounter().setLayoutCollector(this);
            if (document.hasPageLayout())
                document.clearPageLayout();
        }
    
        // Runs after attaching, so entries from any earlier document are dropped.
        clear();
    }
    
    /**
     Returns the entry registered for the node, or null if it has none or the entry has no owner.
    */
    private ActionContext findEntity(Node node) throws Exception
    {
        ensureLayout();
    
        ActionContext ts = lookupEntity(node);
    
        // An entry without an owner is treated as absent.
        if (ts != null && ts.getOwner() == null)
        {
            ts = null;
        }
    
        return ts;
    }
    
    /**
     Detaches the layout collector attached to the document, if any.
    */
    private static void detachDocument(Document doc)
    {
        if (doc != null && doc.getWordCounter().getLayoutCollector() != null)
        {
            doc.getWordCounter().getLayoutCollector().document = null;
            doc.getWordCounter().setLayoutCollector(null);
        }
    }
    
    private void ensureLayout() throws Exception
    {
        if (positions != null)
            return;
    
        if (document == null)
            throw new IllegalStateException("This instance is not attached to a document.");
    
        if (document.getPageLayout(false) == null)
            document.updatePageLayout();
    

        positions = new com.belvovio.editor.internal.support.internal.PositionMap<Node>();
    
        // The passes must run in this order: paragraph ranges first, then the nodes inside them,
        // then container ranges built from their children.
        collectParagraphs();
    
        computeIndices();
    
        computeNodeRange(document);
    }
    
    /**
     Maps all paragraphs to their respective paragraph groups according to character information.
    */
    private void collectParagraphs()
    {
        ArrayList<Paragraph> rootParagraphs = new ArrayList<Paragraph>();
        Iterator iterator = document.getChildNodes(8, true).iterator();
        while (iterator.hasNext())
        {
            Paragraph paragraph = (Paragraph)iterator.next();
            // Paragraphs with an ancestor of node type 4 get no position here, just as
            // registerEntity stores no entry for nodes under such an ancestor.
            if (paragraph.getAncestor(4) != null)
                continue;
    
            CharacterInfo cs = (CharacterInfo)lookupEntity(paragraph);
            LayoutBox2 box = null;
    
            boolean isrLayout = cs == null || cs.isRootEntry();
            if (isrLayout == false)
                box = cs.getProperties().getItemList().getBox();
    

            LayoutBox2 firstBox = box;
    
            if (box == null)
            {
                // Only root-entry paragraphs join the pending group; a paragraph with no entry at
                // all is left out of every group.
                if (cs != null && cs.isRootEntry())
                {
                    paragraphGroups.addRoot(paragraph);
                }
    
                ListUtil.add(rootParagraphs, (Object)paragraph);
                continue;
            }
    
            // The boxed paragraph takes over the pending group, so its group is the root-entry
            // paragraphs collected since the previous boxed paragraph, followed by itself.
            paragraphGroups.moveRootToParagraph(paragraph);
    
            int firSrted = (int)(firstBox.getIndex() + 1) ;
    
            int endSrted = (int)(cs.getLayoutBox().getIndex() + 1) << 16;
    
            // Box indices are zero-based and pages one-based: first box 2 and last box 4 give
            // 0x00050003, pages 3 to 5. Each half holds 16 bits, so a box index above 65534 does
            // not fit.
            positions.put(paragraph, endSrted | firSrted);
        }
    
    }
    
    /**
     Assigns the range of each single-page paragraph to its nodes and returns the paragraphs that span several pages.
    */
    private com.belvovio.editor.internal.support.internal.PositionMap<Node> buildPageRanges()
    {
        com.belvovio.editor.internal.support.internal.PositionMap<Node> ranges = new com.belvovio.editor.internal.support.internal.PositionMap<Node>();
    
        // The entries are copied first because the loop below adds to positions while walking
        // them.
        Paragraph[] paras = new Paragraph[positions.getCount()];
        int[] poss = new int[positions.getCount()];
    
        int index = 0;
        com.belvovio.editor.internal.support.internal.PositionMap.Cursor<Node> cur = positions.getEnumerator();
        while (cur.moveNext())
        {
            paras[index] = (Paragraph)cur.getKey();
            poss[index] = cur.getValue();
            index++;
        }
    

        for (int pidx = 0; pidx < paras.length; pidx++)
        {
            Paragraph owner = paras[pidx];
            int pos = poss[pidx];
            owner.getParentNode();
    
            int sPage = (int)(pos & 0xffff);
            // Paragraphs spanning several pages are deferred to assignLayoutIndices; only
            // single-page ones are resolved here.
            if (sPage != extractPageIndex(pos))
            {
                ranges.add(owner, pos);
                continue;
            }
    
            ParagraphCursor cursor = new ParagraphCursor(paragraphGroups.getGroup(owner), false);
            while(cursor.moveNext())
            {
                if (positions.containsKey(cursor.getNode()))
                {
                    if (cursor.getNode() instanceof Paragraph)
                    {
                        cursor.getNode().getAncestor(8);
                        cursor.getParagraph();
                    }
                    // A node that already has a position ends the walk through its paragraph: the
                    // cursor jumps to that paragraph's end and resumes with the next one.
                    cursor.resetCursor();
                    continue;
                }
    
                positions.put(cursor.getNode(), poss[pidx]);
                if (!positions.containsKey(cursor.getParagraph()))
                {
                    positions.put(cursor.getParagraph(), poss[pidx]);
                }
            }
        }
    
        return ranges;
    }
    
    /**
     Indexes nodes for the collector using position information gathered from the renderer.
    */
    private void assignLayoutIndices(com.belvovio.editor.internal.support.internal.PositionMap<Node> pageRanges) throws Exception
    {
        com.belvovio.editor.internal.support.internal.PositionMap.Cursor<Node> cur = pageRanges.getEnumerator();
    
        while (cur.moveNext())
        {
            cur.getKey();
            Paragraph owner = (Paragraph)cur.getKey();
            int range = cur.getValue();
            int startPageIndex = (int)(range & 0xffff);
            int endPageIndex = extractPageIndex(cur.getValue());
    
            ParagraphCursor cursor = new ParagraphCursor(paragraphGroups.getGroup(owner), true);
            NodeMatcher matcher = new NodeMatcher();
    
            LayoutEntry cs = (LayoutEntry)lookupEntity(cursor.getParagraph());
            ControlItemList item = (ControlItemList)cs.getFirstItem();
            LayoutBox2 box = item.getBox();
    
            // Pages are visited from the last down to the first; prevPageIndex is the page visited
            // just before, equal to endPageIndex on the first pass.
            for (int pageIndex = endPageIndex, prevPageIndex = endPageIndex; pageIndex >= startPageIndex; box =(LayoutBox2) box.getNext(), prevPageIndex = pageIndex, pageIndex--)
            {
                // Items of the same owner on the current box are skipped; the first item past them
                // marks where the content continues.
                while (item != null && item.getOwner() == cs.getOwner() && item.getBox() == box)
                    item = item.getNext();
    
                // An item of another owner means this paragraph's items have run out, so no match
                // is made on this page.
                if (item != null && item.getOwner() != cs.getOwner())
                    item = null;
    
                Node matchNode = null;
                int matchIndex = 0;
    
                if (item != null)
                {
                    matcher.match(item, cursor.getParagraph());
                    matchNode = matcher.getNode();
                    matchIndex = matcher.getIndex();
    
                    // Record the matched index at the front of the node's list.
                    ArrayList<Integer> groups = getPendingIndices(matchNode);
                    if (groups == null)
                    {
                        groups = new ArrayList<Integer>();
                        pendingIndices.put(matchNode, groups);
                    }
    
                    // Inserting at the front while pages are walked backwards leaves each list in
                    // ascending page order.
                    groups.add(0, matchIndex);
                }
    
                for (;;)
                {
                    if (cursor.getNode() == matchNode)
                    {
                        if (item != null)
                        {
                            // A node marked (5 << 16) | 5 becomes start 4, end 5; when matchIndex
                            // is 0 or less the end drops too, giving 4 for both.
                            positions.put(cursor.getNode(), positions.get(cursor.getNode()) - 1);
                            if (matchIndex <= 0)
                                positions.put(cursor.getNode(), positions.get(cursor.getNode()) - 0x10000);
                        }
    
                        break;
                    }
    
                    // There's no need to store a per-node position; a per-paragraph position will do in
                    // this scenario.
                    Paragraph prevParagraph = cursor.getParagraph();
                    boolean moved = cursor.moveNext();
    
                    Paragraph paragraph = cursor.getParagraph();
                    if (moved == false || paragraph != prevParagraph)
                    {
                        if (!positions.containsKey(prevParagraph))
                        {
                            // Leaving a paragraph on page 3 after page 4 stores start 3, end 4; a
                            // position already present is kept.
                            positions.add(prevParagraph, (prevPageIndex << 16) | pageIndex);
                        }
                    }
    
                    if (moved == false)
                        break;
    
                    // Mark all container nodes up to the child node we actually care about with the
                    // start and end index of the page that they span.
                    positions.put(cursor.getNode(), (pageIndex << 16) | pageIndex);
                }
    
    
            }
        }
    }
    
    private void computeIndices() throws Exception
    {
        // buildPageRanges fills single-page paragraphs and returns only the multi-page ones for
        // the second pass.
        assignLayoutIndices(buildPageRanges());
    }
    
    private int computeNodeRange(Node node)
    {
        // Skip already calculated nodes and return their start and end page indices.
        int nodeSe;
        // Results are memoised, so each node is computed once per layout.
        if (!com.belvovio.editor.internal.support.internal.PositionMap.isMissing(nodeSe = positions.get(node)))
            return nodeSe;
    
        if (!(node instanceof CompositeNode))
        {
            NodeTypeUtil.getName(node.getNodeType());
        }
    
        int pageStart;
        int pageEnd;
    
        if (!node.isComposite() || ((CompositeNode)node).hasChildNodes() == false)
        {
            // Take the range of the first following node that has one; page 1 when there is none.
            int range = 0x10001;
    
            NodePosition cursor = new NodePosition(node);
            while (cursor.moveTo(node.getDocument(), false, true, false, false, false))
            {
                if (!com.belvovio.editor.internal.support.internal.PositionMap.isMissing(nodeSe = positions.get(cursor.getNode())))
                {
                    range = nodeSe;
                    break;
                }
            }
    
            // The node itself is stored with the end page as both start and end.
            positions.put(node, (extractPageIndex(range) << 16) | extractPageIndex(range));
            // The caller receives the found range with its own start page, not the value stored
            // for the node; with no hit it is 0x10001, page 1 to page 1.
            return range;
        }
        else
        {
            // A composite whose children are all of type 4 keeps these seeds and is stored as
            // 0x0000FFFF: start 65535, end 0.
            pageStart = 0xffff;
            pageEnd = 0;
            for (Node childNode = ((CompositeNode)node).getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
            {
                if (childNode.getNodeType() == 4)
                    continue;
    
                int startPageIndex = computeNodeRange(childNode);
                if ((startPageIndex&0xffff) < pageStart)
                {
                    pageStart = startPageIndex & 0xffff;
                }
                if (extractPageIndex(startPageIndex) > pageEnd)
                {
                    pageEnd = extractPageIndex(startPageIndex);
                }
            }
        }
    
        // Children spanning pages 2 to 3 and 4 to 6 give 0x00060002.
        int res = (int)(pageStart | ((pageEnd & 0xffff) << 16));
        positions.put(node, res);
        return res;
    }
    
    final void registerEntity(Node node, CharacterInfo stamp)
    {
        if (node.getAncestor(4) != null)
            return;
    
        entities.put(node, stamp);
    }
    
    private ActionContext lookupEntity(Node node)
    {
        return MapUtil.get(entities, node);
    }
    
    private static int extractPageIndex(int range)
    {
        // The mask returns the high half as 0 to 65535 even when bit 31 is set; 0x00050003 gives
        // 5.
        return (int)((((long)range) >> 16) & 0xffff);
    }
    
    final ArrayList<Integer> getPendingIndices(Node node)
    {
        // Returns null when the node has no list yet.
        Ref indexes = new Ref((ArrayList<Integer>)null);
        MapUtil.tryGet(pendingIndices, node, indexes);
        return (ArrayList<Integer>)indexes.get();
    }
    
    /**
     Assists with traversing paragraphs and their nodes in order.
    */
    static final class ParagraphCursor 
    {
        private NodePosition nodeCursor;
        private boolean forward;
        private int paragraphIndex;
        private ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();
    
    
    
        public ParagraphCursor(Iterable<Paragraph> paragraphs, boolean forward)
        {
            this.paragraphs = ListUtil.toList(paragraphs);
            this.forward = forward;
    
            // True starts at the end of the last paragraph and moveNext walks toward the first;
            // false starts at the first and walks toward the last. An empty list makes
            // getParagraph fail.
            if (forward)
            {
                paragraphIndex = this.paragraphs.size() - 1;
                nodeCursor = new NodePosition(getParagraph());
                nodeCursor.moveToEnd();
            }
            else
            {
                paragraphIndex = 0;
                nodeCursor = new NodePosition(getParagraph());
            }
        }
    
        public final Node getNode()
        {
            return nodeCursor.getNode();
        }
    
        public final void resetCursor()
        {
            nodeCursor.moveToEnd();
        }
    
        /**
         Attempts to progress the cursor forwards or backwards and returns true if the operation was successful.
        */
        public final boolean moveNext()
        {
            boolean moved;
    
            for (;!(moved = nodeCursor.moveTo(getParagraph(), !forward, true, !forward, false, false));)
            {
    
                // Returns false at the group's boundary paragraph, leaving the cursor where it
                // stopped.
                if ((!forward && paragraphIndex >= paragraphs.size() - 1 ) || (forward && paragraphIndex <= 0 )) return false;

                paragraphIndex += forward ? -1 : 1;
                nodeCursor.setParagraph(getParagraph());
                // A new paragraph is entered from its end when walking backwards, from its start
                // otherwise.
                if (forward)
                {
                    nodeCursor.moveToEnd();
                    continue;
                }
                nodeCursor.moveToStart();
            }
            return moved;
    
        }
    
        public final Paragraph getParagraph()
        {
            return paragraphs.get(paragraphIndex);
        }
    }
    
    /**
     Links a paragraph to the preceding paragraphs that were collected without a layout box of their own;
     a group is returned with the paragraph itself at its end.
    */
    static final class ParagraphListMap 
    {
        /**
         * One shared placeholder key marks the pending group for all instances; it serves only as
         * a map key.
         */
        private static Paragraph rootKey = new Paragraph(null);
        private HashMap<Paragraph, ArrayList<Paragraph>> groups = new HashMap<Paragraph, ArrayList<Paragraph>>();
    
        private ParagraphListMap()
        {}
    
        public final void addRoot(Paragraph paragraph)
        {
            if (groups.containsKey(rootKey) == false)
            {
                MapUtil.put(groups, rootKey, new ArrayList<Paragraph>());
            }
            ArrayList<Paragraph> rootGroup = groups.get(rootKey);
            ListUtil.add(rootGroup, (Object)paragraph);
        }
    
        public final ArrayList<Paragraph> getGroup(Paragraph paragraph)
        {
            // The copy keeps the stored group unchanged; the result always ends with the paragraph
            // itself, so it is never empty.
            ArrayList groups = ListUtil.copyOf((Collection)this.groups.get(paragraph));
            ListUtil.add(groups, (Object)paragraph);
            return groups;
        }
    
        public final void moveRootToParagraph(Paragraph paragraph)
        {
            Ref rootGroup = new Ref((ArrayList<Paragraph>)null);
            boolean hasRoot = MapUtil.tryGet(groups, rootKey, rootGroup);
            ArrayList<Paragraph> group = (ArrayList<Paragraph>)rootGroup.get();
            // Removing the key makes the next root-entry paragraph start a new group; without a
            // pending group the paragraph gets an empty list.
            if (hasRoot)
            {
                MapUtil.remove(groups, rootKey);
            }
            else
            {
                group = new ArrayList<Paragraph>();
            }
    
            MapUtil.put(groups, paragraph, group);
        }
    
    }
    
}
