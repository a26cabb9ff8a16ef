package com.belvovio.editor.internal.c.a.ms.System.Text;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * The .NET StringBuilder under the name this code imports; the members stand in TextBuilder2.
 */
public class msStringBuilder extends TextBuilder2 {
    public msStringBuilder() {
        super();
    }

    public msStringBuilder(int capacity) {
        super(capacity);
    }

    public msStringBuilder(String value) {
        super(value);
    }

    /** The .NET indexer getter. */
    public char get_Char(int index) {
        return charAt(index);
    }

    /** The .NET indexer setter. */
    public void set_Char(int index, char value) {
        setCharAt(index, value);
    }
}
