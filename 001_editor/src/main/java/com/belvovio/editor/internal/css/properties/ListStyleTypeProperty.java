/*
 * Defines the complex "list-style-type" property for InitialAwareParser. It supplies the name, the
 * PropertyId, a fifteen-entry keyword table and discMarker as the default. ListStyleProperty uses
 * this table through getDictionary to pick which shorthand keywords become list-style-type.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.CssConstants.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class ListStyleTypeProperty extends InitialAwareParser {
    /**
     * Adding or removing an entry here also changes how the list-style shorthand sorts its
     * keywords. That shorthand matches on lowercased text, so new entries should be lowercase.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.add("disc", Keywords.discMarker);
        keywords.add("circle", Keywords.circleMarker);
        keywords.add("square", Keywords.squareMarker);
        keywords.add("decimal", Keywords.decimalNumbering);
        keywords.add("decimal-leading-zero", Keywords.decimalLeadingZeroNumbering);
        keywords.add("lower-roman", Keywords.lowerRomanNumbering);
        keywords.add("upper-roman", Keywords.upperRomanNumbering);
        keywords.add("lower-greek", Keywords.lowerGreekNumbering);
        keywords.add("lower-latin", Keywords.lowerLatinNumbering);
        keywords.add("upper-latin", Keywords.upperLatinNumbering);
        keywords.add("armenian", Keywords.armenianNumbering);
        keywords.add("georgian", Keywords.georgianNumbering);
        // "lower-alpha" and "upper-alpha" map to constants of their own, separate from the
        // "lower-latin" and "upper-latin" constants.
        keywords.add("lower-alpha", Keywords.lowerAlphaNumbering);
        keywords.add("upper-alpha", Keywords.upperAlphaNumbering);
        // "none" reuses the generic NONE constant that other properties also use.
        keywords.add("none", Keywords.NONE);
    }

    @Override
    public String getName() {
        return "list-style-type";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.LIST_STYLE_TYPE;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // This is the constant the "disc" entry maps to, so the default equals an explicit "disc".
        return Keywords.discMarker;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }
}
