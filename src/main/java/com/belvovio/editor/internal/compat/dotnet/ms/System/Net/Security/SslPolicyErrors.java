/*
 * Defines SSL policy error codes as separate bit flags that can be combined with bitwise OR, and
 * registers each name with its value as a flagged enum.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 * Enumerates Secure Sockets Layer (SSL) policy errors as combinable flags.
 * 
 * 
 */
@FlagsAttribute
public final class SslPolicyErrors extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * None has no bits set. For example, 6 means RemoteCertificateNameMismatch (2) plus
     * RemoteCertificateChainErrors (4), and (value & 4) != 0 tests for the chain error.
     */
    public static final int None = 0;
    public static final int RemoteCertificateNotAvailable = 1;
    public static final int RemoteCertificateNameMismatch = 2;
    public static final int RemoteCertificateChainErrors = 4;

    private SslPolicyErrors() {
    }

    static {
        register(new FlaggedEnum(SslPolicyErrors.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("RemoteCertificateNotAvailable", 1L);
                addConstant("RemoteCertificateNameMismatch", 2L);
                addConstant("RemoteCertificateChainErrors", 4L);
            }
        });
    }
}
