package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Chain algorithm build mode
 */
public final class ChainBuildMode extends EnumBase {
    /**
     * No chain.
     */
    public static final int None = 0;
    /**
     * Exclude the root certificate.
     */
    public static final int ExcludeRoot = 1;
    /**
     * Use only the end certificate.
     */
    public static final int EndCertOnly = 2;
    /**
     * Use the whole chain.
     */
    public static final int WholeChain = 3;

    static {
        // These are sequential modes, not flags: WholeChain is 3 but does not mean ExcludeRoot |
        // EndCertOnly, even though 1 | 2 = 3.
        EnumBase.register(new ValueInfo(ChainBuildMode.class, Integer.class) {{
            this.<Long>addConstant("None", 0L);
            this.<Long>addConstant("ExcludeRoot", 1L);
            this.<Long>addConstant("EndCertOnly", 2L);
            this.<Long>addConstant("WholeChain", 3L);
        }});
    }

    private ChainBuildMode() {

    }
}
