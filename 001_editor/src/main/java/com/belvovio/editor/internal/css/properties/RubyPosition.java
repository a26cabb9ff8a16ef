/*
 * Defines the ruby-position property as an InitialAwareParser resolving before, after,
 * inter-character and inline through a static keyword map. Term handling is entirely the parent's,
 * and the default is BEFORE.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class RubyPosition extends InitialAwareParser {

    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("before", CssConstants.Keywords.BEFORE);
        keywords.put("after", CssConstants.Keywords.AFTER);
        keywords.put("inter-character", CssConstants.Keywords.INTER_CHARACTER);
        // The inline keyword maps to the inlineDisplay constant, so the resulting value is that
        // shared object.
        keywords.put("inline", CssConstants.Keywords.inlineDisplay);
    }

    @Override
    public String getName() {

        return "ruby-position";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.RUBY_POSITION;
    }

    @Override
    public boolean isComplex() {

        return true;
    }

    @Override
    public CssValue getDefault() {

        // BEFORE is also the value the before keyword resolves to.
        return CssConstants.Keywords.BEFORE;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }
}
