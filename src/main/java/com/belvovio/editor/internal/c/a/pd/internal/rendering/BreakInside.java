package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Describes how inside a block container, the UA should automatically break the flow into new pages. 
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BreakInside")
@ApiType
public final class BreakInside extends EnumBase {
    /// Default.
    public static final byte AUTO = 0;
    /// Avoid a break at the dividing (canvas separating) line.
    public static final byte AVOID = 1;
    /// Avoid a column break at the dividing line.
    public static final byte AVOID_COLUMN = 2;
    /// Avoid a page break at the dividing line.
    public static final byte AVOID_PAGE = 3;

    /**
     * The constructor is private, so the byte constants are the only values.
     */
    private BreakInside() {
    }

    static {
        // Registers only codes 0 to 3, which match the first four BreakBetween entries in name and
        // number. Any other code has no registered name here.
        register(new EnumRegistration(BreakInside.class, Byte.class)
        {
            {
                addValue("Auto", AUTO); //$NON-NLS-1$
                addValue("Avoid", AVOID); //$NON-NLS-1$
                addValue("AvoidColumn", AVOID_COLUMN); //$NON-NLS-1$
                addValue("AvoidPage", AVOID_PAGE); //$NON-NLS-1$
            }
        });
    }
}
