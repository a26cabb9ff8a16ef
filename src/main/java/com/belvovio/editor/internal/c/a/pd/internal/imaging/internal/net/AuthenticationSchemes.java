/*
 * Declares authentication schemes as int bit flags. When the class initializes, it registers each
 * name with its value through an EnumBase.EnumDescriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class AuthenticationSchemes extends EnumBase {
    public static final int NONE = 0;
    public static final int DIGEST = 1;
    public static final int NEGOTIATE = 2;
    public static final int NTLM = 4;
    /**
     * This is a combined flag: 6 is NEGOTIATE (2) plus NTLM (4).
     */
    public static final int INTEGRATED_WINDOWS_AUTHENTICATION = 6;
    public static final int BASIC = 8;
    public static final int ANONYMOUS = 32768;

    private AuthenticationSchemes() {
    }

    static {
        EnumBase.register(new EnumBase.EnumDescriptor(AuthenticationSchemes.class, Integer.class) {
            {
                // Each value is masked with 0xFFFFFFFFL, which widens the int to a long holding
                // its unsigned 32-bit value. For these non-negative constants the value is
                // unchanged.
                addConstant("None", 0 & 0xFFFFFFFFL);
                addConstant("Digest", 1 & 0xFFFFFFFFL);
                addConstant("Negotiate", 2 & 0xFFFFFFFFL);
                addConstant("Ntlm", 4 & 0xFFFFFFFFL);
                addConstant("IntegratedWindowsAuthentication", 6 & 0xFFFFFFFFL);
                addConstant("Basic", 8 & 0xFFFFFFFFL);
                addConstant("Anonymous", 32768 & 0xFFFFFFFFL);
            }
        });
    }
}
