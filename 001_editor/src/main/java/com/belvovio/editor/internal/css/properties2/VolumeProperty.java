/*
 * Parses volume either as a keyword from silent to x-loud or as a value handled by the parent
 * parser, defaulting to medium. parseValue lets the parent produce the token, then checks numeric
 * results. Any amount outside 0 to 100 is replaced with the medium keyword.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.types.CssLength;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.css.internal.types.UnitValue;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class VolumeProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser {
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>(); static {
        keywords.put("silent", CssValues.Constants.silentKeyword);
        keywords.put("x-soft", CssValues.Constants.xSoftKeyword);
        keywords.put("soft", CssValues.Constants.softKeyword);
        keywords.put("medium", CssValues.Constants.mediumKeyword);
        keywords.put("loud", CssValues.Constants.loudKeyword);
        keywords.put("x-loud", CssValues.Constants.xLoudKeyword);
    }

    @Override
    public String getName() {
        return "volume";
    }

    @Override
    public int getIndex() {
        return 282;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.mediumKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    @Override
    public Token parseValue(ContainerAccess elementDecl, StyleResolver style, String name, StyleDeclarations declarations, Token tokens, int first) {
        Token volume = super.parseValue(elementDecl, style, name, declarations, tokens, first);
        AbstractValue size = null;

        // Both type checks run, so a token that is both a UnitValue and a CssLength is read
        // through the CssLength view. Results of neither type skip the range check and are
        // returned unchanged.
        if (TypeHelper.isInstance2(volume, UnitValue.class)) {
            size = TypeHelper.asType(volume, UnitValue.class);
        }
        if (TypeHelper.isInstance2(volume, CssLength.class)) {
            size = TypeHelper.asType(volume, CssLength.class);
        }

        // Values outside 0..100 fall back to the default
        if (size != null) {
            // The amount is read in unit code 1. Example: 120 gives medium, while 100 and 0 are
            // kept because both bounds are inclusive.
            float val = size.getAmount((short) 1);
            if (val < 0 || val > 100) {
                return CssValues.Constants.mediumKeyword;
            }
        }

        return volume;
    }
}
