/*
 * Character stream over a string whose consume stops one position before the end of the input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.StringCharStream;

public class TextScanner extends StringCharStream {

    public TextScanner(String str) {
        super(new ManagedStringBuilder(str));
    }

    @Override
    public int consume() {
        // When index is already at length - 1, consume returns -1 without moving, and it keeps
        // returning -1 on every later call.
        if (this.index == this.length - 1)
            return -1;
        ++this.index;
        // Advances first and then reads. For "ab" at index 0 this returns 'b' and leaves index at
        // 1.
        return this.input.charAt(this.index);
    }
}
