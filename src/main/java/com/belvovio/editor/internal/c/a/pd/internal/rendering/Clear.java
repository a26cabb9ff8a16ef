package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the value of clear.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Clear")
@ApiType
public final class Clear extends EnumBase {
    /// No clearing.
    public static final byte NONE = 0;
    /// Clear past left-floating elements.
    public static final byte LEFT = 1;
    /// Clear past right-floating elements.
    public static final byte RIGHT = 2;
    /// Clear past both left- and right-floating elements.
    public static final byte BOTH = 3;

    /**
     * The constructor is private; the type is never instantiated.
     */
    private Clear() {
    }

    static {
        // Registers codes 0 to 3. NONE is 0, so a zeroed byte means no clearing.
        register(new EnumRegistration(Clear.class, Byte.class)
        {
            {
                addValue("None", NONE); //$NON-NLS-1$
                addValue("Left", LEFT); //$NON-NLS-1$
                addValue("Right", RIGHT); //$NON-NLS-1$
                addValue("Both", BOTH); //$NON-NLS-1$
            }
        });
    }
}
