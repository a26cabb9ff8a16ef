/*
 * Represents one pivot item selection bound to a pivot cache. The base index picks a cache field.
 * Each entry in items points, through the low 16 bits of its indexes, at that field's shared
 * items. findItemIndex turns a text name into an item position and adds a new item when none
 * exists. appendItemText and formatItemText turn items back into text, and setItemValue parses a
 * name into rawBytes. Both constructors read the blank label from the workbook's globalization
 * settings, so pivotCache and its owner chain must be non-null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class PivotFieldItem
{

    CellFormat2 pivotCache;
    int sortIndex = -1;

    private String customName;
    String caption;
    /**
     * The constructors replace this default with the workbook's empty-data name.
     */
    private String blankLabel= "(blank)";
    byte[] rawBytes;

    PivotArea area;
    String displayText;
    ShapeItemCollection items;
    private int baseIndex;

    int getBaseIndex()
    {
        return baseIndex;
    }

    void setBaseIndex(int value)
    {
        baseIndex = value;
    }

    /**
     * Items are appended to this item's existing list rather than replacing it, and items must
     * already be non-null. rawBytes and area are deep-copied. pivotCache and blankLabel are kept
     * as they are.
     */
    void copyFrom(PivotFieldItem source)
    {
        setBaseIndex(source.getBaseIndex());
        caption = source.caption;
        customName = source.customName;
        if (source.rawBytes != null)
            rawBytes = (byte[]) ArrayHelper.cloneArray(source.rawBytes);

        if (source.items != null)
        {
            for (int i = 0, count = source.items.getCount(); i < count; i++)
            {
                PivotItemReference item = new PivotItemReference();
                item.copyFrom(source.items.getItemAt(i));
                items.addItem(item);
            }
        }

        sortIndex = source.sortIndex;
        if (source.area != null)
        {
            area = new PivotArea(null);
            area.copyFrom(source.area);
        }
    }

    void setItemValue(int fieldIndex, String itemName)
    {
        FormulaContext context = new FormulaContext(pivotCache.owner.worksheets.getWorkbook(), 0, false);
        // The field index is assigned before this item is handed to the context and parsed, so the
        // parse sees the new index.
        baseIndex = fieldIndex;
        context.setPivotItem(this);
        rawBytes = context.parse(itemName, true);
        customName = itemName;
    }

    /**
     * Returns -1 when the cache field is missing or no shared item matches. referenceName must be
     * non-empty, because charAt(0) is read.
     */
    int findItemIndex(String referenceName)
    {
        // Put item reference names into upper case in order to not to be case sensitive
        String _referenceName = referenceName.toUpperCase();

        // Cut off reference name braces from reference name if need
        if (_referenceName.charAt(_referenceName.length() - 1) == ']')
        {
            int bracketIndex = _referenceName.lastIndexOf('[');

            // For example, "REGION[EAST]" (length 12) has its last '[' at 6, giving substring(7,
            // 11), which is "EAST". A name ending in ']' that contains no '[' is left unchanged.
            if (bracketIndex != -1)
                _referenceName = _referenceName.substring(bracketIndex + 1, (bracketIndex + 1) + (_referenceName.length() - 2 - bracketIndex));
        }

        // Only the first character is checked, but the last character is dropped too: "'NEW YORK'"
        // becomes "NEW YORK".
        if (_referenceName.charAt(0) == '\'')
            _referenceName = _referenceName.substring(1, 1 + (_referenceName.length() - 2));

        int itemIndex = -1;

        CellFormat2 pc = pivotCache;
        ShapeItemCollection items = this.items;

        // Get corresponding cache field
        PivotCacheField cf = (PivotCacheField)pc.cacheFields.get(getBaseIndex());

        if (cf != null)
        {
            String val = "";

            // Search if there is this value is contained in cache field value
            for (int i = 0; i < cf.sharedItems.size(); i++)
            {
                // Null shared values compare as the blank label, so the name "(blank)" or the
                // localized empty name finds them, in any case.
                StateSnapshot sv = (StateSnapshot)cf.sharedItems.get(i);
                val = sv.value != null ? HexParser.asString(sv.value).toUpperCase() : blankLabel.toUpperCase();                

                if (val.equals(_referenceName))
                {
                    for (int j = 0; j < items.getCount(); j++)
                    {
                        PivotItemReference item = items.getItemAt(j);

                        for (int k = 0; k < item.getIndexes().getCount(); k++)
                        {
                            // The index is masked to 16 bits, so it is read as unsigned when
                            // compared with the shared-item position i.
                            int iindex = item.getIndexes().get(k).value & 0xffff;

                            if (iindex == i)
                            {
                                itemIndex = j;
                                break;
                            }
                        }

                        if (itemIndex != -1)
                        {
                            break;
                        }
                    }

                    // Create and add a new item in pivot table field
                    if (itemIndex == -1)
                    {
                        itemIndex = items.getCount();
                        items.addItem(new PivotItemReference(getBaseIndex(), i));
                    }

                    break;
                }
            }
        }

        return itemIndex;
    }

    void setCustomName(String value)
    {
        customName = value;
    }

    String getCustomName()
    {
        return customName;
    }

    // Appends formatted item text.
    void appendItemText(StringBuilder sb, int field, boolean parseString)
    {
        PivotCacheField cf = (PivotCacheField)pivotCache.cacheFields.get(getBaseIndex());
        PivotItemReference f = items.getItemAt(field);
        // Only the first index of the item is used. items must contain the position given by
        // field.
        StateSnapshot sv = (StateSnapshot)cf.sharedItems.get(f.getIndexes().get(0).value & 0xffff);

        if (parseString)
        {
            String fname = cf.name;

            // With parseString, a field named Sales Region whose name needs quoting and an item
            // East give 'Sales Region'[East].
            if (NameQuoteHelper.needsQuotes(fname))
            {
                sb.append('\'');
                sb.append(fname);
                sb.append('\'');
            }
            else
            {
                sb.append(fname);                
            }

            sb.append('[');
        }

        String val = sv.value == null ? blankLabel : HexParser.asString(sv.value);

        if (NameQuoteHelper.needsQuotes(val))
        {
            sb.append('\'');
            sb.append(val);
            sb.append('\'');

        }
        else
        {
            sb.append(val);
        }

        if (parseString)
        {
            sb.append(']');
        }
    }

    // Formats the item value.
    String formatItemText(int field, int format)
    {
        String fname;
        String val;

        PivotCacheField cf = (PivotCacheField)pivotCache.cacheFields.get(getBaseIndex());
        PivotItemReference f = items.getItemAt(field);
        StateSnapshot sv = (StateSnapshot)cf.sharedItems.get(f.getIndexes().get(0).value & 0xffff);

        val = (sv.value == null) ? blankLabel : HexParser.asString(sv.value);

        // This uses ReferenceNameHelper, whereas appendItemText uses NameQuoteHelper, so the two
        // can quote differently.
        if (ReferenceNameHelper.needsQuotes(val))
            val = '\'' + val + '\'';

        // Format 1 gives Field[Item]. Any other value returns the item text alone, after quoting.
        if (format == 1)
        {
            fname = cf.name;
            if (ReferenceNameHelper.needsQuotes(fname))
                fname = '\'' + fname + '\'';
            return fname + "[" + val + "]";
        }

        return val;
    }

    PivotFieldItem(CellFormat2 pivotCache1, PivotField pivotField, String fieldCaption, String refersTo1, int mdxSubtotalType, int visible)
    {
        pivotCache = pivotCache1;
        items = new ShapeItemCollection();

        this.setBaseIndex(pivotField.getBaseIndex());
        area = new PivotArea(null);
        area.selectionMode = (byte) pivotField.getPosition();

        PivotAreaFilter filter = new PivotAreaFilter();
        area.filters.add(filter);

        // Any other subtotal type leaves typeFlags at the filter's default.
        if (mdxSubtotalType == 2) filter.typeFlags = 2;
        else if (mdxSubtotalType == 1) filter.typeFlags = 0;

        // 0x400 is ORed over the base field index. The filter's value list then holds the visible
        // argument.
        filter.flags = this.getBaseIndex() | 0x400;
        filter.setSubtotals2(1);
        filter.values = new ArrayList<>();
        ListUtil.add(filter.values, Integer.valueOf(visible));
        caption = fieldCaption;
        blankLabel = getEmptyLabel(); 
    }

    PivotFieldItem(CellFormat2 pivotCache)
    {
        this.pivotCache = pivotCache;
        area = new PivotArea(null);

        items = new ShapeItemCollection();
        PivotAreaFilter filter = new PivotAreaFilter();
        area.filters.add(filter);

        // baseIndex has not been set yet, so it is still 0 and flags come out as exactly 0x400.
        filter.flags = this.getBaseIndex() | 0x400;
        filter.setSubtotals2(1);
        blankLabel = getEmptyLabel(); 
    }

    private String getEmptyLabel()
    {
        return pivotCache.owner.worksheets.getWorkbook().getSettings().getGlobalizationSettings().getEmptyDataName();
    }
}
