/*
 * Work group constants numbered 0 to 3, registered with EnumBase as a simple, non-flag enum. The
 * private constructor prevents instances, so the class only holds these values.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The work group.
 */
public final class WorkGroupType extends EnumBase {
    /**
     * The default work group.
     */
    public static final int Default = 0;
    /**
     * The none.
     */
    public static final int None = 1;
    /**
     * The email.
     */
    public static final int Email = 2;
    /**
     * The web.
     */
    public static final int Web = 3;
    static {
        // Each constant is registered once, in the same order as its value.
        EnumBase.register(new EnumBase.SimpleEnumInfo(WorkGroupType.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), Default);
                this.addConstant(StringDecoder.decode(new byte[]{}), None);
                this.addConstant(StringDecoder.decode(new byte[]{}), Email);
                this.addConstant(StringDecoder.decode(new byte[]{}), Web);
            }
        });
    }

    private WorkGroupType() {
    }
}
