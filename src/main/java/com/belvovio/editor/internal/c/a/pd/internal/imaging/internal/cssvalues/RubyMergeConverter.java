/*
 * Translates Smoothing values to "exclude-ruby" or "include-ruby" and back. format uses
 * getValue(), and tryParse uses the normalized text's position in the static keyword table; both
 * follow the table's order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Smoothing;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class RubyMergeConverter extends KeywordConverter<Smoothing> {
    /**
     * Index 0 is "exclude-ruby" and index 1 "include-ruby", matching the tryParse cases.
     */
    private static final KeywordTable keywords = new KeywordTable("exclude-ruby", "include-ruby");
    
    @Override
    public String format(Smoothing value) {
        switch (value.getValue()) {
            case 0:
                return "exclude-ruby";
            case 1:
                return "include-ruby";
        }
        // Any integer besides 0 and 1 reaches this throw.
        throw new ArgumentException("value");
    }
    
    /**
     * Gives false without touching result when the text is not in the table.
     */
    @Override
    public boolean tryParse(String text, Smoothing[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Smoothing.EXCLUDE_RUBY;
                return true;
            case 1:
                result[0] = Smoothing.INCLUDE_RUBY;
                return true;
        }
        return false;
    }
}
