/*
 * Describes the move-to property and overrides how a single term is resolved. resolve accepts
 * terms of one kind only. It lower-cases their text and looks it up in the two-keyword map of
 * normal and here, and passes text not found there to ColorFactory2.fromName. A term of any other
 * kind leads to the exception built by createShortError. The default is normal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ColorFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class MoveTo2 extends CssValueParser
{
    /**
     * Static and filled once. resolve reads this map directly as well as handing it out through
     * getValueRegistry, so both paths see the same two entries.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<CssValue>();

    static
    {
        keywords.put("normal", CssConstants.Values.keywordNormal);
        keywords.put("here", CssConstants.Values.keywordHere);
    }

    public MoveTo2()
    {
    }

    @Override
    public String getName()
    {
        return "move-to";
    }

    @Override
    public PropertyId getDescriptor()
    {
        return PropertyId.MOVE_TO;
    }

    @Override
    public boolean isReference()
    {
        return false;
    }

    @Override
    public CssValue getDefault()
    {
        return CssConstants.Values.keywordNormal;
    }

    @Override
    public KeywordMap<CssValue> getValueRegistry()
    {
        return keywords;
    }

    @Override
    public CssValue resolve(CssTerm2 value, StyleResolver resolver)
    {
        // Only terms of kind 35 are accepted; known keywords win over parsing.
        if (value.getKind() == 35)
        {
            // Lower-casing makes the lookup case-insensitive, so HERE and Here both return
            // keywordHere. fromName below still receives the text in its original case.
            CssValue keyword = keywords.get(StringUtils.toLowerCase(value.getText()));
            if (keyword != null)
            {
                return keyword;
            }

            // Any other text of that kind goes to ColorFactory2.fromName, whose result or
            // failure is returned unchanged.
            return ColorFactory2.fromName(value.getText());
        }

        // Reached only when the kind differs, and that kind is given to createShortError for its
        // message.
        throw createShortError(value.getKind());
    }
}
