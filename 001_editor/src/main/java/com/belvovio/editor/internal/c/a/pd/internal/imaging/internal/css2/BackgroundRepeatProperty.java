/*
 * Describes the keyword-only background-repeat property. It supplies its name, PropertyId, default
 * and the table of the four repeat keywords to the inherited CssValueParser logic.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BackgroundRepeatProperty extends CssValueParser {
    /**
     * The background shorthand reads this registry to decide whether an identifier belongs to
     * background-repeat. It only checks this table after the attachment, color, image and position
     * tables.
     */
    private static final KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        keywords.put("repeat", CssConstants.Values.keywordRepeat);
        keywords.put("repeat-x", CssConstants.Values.keywordRepeatX);
        keywords.put("repeat-y", CssConstants.Values.keywordRepeatY);
        keywords.put("no-repeat", CssConstants.Values.keywordNoRepeat);
    }

    @Override
    public String getName() {
        return "background-repeat";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.backgroundRepeat;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public CssValue getDefault() {
        // Used when nothing sets the property; the value is the same constant that "repeat"
        // resolves to.
        return CssConstants.Values.keywordRepeat;
    }


    @Override
    public KeywordMap<CssValue> getValueRegistry() {
        return keywords;
    }
}
