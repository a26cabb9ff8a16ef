package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the writing mode.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.WritingMode")
@ApiType
public final class WritingMode extends EnumBase {
    /// Top to bottom writing mode.
    public static final byte TOP_TO_BOTTOM = 0;
    /// Bottom to top writing mode.
    public static final byte BOTTOM_TO_TOP = 1;
    /// Left to right writing mode.
    public static final byte LEFT_TO_RIGHT = 2;
    /// Right to left writing mode.
    public static final byte RIGHT_TO_LEFT = 3;

    /**
     * The constructor is private; the type is never instantiated.
     */
    private WritingMode() {
    }

    static {
        // The registered names carry a "WritingMode" suffix that the constants lack: LEFT_TO_RIGHT
        // registers as "LeftToRightWritingMode". Name-based mapping must use these longer strings.
        register(new EnumRegistration(WritingMode.class, Byte.class)
        {
            {
                addValue("TopToBottomWritingMode", TOP_TO_BOTTOM); //$NON-NLS-1$
                addValue("BottomToTopWritingMode", BOTTOM_TO_TOP); //$NON-NLS-1$
                addValue("LeftToRightWritingMode", LEFT_TO_RIGHT); //$NON-NLS-1$
                addValue("RightToLeftWritingMode", RIGHT_TO_LEFT); //$NON-NLS-1$
            }
        });
    }
}
