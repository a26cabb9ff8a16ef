/*
 * Converts visibility keywords to Visibility2 values and back. format switches on the value's
 * code, while tryParse switches on the normalized keyword's position in a static table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class VisibilityConverter2 extends KeywordConverter<Visibility2> {
    @Override
    public String format(Visibility2 value) {
        // Only codes 0 and 1 are accepted; others throw ArgumentException.
        switch (value.getCode()) {
            case 0:
                return "show";
            case 1:
                return "hide";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, Visibility2[] result) {
        // The table lists "hide" before "show", so index 0 gives HIDE and index 1 gives SHOW.
        // Parsing goes by table position, not by the codes format uses. Unmatched text returns
        // false without writing result[0].
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = Visibility2.HIDE;
                return true;
            case 1:
                result[0] = Visibility2.SHOW;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("hide", "show");
}
