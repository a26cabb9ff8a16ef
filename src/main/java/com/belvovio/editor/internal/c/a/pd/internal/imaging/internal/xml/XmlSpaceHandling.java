/*
 * Flag-style int constants registered by name with EnumBase. text, significantWhitespace and
 * whitespace are the single bits 1, 2 and 4, and the combined constants are their unions, 3 = 1|2
 * and 7 = 1|2|4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
public final class XmlSpaceHandling extends EnumBase {

    public static final int none = 0;

    public static final int text = 1;

    public static final int significantWhitespace = 2;

    public static final int whitespace = 4;

    public static final int textAndSignificant = 3;

    public static final int textAndSignificantAndIgnorable = 7;

    static {
        register(new SpaceHandlingRegistrar());
    }

    private XmlSpaceHandling() {
    }

    private static final class SpaceHandlingRegistrar extends EnumDescriptor {

        public SpaceHandlingRegistrar() {
            super(XmlSpaceHandling.class, Integer.class);

            // Each constant is registered from its own field, so the registered values cannot
            // drift from the fields. none is 0, the value with no bits set.
            addConstant("None", none);
            addConstant("Text", text);
            addConstant("SignificantWhitespace", significantWhitespace);
            addConstant("Whitespace", whitespace);
            addConstant("TextAndSignificant", textAndSignificant);
            addConstant("TextAndSignificantAndIgnorable", textAndSignificantAndIgnorable);
        }
    }
}
