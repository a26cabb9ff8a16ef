package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.TableLayoutMode;

/**
 * Converts the table-layout keywords to TableLayoutMode and back.
 */
class TableLayoutConverter extends EnumConverter<TableLayoutMode> {
    /**
     * tryParse reads "auto" as 0 and "fixed" as 1. format keys on getValue() through its own
     * switch, not through this table.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto", //0
        "fixed"//1
    );

    @Override
    public String format(TableLayoutMode value) {
        switch (value.getValue()) {
            case 0:
                return "fixed";
            case 1:
                return "auto";
            default:
                // Values other than 0 and 1 throw.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, TableLayoutMode[] result) {
        // Nothing is written to result unless the keyword matches.
        switch (TableLayoutConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = TableLayoutMode.AUTO;
                return true;
            case 1:
                result[0] = TableLayoutMode.FIXED;
                return true;
            default:
                return false;
        }
    }

}
