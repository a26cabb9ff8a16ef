/*
 * Named group of CloneableNode3 children whose deepCopy returns a clone with its own child list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class NamedGroup extends ExtensionHolder implements Cloneable
{
    private String name;
    private ArrayList<CloneableNode3> children;

    final String getName()
    {
        return this.name;
    }

    final void setName(String value)
    {
        this.name = value;
    }

    final ArrayList<CloneableNode3> getChildren()
    {
        return this.children;
    }

    final void setChildren(ArrayList<CloneableNode3> value)
    {
        this.children = value;
    }

    final NamedGroup deepCopy()
    {
        // A memberwise clone would share the children list, so the clone gets a new list of the
        // same size, filled in order with each child's copy(); a null children list throws here.
        NamedGroup clone;

        (clone = (NamedGroup) this.memberwiseClone()).children = new ArrayList<CloneableNode3>(this.children.size());
        for (CloneableNode3 kid : this.children)
        {
            ListUtil.add(clone.children, kid.copy());
        }

        return clone;
    }
    
    private Object memberwiseClone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Wraps the checked exception so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
