/*
 * Holds ICMP result codes as public int constants and registers the same names and values with the
 * Enum base class when the class is initialized; the private constructor means it is never
 * instantiated and serves only as a constant holder.
 */
package com.belvovio.editor.internal.network;

public final class IcmpErrorCode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	static
	{
		// Each addConstant pairs a name with the value of the matching int constant below, so a
		// code changed in one list must be changed in the other.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(IcmpErrorCode.class, Integer.class)
		{
			{
				// Apart from -1 and 0, every value lies between 11002 and 11045, with gaps such as
				// 11011, 11017 and 11019 to 11039.
				addConstant("Unknown", -1L);
				addConstant("Success", 0L);
				addConstant("DestinationNetworkUnreachable", 11002L);
				addConstant("DestinationHostUnreachable", 11003L);
				addConstant("DestinationProhibited", 11004L);
				// This name reuses 11004 from the line above, so the value alone does not tell the
				// two apart.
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

	/**
	 * Private so no instances exist; all members are static.
	 */
	private IcmpErrorCode()
	{
	}

	public static final int UNKNOWN = -1;

	public static final int SUCCESS = 0;

	public static final int DESTINATION_NETWORK_UNREACHABLE = 11002;

	public static final int DESTINATION_HOST_UNREACHABLE = 11003;

	public static final int DESTINATION_PROHIBITED = 11004;

	public static final int DESTINATION_PROTOCOL_UNREACHABLE = 11004;

	public static final int DESTINATION_PORT_UNREACHABLE = 11005;

	public static final int NO_RESOURCES = 11006;

	public static final int BAD_OPTION = 11007;

	public static final int HARDWARE_ERROR = 11008;

	public static final int PACKET_TOO_BIG = 11009;

	public static final int TIMED_OUT = 11010;

	public static final int BAD_ROUTE = 11012;

	public static final int TTL_EXPIRED = 11013;

	public static final int TTL_REASSEMBLY_TIME_EXCEEDED = 11014;

	public static final int PARAMETER_PROBLEM = 11015;

	public static final int SOURCE_QUENCH = 11016;

	public static final int BAD_DESTINATION = 11018;

	public static final int DESTINATION_UNREACHABLE = 11040;

	public static final int TIME_EXCEEDED = 11041;

	public static final int BAD_HEADER = 11042;

	public static final int UNRECOGNIZED_NEXT_HEADER = 11043;

	public static final int ICMP_ERROR = 11044;

	public static final int DESTINATION_SCOPE_MISMATCH = 11045;
}
