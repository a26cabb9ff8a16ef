/*
 * Holds int bit flags for serialization scopes and registers them with EnumBase under display
 * names, so they behave as a named enum; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Bit flags for serialization scopes; {@code ALL} combines every other flag.
 */
@EnumMarker
@Attribute2
public final class ScopeFlags extends EnumBase {

    /**
     * Each flag is a distinct power of two, so flags combine with bitwise OR and are tested with
     * AND. ALL equals 0x01|0x02|0x04|0x08|0x10|0x20|0x40|0x80 = 0xFF.
     */
    public static final int CROSS_PROCESS = 0x00000001;

    public static final int CROSS_MACHINE = 0x00000002;

    public static final int FILE = 0x00000004;

    public static final int PERSISTENCE = 0x00000008;

    public static final int REMOTING = 0x00000010;

    public static final int OTHER = 0x00000020;

    public static final int CLONE = 0x00000040;

    public static final int CROSS_APP_DOMAIN = 0x00000080;

    public static final int ALL = 0x000000FF;

    static {
        EnumBase.register(new EnumBase.EnumDescriptor(ScopeFlags.class, Integer.class) {{
            addConstant("CrossProcess", CROSS_PROCESS);
            addConstant("CrossMachine", CROSS_MACHINE);
            addConstant("File", FILE);
            addConstant("Persistence", PERSISTENCE);
            addConstant("Remoting", REMOTING);
            addConstant("Other", OTHER);
            addConstant("Clone", CLONE);
            addConstant("CrossAppDomain", CROSS_APP_DOMAIN);
            addConstant("All", ALL);
        }});
    }

    private ScopeFlags() {
    }
}
