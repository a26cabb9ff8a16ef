/*
 * Maps a list of character items to a document node and an offset inside it. select takes the
 * first item with a recorded position, sets the target to that position plus the item's length,
 * and walks the node lengths until the target falls inside one. Positions, nodes and lengths are
 * rebuilt only on the first call or when the parent changes. rebuild walks a cursor back over
 * chained paragraph breaks from the parent's last child, then forward, recording each character's
 * offset, and finally collects the counted nodes of those paragraphs. Passing the same list again
 * keeps the previous node and offset. If the target is past every node, node stays null and offset
 * 0.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PositionMap;

import java.util.ArrayList;

final class ParagraphSelection
{
    private ControlItemList items;
    private Paragraph paragraph;
    private Node node;
    private int offset;
    private PositionMap<CharacterInfo> positions;
    private EdgeList lengths;
    private ArrayList<Node> nodes;

    final void select(ControlItemList items, Paragraph paragraph) throws Exception
    {
        items.normalize();

        if (this.items != null)
        {
            this.items.getParent();
            items.getParent();
        }

        if (this.items == items)
            return;

        // A list under the same parent reuses the existing maps and only recomputes the target.
        boolean rebuildNeeded = this.items == null || this.items.getParent() != items.getParent();
        this.items = items;
        this.paragraph = paragraph;
        if (rebuildNeeded)
            rebuild();

        // If no item has a recorded position, the target stays 0 and resolves to the start of the
        // first node.
        int target = 0;
        for (CharacterInfo cc = (CharacterInfo) items.getFirst(); cc != null; cc = (CharacterInfo) cc.getNext())
        {
            int offset;
            if (!PositionMap.isUnset(offset = positions.indexOf(cc)))
            {
                target = offset + cc.getLength();
                break;
            }
        }

        node = null;
        offset = 0;
        int sum = 0;
        // Example: lengths [3, 5, 2] with target 6 skip node 0 (sum 3) and pick node 1 at offset
        // 3. Target 8 also picks node 1, because 8 is not below 3 + 5.
        for (int i = 0, k = nodes.size(), z = lengths.getCount(); i < k; i++)
        {
            int len = lengths.get(i);
            if (sum + len < target)
            {
                sum += len;
                continue;
            }

            node = nodes.get(i);
            offset = target - sum;
            // -1 marks a target at the very end of the node, as target 8 gives above.
            if (offset == len)
                offset = -1;
            return;
        }
    }
    final Node getNode()
    {
        return node;
    }
    final int getOffset()
    {
        return offset;
    }
    private void rebuild() throws Exception
    {
        ListCursor cursor = items.getRoot().getCursor().copy();
        ArrayList<Node> paragraphs = new ArrayList<Node>();
        ControlItemList items;
        // The parent's last child must be a BreakRun, because it is cast as one below.
        cursor.requireMember(((ContainerNode5)(items = this.items).getParent()).getLastChild());

        // Walk backwards, collecting paragraphs until a paragraph break that is not a break end.
        BreakRun breakRun;
        breakRun = (BreakRun) cursor.getCurrent();
        breakRun.getParagraph();
        paragraphs.add(0, breakRun.getParagraph());
        // Items that are not paragraph breaks are skipped. Each paragraph break that is a break
        // end adds its paragraph at the front. The first other paragraph break stops the walk, and
        // the cursor steps forward past it.
        while (cursor.movePrevious())
        {
            CharacterInfo ic = (CharacterInfo) cursor.getCurrent();
            BreakRun previous;
            if (!((previous = MapUtil.tryCast(ic, BreakRun.class)) != null && CharacterClassifier.isParagraphCode(previous.getBreakType())))
                continue;

            if (ic.isBreakEnd())
            {
                previous.getParagraph();
                paragraphs.add(0, previous.getParagraph());
            }
            else
            {
                cursor.moveNext();
                break;
            }
        }

        // Walk forwards, recording the position of each character up to the last break run.
        if (cursor.isOffStart())
            cursor.moveFirst();
        int offset = 0;

        positions = new PositionMap<CharacterInfo>();
        // Each item is stored at the offset before its own length. Only non-break items and break
        // runs with a break code add their length, and only when not skipped. The loop ends after
        // the final break run or at the end of the list.
        do
        {
            CharacterInfo ci = (CharacterInfo) cursor.getCurrent();

            positions.put(ci, offset);
            if (!(ci instanceof BreakRun) || CharacterClassifier.isBreakCode(ci.getBreakType()))
            {
                if (!ci.isSkipped())
                    offset += ci.getLength();
            }
        }
        while (cursor.getCurrent() != breakRun && cursor.moveNext());

        nodes = new ArrayList<Node>();
        lengths = new EdgeList();
        // Paragraphs are in document order, because they were added at the front while walking
        // back.
        for (Node para : paragraphs)
            collectRuns((Paragraph) para);
    }

    private void collectRuns(Paragraph paragraph)
    {
        NodePosition position = new NodePosition(paragraph);

        Node node;
        int length;
        // Nodes of negative length are skipped without the switch, so their children are still
        // visited. Nodes of types 17, 18 and 35 count as a unit and their children are not
        // visited. Zero-length nodes are not recorded.
        while (position.advance(paragraph, true, true, false, false, false))
        {
            if ((length = lengthOf(node = position.getNode())) < 0)
                continue;
            switch (node.getNodeType())
            {
                case 17:
                case 18:
                case 35:
                    position.skipChildren();
                    break;
            }

            if (length == 0)
                continue;
            ListUtil.add(nodes, node);
            lengths.add(length);
        }
    }
    /**
     * Returns the units a node covers: it throws for some types, gives -1 for ignored ones, 1 for
     * single-unit ones, the text length for 21 and the measured length for 35.
     */
    private static int lengthOf(Node node)
    {
        switch (node.getNodeType())
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 38:
                throw new IllegalStateException();

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 27:
            case 28:
            case 33:
            case 34:
            case 37:
                return -1;

            case 17:
            case 18:
            case 20:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                return 1;

            case 21:
                return node.getTextLength();

            case 35:
                return ParagraphIterator.measure((OfficeMath)node);

            default:
                return -1;
        }
    }

}
