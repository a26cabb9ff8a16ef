/*
 * Holds an ordered set of FieldVisitor2 elements whose list is created on the first add and set
 * back to null when the last one is removed, so isEmpty only tests for null. Each operation
 * returns early on an empty list, then forwards to every element in insertion order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class ElementList
{
    private ArrayList<FieldVisitor2> items;

    final void add(FieldVisitor2 element)
    {
        if (this.isEmpty())
            this.items = new ArrayList<FieldVisitor2>();

        ListUtil.add(this.items, element);
    }

    final void remove(FieldVisitor2 element)
    {
        if (this.isEmpty())
            return;

        this.items.remove(element);
        // Setting the list back to null keeps isEmpty accurate once the last element is gone.
        if (this.items.size() == 0)
            this.items = null;
    }

    final void updateAll(int nodePos) throws Exception
    {
        if (this.isEmpty())
            return;

        for (FieldVisitor2 elem : this.items)
        {
            elem.handleDepth(nodePos);
        }
    }

    final FieldResult resolveField(Field fieldBase, boolean read) throws Exception
    {
        if (this.isEmpty())
        {
            return null;
        }

        FieldResult result = null;
        Field field = fieldBase;

        // Elements are chained: kind 0 passes its rewritten field to the next element, kinds 1 and
        // 2 stop at once, and any other kind throws; when every element returns 0, the last result
        // is returned.
        for (FieldVisitor2 elem : this.items)
        {
            result = elem.readField(field, read);

            switch (result.getResultKind())
            {
                case 1:
                    return result;

                case 0:
                    field = result.getField();
                    break;

                case 2:
                    return result;

                default:
                    throw new IllegalStateException();
            }
        }

        return result;
    }

    final void applyToChildren(FieldContext fieldViewBase, int nodeContinuePartNodePos)
    {
        if (this.isEmpty())
            return;

        for (FieldVisitor2 elem : this.items)
        {
            elem.visitNode(fieldViewBase, nodeContinuePartNodePos);
        }
    }

    final boolean isEmpty()
    {
        if (this.items == null)
            return true;
        else
            return false;
    }
}
