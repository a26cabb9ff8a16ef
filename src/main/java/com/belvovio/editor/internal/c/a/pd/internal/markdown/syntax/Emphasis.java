/*
 * Defines integer constants for emphasis kinds and registers them with EnumBase under display
 * names. The mapping is 0 to Undefined, 1 to Strong, 2 to Regular and 3 to StrikeThrough.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@PreservedMember
@ApiClass
@ApiMember
@DocReference(isApplicable = true, matchInfo = "origin", shortName = "", paramRef = "", nameRef = "", signatureRef = "", fullRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.Emphasis")
public final class Emphasis extends EnumBase {
    /**
     * Each constant's value must match the number registered for its name in the static block
     * below.
     */
    @PreservedMember
    public static final int undefined = 0;
    @PreservedMember
    public static final int strong = 1;
    @PreservedMember
    public static final int regular = 2;
    @PreservedMember
    public static final int strikeThrough = 3;

    /**
     * The private constructor prevents instances; only the static constants are used.
     */
    private Emphasis() {
    }

    static {
        // Registration runs once, when the class is initialised.
        EnumBase.register(new EnumBase.EnumRegistration(Emphasis.class, Integer.class) {{
            addValue("Undefined", 0L);
            addValue("Strong", 1L);
            addValue("Regular", 2L);
            addValue("StrikeThrough", 3L);
        }});
    }
}
