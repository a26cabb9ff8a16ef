/*
 * Holds a list of names that candidates are tested against and prints the list as a CSS value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StringListValue {
    private String[] values;

    StringListValue(String[] values) {
        this.values = values;
    }

    /**
     * A candidate that normalizes to "auto" never matches. Otherwise a null list matches anything,
     * and a non-null list needs an entry equal ignoring case, so an empty list matches nothing.
     */
    final boolean matches(String candidate) {
        if ("auto".equals(StringUtils.normalize(candidate))) {
            return false;
        }

        if (this.values == null) {
            return true;
        }

        String[] entries = this.values;
        int count = entries.length;

        for (int i = 0; i < count; ++i) {
            String value = entries[i];
            if (StringFormatter.equalsIgnoreCase(value, candidate)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null gives an empty string and an empty array gives "auto". Otherwise each entry is passed
     * through MapUtil.quote, and the results are joined with ", ".
     */
    final String toCssValue() {
        if (this.values == null) {
            return "";
        }

        if (this.values.length == 0) {
            return "auto";
        }

        StringBuilder builder = new StringBuilder();
        String[] entries = this.values;
        int count = entries.length;

        for (int i = 0; i < count; ++i) {
            String value = entries[i];
            if (builder.length() > 0) {
                MapUtil.appendTo(builder, ", ");
            }

            MapUtil.appendTo(builder, MapUtil.quote(value));
        }

        return builder.toString();
    }
}
