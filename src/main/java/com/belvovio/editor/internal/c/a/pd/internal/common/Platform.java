package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Represents set of known operating system platforms.
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Platform")
public final class Platform extends EnumBase {
    /**
     Operating system platform is Windows.
     */
    public static final int WINDOWS = 0;

    /**
     Operating system platform is Unix-based.
     */
    public static final int UNIX = 1;

    /**
     Operating system platform is Mac OS.
     */
    public static final int MAC_OS = 2;

    /**
     Operating system platform is IBM i.
     */
    public static final int IBM_I = 3;

    /**
     * No instances are made; a platform is passed around as one of the int constants above.
     */
    private Platform() {

    }

    static {
        // The registered names and values must stay in step with the constants. Values 0 to 3 map
        // to WINDOWS, UNIX, MAC_OS and IBM_I.
        register(new EnumRegistration(Platform.class, Integer.class) {
            {
                addValue("Windows", 0L);  // 0x0000000000000000L
                addValue("Unix", 1L);  // 0x0000000000000001L
                addValue("MacOS", 2L);  // 0x0000000000000002L
                addValue("IbmI", 3L);  // 0x0000000000000003L
            }
        });
    }
}
