/*
 * Translates certain property values into replacement values and returns null whenever no
 * translation applies.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.KeywordValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueHandler;

public class PageFieldFactory implements ValueHandler {
    @Override
    public final CssValue resolve(int propertyId, CssValue value, Property property, StyledNode group) {
        // Ids 58 and 59 map value kinds 7, 73 and 120 to the keywords PAGE, EVEN_PAGE and
        // ODD_PAGE; any other kind gives null.
        switch (propertyId) {
            case 58:
            case 59:
                switch (value.getKind()) {
                    case 7:
                        return KeywordValue.of(104, "PAGE");
                    case 73:
                        return KeywordValue.of(44, "EVEN_PAGE");
                    case 120:
                        return KeywordValue.of(100, "ODD_PAGE");
                    default:
                        return null;
                }
            case 131:
            case 132:
            case 133:
                // For ids 131 to 133, only kind 178 is converted, by asking the property to
                // convert the string "always" in the group's context.
                if (value.getKind() == 178) {
                    return property.convertValue(null, 5632, group, "always", group.getContext());
                }
                return null;
            default:
                return null;
        }
    }
}
