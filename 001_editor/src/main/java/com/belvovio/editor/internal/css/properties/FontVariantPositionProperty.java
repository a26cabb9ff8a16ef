/*
 * Describes font-variant-position to the shared keyword-parsing base class: its name, property id,
 * a NORMAL default and a dictionary of normal, sub and super.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;

public class FontVariantPositionProperty extends InitialAwareParser {
    private static KeywordMap<CssValue> positionValues = new KeywordMap<>();

    @Override
    public String getName() {
        return "font-variant-position";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.FONT_VARIANT_POSITION;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.Keywords.NORMAL;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return positionValues;
    }

    static {
        positionValues.put("normal", CssConstants.Keywords.NORMAL);
        // The shorthand tries this dictionary last, and it throws for an identifier that none of
        // the six dictionaries contains.
        positionValues.put("sub", CssConstants.Keywords.SUB);
        positionValues.put("super", CssConstants.Keywords.SUPER);
    }
}
