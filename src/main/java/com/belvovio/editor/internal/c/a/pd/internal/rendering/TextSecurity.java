package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the text security (character masking) style.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextSecurity")
@ApiType
final class TextSecurity extends EnumBase {
    /// None.
    public static final byte NONE = 0;
    /// One of the basic geometric shape.
    public static final byte DISC = 1;
    /// One of the basic geometric shape.
    public static final byte CIRCLE = 2;
    /// One of the basic geometric shape.
    public static final byte SQUARE = 3;

    /**
     * The constructor is private and the type is never instantiated; values are the byte constants
     * only.
     */
    private TextSecurity() {
    }

    static {
        // Codes 0 to 3 map to these names. NONE is 0 here but 1 in TextJustify, so codes mean
        // nothing outside their own type and must not be compared across types.
        register(new EnumRegistration(TextSecurity.class, Byte.class)
        {
            {
                addValue("None", NONE); //$NON-NLS-1$
                addValue("Disc", DISC); //$NON-NLS-1$
                addValue("Circle", CIRCLE); //$NON-NLS-1$
                addValue("Square", SQUARE); //$NON-NLS-1$
            }
        });
    }
}
