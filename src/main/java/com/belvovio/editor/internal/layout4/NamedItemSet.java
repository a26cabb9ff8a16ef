/*
 * Collects labeled values keyed by their names for lookup by name and renders them as a single
 * string with items joined by "; ".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class NamedItemSet {
    private ExtensionList<LabeledValue> itemsByName = new ExtensionList<LabeledValue>();

    NamedItemSet(LabeledValue... prefixArray) {
    }

    final void add(LabeledValue prefix) {
        itemsByName.set(prefix.getName(), prefix);
    }

    final LabeledValue findItem(String name) {
        return itemsByName.get(name);
    }

    @Override
    public final String toString() {
        // The separator goes only between items, so an empty set yields "" and a single item has
        // no separator.
        StringBuilder builder = new StringBuilder();
        for (LabeledValue prefix : itemsByName.values()) {
            if (builder.length() > 0) {
                MapUtil.append(builder, "; ");
            }

            MapUtil.appendValue(builder, prefix);
        }
        return builder.toString();
    }
}
