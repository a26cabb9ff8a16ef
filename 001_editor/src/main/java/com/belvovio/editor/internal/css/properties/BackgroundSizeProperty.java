/*
 * Parses background-size, the one property in this group marked complex. Every term of the value
 * is resolved through LengthOrKeywordParser and collected into a CssValueList, except that cover
 * or contain stands alone. The default is a one-item list holding AUTO.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

public class BackgroundSizeProperty extends LengthOrKeywordParser
{
    private static final KeywordMap<CssValue> keywords;
    
    @Override
    public String getName() {
        return "background-size";
    }
    
    @Override
    public PropertyId getType() {
        return PropertyId.BACKGROUND_SIZE;
    }
    
    @Override
    public boolean isComplex() {
        return true;
    }
    
    @Override
    public CssValue getDefault() {
        // A fresh list is built on each call, so no two callers share a default instance.
        return new CssValueList(Keywords.AUTO);
    }
    
    @Override
    public KeywordMap<CssValue> getDictionary() {
        return BackgroundSizeProperty.keywords;
    }
    
    /**
     * Walks the linked terms through getNext, resolving each with the parent parser. A term that
     * resolves to COVER or CONTAIN is returned at once and the values gathered so far are
     * discarded, so "20px cover" yields COVER while "20px 30px" yields a two-item list. A null
     * term yields an empty list.
     */
    @Override
    public CssValue resolve(CssTerm term, final StyleResolver schemas) {
        final CssValueList list = new CssValueList();
        while (term != null) {
            final CssValue value = super.resolve(term, schemas);
            if (Keywords.COVER == value || Keywords.CONTAIN == value) {
                return value;
            }
            list.add(value);
            term = term.getNext();
        }
        return list;
    }
    
    static {
        keywords = new KeywordMap<CssValue>();
        BackgroundSizeProperty.keywords.put("cover", Keywords.COVER);
        BackgroundSizeProperty.keywords.put("contain", Keywords.CONTAIN);
        BackgroundSizeProperty.keywords.put("auto", Keywords.AUTO);
    }
}
