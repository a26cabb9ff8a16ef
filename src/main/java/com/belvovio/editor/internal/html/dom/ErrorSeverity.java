/*
 * Declares three byte-valued error severities and registers their names with EnumBase under the
 * same numbers, 1 to 3.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(signature = "T:Aspose.Html.Dom.ErrorSeverity")
public final class ErrorSeverity extends EnumBase {
    static {
        // Backed by Byte, matching the byte fields below; no entry is registered for 0.
        register(new EnumBase.EnumRegistration(ErrorSeverity.class, Byte.class) {
            {
                add("Warning", 1L);
                add("Error", 2L);
                add("FatalError", 3L);
            }
        });
    }
    /**
     * Each field must equal the value registered under its name above.
     */
    public static final byte warning = 1;
    public static final byte error = 2;
    public static final byte fatalError = 3;

    private ErrorSeverity() {
    }
}
