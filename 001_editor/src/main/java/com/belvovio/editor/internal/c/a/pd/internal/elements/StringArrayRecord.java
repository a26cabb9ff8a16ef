/*
 * Reads a run of length-prefixed strings from a reader until it reports its end and keeps them, in
 * input order, as an array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StringArrayRecord extends Element2 {
    private String[] names;

    public StringArrayRecord(String[] names) {
        super(1, 13);
        this.names = names;
    }

    public String[] getNames() {
        return names;
    }

    public static StringArrayRecord read(CgmBinaryReader reader) {
        GenericList<String> namesList = new GenericList<String>();

        while (!reader.isAtEnd()) {
            // Masking with 0xFF reads the length byte as unsigned, from 0 to 255. A byte of -1
            // becomes 255 characters rather than a negative array size, and 0 gives an empty
            // string.
            int len = (reader.readByte() & 0xFF);
            char[] s = new char[len];
            for (int i = 0; i < len; i++) {
                s[i] = reader.readCharValue();
            }

            namesList.addItem(StringUtil.fromChars(s));
        }

        return new StringArrayRecord(namesList.toArray(new String[0]));
    }
}
