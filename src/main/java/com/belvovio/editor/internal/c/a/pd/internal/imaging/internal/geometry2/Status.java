/*
 * Defines three integer status codes and registers them with EnumBase under the names Success,
 * Fault and NotImplemented, so values can be turned into names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Status extends EnumBase {
    public static final int SUCCESS = 0;
    public static final int FAULT = 1;
    public static final int NOT_IMPLEMENTED = 2;

    private Status() {
    }

    static {
        // Registration runs once, when the class is first initialized.
        register(new StatusRegistrar());
    }

    private static final class StatusRegistrar extends ConstantEnumBuilder {
        StatusRegistrar() {
            super(Status.class, Integer.class);

            addConstant("Success", 0L);
            addConstant("Fault", 1L);
            addConstant("NotImplemented", 2L);
        }
    }
}
