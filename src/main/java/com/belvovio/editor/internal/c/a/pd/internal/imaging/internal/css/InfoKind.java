/*
 * Defines three integer origins, AUTHOR, USER and USER_AGENT, and registers their display names
 * with the same values when the class loads. The constants and the registered values must stay in
 * step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class InfoKind extends EnumBase {
    public static final int AUTHOR = 0;
    public static final int USER = 1;
    public static final int USER_AGENT = 2;

    private static final class ConstantsRegistry extends ConstantEnumBuilder {
        ConstantsRegistry() {
            super(InfoKind.class, Integer.class);
            addConstant("Author", (long) 0);
            addConstant("User", (long) 1);
            addConstant("UserAgent", (long) 2);
        }
    }

    static {
        register(new ConstantsRegistry());
    }

    private InfoKind() {
    }
}
