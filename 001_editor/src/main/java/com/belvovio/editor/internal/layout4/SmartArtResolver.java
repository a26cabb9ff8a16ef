/*
 * Chooses the GroupNode from the context's default font, adjusted by layout identifier. For two
 * known layouts it returns a copy pruned at a fixed spot. That copy is returned only when every
 * level of the tree matches an exact child count and element size; otherwise the original is
 * returned unchanged. Any exception is logged and also yields the original.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class SmartArtResolver
{
    private LayoutContext2 context;
    private static final KeywordTable layoutIds = new KeywordTable(
    "urn:microsoft.com/office/officeart/2005/8/layout/list1",
    "urn:microsoft.com/office/officeart/2005/8/layout/chevron2");

    public SmartArtResolver(LayoutContext2 context)
    {
        this.context = context;
    }

    public final GroupNode resolve()
    {
        try
        {
            // The context language is matched against the layout URNs: index 0 is list1, index 1
            // is chevron2, and any other value keeps the node as is.
            switch (layoutIds.indexOf(this.context.getLanguage()))
            {
                case 0:
                {
                    return unwrapList(this.context.getDocumentProperties().getDefaultFont());
                }
                case 1:
                {
                    return simplifyChevron(this.context.getDocumentProperties().getDefaultFont());
                }
                default:
                {
                    return this.context.getDocumentProperties().getDefaultFont();
                }
            }
        }
        catch (Exception ex)
        {
            // A failed cast in the helpers throws ClassCastException, which lands here, so a tree
            // of unexpected type also falls back to the original.
            this.context.getPosition().logError(ex);
            return this.context.getDocumentProperties().getDefaultFont();
        }
    }

    private static GroupNode unwrapList(GroupNode root)
    {
        // Works on a copy; the original is returned when the structure does not match.
        GroupNode clone = (GroupNode) root.copy();

        // Requires exactly 7 children at the top, and the child at index 4 must report a size of
        // 2.
        ItemList5 listNode = (ItemList5) findChild(clone.getChildren(), 7, 4, 2);
        if (listNode == null)
            return root;

        if (listNode.getItems().size() != 20)
            return root;

        // Items are removed from the highest index down, so earlier removals don't shift the later
        // indices; the 20 items become 16.
        listNode.getItems().remove(14);
        listNode.getItems().remove(13);
        listNode.getItems().remove(7);
        listNode.getItems().remove(6);

        return clone;
    }

    private static GroupNode simplifyChevron(GroupNode root)
    {
        // Walks a fixed nested structure on a copy; the original is returned when it does not match.
        GroupNode clone = (GroupNode) root.copy();

        // Each level below checks an exact child count and the size of one element; any mismatch
        // returns the original root.
        ComponentNode targetGroup = (ComponentNode) findChild(clone.getChildren(), 7, 6, 5);
        if (targetGroup == null)
            return root;

        GroupNode targetGroup2 = (GroupNode) findChild(targetGroup.getChildren(), 2, 0, 3);
        if (targetGroup2 == null)
            return root;

        GroupNode targetGroup3 = (GroupNode) findChild(targetGroup2.getChildren(), 7, 5, 3);
        if (targetGroup3 == null)
            return root;

        ItemSequence container = (ItemSequence) findChild(targetGroup3.getChildren(), 6, 5, 7);
        if (container == null)
            return root;

        if (container.getItems().size() != 6)
            return root;

        // Remove a range of entries from the innermost container.
        ListUtil.removeRange(container.getItems(), 0, 5);

        return clone;
    }

    /**
     * Returns null when the list size differs from arrayCount or the chosen element's size differs
     * from elementType. Each caller passes an index below its count, so once the count check
     * passes, get cannot go out of range.
     */
    private static CloneableNode3 findChild(ArrayList<CloneableNode3> array, int arrayCount, int elementIndex, int elementType)
    {
        if (array.size() != arrayCount)
            return null;

        CloneableNode3 element = array.get(elementIndex);
        if (element.getSize() != elementType)
            return null;

        return element;
    }
}
