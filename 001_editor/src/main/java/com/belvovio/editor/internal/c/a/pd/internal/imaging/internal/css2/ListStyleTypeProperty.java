/*
 * Describes the list-style-type property as a keyword set: fifteen marker keywords, including
 * none, are registered, and disc is the default. The list-style shorthand reads the registry of
 * the LIST_STYLE_TYPE descriptor to decide which of its terms are type candidates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class ListStyleTypeProperty extends CssValueParser {
    /**
     * Built once in the static block, with the keyword text as keys and shared constants as
     * values.
     */
    private static KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static {
        keywords.put("disc", CssConstants.Values.keywordDisc);
        keywords.put("circle", CssConstants.Values.keywordCircle);
        keywords.put("square", CssConstants.Values.keywordSquare);
        keywords.put("decimal", CssConstants.Values.keywordDecimal);
        keywords.put("decimal-leading-zero", CssConstants.Values.keywordDecimalLeadingZero);
        keywords.put("lower-roman", CssConstants.Values.keywordLowerRoman);
        keywords.put("upper-roman", CssConstants.Values.keywordUpperRoman);
        keywords.put("lower-greek", CssConstants.Values.keywordLowerGreek);
        keywords.put("lower-latin", CssConstants.Values.keywordLowerLatin);
        keywords.put("upper-latin", CssConstants.Values.keywordUpperLatin);
        keywords.put("armenian", CssConstants.Values.keywordArmenian);
        keywords.put("georgian", CssConstants.Values.keywordGeorgian);
        keywords.put("lower-alpha", CssConstants.Values.keywordLowerAlpha);
        keywords.put("upper-alpha", CssConstants.Values.keywordUpperAlpha);
        // Because none is registered as an ordinary keyword here, a none term in the list-style
        // shorthand is also offered to the type list.
        keywords.put("none", CssConstants.Values.keywordNone);
    }

    @Override
    public String getName() {
        return "list-style-type";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.LIST_STYLE_TYPE;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        // The default is the same shared constant that the map holds for disc.
        return CssConstants.Values.keywordDisc;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
