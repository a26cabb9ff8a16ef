/*
 * Defines named integer values for a text-handling setting and registers each name with EnumBase
 * in a static block, so the values can be looked up by name once the class is loaded; the class
 * itself is never instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumType;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumType
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.AnyXmlTextHandling")
public final class XmlTextHandling extends EnumBase {
    public static final int NONE = 0;
    public static final int TEXT = 1;
    public static final int SIGNIFICANT_WHITESPACE = 2;
    public static final int WHITESPACE = 4;
    /**
     * The combined values are unions of the single values: 3 is TEXT | SIGNIFICANT_WHITESPACE (1 |
     * 2), and 7 adds WHITESPACE (1 | 2 | 4).
     */
    public static final int TEXT_AND_SIGNIFICANT = 3;
    public static final int TEXT_AND_SIGNIFICANT_AND_IGNORABLE = 7;

    static {
        // The registration widens each int to long and pairs it with its display name; a value
        // added above must also be added here to be known by name.
        EnumBase.register(new EnumBase.EnumRegistration(XmlTextHandling.class, Integer.class) {
            {
                addValue("None", ((Integer) NONE).longValue());
                addValue("Text", ((Integer) TEXT).longValue());
                addValue("SignificantWhitespace", ((Integer) SIGNIFICANT_WHITESPACE).longValue());
                addValue("Whitespace", ((Integer) WHITESPACE).longValue());
                addValue("TextAndSignificant", ((Integer) TEXT_AND_SIGNIFICANT).longValue());
                addValue("TextAndSignificantAndIgnorable", ((Integer) TEXT_AND_SIGNIFICANT_AND_IGNORABLE).longValue());
            }
        });
    }

    /**
     * The private constructor leaves the static constants as the only way to use the type.
     */
    private XmlTextHandling() {}
}
