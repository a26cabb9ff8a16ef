/*
 * Holds one export item's state: layout guides, a list of layout properties, CSS named values, a
 * name, text run states and an optional rectangle spec. copyState produces a deep copy, so a clone
 * can be edited independently. resolveStyle turns the spec into a RectF, using the guides and
 * whether the name is "uparrow" in any letter case.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ExportState implements Cloneable
{
    private LayoutGuides settings;
    private ArrayList<LayoutProperties> items;
    private ArrayList<CssNamedValue> entries;
    private String name;
    private ArrayList<TextRunState> blocks;
    private RectSpec format;

    ExportState()
    {
        items = new ArrayList<LayoutProperties>();
        settings = new LayoutGuides();
        blocks = new ArrayList<TextRunState>();
        entries = new ArrayList<CssNamedValue>();
    }

    /**
     * Null items are dropped silently rather than stored.
     */
    final void addItem(LayoutProperties item)
    {
        if (item == null)
            return;

        ListUtil.append(items, item);
    }

    /**
     * memberwiseClone copies fields shallowly. Each list is then replaced by a new list of element
     * copies, and the guides and spec are copied. The name string stays shared.
     */
    final ExportState copyState()
    {
        ExportState clone = (ExportState)memberwiseClone();
        clone.settings = settings.copy();
        // Right after the shallow clone, clone.items and items are the same list, so this check is
        // equivalent to testing items.
        if (clone.items != null)
        {
            clone.items = new ArrayList<LayoutProperties>();
            for (LayoutProperties item : items)
                ListUtil.append(clone.items, item.copy());
        }

        if (blocks != null)
        {
            clone.blocks = new ArrayList<TextRunState>();
            for (TextRunState custProp : blocks)
                clone.blocks.add(custProp.copy());
        }

        if (entries != null)
        {
            clone.entries = new ArrayList<CssNamedValue>();
            for (CssNamedValue custProp : entries)
                ListUtil.append(clone.entries, custProp.copy());
        }

        if (format != null)
            clone.format = format.copy();
        return clone;
    }

    final LayoutGuides getSettings()
    {
        return settings;
    }

    /**
     * An unset name reads as "", so callers and resolveStyle never receive null.
     */
    final String getName()
    {
        if (name == null)
            return "";
        return name;
    }

    final void setName(String value)
    {
        name = value;
    }

    final ArrayList<LayoutProperties> getItems()
    {
        return items;
    }

    final ArrayList<CssNamedValue> getEntries()
    {
        return entries;
    }

    /**
     * Without a spec this returns RectF.empty(). A name such as "UpArrow" passes true to toRect.
     */
    final RectF resolveStyle()
    {
        if (format == null)
        {
            return RectF.empty();
        }

        return format.toRect(
            settings,
            StringFormatter.equalsWith(getName(), "uparrow", StringComparison2.ORDINAL_IGNORE_CASE));
    }

    final RectSpec getFormat()
    {
        return format;
    }

    final void setFormat(RectSpec value)
    {
        format = value;
    }

    final ArrayList<TextRunState> getBlocks()
    {
        return blocks;
    }

    final void setBlocks(ArrayList<TextRunState> value)
    {
        blocks = value;
    }

    /**
     * The class implements Cloneable, so clone() succeeds and the catch only wraps the checked
     * exception.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
