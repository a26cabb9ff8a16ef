/*
 * Looks up attributes stored as SequenceItem entries, returning the first position whose name and
 * value both match the given pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class AttributeList extends ListBuilder {
    public int indexOfAttribute(String name, String value) {
        for (int i = 0; i < size(); i++) {
            SequenceItem item = (SequenceItem) super.getItem(i);
            if (StringUtil.areEqual(item.getName(), name)
                    && StringUtil.areEqual(item.getValue(), value))
                return i;
        }
        // No item matched both strings, which includes the case of an empty list.
        return -1;
    }
}
