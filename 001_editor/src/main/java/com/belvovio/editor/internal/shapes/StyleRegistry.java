/*
 * Keeps named style and stroke definitions gathered during loading and turns them into workbook
 * objects on demand. addStyle and addBorder store definitions by name. getBorder builds a Border
 * from a stroke definition once and caches it, and getStyleIndex registers a definition's style
 * with the workbook the first time each format variant is asked for, keeping the index in the
 * definition. The replacement maps are applied to key strings by applyReplacements and
 * applyExtraReplacements.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.core.StringAccessor;
import com.belvovio.editor.internal.collections.StringIndexMap;
import java.util.HashMap;
import java.util.Set;

class StyleRegistry
{
    HashMap cellStyles = new HashMap();
    Workbook workbook = null;
    private HashMap styleDefinitions = new HashMap();                     //String -> StyleDefinition
    private HashMap borderDefinitions = new HashMap();                    //String -> ReferenceHolder
    private HashMap borders = new HashMap();                              //border cache, String -> Border
    HashMap styleNames = new HashMap();
    HashMap fontStyles = new HashMap();
    HashMap rowStyles = new HashMap();
    HashMap replacements = new HashMap();                                 //String -> String
    HashMap extraReplacements = new HashMap();                            //String -> String
    CopyOptions copyOptions = null;
    HashMap columnStyles = new HashMap();
    HashMap rowHeights = new HashMap();
    /**
     * Positions 0, 1 and 2 of these names select the cases in getBorder and getStyleIndex.
     */
    private static final StringIndexMap TYPE_NAMES = new StringIndexMap("pattern", "du", "d");

    StyleRegistry(Workbook workbook)
    {
        this.workbook = workbook;
        copyOptions = new CopyOptions(0, workbook, workbook);
    }

    /**
     * Applies every replacement of {@code replacements} to the key string.
     */
    String applyReplacements(String key)
    {
        // HashMap iteration has no fixed order and each replacement runs on the output of the
        // previous ones, so overlapping keys can give order-dependent results.
        for (String oldValue : (Set<String>) replacements.keySet())
        {
            key = StringAccessor.replace(key, oldValue, (String) replacements.get(oldValue));
        }
        return key;
    }

    /**
     * Applies every replacement of {@code extraReplacements} to the key string.
     */
    String applyExtraReplacements(String key)
    {
        for (String oldValue : (Set<String>) extraReplacements.keySet())
        {
            key = StringAccessor.replace(key, oldValue, (String) extraReplacements.get(oldValue));
        }
        return key;
    }

    /**
     * Add a border holder to the border list with the given type name.
     */
    void addBorder(String type, ReferenceHolder holder)
    {
        // A later holder for the same name replaces the earlier one, but a Border already cached
        // for that name is not rebuilt.
        borderDefinitions.put(type, holder);
    }

    /**
     * Get or create (if not already) a Border for the given border type name.
     * Returns null when no border definition is registered for the name.
     */
    Border getBorder(String type)
    {
        // Cached borders are returned directly, so each name yields one shared Border object.
        Border result = (Border) borders.get(type);
        if (result != null)
        {
            return result;
        }
        ReferenceHolder holder = (ReferenceHolder) borderDefinitions.get(type);
        // A missing holder or one without a value gives null and caches nothing, so the lookup
        // repeats on later calls.
        if (holder != null && holder.value != null)
        {
            StrokeDefinition obj = holder.value;
            Border border = new Border(null);
            // The border is cached before its style and color are set; a dash style that is absent
            // or "none" leaves the line style unset.
            borders.put(type, border);
            if (obj.dashStyle != null && obj.dashStyle.type != null && !"none".equals(obj.dashStyle.type))
            {
                double lineWidth = obj.width;
                int style = 0;
                // A pattern dash with a non-empty pattern gives 4 for round caps and 3 otherwise,
                // with 3 becoming 8 above width 1.0; an empty pattern leaves 0. Any other type
                // picks by width: up to 1.0 gives 1, up to 2.0 gives 2, wider gives 5, so width
                // 1.5 gives 2.
                switch (TYPE_NAMES.indexOf(obj.dashStyle.type))
                {
                    case 0:
                        if (obj.dashStyle.pattern == null || obj.dashStyle.pattern.size() <= 0)
                        {
                            break;
                        }
                        style = "round".equals(obj.cap) ? 4 : 3;
                        if (lineWidth > 1.0 && 3 == style)
                        {
                            style = 8;
                        }
                        break;

                    default:
                        if (lineWidth <= 1.0)
                        {
                            style = 1;
                        }
                        else if (lineWidth <= 2.0)
                        {
                            style = 2;
                        }
                        else
                        {
                            style = 5;
                        }
                        break;
                }

                border.setLineStyleValue(style);
            }
            if (obj.hasColor)
            {
                // The color goes into entry 2 of colorData as an ARGB value.
                border.colorData.set(2, obj.getColor().toArgb());
            }
            return border;
        }
        return null;
    }

    /**
     * Add a style definition to the list.
     */
    void addStyle(String name, StyleDefinition style)
    {
        // A definition with the same name replaces the earlier one, along with any style indexes
        // cached in it.
        styleDefinitions.put(name, style);
    }

    /**
     * Get the Style object for the style name.
     */
    Style getStyle(String name, String styleType)
    {
        // styleType does not affect the result; the definition's Style is returned as stored.
        StyleDefinition style = (StyleDefinition) styleDefinitions.get(name);
        if (style == null)
        {
            return null;
        }
        return style.style;
    }

    /**
     * Get the workbook style index for the named style, registering the style
     * with the number format that matches the style type on first use.
     */
    int getStyleIndex(String name, String styleType)
    {
        // Unknown names give -1 without registering anything.
        StyleDefinition entry = (StyleDefinition) styleDefinitions.get(name);
        if (entry == null)
        {
            return -1;
        }
        // du selects the duration format, falling back to a fixed custom format when none is set,
        // and d the date format; any other type, or null, uses the plain format. Each variant
        // caches its index in its own field, where -1 means not yet registered.
        if (styleType != null)
        {
            switch (TYPE_NAMES.indexOf(styleType))
            {
                case 1:
                    if (entry.durationFormatIndex != -1)
                    {
                        return entry.durationFormatIndex;
                    }
                    entry.style.setCustom(entry.durationFormat == null ? "[h]\"h\" m\"m\" s\"s\"" : entry.durationFormat);
                    entry.durationFormatIndex = workbook.getWorksheets().registerStyle(entry.style);
                    return entry.durationFormatIndex;

                case 2:
                    if (entry.dateFormatIndex != -1)
                    {
                        return entry.dateFormatIndex;
                    }
                    // The same Style object gets a new custom format before each registration, so
                    // afterwards it carries the format of the last variant registered.
                    entry.style.setCustom(entry.dateFormat);
                    entry.dateFormatIndex = workbook.getWorksheets().registerStyle(entry.style);
                    return entry.dateFormatIndex;
            }
        }
        if (entry.formatIndex != -1)
        {
            return entry.formatIndex;
        }
        entry.style.setCustom(entry.format);
        entry.formatIndex = workbook.getWorksheets().registerStyle(entry.style);
        return entry.formatIndex;
    }
}
