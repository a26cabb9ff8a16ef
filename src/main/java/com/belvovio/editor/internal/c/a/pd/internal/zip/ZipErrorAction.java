/*
 * Enum-like set of four error-handling choices for ZIP operations, Throw, Skip, Retry and
 * InvokeErrorEvent, valued 0 to 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Common.Zip.ZipErrorAction")
@ApiType
final class ZipErrorAction extends EnumBase {
    /**
     * The class only supplies named values and is never instantiated.
     */
    private ZipErrorAction() {
    }

    static {
        // Each registered name is paired with a value equal to the matching int constant. Because
        // those are compile-time constants, using them alone does not run this block.
        EnumBase.register(new EnumBase.EnumRegistration(ZipErrorAction.class, Integer.class) {
            {
                addValue("Throw", 0L);
                addValue("Skip", 1L);
                addValue("Retry", 2L);
                addValue("InvokeErrorEvent", 3L);
            }
        });
    }

    public static final int THROW = 0;

    public static final int SKIP = 1;

    public static final int RETRY = 2;

    public static final int INVOKE_ERROR_EVENT = 3;
}
