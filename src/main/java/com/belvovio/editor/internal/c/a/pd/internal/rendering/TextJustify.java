package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies how text is justified.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.TextJustify")
@ApiType
final class TextJustify extends EnumBase {
    /// The renderer determines the correct value.
    public static final byte AUTO = 0;
    /// Text Justify is turned off.
    public static final byte NONE = 1;
    /// Justification adds space at the spaces between words.
    public static final byte INTER_WORD = 2;
    /// Justification adds space between the characters.
    public static final byte DISTRIBUTE = 3;

    /**
     * The constructor is private, so no instances exist and the byte constants above are the only
     * values of this type.
     */
    private TextJustify() {
    }

    static {
        // Registers each name with its byte code when the class is initialized. A new constant
        // needs a matching addValue line, or it will have no registered name.
        register(new EnumRegistration(TextJustify.class, Byte.class)
        {
            {
                addValue("Auto", AUTO); //$NON-NLS-1$
                addValue("None", NONE); //$NON-NLS-1$
                addValue("InterWord", INTER_WORD); //$NON-NLS-1$
                addValue("Distribute", DISTRIBUTE); //$NON-NLS-1$
            }
        });
    }
}
