/*
 * Two int constants, 0 and 1, registered with EnumBase under the names "Encrypt" and "Decrypt".
 * The private constructor means the class only supplies these plain int values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Direction2 extends EnumBase {

    public static final int ENCRYPT = 0;

    public static final int DECRYPT = 1;

    static { // static initializer
        EnumBase.register(new EnumBase.EnumRegistration(Direction2.class, Integer.class) {{
            add("Encrypt", 0L);
            add("Decrypt", 1L);
        }});
    }

    private Direction2() {}

}
