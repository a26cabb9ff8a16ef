/*
 * Package-private int constants 0 to 5 for kinds of CSS value, registered with EnumBase under
 * mixed-case display names such as "Url" and "Hex". The private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * CSS value types.
 */
final class CssValueType extends EnumBase {
    /**
     * STRING is 0, so an int field that was never assigned reads as STRING.
     */
    public final static int STRING = 0;
    public final static int URL = 1;
    public final static int UNICODE = 2;
    public final static int HEX = 3;
    public final static int FUNCTION = 4;
    public final static int NUMBER = 5;
    static {
        register(new EnumRegistration(CssValueType.class, Integer.class) {
            {
                addMember("String", STRING);
                addMember("Url", URL);
                addMember("Unicode", UNICODE);
                addMember("Hex", HEX);
                addMember("Function", FUNCTION);
                addMember("Number", NUMBER);
            }
        });
    }
    private CssValueType() {}
}
