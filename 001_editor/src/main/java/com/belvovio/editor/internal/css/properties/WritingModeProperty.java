/*
 * Describes writing-mode to the inherited InitialAwareParser with three keywords, horizontal-tb as
 * the default and a true complex flag.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.color.InitialAwareParser;

public class WritingModeProperty extends InitialAwareParser {

    private static KeywordMap<CssValue> keywords = new KeywordMap<>();

    static {
        // Each string maps to a CssConstants instance, and getDefault returns the same
        // horizontalTbWritingMode that horizontal-tb maps to, so the default and an explicit
        // horizontal-tb are one object.
        keywords.put("horizontal-tb", CssConstants.horizontalTbWritingMode);
        keywords.put("vertical-rl", CssConstants.verticalRlWritingMode);
        keywords.put("vertical-lr", CssConstants.verticalLrWritingMode);
    }

    @Override
    public String getName() {
        return "writing-mode";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.WRITING_MODE;
    }

    @Override
    public boolean isComplex() {
        return true;
    }

    @Override
    public CssValue getDefault() {
        return CssConstants.horizontalTbWritingMode;
    }

    @Override
    public KeywordMap<CssValue> getDictionary() {
        return keywords;
    }

}
