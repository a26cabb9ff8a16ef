package com.belvovio.editor.internal.net.ip;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The codes are not contiguous. Unknown is -1, Success is 0, and failures start at 11002. No name
 * is given to 11011, 11017, or 11019 through 11039, so never derive a status by offset or range.
 */
public final class IPStatus extends EnumBase {

    /// <summary>Indicates the status of the <see cref="System.Net.NetworkInformation.Ping"/> operation is not known.</summary>
    public static final int Unknown =  -1;

    /// <summary>The ICMP echo operation succeeded.</summary>
    public static final int Success =  0;

    /// <summary>
    /// The destination network could not be reached.
    /// Possible causes include: the remote system did not respond to the ICMP request,
    /// a router along the path did not have a route to the destination system,
    /// or a firewall along the path is blocking ICMP.
    /// </summary>
    public static final int DestinationNetworkUnreachable = 11002;

    /// <summary>
    /// The destination system could not be reached.
    /// Possible causes include: the remote system did not respond to the ICMP request or
    /// a firewall along the path is blocking ICMP messages.
    /// </summary>
    public static final int DestinationHostUnreachable = 11003;

    /**
     * This shares 11004 with DestinationProtocolUnreachable, so a comparison by value cannot tell
     * the two apart.
     */
    public static final int DestinationProhibited = 11004;

    /// <summary>Equivalent to <see cref="DestinationProhibited"/></summary>
    public static final int DestinationProtocolUnreachable = 11004;

    public static final int DestinationPortUnreachable = 11005;

    public static final int NoResources = 11006;

    public static final int BadOption = 11007;

    public static final int HardwareError = 11008;

    /// <summary>The ICMP echo request failed because the packet containing the request was larger than the maximum transmission unit (MTU) of a node (router or gateway) located between the source and destination.</summary>
    public static final int PacketTooBig = 11009;

    /// <summary>The ICMP echo Reply was not received within the allotted time.</summary>
    public static final int TimedOut = 11010;

    /// <summary>An ICMP "Bad Route" message was received.</summary>
    public static final int BadRoute = 11012;

    /// <summary>The ICMP echo request failed because the Time To Live (TTL) field was reduced to zero in transit.</summary>
    public static final int TtlExpired = 11013;

    /// <summary>The ICMP echo request failed because the fragments containing the message were not received within the allotted time.</summary>
    public static final int TtlReassemblyTimeExceeded = 11014;

    /// <summary>An ICMP echo message was received that contained unknown information in the IP header.</summary>
    public static final int ParameterProblem = 11015;

    public static final int SourceQuench = 11016;

    /// <summary>An ICMP message was received with a "Bad Destination" code.</summary>
    public static final int BadDestination = 11018;

    /**
     * Numbering resumes here after 11018, and the values in between have no name.
     */
    public static final int DestinationUnreachable = 11040;

    /// <summary>The ICMP echo request failed because the Time To Live (TTL) field on the packet reached zero.</summary>
    public static final int TimeExceeded = 11041;

    /// <summary>There was a structural error with the ICMP packet.</summary>
    public static final int BadHeader = 11042;

    /// <summary>An ICMP message was received with an unrecognized Next Header value.</summary>
    public static final int UnrecognizedNextHeader = 11043;

    /// <summary>There was an error processing the ICMP packet.</summary>
    public static final int IcmpError = 11044;

    /// <summary>The ICMP Echo packet was rejected; the source and destination for the packet do not have the same scope.</summary>
    public static final int DestinationScopeMismatch = 11045;

    private IPStatus() {

    }

    static {
        // Both 11004 names are registered, so the registry holds two names for one value. Every
        // entry must repeat its field's value exactly; changing one without the other splits the
        // name from its number.
        EnumBase.register(new EnumRegistration(IPStatus.class, Integer.class) {
            {
                addConstant("Unknown", -1L);
                addConstant("Success", 0L);
                addConstant("DestinationNetworkUnreachable", 11002L);
                addConstant("DestinationHostUnreachable", 11003L);
                addConstant("DestinationProhibited", 11004L);
                addConstant("DestinationProtocolUnreachable", 11004L);
                addConstant("DestinationPortUnreachable", 11005L);
                addConstant("NoResources", 11006L);
                addConstant("BadOption", 11007L);
                addConstant("HardwareError", 11008L);
                addConstant("PacketTooBig", 11009L);
                addConstant("TimedOut", 11010L);
                addConstant("BadRoute", 11012L);
                addConstant("TtlExpired", 11013L);
                addConstant("TtlReassemblyTimeExceeded", 11014L);
                addConstant("ParameterProblem", 11015L);
                addConstant("SourceQuench", 11016L);
                addConstant("BadDestination", 11018L);
                addConstant("DestinationUnreachable", 11040L);
                addConstant("TimeExceeded", 11041L);
                addConstant("BadHeader", 11042L);
                addConstant("UnrecognizedNextHeader", 11043L);
                addConstant("IcmpError", 11044L);
                addConstant("DestinationScopeMismatch", 11045L);
            }
        });
    }

}
