/*
 * Defines the ruby-align property as an InitialAwareParser whose static keyword map covers auto,
 * left, center, right, distribute-letter, distribute-space and line-edge. Terms are resolved by
 * the parent against getDictionary(), with no parsing added here, and the default is AUTO.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class RubyAlign extends InitialAwareParser {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static KeywordMap<CssValue> keywords;

    static {
        keywords = new KeywordMap<CssValue>();
        keywords.put("auto", CssConstants.Keywords.AUTO);
        keywords.put("left", CssConstants.Keywords.LEFT);
        keywords.put("center", CssConstants.Keywords.CENTER);
        keywords.put("right", CssConstants.Keywords.RIGHT);
        keywords.put("distribute-letter", CssConstants.Keywords.DISTRIBUTE_LETTER);
        keywords.put("distribute-space", CssConstants.Keywords.DISTRIBUTE_SPACE);
        keywords.put("line-edge", CssConstants.Keywords.LINE_EDGE);
    }

    @Override
    public String getName() {

        return "ruby-align";
    }

    @Override
    public PropertyId getType() {

        return PropertyId.RUBY_ALIGN;
    }

    @Override
    public boolean isComplex() {

        // Reports true, unlike the sibling position parser, which reports false for the same
        // keyword-only parsing.
        return true;
    }

    @Override
    public CssValue getDefault() {

        // The AUTO default is one of the mapped keywords.
        return CssConstants.Keywords.AUTO;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {

        return keywords;
    }
}
