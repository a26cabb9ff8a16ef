package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode3;

/**
 * Converts the table-layout keywords to BlendMode3 and back.
 */
class TableLayoutConverter extends EnumConverter<BlendMode3> {
    /**
     * tryParse reads "auto" as 0 and "fixed" as 1. format keys on getValue() through its own
     * switch, not through this table.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto", //0
        "fixed"//1
    );

    @Override
    public String format(BlendMode3 value) {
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
    public boolean tryParse(String value, BlendMode3[] result) {
        // Nothing is written to result unless the keyword matches.
        switch (TableLayoutConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = BlendMode3.Auto;
                return true;
            case 1:
                result[0] = BlendMode3.Fixed;
                return true;
            default:
                return false;
        }
    }

}
