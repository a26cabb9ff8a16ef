/*
 * Holds a theme's four style lists (background fills, fills, lines and effects) plus a name.
 * Adding a style appends it and returns its index. Lookups are forgiving: an empty list yields a
 * fresh default object, and an index past the end yields the last entry. copy returns a clone
 * whose four lists are new list objects, so adding to one side does not affect the other.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ThemeStyleList implements Cloneable
{
    private ArrayList<ShapeElement2> backgroundFillStyles = new ArrayList<ShapeElement2>();
    private ArrayList<ShapeElement2> fillStyles = new ArrayList<ShapeElement2>();
    private ArrayList<LineFormat2> lineStyles = new ArrayList<LineFormat2>();
    private ArrayList<PropertyBundle> effectStyles = new ArrayList<PropertyBundle>();
    private String name;

    final ThemeStyleList copy()
    {
        ThemeStyleList clone;
        // Shallow clone: name is shared and the lists start out aliased, so each list is replaced
        // below.
        clone = (ThemeStyleList)memberwiseClone();
        clone.backgroundFillStyles = new ArrayList<ShapeElement2>();
        for (ShapeElement2 style : backgroundFillStyles)
        {
            // Each background fill entry is replaced by the result of its own copy().
            ListUtil.add(clone.backgroundFillStyles, style.copy());
        }
        clone.fillStyles = new ArrayList<ShapeElement2>();
        for (ShapeElement2 style : fillStyles)
        {
            ListUtil.add(clone.fillStyles, style.copy());
        }
        clone.lineStyles = new ArrayList<LineFormat2>();
        for (LineFormat2 style : lineStyles)
        {
            // Line entries use clonePropertiesTo rather than copy.
            ListUtil.add(clone.lineStyles, style.clonePropertiesTo());
        }
        // Effect styles go through ListUtil.copyOf instead of the per-entry copying used for the
        // other three lists.
        clone.effectStyles = ListUtil.copyOf(effectStyles);
        return clone;
    }

    final ShapeElement2 getBackgroundFillStyle(int index)
    {
        // Each call on an empty list returns a new NoFill, not a shared instance.
        if (backgroundFillStyles.size() == 0)
        {
            return new NoFill();
        }
        // An index past the end is clamped: with 3 styles, index 7 returns the entry at 2. A
        // negative index is not clamped, so get throws.
        if (index >= backgroundFillStyles.size())
        {
            index = backgroundFillStyles.size() - 1;
        }
        return backgroundFillStyles.get(index);
    }

    final int addBackgroundFillStyle(ShapeElement2 value)
    {
        ListUtil.add(backgroundFillStyles, value);
        // The returned index is the one to pass to getBackgroundFillStyle.
        return backgroundFillStyles.size() - 1;
    }

    final ShapeElement2 getFillStyle(int index)
    {
        if (fillStyles.size() == 0)
        {
            return new NoFill();
        }
        if (index >= fillStyles.size())
        {
            index = fillStyles.size() - 1;
        }
        return fillStyles.get(index);
    }

    final int addFillStyle(ShapeElement2 value)
    {
        ListUtil.add(fillStyles, value);
        return fillStyles.size() - 1;
    }

    final LineFormat2 getLineStyle(int index)
    {
        if (lineStyles.size() == 0)
        {
            // The empty-list default here is a new LineFormat2, following the same clamping rules
            // as the fills.
            return new LineFormat2();
        }
        if (index >= lineStyles.size())
        {
            index = lineStyles.size() - 1;
        }
        return lineStyles.get(index);
    }

    final int addLineStyle(LineFormat2 value)
    {
        ListUtil.add(lineStyles, value);
        return lineStyles.size() - 1;
    }

    final PropertyBundle getEffectStyle(int index)
    {
        if (effectStyles.size() == 0)
        {
            // For effects, the empty-list default is a new PropertyBundle.
            return new PropertyBundle();
        }
        if (index >= effectStyles.size())
        {
            index = effectStyles.size() - 1;
        }
        return effectStyles.get(index);
    }

    final int addEffectStyle(PropertyBundle value)
    {
        ListUtil.add(effectStyles, value);
        return effectStyles.size() - 1;
    }

    final String getName()
    {
        return name;
    }

    final void setName(String value)
    {
        name = value;
    }

    final int getBackgroundFillStyleCount()
    {
        return backgroundFillStyles.size();
    }

    final int getFillStyleCount()
    {
        return fillStyles.size();
    }

    final int getLineStyleCount()
    {
        return lineStyles.size();
    }

    final int getEffectStyleCount()
    {
        return effectStyles.size();
    }

    private Object memberwiseClone()
    {
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is only wrapped to satisfy the compiler.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
