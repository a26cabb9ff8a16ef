/*
 * Interning table: add returns the existing index for an equal string and appends otherwise, so
 * indices stay stable.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

final class StringTable2
{
    private ArrayList<String> strings = new ArrayList<String>();

    final int add(String value)
    {
        // Rejects any value that StringUtils.hasValue refuses, by throwing NullPointerException.
        if (!StringUtils.hasValue(value))
            throw new NullPointerException("Value cannot be null.\r\nParameter name: editor");

        int index;
        if ((index = strings.indexOf(value)) != -1)
            return index;

        return ListUtil.addAndGetIndex(strings, value);
    }

    final String get(int index)
    {
        String value = "";
        // An out-of-range index, for example -1 or the current count, returns "" instead of
        // throwing.
        if (index < strings.size() && index >= 0)
        {
            value = (String)strings.get(index);
        }

        return value;
    }

    final int getCount()
    {
        return strings.size();
    }
}
