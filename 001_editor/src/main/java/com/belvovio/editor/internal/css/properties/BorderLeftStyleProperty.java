/*
 * Keyword parser for border-left-style. It recognizes ten border style names, defaults to none,
 * and turns an explicit initial into none before the base class sees anything else.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class BorderLeftStyleProperty extends InitialAwareParser {

    /**
     * Static and filled once in the static block. getDictionary hands out this same map to every
     * caller.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("none", Keywords.NONE);
        keywords.put("hidden", Keywords.HIDDEN);
        keywords.put("dotted", Keywords.DOTTED);
        keywords.put("dashed", Keywords.DASHED);
        keywords.put("solid", Keywords.SOLID);
        keywords.put("double", Keywords.DOUBLE);
        keywords.put("groove", Keywords.GROOVE);
        keywords.put("ridge", Keywords.RIDGE);
        keywords.put("inset", Keywords.INSET);
        keywords.put("outset", Keywords.OUTSET);
    }

    @Override
    public String getName() {
        return "border-left-style";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_LEFT_STYLE;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        // If the resolved left style comes out as this NONE constant, BorderLeftWidthProperty
        // forces the width to zero.
        return Keywords.NONE;
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }


    @Override
    public CssValue withDefault(CssComponent currentStyle, StyleResolver resolver, String property, PropertySet propertySet, CssValue value, int ordinal) {
        // The identity comparison against the shared INITIAL constant maps straight to none,
        // matching getDefault, without consulting the base class. Every other value, including the
        // ten keywords, is passed to InitialAwareParser.withDefault.
        if (value == Keywords.INITIAL) {
            return Keywords.NONE;
        }

        return super.withDefault(currentStyle, resolver, property, propertySet, value, ordinal);
    }

}
