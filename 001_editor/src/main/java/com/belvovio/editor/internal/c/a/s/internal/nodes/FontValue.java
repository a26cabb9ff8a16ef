/*
 * Scans a font token list and records flags from two keywords, plus a family name taken from a
 * token with code 1 and flags 19 or 20. An optional style is read from the token that comes right
 * after that name.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.ShapeCollection;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class FontValue extends BaseNode {
    private String familyName = null;
    /**
     * Stays an empty Nullable until a mix or repeat keyword follows the family name, which gives 0
     * or 1.
     */
    private Nullable<Integer> style = new Nullable<Integer>();
    private boolean smallCaps;
    private boolean italic;

    public FontValue(Token holder) {
        super(holder);
        IGenericEnumerator enumerator = TypeHelper.asType(holder, ShapeCollection.class).iterator();
        while (enumerator.hasNext()) {
            Token t = (Token) enumerator.next();
            if (CssValues.Constants.autoKeyword == t) {
                smallCaps = true;
            } else if (CssValues.Constants.noneKeyword == t) {
                italic = true;
            } else if (t.getCode() == 1&&(((PropertyValue) t).getFlags() == 19 || ((PropertyValue) t).getFlags() == 20)) {
                this.familyName = ((PropertyValue) t).getStringValue();
                // The following token is consumed here even when it is neither keyword, so the
                // loop's own branches never see it; a later family name overwrites an earlier one.
                if (enumerator.hasNext()) {
                    Token next = (Token) enumerator.next();
                    if (CssValues.Constants.mixKeyword == next) {
                        this.style = new Nullable<Integer>(0);
                    } else if (CssValues.Constants.repeatKeyword == next) {
                        this.style = new Nullable<Integer>(1);
                    }
                }
            }
        }
    }
}
