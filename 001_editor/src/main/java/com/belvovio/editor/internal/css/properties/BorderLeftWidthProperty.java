/*
 * Length-or-keyword parser for border-left-width with the keywords thin, medium and thick and a
 * default of medium. Its defaulting step depends on the resolved left border style.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssComponent;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;

public class BorderLeftWidthProperty extends LengthOrKeywordParser {

    /**
     * Static and filled once; getDictionary returns this same object.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("thin", Keywords.THIN);
        keywords.put("medium", Keywords.MEDIUM);
        keywords.put("thick", Keywords.THICK);
    }

    @Override
    public String getName() {
        return "border-left-width";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_LEFT_WIDTH;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public CssValue getDefault() {
        return Keywords.MEDIUM;
    }


    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }


    @Override
    public CssValue withDefault(CssComponent currentStyle, StyleResolver resolver, String property, PropertySet propertySet, CssValue value, int ordinal) {
        // The style is resolved first and takes precedence over any width. With style none or
        // hidden the result is ZERO, even if a width such as thick was given. This requires
        // border-left-style to be resolvable for the same component.
        CssValue style = resolver.resolveProperty(currentStyle, property, resolver.getIndexByKey(PropertyId.BORDER_LEFT_STYLE));
        if (Keywords.NONE == style || Keywords.HIDDEN == style) {
            return Keywords.ZERO;
        }

        // Reached only when the style is neither none nor hidden. Initial becomes medium, matching
        // getDefault, and other values go to the base class.
        if (value == Keywords.INITIAL) {
            return Keywords.MEDIUM;
        }

        return super.withDefault(currentStyle, resolver, property, propertySet, value, ordinal);
    }

}
