/*
 * Converts in both directions between the display keywords in the keyword table and Compression2
 * values. format switches on the integer from getValue() and returns the matching keyword.
 * tryParse normalizes the text with StringUtils.normalize, finds its position in the shared static
 * table and maps that position to a Compression2 constant through a separate switch. The two
 * switches must therefore be kept in step whenever a keyword is added, removed or moved.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Compression2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class CadObject extends KeywordConverter<Compression2> {
    /**
     * Read only by tryParse, and shared by every instance. Its 24 entries give indexes 0 to 23,
     * which are exactly the case labels of the tryParse switch. Inserting an entry in the middle
     * would shift every later index and remap the parse results without any error.
     */
    private static final KeywordTable keywords = new KeywordTable("inline", "block", "list-item", "inline-block",
                                                                  "run-in", "compact", "table", "inline-table",
                                                                  "table-row-group", "table-header-group", "table-footer-group", "table-row",
                                                                  "table-column-group", "table-column", "table-cell", "table-caption", "ruby",
                                                                  "ruby-base", "ruby-text", "ruby-base-group", "ruby-text-group", "grid", "inline-grid", "none");
    
    @Override
    public String format(Compression2 value) {
        // For 0 to 20 the integer equals the keyword's position in the table. For example,
        // formatting 14 gives "table-cell", and parsing "table-cell" reaches case 14 of tryParse.
        switch (value.getValue()) {
            case 0:
                return "inline";
            case 1:
                return "block";
            case 2:
                return "list-item";
            case 3:
                return "inline-block";
            case 4:
                return "run-in";
            case 5:
                return "compact";
            case 6:
                return "table";
            case 7:
                return "inline-table";
            case 8:
                return "table-row-group";
            case 9:
                return "table-header-group";
            case 10:
                return "table-footer-group";
            case 11:
                return "table-row";
            case 12:
                return "table-column-group";
            case 13:
                return "table-column";
            case 14:
                return "table-cell";
            case 15:
                return "table-caption";
            case 16:
                return "ruby";
            case 17:
                return "ruby-base";
            case 18:
                return "ruby-text";
            case 19:
                return "ruby-base-group";
            case 20:
                return "ruby-text-group";
            // From 21 on, this switch has its own order: 21 is "none", 22 "grid" and 23
            // "inline-grid", while the table holds "none" at index 23.
            case 21:
                return "none";
            case 22:
                return "grid";
            case 23:
                return "inline-grid";
        }
        // Reached for any integer without a case, such as 24 or -1. A null value fails earlier,
        // with a NullPointerException from getValue().
        throw new ArgumentException("value");
    }
    
    /**
     * On a match only result[0] is written, so callers must pass an array of at least one element.
     * Any index without a case yields false and leaves result[0] as it was.
     */
    @Override
    public boolean tryParse(String text, Compression2[] result) {
        // The keyword table lists "grid", "inline-grid" and "none" in a different order than the values
        switch (keywords.indexOf(StringUtils.normalize(text))) {
        
            case 0:
                result[0] = Compression2.INLINE;
                return true;
        
            case 1:
                result[0] = Compression2.BLOCK;
                return true;
        
            case 2:
                result[0] = Compression2.LIST_ITEM;
                return true;
        
            case 3:
                result[0] = Compression2.INLINE_BLOCK;
                return true;
        
            case 4:
                result[0] = Compression2.RUN_IN;
                return true;
        
            case 5:
                result[0] = Compression2.COMPACT;
                return true;
        
            case 6:
                result[0] = Compression2.TABLE;
                return true;
        
            case 7:
            result[0] = Compression2.INLINE_TABLE;
            return true;
        
            case 8:
                result[0] = Compression2.TABLE_ROW_GROUP;
                return true;
        
            case 9:
                result[0] = Compression2.TABLE_HEADER_GROUP;
                return true;
        
            case 10:
                result[0] = Compression2.TABLE_FOOTER_GROUP;
                return true;
        
            case 11:
                result[0] = Compression2.TABLE_ROW;
                return true;
        
            case 12:
                result[0] = Compression2.TABLE_COLUMN_GROUP;
                return true;
        
            case 13:
                result[0] = Compression2.TABLE_COLUMN;
                return true;
        
            case 14:
                result[0] = Compression2.TABLE_CELL;
                return true;
        
            case 15:
                result[0] = Compression2.TABLE_CAPTION;
                return true;
        
            case 16:
                result[0] = Compression2.RUBY;
                return true;
        
            case 17:
                result[0] = Compression2.RUBY_BASE;
                return true;
        
            case 18:
                result[0] = Compression2.RUBY_TEXT;
                return true;
        
            case 19:
                result[0] = Compression2.RUBY_BASE_GROUP;
                return true;
        
            case 20:
                result[0] = Compression2.RUBY_TEXT_GROUP;
                return true;
        
            // Indexes 21 to 23 follow the table rather than format. So parsing "none" reaches case
            // 23 here, while formatting reaches "none" through case 21.
            case 21:
                result[0] = Compression2.GRID;
                return true;
        
            case 22:
                result[0] = Compression2.INLINE_GRID;
                return true;
        
            case 23:
                result[0] = Compression2.NONE;
                return true;
        }
        // Text the table does not hold ends here without an exception, so callers can tell failure
        // only by the return value.
        return false;
    }
}
