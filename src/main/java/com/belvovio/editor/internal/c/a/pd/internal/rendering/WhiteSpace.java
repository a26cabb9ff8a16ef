package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies how white space in the text element is handled.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.WhiteSpace")
@ApiType
public final class WhiteSpace extends EnumBase {
    /// The value causes the sequence of white space characters inside an element to be collapsed into a single white space character. "Newline" characters in the source are handled in the same way as any other white space characters (they are collapsed).
    /// Text that is broken into multiple lines for readability in the source document is treated as if the each line is separated by a space character. This is effectively the same as the default handling in HTML.
    /// Lines that are broken by br elements, however, get an extra space added at the end of the line.
    public static final byte NORMAL = 0;
    /// The value prevents the collapse of white space in the element content and indicates whitespace should otherwise be rendered as-is. The text is moved to the left-most point on the line where the white space occurred. This is the normal way plain text is rendered.
    public static final byte PRE = 1;
    /// Collapsible white space is still collapsed, newlines do force breaks, but text is still wrapped.
    public static final byte PRE_WRAP = 2;
    /// Consecutive white space will be collapsed, newlines will be preserved.
    public static final byte PRE_LINE = 3;
    /// White space is collapsed, but text is not wrapped.
    public static final byte NO_WRAP = 4;
    /// The non-standard KHTML no-wrap value.
    public static final byte KHTML_NO_WRAP = 5;

    /**
     * The constructor is private, so the six byte constants are the only values.
     */
    private WhiteSpace() {
    }

    static {
        // Registers codes 0 to 5 in declaration order. The strings differ from the constant names:
        // KHTML_NO_WRAP registers as "KHTMLNoWrap" and PRE_WRAP as "PreWrap". Any code that maps
        // by name must use these exact strings, so renaming a constant does not change its
        // registered name.
        register(new EnumRegistration(WhiteSpace.class, Byte.class)
        {
            {
                addValue("Normal", NORMAL); //$NON-NLS-1$
                addValue("Pre", PRE); //$NON-NLS-1$
                addValue("PreWrap", PRE_WRAP); //$NON-NLS-1$
                addValue("PreLine", PRE_LINE); //$NON-NLS-1$
                addValue("NoWrap", NO_WRAP); //$NON-NLS-1$
                addValue("KHTMLNoWrap", KHTML_NO_WRAP); //$NON-NLS-1$
            }
        });
    }
}
