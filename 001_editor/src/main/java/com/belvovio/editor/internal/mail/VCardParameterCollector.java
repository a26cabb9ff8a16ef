/*
 * Flattens an entry's types and parameters into one list of values by splitting them on commas.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class VCardParameterCollector {

    /**
     * Types come first, split on ','. A parameter without the decoded prefix is split whole. A
     * prefixed one adds only the comma-separated part after its first '=' and adds nothing when
     * '=' is missing or comes first. Example: a prefixed parameter ending in "=a,b" adds "a" and
     * "b".
     */
    static List<String> collectParameterValues(RecipientEntry recipientEntry) {
        List<String> list = new List<>();
        if (!StringHelper.isNullOrEmpty(recipientEntry.getTypes())) {
            list.addRange(Array.toCollection(StringHelper.split(recipientEntry.getTypes(), ',')));
        }
        if (recipientEntry.getParameters() != null) {
            for (String str : recipientEntry.getParameters()) {
                if (!StringHelper.startsWith(str, StringDecoder.decode(new byte[]{}), (short) 5)) {
                    list.addRange(Array.toCollection(StringHelper.split(str, ',')));
                } else if (StringHelper.indexOfChar(str, '=') > 0) {
                    // only the part after '=' holds the values
                    for (String str2 : StringHelper.split(StringHelper.substring(str, StringHelper.indexOfChar(str, '=') + 1), ',')) {
                        list.addItem(str2);
                    }
                }
            }
        }
        return list;
    }
}
