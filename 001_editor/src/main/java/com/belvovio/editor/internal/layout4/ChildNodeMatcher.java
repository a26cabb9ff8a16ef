/*
 * Decides whether a container qualifies for this updater and walks control item lists forward,
 * pairing each field with a matching control. canProcess accepts type 2 always and type 16384 only
 * for a single-item column section. processLeaf finds the match, steps to the field's next node
 * and hands that node to handleNode. handleNode calls processLeaf again, so the walk continues
 * until a node is not a ControlItemList or has no match.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ChildNodeMatcher extends FieldUpdater
{
    @Override
    final boolean canProcess(ContainerNode2 node)
    {
        switch (node.getTypeId())
        {
            case 2:
                return true;
            case 16384:
                // For type 16384 the section is reached through the child at index 2, and the item
                // count must be exactly 1.
                ColumnSection container = (ColumnSection)((ContainerNode)((ChildLayoutNode)node.getChildAt(2)).getContainer()).getProperties();
                if (container.getItems().length == 1)
                {
                    return true;
                }

                return false;
            default:
                return false;
        }
    }

    @Override
    final boolean processLeaf(LayoutNodeBase node, boolean markVirtualState) throws Exception
    {
        ControlItemList field = MapUtil.cast(node, ControlItemList.class);
        if (field == null)
        {
            return false;
        }

        ControlItemList controlItemList = findParentMatch(field);
        if (controlItemList == null)
        {
            return false;
        }

        ControlItemList original = field;
        // The next node is cast directly, so it must be a ControlItemList or this throws
        // ClassCastException.
        LayoutNodeBase column = (ControlItemList)field.getNextNode();
        // When the match is terminal, markVirtualState is set and the column sits in a type-16
        // cell, the walk continues from the box that holds the cell.
        if (controlItemList.isTerminal() && markVirtualState && column.getParent().getTypeId() == 16)
        {
            TableCell cell = (TableCell)column.getParent();
            column = (LayoutBox)cell.getParent();
        }

        return handleNode(controlItemList, column, markVirtualState);
    }

    @Override
    final boolean handleNode(TableCell box, LayoutNodeBase node, boolean markVirtualState) throws Exception
    {
        return processLeaf(node, markVirtualState);
    }

    /**
     * Returns null for hidden fields, for field boundaries and for fields whose container is not a
     * cell container. Otherwise it returns the container's next control when that control shares
     * the field's parent, and the first child of that parent in all other cases.
     */
    private static ControlItemList findParentMatch(ControlItemList field) throws Exception
    {
        if (field.isHidden())
        {
            return null;
        }

        if (isFieldBoundary(field))
        {
            return null;
        }

        ContainerNode5 cell = (ContainerNode5)field.getContainer();
        ContainerNode5 sameCell = cell;
        ContainerNode5 row = cell;
        ContainerProperties rowFormat = (ContainerProperties)cell.getProperties();
        if (!rowFormat.isCellContainer())
        {
            return null;
        }

        ControlItemList hangingIndent = cell.getNextControl();
        if (hangingIndent.getParent() == field.getParent())
        {
            return hangingIndent;
        }

        ControlItemList parentControl = MapUtil.cast(field.getParent().getFirstChild(), ControlItemList.class);
        ContainerNode5 parentContainer = (ContainerNode5)parentControl.getContainer();
        return parentControl;
    }
}
