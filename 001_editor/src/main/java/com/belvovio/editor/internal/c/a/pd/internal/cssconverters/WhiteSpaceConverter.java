/*
 * Translates a white-space keyword into a labelled Differences value. The result depends on both
 * the keyword id and the property id, which is one of 202, 203, 207 or 111. Each keyword has its
 * own nested checks. Unknown keywords and unmapped keyword and property pairs return null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssconverters;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;

/// <summary>
/// CSS value handler for properties that have white spaces.
/// </summary>
public class WhiteSpaceConverter extends InheritableValueConverter {

    @Override
    public LengthValue convert(int id, LengthValue innerValue, CssProperty property, PropertyResolver resolver) {
        switch (innerValue.getKeywordId()) {
            // Keywords 179 and 218 share a mapping for properties 203, 111 and 202. They differ
            // only for property 207, where 179 gives "NO_WRAP" and 218 gives "WRAP".
            case 179:
                if (id != 207) {
                    if (id == 203 || id == 111) {
                        return Differences.create(108, "PRESERVE");
                    }
                    if (id == 202) {
                        return Differences.create(48, "FALSE");
                    }
                } else {
                    return Differences.create(93, "NO_WRAP");
                }
                break;
            // Keyword 219 maps only for properties 207 and 111. For 203 or 202 it breaks out to
            // null.
            case 219:
                if (id == 207) {
                    return Differences.create(161, "WRAP");
                }
                if (id == 111) {
                    return Differences.create(108, "PRESERVE");
                }
                break;
            case 218:
                if (id != 207) {
                    if (id == 203 || id == 111) {
                        return Differences.create(108, "PRESERVE");
                    }
                    if (id == 202) {
                        return Differences.create(48, "FALSE");
                    }
                } else {
                    return Differences.create(161, "WRAP");
                }
                break;
            // Keyword 93 affects only property 207, and every other property id returns null.
            case 93:
                if (id == 207) {
                    return Differences.create(93, "NO_WRAP");
                }
                break;
            // Keyword 97 gives a distinct result for each of the four property ids. For example,
            // property 203 becomes "IGNORE_IF_SURROUNDING_LINEFEED" where keywords 179 and 218
            // give "PRESERVE".
            case 97:
                switch (id) {
                    case 203:
                        return Differences.create(63, "IGNORE_IF_SURROUNDING_LINEFEED");
                    case 207:
                        return Differences.create(161, "WRAP");
                    case 111:
                        return Differences.create(147, "TREAT_AS_SPACE");
                    case 202:
                        return Differences.create(149, "TRUE");
                }
                break;
        }

        // This is reached for unlisted keywords and for pairs left unmapped above, such as keyword
        // 93 with property 203.
        return null;
    }
}
