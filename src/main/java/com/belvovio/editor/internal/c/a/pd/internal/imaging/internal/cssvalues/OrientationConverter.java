/*
 * Converts between the page orientation keywords "portrait" and "landscape" and Identity
 * constants. format uses the constant's numeric value, and tryParse uses the keyword's position in
 * the two-entry table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class OrientationConverter extends KeywordConverter<Identity> {
    private static final KeywordTable keywords = new KeywordTable("portrait", "landscape");

    @Override
    public String format(Identity value) {
        // Only values 0 and 1 have a keyword; anything else throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "portrait";
            case 1:
                return "landscape";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, Identity[] result) {
        // A match writes result[0] and returns true; any other position returns false without
        // touching result.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Identity.PORTRAIT;
                return true;
            case 1:
                result[0] = Identity.EMPTY;
                return true;
            default:
                return false;
        }
    }
}
