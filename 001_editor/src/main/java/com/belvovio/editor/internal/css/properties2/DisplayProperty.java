/*
 * Defines the display property for the FunctionParser base: the name display, slot index 92, a
 * flag that is always false and an inline default. Its sixteen-entry keyword dictionary covers
 * inline, block, list-item, run-in, inline-block, the table family and none, each mapped to a
 * shared Token constant.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class DisplayProperty extends FunctionParser {
    /**
     * Filled once in the static block below and returned as the same instance from every
     * getKeywords call.
     */
    private static final StringDictionary2<Token> keywords;

    static {
        keywords = new StringDictionary2();
        keywords.put("inline", CssValues.Constants.inlineKeyword);
        keywords.put("block", CssValues.Constants.blockKeyword);
        keywords.put("list-item", CssValues.Constants.listItemKeyword);
        keywords.put("run-in", CssValues.Constants.runInKeyword);
        keywords.put("inline-block", CssValues.Constants.inlineBlockKeyword);
        keywords.put("table", CssValues.Constants.tableKeyword);
        keywords.put("inline-table", CssValues.Constants.inlineTableKeyword);
        keywords.put("table-row-group", CssValues.Constants.tableRowGroupKeyword);
        keywords.put("table-header-group", CssValues.Constants.tableHeaderGroupKeyword);
        keywords.put("table-footer-group", CssValues.Constants.tableFooterGroupKeyword);
        keywords.put("table-row", CssValues.Constants.tableRowKeyword);
        keywords.put("table-column-group", CssValues.Constants.tableColumnGroupKeyword);
        keywords.put("table-column", CssValues.Constants.tableColumnKeyword);
        keywords.put("table-cell", CssValues.Constants.tableCellKeyword);
        keywords.put("table-caption", CssValues.Constants.tableCaptionKeyword);
        // Maps to the shared noneKeyword constant, the same object other property dictionaries in
        // this package store for none.
        keywords.put("none", CssValues.Constants.noneKeyword);
    }

    @Override
    public String getName() {
        return "display";
    }

    @Override
    public int getIndex() {
        return 92;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Token getDefaultValue() {
        // The default is the same inlineKeyword constant the dictionary stores for inline, not a
        // separate token.
        return CssValues.Constants.inlineKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }
}
