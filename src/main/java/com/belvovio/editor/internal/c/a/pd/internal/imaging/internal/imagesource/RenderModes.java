/*
 * Int constants for the two render modes, registered with EnumBase in the static initializer so
 * that the values 0 and 1 carry the names Basic and Core.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@Attribute2
public final class RenderModes extends EnumBase {
    public static final int BASIC = 0;
    public static final int CORE = 1;

    private RenderModes() {
    }

    static {
        register(new ConstantsRegistrar());
    }

    private static final class ConstantsRegistrar extends EnumBase.ConstantEnumBuilder {
        ConstantsRegistrar() {
            super(RenderModes.class, Integer.class);
            // These literals must stay equal to BASIC and CORE above, because the registrar does
            // not refer to the constants.
            addConstant("Basic", 0L);
            addConstant("Core", 1L);
        }
    }
}
