package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;

/**
 * This enumeration contains options for the management of properties.
 */
@EnumType
public final class AccessMode extends EnumBase {
    /**
     * Read access to the value.
     */
    public static final int GET = 1;

    /**
     * Write access to the value.
     */
    public static final int SET = 2;

    /**
     * The class has no instances and only holds the int constants.
     */
    private AccessMode() {

    }

    static {
        // These registered values must stay equal to GET and SET, since callers pass the int
        // constants.
        register(new EnumBase.EnumRegistration(AccessMode.class, Integer.class) {
            {
                addValue("GET", 1L);
                addValue("SET", 2L);
            }
        });
    }
}
