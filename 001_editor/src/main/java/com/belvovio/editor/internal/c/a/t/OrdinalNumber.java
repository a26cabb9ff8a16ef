/*
 * Declares five int constants, 1 through 5, and registers the same numbers with EnumType as
 * Integer-backed members, each paired with a name decoded from bytes.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;

/**
 * Ordinal number
 */
public final class OrdinalNumber extends EnumType {
    public static final int First = 1;
    public static final int Second = 2;
    public static final int Third = 3;
    public static final int Fourth = 4;
    public static final int Last = 5;

    private OrdinalNumber() {
    }

    static {
        // Each addMember value has to match its constant above by hand, because nothing in this
        // class ties the two together.
        EnumType.register(new EnumType.Registration(OrdinalNumber.class, Integer.class) {
            {
                addMember(StringDecoder.decode(new byte[]{}), 1L);
                addMember(StringDecoder.decode(new byte[]{}), 2L);
                addMember(StringDecoder.decode(new byte[]{}), 3L);
                addMember(StringDecoder.decode(new byte[]{}), 4L);
                addMember(StringDecoder.decode(new byte[]{}), 5L);
            }
        });
    }
}
