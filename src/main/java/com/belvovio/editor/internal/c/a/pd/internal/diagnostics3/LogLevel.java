/*
 * Lists log severities as int constants numbered 0 to 6 in order from TRACE to NONE, and registers
 * each name with its number in EnumBase. The private constructor means the type is used only for
 * its constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.LogLevel")
public final class LogLevel extends EnumBase {

    public static final int TRACE = 0;
    public static final int DEBUG = 1;
    public static final int INFORMATION = 2;
    public static final int WARNING = 3;
    public static final int ERROR = 4;
    public static final int CRITICAL = 5;
    public static final int NONE = 6;

    private LogLevel() {
    }

    static {
        // The registered numbers must match the constants above. Changing one without the other
        // would make name lookups disagree with the int values.
        EnumBase.register(new EnumBase.EnumRegistration(LogLevel.class, Integer.class) {

                 {
                     add("Trace", 0L);
                     add("Debug", 1L);
                     add("Information", 2L);
                     add("Warning", 3L);
                     add("Error", 4L);
                     add("Critical", 5L);
                     add("None", 6L);
                 }
             }
        );
    }
}
