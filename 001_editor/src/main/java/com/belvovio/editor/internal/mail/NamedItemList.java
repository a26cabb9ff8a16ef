/*
 * List of ContentIdKey entries with lookup by name. toString joins each entry's text with no
 * separator, findByName returns the first entry whose name matches or null, and filterByName
 * copies every match, in list order, into a new list that is empty when none match.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class NamedItemList extends List<ContentIdKey> {
    public NamedItemList() {
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        for (ContentIdKey e : (Iterable<ContentIdKey>) this) {
            sb.appendString(e.toString());
        }
        return sb.toString();
    }

    public final ContentIdKey findByName(String name) {
        for (ContentIdKey e : this) {
            if (StringHelper.areEqual(e.getName(), name)) {
                return e;
            }
        }
        return null;
    }

    public final NamedItemList filterByName(String name) {
        NamedItemList elements = new NamedItemList();
        for (ContentIdKey e : this) {
            if (StringHelper.areEqual(e.getName(), name)) {
                elements.addItem(e);
            }
        }
        return elements;
    }
}
