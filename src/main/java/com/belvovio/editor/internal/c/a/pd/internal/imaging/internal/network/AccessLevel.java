package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class AccessLevel extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates that access rights were not set.
     */
    public static final int NONE = 0;

    /**
     * Indicates that access is restricted to reading data.
     */
    public static final int READ = 1;

    /**
     * Indicates that access is restricted to using the Ping command.
     */
    public static final int PING = 4;

    /**
     * No instances are made. The class only holds the constants and their registration.
     */
    private AccessLevel() {
    }

    static {
        // Values are 0, 1 and 4, with no 2 or 3. Registration here uses EnumDescriptor, while the
        // other enums in this package use ConstantEnumBuilder.
        EnumBase.register(new EnumBase.EnumDescriptor(AccessLevel.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("Read", 1L);
                this.addConstant("Ping", 4L);
            }
        });
    }
}
