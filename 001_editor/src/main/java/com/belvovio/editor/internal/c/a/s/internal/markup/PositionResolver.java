/*
 * Maps a positioning value's kind to a keyword value, using separate tables for property codes 1
 * and 203; any other property or unlisted kind gives null.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueResolver;

public class PositionResolver implements ValueResolver {
    @Override
    public final CssValue resolve(int property, CssValue value, Property prop, com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode styledNode) {
        int type = value.getKind();
        if (property == 1) {
            switch (type) {
                case 1:
                    return KeywordValue.of(1, "ABSOLUTE");
                case 51:
                    return KeywordValue.of(51, "FIXED");
                // Kind 136 has no entry of its own under property 1 and is folded into kind 110,
                // so a value of kind 136 resolves to RELATIVE.
                case 110:
                case 136:
                    return KeywordValue.of(110, "RELATIVE");
                case 206:
                    return KeywordValue.of(206, "ABSOLUTERELATIVE");
                case 215:
                    return KeywordValue.of(215, "INLINEABSOLUTE");
            }
        }
        if (property == 203) {
            switch (type) {
                // Under property 203, kinds 1 and 51 collapse to STATIC (kind 136), whereas
                // property 1 keeps them as ABSOLUTE and FIXED; kinds 110, 206 and 215 map the same
                // way under both.
                case 1:
                    return KeywordValue.of(136, "STATIC");
                case 51:
                    return KeywordValue.of(136, "STATIC");
                case 110:
                    return KeywordValue.of(110, "RELATIVE");
                case 136:
                    return KeywordValue.of(136, "STATIC");
                case 206:
                    return KeywordValue.of(206, "ABSOLUTERELATIVE");
                case 215:
                    return KeywordValue.of(215, "INLINEABSOLUTE");
            }
        }
        // Null means no mapping, for example property 1 with kind 2, or any property other than 1
        // and 203.
        return null;
    }
}
