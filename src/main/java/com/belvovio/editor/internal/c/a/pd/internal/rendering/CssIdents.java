package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ThrowHelper;

/// Defines most frequent CSS values used for filling elements.
///

@ApiStatic
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.CSSIdents")
@ApiType
public class CssIdents {
    /// Defines CSS value content for elements.

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.CSSIdents.Content")
    public static final int CONTENT = 3;
    /// Defines CSS value min-content for elements.

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.CSSIdents.MinContent")
    public static final int MIN_CONTENT = 4;
    /// Defines CSS value none for elements.

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.CSSIdents.None")
    public static final int NONE = 1;
    /// Defines CSS value normal for elements.

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.CSSIdents.Normal")
    public static final int NORMAL = 2;

    /// Represents defined CSS keywords as a string.
    ///
    /// <returns>Represents defined CSS keywords as a string.</returns>
    /// Any other value is reported as an invalid CSS ident.
    ///
    /// <param name="id">Value must belong to the following enumeration: CONTENT, MIN_CONTENT, NONE, NORMAL</param>

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.CSSIdents.ToString(int)")
    public static String toCssKeyword(int id) {
        // Case labels need compile-time constants, which the static final ints provide. The ids
        // run 1 to 4 but are declared out of order, so 0 and every value above 4 go to the default
        // branch.
        switch (id) {
            case NONE:
                return "none";
            case NORMAL:
                return "normal";
            case CONTENT:
                return "content";
            case MIN_CONTENT:
                // The returned string is "minContent", not the hyphenated form used in the field
                // comment.
                return "minContent";
            default:
                // ThrowHelper.fail is typed to return String so this branch satisfies the method's
                // return type. Every id outside the four constants reaches it.
                return ThrowHelper.fail(String.class, "Invalid CSS ident"); //$NON-NLS-1$
        }
    }
}
