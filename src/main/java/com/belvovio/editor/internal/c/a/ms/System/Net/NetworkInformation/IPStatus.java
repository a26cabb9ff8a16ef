/*
 * Defines status codes as int constants and registers each name with its value through
 * Enum.register. Unknown is -1, Success is 0, and all the rest lie between 11002 and 11045.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class IPStatus extends Enum {
	private IPStatus() {
	}

	/**
	 * Unknown is the only negative code.
	 */
	public static final int Unknown = -1;
	public static final int Success = 0;
	/**
	 * The codes are not contiguous: 11011 and 11017 are skipped, and the list jumps from 11018 to
	 * 11040. Code should compare against the named constants instead of assuming a continuous
	 * range.
	 */
	public static final int DestinationNetworkUnreachable = 11002;
	public static final int DestinationHostUnreachable = 11003;
	public static final int DestinationProhibited = 11004;
	public static final int DestinationProtocolUnreachable = 11004;
	public static final int DestinationPortUnreachable = 11005;
	public static final int NoResources = 11006;
	public static final int BadOption = 11007;
	public static final int HardwareError = 11008;
	public static final int PacketTooBig = 11009;
	public static final int TimedOut = 11010;
	public static final int BadRoute = 11012;
	public static final int TtlExpired = 11013;
	public static final int TtlReassemblyTimeExceeded = 11014;
	public static final int ParameterProblem = 11015;
	public static final int SourceQuench = 11016;
	public static final int BadDestination = 11018;
	public static final int DestinationUnreachable = 11040;
	public static final int TimeExceeded = 11041;
	public static final int BadHeader = 11042;
	public static final int UnrecognizedNextHeader = 11043;
	public static final int IcmpError = 11044;
	public static final int DestinationScopeMismatch = 11045;

	static {
		// Values are passed as long; each addConstant call must repeat the name and value of the
		// matching int field, or the registered values and the constants will disagree.
		Enum.register(new Enum.SimpleEnum(IPStatus.class, Integer.class) {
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
