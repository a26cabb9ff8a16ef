/*
 * Converts lengths in named units to points and looks up named styles within an Ink's element
 * lists. The conversion picks a formula by the unit's position in a fixed name table. Both lookups
 * strip one leading '#', scan every element list in order and return the first item whose title or
 * name matches. They dispose any iterator that supports it, even on an early return.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class MeasureUtils 
{
    /**
     * Order matters: toPoints switches on the index into this list, so inserting or reordering
     * names shifts every case.
     */
    private static final NameIndex unitNames = new NameIndex(
        "m", "cm", "mm", "in", "pc", "1/cm", "1/in");

    /**
     * Uses 2.54 cm per inch and 72 points per inch; e.g. 1 cm gives 72 / 2.54 ≈ 28.35 points and 2
     * in gives 144. The two reciprocal units go the other way, so 72 per inch gives 1. "pc" and
     * unit names not in the table return the value unchanged.
     */
    static double toPoints(double units, String unitType)
    {
        double points;
        switch (unitNames.indexOf(unitType))
        {
            case 0: // meters
                points = units * 100.0 / 2.54 * 72.0;
                break;
            case 1: // centimeters
                points = units / 2.54 * 72.0;
                break;
            case 2: // millimeters
                points = units / 10.0 / 2.54 * 72.0;
                break;
            case 3: // inches
                points = units * 72.0;
                break;
            case 4: // "pc", returned as is
                points = units;
                break;
            case 5: // per centimetre
                points = units * 2.54 / 72.0;
                break;
            case 6: // per inch
                points = units / 72.0;
                break;
            default:
                // return as is
                points = units;
                break;
        }

        return points;
    }

    /**
     * Returns null for a null or empty name, when the Ink has no element lists, or when nothing
     * matches. Searches image items by title; a match returns its own effect list, or, when that
     * is null, the effect list of its shadow.
     */
    static NamedEffectList findStyleValue(Ink ink, String name)
    {
        if (!StringExtensions.isNullOrEmpty(name) && ink.getElementLists() != null)
        {
            // "#Title" and "Title" both match an item titled "Title"; only one '#' is removed.
            String normalizedName = (name.charAt(0) == '#') ? StringExtensions.substring(name, 1) : name;
            Iterator iterator = ink.getElementLists().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Iterator styleIterator = ((ElementLists) iterator.next()).getImageItems().iterator();
                    try
                    {
                        while (styleIterator.hasNext())
                        {
                            DocumentProperties2 style = (DocumentProperties2) styleIterator.next();
                            if (StringExtensions.areEqual(normalizedName, style.getTitle()))
                            {
                                return (style.getEffect() != null) ? style.getEffect() : style.getShadow().getEffectList();
                            }
                        }
                    }
                    finally
                    {
                        // Runs on the early return as well, so the inner iterator is released
                        // before the outer one's finally block runs.
                        if (TypeUtils.isInstanceOf(styleIterator, IDisposable.class))
                        {
                            ((IDisposable) styleIterator).dispose();
                        }
                    }
                }
            }
            finally
            {
                if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return null;
    }

    /**
     * Same search as findStyleValue but over page items, matching by name and returning the style
     * itself.
     */
    static ShapeStyle4 findNamedStyle(Ink ink, String name)
    {
        if (!StringExtensions.isNullOrEmpty(name) && ink.getElementLists() != null)
        {
            String normalizedName = (name.charAt(0) == '#') ? StringExtensions.substring(name, 1) : name;
            Iterator iterator = ink.getElementLists().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Iterator styleIterator = ((ElementLists) iterator.next()).getPageItems().iterator();
                    try
                    {
                        while (styleIterator.hasNext())
                        {
                            ShapeStyle4 style = (ShapeStyle4) styleIterator.next();
                            if (StringExtensions.areEqual(normalizedName, style.getName()))
                            {
                                return style;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isInstanceOf(styleIterator, IDisposable.class))
                        {
                            ((IDisposable) styleIterator).dispose();
                        }
                    }
                }
            }
            finally
            {
                if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return null;
    }
}
