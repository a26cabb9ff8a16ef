package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 *  Options for combining filters.
 */
public final class FilterOperation extends EnumBase {

    private FilterOperation() {
    }

    /**
     *  Operation is undefined.
     */
    public static final int Undefined = 0;
    /**
     *  Binary operation And will be used to combine criteria rows.
     */
    public static final int And = 1;
    /**
     *  Binary operation Or will be used to combine criteria rows.
     */
    public static final int Or = 2;

    static {
        register(new EnumBase.SimpleEnum(FilterOperation.class, Integer.class) {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
        }}
        );
    }
}
