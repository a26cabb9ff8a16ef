/*
 * Builds a text label from a byte-keyed map of item holders and a shared style context. The state
 * of the map entry under key 1 comes first, then an optional kind string from the context, then
 * the primary and secondary texts, joined by single spaces.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DictionaryLabelBuilder extends TextRunBase {
    public DictionaryLabelBuilder(
            Dictionary<Byte, ItemHolder> textMap,
            int index,
            ShapeStyleCache context) {
        super(textMap, index, context);
    }

    @Override
    protected String getText() {
        TextBuilder2 text = new TextBuilder2();
        // The map must contain an ItemHolder under key 0x01, or the cast or lookup fails. Its
        // state is appended directly, with no separating space.
        Object level =
                ((ItemHolder) getTextMap().get_Item(Byte.valueOf((byte) 0x01))).getState();
        text.appendValue(level);
        appendKind(text);
        // Both parts go through appendPart, so a null or empty primary or secondary text is
        // skipped with no extra space.
        appendPart(text, getPrimaryText());
        appendPart(text, getSecondaryText());
        return text.toString();
    }

    private void appendPart(TextBuilder2 text, String part) {
        if (!StringHelper.isNullOrEmpty(part)) {
            // A space is added only when something is already written, so the label never starts
            // with a space.
            if (text.length() != 0) {
                text.append(" ");
            }

            text.append(part);
        }
    }

    private void appendKind(TextBuilder2 text) {
        // The kind is found in two steps: the context dictionary maps this run's index to an
        // IndexedEntry, and that entry's own index keys the strings table. With no dictionary
        // entry, nothing is appended.
        if (getContext().getDictionary().containsKey(getIndex())) {
            Object kindDesc = getContext().getStrings()
                    .get_Item(Integer.valueOf(((IndexedEntry) getContext().getDictionary()
                            .get_Item(Integer.valueOf(getIndex()))).getIndex()));
            text.appendValue(kindDesc);
        }
    }
}
