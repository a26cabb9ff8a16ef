package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies position of the table element caption.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.CaptionSide")
@ApiType
public final class CaptionSide extends EnumBase {
    /// The caption content must be positioned on the top of canvas output.
    public static final byte TOP = 0;
    /// The caption content must be positioned on the bottom of canvas output.
    public static final byte BOTTOM = 1;
    /// The caption content must be positioned on the left side of canvas output.
    public static final byte LEFT = 2;
    /// The caption content must be positioned on the right side of canvas output.
    public static final byte RIGHT = 3;

    /**
     * The constructor is private, so the type is never instantiated.
     */
    private CaptionSide() {
    }

    static {
        // Registers codes 0 to 3 with TOP as 0, so a zeroed byte reads as a top caption.
        register(new EnumRegistration(CaptionSide.class, Byte.class)
        {
            {
                addValue("Top", TOP); //$NON-NLS-1$
                addValue("Bottom", BOTTOM); //$NON-NLS-1$
                addValue("Left", LEFT); //$NON-NLS-1$
                addValue("Right", RIGHT); //$NON-NLS-1$
            }
        });
    }
}
