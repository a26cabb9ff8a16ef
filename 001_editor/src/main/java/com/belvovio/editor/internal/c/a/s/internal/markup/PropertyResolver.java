/*
 * Replaces an inherited value with a fixed keyword value for a few property ids, chosen by the
 * kind of the inherited value; every other combination yields null.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueAdjuster;

public class PropertyResolver implements ValueAdjuster
{
    @Override
    public final CssValue adjustValue(int property, CssValue inherited, Property current, StyledNode parent)
    {
        // keywords 93 and 179 map to keyword values that depend on the property
        switch (inherited.getKind())
        {
            case 93:
                // Kind 93 is rewritten only for property 266; for any other property the break
                // leads to the final null.
                if (property == 266)
                {
                    return KeywordValue.of(93, "NO_WRAP");
                }
                break;

            case 179:
                switch (property)
                {
                    // Example: inherited kind 179 with property 262 returns KeywordValue.of(108,
                    // "PRESERVE"), the same result as for property 143.
                    case 143:
                    case 262:
                        return KeywordValue.of(108, "PRESERVE");

                    case 261:
                        return KeywordValue.of(48, "FALSE");

                    case 266:
                        return KeywordValue.of(93, "NO_WRAP");

                    default:
                        return null;
                }

            default:
                break;
        }

        // Null signals that no adjustment applies.
        return null;
    }
}
