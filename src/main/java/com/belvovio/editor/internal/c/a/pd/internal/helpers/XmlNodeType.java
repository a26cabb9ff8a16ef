/*
 * Defines the bit-flag values for the nodeType mask that XmlReaderHelper.moveToElement tests, and
 * registers their names with EnumBase. The private constructor prevents instances, so only the
 * static values are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class XmlNodeType extends EnumBase {

    public static final int NONE = 0;
    public static final int TEXT = 1;
    public static final int SIGNIFICANT_WHITESPACE = 2;
    public static final int WHITESPACE = 4;
    /**
     * The combined values are TEXT_AND_SIGNIFICANT, which is 3, and
     * TEXT_AND_SIGNIFICANT_AND_IGNORABLE, which is 7 and covers all three single flags.
     */
    public static final int TEXT_AND_SIGNIFICANT = SIGNIFICANT_WHITESPACE | TEXT;
    public static final int TEXT_AND_SIGNIFICANT_AND_IGNORABLE = TEXT | WHITESPACE | SIGNIFICANT_WHITESPACE;

    private XmlNodeType() {
    }

    static {
        // The static block runs when the class is first initialized, so the names are registered
        // only after that point.
        EnumBase.register(new EnumBase.EnumRegistration(XmlNodeType.class, java.lang.Integer.class) {
            {
                addValue("None", NONE);
                addValue("Text", TEXT);
                addValue("SignificantWhitespace", SIGNIFICANT_WHITESPACE);
                addValue("Whitespace", WHITESPACE);
                addValue("TextAndSignificant", TEXT_AND_SIGNIFICANT);
                addValue("TextAndSignificantAndIgnorable", TEXT_AND_SIGNIFICANT_AND_IGNORABLE);
            }
        });
    }
}
