/*
 * Defines the ruby-overhang property as an InitialAwareParser that maps the keywords auto, start,
 * end and none to shared constants. The parent does all term resolution through getDictionary(),
 * and the default is NONE.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class RubyOverhang extends InitialAwareParser {

    /**
     * Filled when the class loads and afterwards only read by the parent.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("start", CssConstants.Keywords.START);
        keywords.put("end", CssConstants.Keywords.END);
        keywords.put("none", CssConstants.Keywords.NONE);
    }

    @Override
    public String getName() {

        return "ruby-overhang";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.RUBY_OVERHANG;
    }

    @Override
    public boolean isComplex() {

        return true;
    }

    @Override
    public CssValue getDefault() {

        // The default is NONE even though auto is also in the map.
        return CssConstants.Keywords.NONE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }

}
