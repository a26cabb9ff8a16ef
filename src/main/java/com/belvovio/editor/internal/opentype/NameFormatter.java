/*
 * getSystemValue ignores its parser argument and returns StringHelper.empty on every call.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NameFormatter extends TableBase {
    public final String getSystemValue(ContentParserBase parser) {
        return StringHelper.empty;
    }
}
