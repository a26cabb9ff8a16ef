package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The values are plain int constants, and the private constructor means no instance is ever
 * created.
 */
public final class IPAddressState extends EnumBase {

    /// <summary>
    /// Specifies an invalid IP address state.
    /// </summary>
    public static final int Invalid = 0;

    /// <summary>
    /// Specifies a valid unicast IP address that is in the process of being verified as unique or duplicate.
    /// Tentative addresses cannot be used for sending or receiving IP traffic.
    /// </summary>
    public static final int Tentative = 1;

    /// <summary>
    /// Specifies a duplicate unicast IP address.
    /// This address will not be assigned to an interface and cannot be used for sending or receiving IP traffic.
    /// </summary>
    public static final int Duplicate = 2;

    /// <summary>
    /// Specifies a deprecated unicast IP address.
    /// Deprecated addresses should not be used as source addresses in new communications,
    /// although packets addressed to deprecated addresses are still delivered.
    /// </summary>
    public static final int Deprecated = 3;

    /// <summary>
    /// Specifies a valid unicast IP address that is assigned to an interface and the interface is operational.
    /// </summary>
    public static final int Preferred = 4;

    private IPAddressState() {

    }

    static {
        // The registration pairs each name with its value, 0 through 4. These entries must match
        // the fields above. Each value is given as a long, widened from the int field.
        EnumBase.register(new EnumRegistration(IPAddressState.class, Integer.class) {
            {
                addConstant("Invalid", 0L);
                addConstant("Tentative", 1L);
                addConstant("Duplicate", 2L);
                addConstant("Deprecated", 3L);
                addConstant("Preferred", 4L);
            }
        });
    }
}
