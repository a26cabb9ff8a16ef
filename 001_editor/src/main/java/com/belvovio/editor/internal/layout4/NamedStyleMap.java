/*
 * Maps style names to attribute matchers. Each matcher is prepared as it is stored, so every
 * lookup returns one that has been prepared. Lookups by name give what MapUtil.get returns for the
 * key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.HashMap;

final class NamedStyleMap {
    private HashMap<String, AttributeMatcher> entries = new HashMap<String, AttributeMatcher>();

    final AttributeMatcher getStyle(final String styleName) {
        StringUtils.hasText(styleName);
        return MapUtil.get(this.entries, styleName);
    }

    /**
     * Uses the entry stored under the empty name when there is one, and AttributeMatcher.DEFAULT
     * otherwise.
     */
    final AttributeMatcher getDefaultStyle() {
        final Ref<AttributeMatcher> style = new Ref<AttributeMatcher>(null);
        final boolean found = MapUtil.tryGet(this.entries, "", style);
        final AttributeMatcher procedure = style.get();
        if (found) {
            return procedure;
        }
        return AttributeMatcher.DEFAULT;
    }

    /**
     * Storing under a name that is already present replaces the earlier matcher.
     */
    final void putStyle(final String styleName, final AttributeMatcher style) {
        style.prepare();
        this.entries.put(styleName, style);
    }
}
