/*
 * Defines a closed two-value enumeration of hyperlink kinds on top of EnumBase. Each member is
 * exposed both as an int constant and as a singleton instance, and the member names are registered
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.ApsHyperlinkType")
public final class ApsHyperlinkType extends EnumBase
{
    /**
     * Each int constant must equal the value passed to its instance's constructor and to the
     * matching addValue call. Changing one without the others makes name lookup and value
     * comparison disagree.
     */
    public static final int UriLinkValue = 0;

    public static final ApsHyperlinkType UriLink = new ApsHyperlinkType(0);

    public static final int JumpLinkValue = 1;

    public static final ApsHyperlinkType JumpLink = new ApsHyperlinkType(1);

    // Registers the member names so they can be looked up by name.
    static
    {
        // The registration declares Integer as the underlying type, although addValue is given
        // long literals.
        EnumBase.register(new EnumBase.EnumRegistration(ApsHyperlinkType.class, Integer.class)
        {
            {
                addValue("UriLink", 0L);
                addValue("JumpLink", 1L);
            }
        });
    }

    /**
     * The constructor is private, so UriLink and JumpLink are the only instances the class itself
     * creates.
     */
    private ApsHyperlinkType(int value)
    {
        super(value);
    }
}
