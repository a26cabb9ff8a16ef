/*
 * Collects CSS property names and values in a map ordered by CssPropertyComparator, and renders
 * them as an inline style string. Values are filtered when added. Integers are converted to text
 * first. A font family that is not a plain identifier is wrapped in single quotes before it is
 * stored.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Map;

final class InlineStyleBuilder {
    private com.belvovio.editor.internal.support.internal.AttributeKeyMap<String, String> properties;

    InlineStyleBuilder() {
        this.properties = new com.belvovio.editor.internal.support.internal.AttributeKeyMap<>(new CssPropertyComparator());
    }

    final void add(String title, int v) {
        this.add(title, com.belvovio.editor.internal.support.internal.NumberFormatter.toText(v));
    }

    final void add(String title, String v) {
        // Values for which isNotEmpty is false are dropped, so no property is stored without a
        // value.
        if (!com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(v)) {
            return;
        }
        this.properties.put(title, v);
    }

    final void addFontFamily(String family) {
        String font = family;
        if (!com.belvovio.editor.internal.support.internal.MapUtil.isIdentifier(family)) {
            font = "'" + family + "'";
        }
        this.add("font-family", font);
    }

    final String toCssString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry entry : this.properties) {
            // The separator goes before every entry except the first, so two entries give a:1;b:2
            // with no trailing semicolon.
            if (result.length() > 0) {
                result.append(';');
            }
            com.belvovio.editor.internal.support.internal.MapUtil.appendEscaped(result, (String) entry.getKey());
            result.append(':');
            com.belvovio.editor.internal.support.internal.MapUtil.appendEscaped(result, (String) entry.getValue());
        }
        return result.toString();
    }
}
