/*
 * Defines display for the ShapeOperandResolver machinery through a static registry of sixteen
 * keywords. The keywords cover inline, block, list-item, run-in, the table parts and none. The
 * default is inline, and isReference returns false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ShapeOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The CSS "display" property.
 */
public class DisplayProperty extends ShapeOperandResolver
{

    /**
     * Filled once when the class initializes and shared by all instances; getValueRegistry returns
     * this map itself rather than a copy.
     */
    private static KeywordMap<CssValue> valueMap = new KeywordMap<CssValue>();
    static
    {
        // The first entry, inline, is the same constant that getDefault returns.
        valueMap.put("inline", CssConstants.Values.keywordInline);
        valueMap.put("block", CssConstants.Values.keywordBlock);
        valueMap.put("list-item", CssConstants.Values.keywordListItem);
        valueMap.put("run-in", CssConstants.Values.keywordRunIn);
        valueMap.put("inline-block", CssConstants.Values.keywordInlineBlock);
        valueMap.put("table", CssConstants.Values.keywordTable);
        valueMap.put("inline-table", CssConstants.Values.keywordInlineTable);
        valueMap.put("table-row-group", CssConstants.Values.keywordTableRowGroup);
        valueMap.put("table-header-group", CssConstants.Values.keywordTableHeaderGroup);
        valueMap.put("table-footer-group", CssConstants.Values.keywordTableFooterGroup);
        valueMap.put("table-row", CssConstants.Values.keywordTableRow);
        valueMap.put("table-column-group", CssConstants.Values.keywordTableColumnGroup);
        valueMap.put("table-column", CssConstants.Values.keywordTableColumn);
        valueMap.put("table-cell", CssConstants.Values.keywordTableCell);
        valueMap.put("table-caption", CssConstants.Values.keywordTableCaption);
        // "none" is registered alongside the layout keywords and is not special-cased anywhere in
        // this class.
        valueMap.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName()
    {
        return "display";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.DISPLAY;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordInline;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return valueMap;
    }
}
